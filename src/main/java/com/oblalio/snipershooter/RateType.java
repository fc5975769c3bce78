/*
 * Rating prompt styles; RemoteConfig.getRateType maps the remote RateType2 value onto them.
 */
package com.oblalio.snipershooter;

public enum RateType {
	ONE_STEP,
	TWO_STEPS,
	STARED
}
