/*
 * Fall animations; parashooter has no case in FallBehavior and gets the knee animation.
 */
package com.oblalio.snipershooter.actors;

public enum FallStyle{
	knee, fallBack, ground, car, parashooter, sniper_beret;
}
