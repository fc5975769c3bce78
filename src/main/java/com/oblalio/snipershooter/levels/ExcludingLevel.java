/*
 * Level variant that ignores every actor in excludedTargets when judging dead clients and
 * innocents, counting actors under the aim, and tallying end-of-level states. Each override is the
 * base loop over targets plus one membership check against that list. The list starts empty, so
 * until something adds to it each override gives the base result.
 */
package com.oblalio.snipershooter.levels;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.registry.Achievement;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ExcludingLevel extends Level {
	
	/**
	 * Copy-on-write, so the contains checks and loops here stay valid if the list changes while it
	 * is being iterated.
	 */
	protected CopyOnWriteArrayList<Actor> excludedTargets = new CopyOnWriteArrayList<>();
	
	public ExcludingLevel(Context context, Achievement level) {
		super(context, level);
	}
	
	@Override
	public boolean hasClientKilled() {
		for(Actor target : targets) {
			if(!target.isAlive() && target.isClient() && !excludedTargets.contains(target)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean hasInnocentKilled() {
		for(Actor target : targets) {
			if(!target.isAlive() && !activeTargets.contains(target) && !excludedTargets.contains(target)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean hasClientTargetLost() {
		for(Actor target : targets) {
			if(!target.isAlive() && target.isClient() && !excludedTargets.contains(target)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public int countVisibleTargets(Vector2 aimPosition) {
		int result = 0;
		for (Actor target : targets) {
			// Excluded actors under the aim add nothing to shotsHit or to the hit count that shoot
			// passes to onShot.
			if(target.isAlive() && target.isHit(aimPosition) && !excludedTargets.contains(target)) {
				result ++;
			}
		}
		return result;
	}
	
	@Override
	public void countTargetStates() {
		for(Actor target : targets) {
			// Excluded actors are skipped like living ones, so they add to neither hitTargets nor
			// remainingTargets.
			if(target.isAlive() || excludedTargets.contains(target)) {
				continue;
			}
			
			if(activeTargets.contains(target)) {
				hitTargets ++;
			} else {
				remainingTargets ++;
			}
		}
	}
}
