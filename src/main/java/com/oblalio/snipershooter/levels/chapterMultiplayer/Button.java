package com.oblalio.snipershooter.levels.chapterMultiplayer;

/**
 * The match's on-screen turn buttons.
 */
public enum Button {
	LEFT, RIGHT
}
