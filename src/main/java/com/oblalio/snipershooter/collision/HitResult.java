package com.oblalio.snipershooter.collision;

/**
 * What stands between a shot and its target: Level.findBlockingTarget returns one when the shot is
 * blocked, and null when it reaches the target.
 */
public class HitResult {
}
