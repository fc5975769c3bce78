package com.oblalio.snipershooter.experiments;

/**
 * The variants of the GameSettings experiment: which level closes the chapters that ask for it.
 */
public enum LevelSetType {
	FEW_LEVELS_ONLY, FEW_LEVELS_AA, MANY_LEVELS
}
