/*
 * A skin variant over DefaultTheme that overrides a fixed set of color ids and image ids and hands
 * every other id to the parent's getColor or getImage. Fonts come from Skin.getCachedImage, so its
 * scaling and caching apply to each image id listed here.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.graphics.FontMetrics;

public final class DaySkin extends DefaultTheme {
    @Override
    public final int getColor(int i) {
        // Ids 42 to 51 return the same values as in NightSkin; id 23, which NightSkin overrides,
        // is left to DefaultTheme here, so the two skins differ on it.
        switch (i) {
            case 48:
                return -1;
            case 50:
                return 16777215;
            case 43:
                return -8947849;
            case 47:
                return -16721665;
            case 45:
                return 255;
            case 49:
                return -1642760;
            case 44:
                return 12835558;
            case 42:
                return -16777216;
            case 51:
                return 12232;
            default:
                return super.getColor(i);
        }
    }

    /**
     * Each case passes a base size that Skin.getCachedImage scales and then caches by style and
     * scaled size, so ids with equal arguments, such as 1000, 1024 and 70 at style 8 and size 27,
     * get one shared font object.
     */
    @Override
    public final FontMetrics getImage(int i) {
        // Ids not listed, including 45 and 72 that NightSkin sets, come from DefaultTheme.
        switch (i) {
            // Id 68 asks for base size 18, where NightSkin asks for 20; every other id listed in
            // both skins uses the same arguments.
            case 68:
                return getCachedImage(2, 4, 18);
            case 1004:
                return getCachedImage(2, 1, 18);
            case 74:
                return getCachedImage(2, 8, 24);
            case 73:
                return getCachedImage(2, 8, 18);
            case 71:
                return getCachedImage(2, 4, 24);
            case 57:
                return getCachedImage(2, 1, 22);
            case 63:
                return getCachedImage(2, 8, 22);
            case 62:
                return getCachedImage(2, 1, 25);
            case 58:
                return getCachedImage(2, 8, 22);
            case 1005:
                return getCachedImage(2, 1, 25);
            case 64:
                return getCachedImage(2, 8, 22);
            case 67:
                return getCachedImage(2, 1, 24);
            case 2:
                return getCachedImage(2, 8, 20);
            case 1000:
                return getCachedImage(2, 8, 27);
            case 1024:
                return getCachedImage(2, 8, 27);
            case 1011:
                return getCachedImage(2, 8, 23);
            case 70:
                return getCachedImage(2, 8, 27);
            case 69:
                return getCachedImage(2, 8, 20);
            case 50:
                return getCachedImage(2, 8, 20);
            default:
                return super.getImage(i);
        }
    }
}
