package com.oblalio.snipershooter;

/**
 * The sounds SoundManager loads into its SoundPool.
 */
public enum GameSound {
	SHOT, SHOT_SILENCED, RELOAD_GUN, REVOLVER, AK47, MISSION_ACCOMPLISHED, MISSION_FAILED,
	ACHIEVEMENT, NIGHT_VISION, CAR_RACE
}
