package com.oblalio.snipershooter.util;

import com.oblalio.snipershooter.levels.LevelDrawable;

import java.util.Comparator;

/**
 * Sorts the drawables far to near: the higher depth (y up) first, so nearer ones paint over it.
 */
public class DepthComparator implements Comparator<LevelDrawable> {

	@Override
	public int compare(LevelDrawable a, LevelDrawable b) {
		return Float.compare(b.getDepth(), a.getDepth());
	}
}
