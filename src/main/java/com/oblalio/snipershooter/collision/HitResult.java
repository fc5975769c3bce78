package com.oblalio.snipershooter.collision;

/**
 * What stands between the shot and its target: a level returns one to keep the target alive.
 */
public class HitResult {
}
