package com.oblalio.snipershooter.experiments;

import com.oblalio.abtest.ABTestExperiment;
import com.oblalio.abtest.ABTestStore;

import java.util.Random;

/**
 * The experiment on the chapters' level sets. A player is put into one LevelSetType at random on
 * the first start, and keeps it: the choice is saved in the ABTestStore.
 */
public class GameSettings implements ABTestExperiment {

	private static final String NAME = "GameSettings";

	private LevelSetType variant = LevelSetType.MANY_LEVELS;

	@Override
	public Enum<?> getVariant() {
		return variant;
	}

	@Override
	public void bindStore(ABTestStore store) {
		Enum<LevelSetType> saved = store.loadVariant(NAME, LevelSetType.class);
		if (saved != null) {
			variant = (LevelSetType) saved;
		} else {
			LevelSetType[] variants = LevelSetType.values();
			int index = new Random().nextInt(variants.length);
			variant = variants[index];
			store.saveVariant(NAME, index, variant);
		}
	}
}
