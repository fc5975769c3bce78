/*
 * Two spray styles that set how SandShotEffect sizes its durations and frame count and which slice
 * of the sand sheet it keeps.
 */
package com.oblalio.snipershooter.enemy;

public enum SandSprayMode {
		SPREAD,
		CONCENTRATED
}
