package com.oblalio.snipershooter.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The screens' typefaces. No font file ships with the game, so they are the system's.
 */
public class Fonts {

	public static Typeface getMainFont(Context context) {
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getStatusFont(Context context) {
		return Typeface.DEFAULT;
	}

	public static Typeface getTitleTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}
}
