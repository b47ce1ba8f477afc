package com.fenvovel.android.map;

/**
 * Channels of an ARGB colour.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getRed(int color) {
        return (color >> 16) & 0xff;
    }

    public static int getGreen(int color) {
        return (color >> 8) & 0xff;
    }
}
