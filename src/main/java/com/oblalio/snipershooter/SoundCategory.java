package com.oblalio.snipershooter;

/**
 * Which setting, music or sound effects, turns a sound on and off.
 */
public enum SoundCategory {
	MUSIC, SOUND_FX
}
