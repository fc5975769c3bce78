package com.oblalio.snipershooter.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces of the screens. No font file is named anywhere, so these are the system's.
 */
public class Fonts {

	public static Typeface getMoneyTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getTitleTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getTextTypeface(Context context) {
		return Typeface.DEFAULT;
	}

	public static Typeface getMainFont(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getStatusFont(Context context) {
		return Typeface.DEFAULT;
	}
}
