/*
 * A skin variant over DefaultTheme that overrides a fixed set of color ids and image ids and hands
 * every other id to the parent. Its lists nearly match DaySkin's; the differences are color 23,
 * image 68 and the image ids named in the comment below. Fonts come from Skin.getCachedImage, so
 * equal arguments share one cached font.
 */
package com.fenvovel.ui;

import com.fenvovel.tnui.graphics.FontMetrics;

public final class NightSkin extends DefaultTheme {
    @Override
    public final int getColor(int i) {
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
            // Id 23 is the only color this skin overrides that DaySkin does not; ids 42 to 51
            // return the same values in both skins.
            case 23:
                return -7829368;
            default:
                return super.getColor(i);
        }
    }

    @Override
    public final FontMetrics getImage(int i) {
        switch (i) {
            // Ids 45 and 72 are set only by this skin; DaySkin leaves them to the parent.
            case 45:
                return getCachedImage(2, 1, 20);
            // Id 68 asks for base size 20, where DaySkin asks for 18; every other id listed in
            // both skins uses the same arguments.
            case 68:
                return getCachedImage(2, 4, 20);
            case 74:
                return getCachedImage(2, 8, 24);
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
            // Id 72 asks for the largest base size in this skin, 32; at scale 1 and density 1 it
            // becomes (int)(32 / 1.5) = 21.
            case 72:
                return getCachedImage(2, 8, 32);
            case 69:
                return getCachedImage(2, 8, 20);
            case 71:
                return getCachedImage(2, 4, 24);
            case 50:
                return getCachedImage(2, 8, 20);
            case 73:
                return getCachedImage(2, 8, 18);
            case 1004:
                return getCachedImage(2, 1, 18);
            default:
                return super.getImage(i);
        }
    }
}
