/*
 * Persists each experiment's variant ordinal and a separate index in the private "ABTest"
 * preferences, keyed by experiment name.
 */
package com.oblalio.abtest;

import android.content.Context;
import android.content.SharedPreferences;

public class ABTestStore {

	private SharedPreferences	preferences;

	ABTestStore(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null!");
		}

		preferences = context.getSharedPreferences("ABTest", Context.MODE_PRIVATE);
	}

	public void saveVariant(String name, int index, Enum<?> variant) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(variantKey(name), variant.ordinal());
		editor.putInt(indexKey(name), index);
		// commit applies both values together before returning.
		editor.commit();
	}

	public int getSavedIndex(String name) {
		// -1 means no index has been saved under this name.
		return preferences.getInt(indexKey(name), -1);
	}

	public <T extends Enum<T>> Enum<T> loadVariant(String name, Class<T> variantClass) {
		int index = preferences.getInt(variantKey(name), -1);
		if (index >= 0) {
			T[] array = variantClass.getEnumConstants();
			for (T elem : array) {
				// Matching by ordinal means reordering the enum changes which constant loads; a
				// saved ordinal of 3 for a two-value enum returns null.
				if (elem.ordinal() == index) {
					return elem;
				}
			}
		}

		return null;
	}

	private static String variantKey(String name) {
		return "ABTest_" + name;
	}

	private static String indexKey(String name) {
		return "ABTestV_" + name;
	}
}
