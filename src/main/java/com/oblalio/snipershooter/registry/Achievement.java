/*
 * Holds one achievement's fixed data (description, reward, id) and reads or sets its unlocked flag
 * through the shared AchievementStore singleton. The store is looked up by the key string, not by
 * the id.
 */
package com.oblalio.snipershooter.registry;

import com.oblalio.snipershooter.data.AchievementStore;

public class Achievement {
	private String key;
	private String description;
	private int reward;
	private String id;
	
	/**
	 * Null strings and negative rewards are rejected up front, so the getters never return null
	 * and a reward is always zero or more.
	 */
	public Achievement(String key, String id, String desc, int rew) {
		if (key == null) {
			throw new IllegalArgumentException("Key cannot be null!");
		}
		if (desc == null) {
			throw new IllegalArgumentException("Desc cannot be null!");
		}
		if (id == null) {
			throw new IllegalArgumentException("Id cannot be null!");
		}
		if (rew < 0) {
			throw new IllegalArgumentException("Rew cannot be negative!");
		}
		
		this.key = key;
		this.description = desc;
		this.reward = rew;
		this.id = id;
	}
	
	public void unlock() {
		AchievementStore.getInstance().setAchievementUnlocked(this.key, true);
	}
	
	public boolean isUnlocked() {
		return AchievementStore.getInstance().isAchievementUnlocked(this.key);
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public int getReward() {
		return this.reward;
	}
	
	public String getId() {
		return this.id;
	}
}
