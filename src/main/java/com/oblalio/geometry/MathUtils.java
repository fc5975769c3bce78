/*
 * Small float math helpers plus an Android version check.
 */
package com.oblalio.geometry;

import android.os.Build;

import java.util.Random;

public class MathUtils {

    public static float toRadians(float degrees) {
        return (float) (Math.PI * degrees / 180.0f);
    }

    public static float randomBetween(float a, float b, Random generator) {
        // Takes a and b in either order: (5, 2) gives 2 plus 3 times a value in [0,1), so about 2
        // up to 5.
        return (generator.nextFloat() * Math.abs(b-a)) + Math.min(a, b);

    }

    // True on devices older than Gingerbread.
    public static boolean isLegacyDevice() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            return true;

        return false;
    }
}
