/*
 * Supplies the base skin: a fixed int for each color id and a font, through Skin.getCachedImage,
 * for each image id. Both lookups are plain switches with no state of their own; Skin caches fonts
 * by style and scaled size, so many image ids end up sharing one font object. Unlike DaySkin and
 * NightSkin, which extend DefaultTheme, this class extends Skin directly, and both methods end in
 * a default case, so every id yields a value without deferring to a parent.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.graphics.FontMetrics;

public final class DefaultSkin extends Skin {
    @Override
    public final int getColor(int i) {
        // Many ids share a value, for example 9 and 15, or 20, 2 and 22, or 0, 31 and 11, but each
        // has its own case, so changing one entry leaves the others with the same value untouched.
        switch (i) {
            case 9:
                return -13421773;
            case 15:
                return -13421773;
            case 8:
                return -14077644;
            case 33:
                return -14077644;
            case 20:
                return -16750951;
            case 2:
                return -16750951;
            case 22:
                return -16750951;
            case 16:
                return -14386424;
            case 29:
                // Id 29 is the only color that reads ModuleConfig.isNightMode, and it reads it on
                // every call, so its value follows the mode setting without the skin instance
                // being replaced.
                if (!ModuleConfig.isNightMode()) return -16777216;
                return -10066330;
            case 6:
                return -16777216;
            case 1:
                return -16352588;
            case 13:
                return -2302756;
            case 10:
                return -2302756;
            case 5:
                return -3355444;
            case 4:
                return -9520353;
            case 41:
                return -13530439;
            case 36:
                return -13530439;
            case 18:
                return -2039584;
            case 14:
                return -2236963;
            case 12:
                return 16777215;
            case 0:
                return -1;
            case 31:
                return -1;
            case 40:
                return -16751104;
            case 27:
                return 889192448;
            case 28:
                return 898995605;
            case 35:
                return 424628;
            case 30:
                return -65536;
            case 19:
                return -2565928;
            case 37:
                return -11119018;
            case 39:
                return -34816;
            case 3:
                return -36352;
            case 21:
                return -32752;
            case 38:
                return -2871505;
            case 11:
                return -1;
            case 26:
                return -3289651;
            case 32:
                return -4008488;
            case 34:
                return -4008488;
            case 23:
                return -10066330;
            // Ids 7, 17 and 24 fall through to a single return; every other shared value is
            // written out once per case.
            case 7:
            case 17:
            case 24:
                return -6710887;
            // Any id without a case, negative ids included, gets -65536, the same value as id 30,
            // so a caller can't tell an unknown id from id 30 by the result.
            default:
                return -65536;
        }
    }

    /**
     * Every branch asks getCachedImage for font type 2 with style 1 or 8 and a base size. Skin
     * scales that size to the screen and reuses a cached font, so ids with equal arguments get the
     * same object. For example, 23, 53, 51, 36, 21, 19 and the style 1 ids from 1001 to 1025 all
     * resolve to the style 1, size 24 font.
     */
    @Override
    public final FontMetrics getImage(int i) {
        switch (i) {
            // Worked example: on a 320x480 screen with density 1, computeScale gives 1.0, so id
            // 16's base 16 becomes (int)(16 * 1.0 / 1.5) = 10 before the font is created.
            case 16:
                return getCachedImage(2, 1, 16);
            case 43:
                return getCachedImage(2, 1, 16);
            case 29:
                return getCachedImage(2, 1, 18);
            case 45:
                return getCachedImage(2, 1, 18);
            case 34:
                return getCachedImage(2, 1, 18);
            case 57:
                return getCachedImage(2, 1, 20);
            case 58:
                return getCachedImage(2, 1, 20);
            case 61:
                return getCachedImage(2, 1, 14);
            case 25:
                return getCachedImage(2, 1, 21);
            case 20:
                return getCachedImage(2, 1, 21);
            case 26:
                return getCachedImage(2, 1, 21);
            case 31:
                return getCachedImage(2, 1, 21);
            case 28:
                return getCachedImage(2, 1, 21);
            case 39:
                return getCachedImage(2, 1, 21);
            case 47:
                return getCachedImage(2, 1, 21);
            case 22:
                return getCachedImage(2, 1, 20);
            case 60:
                return getCachedImage(2, 1, 14);
            case 44:
                return getCachedImage(2, 1, 15);
            case 11:
                return getCachedImage(2, 1, 19);
            case 1:
                return getCachedImage(2, 1, 21);
            case 14:
                return getCachedImage(2, 1, 18);
            case 54:
                return getCachedImage(2, 1, 18);
            case 42:
                return getCachedImage(2, 1, 18);
            case 23:
                return getCachedImage(2, 1, 24);
            case 53:
                return getCachedImage(2, 1, 24);
            case 51:
                return getCachedImage(2, 1, 24);
            case 36:
                return getCachedImage(2, 1, 24);
            case 21:
                return getCachedImage(2, 1, 24);
            case 19:
                return getCachedImage(2, 1, 24);
            case 1001:
                return getCachedImage(2, 1, 24);
            case 1005:
                return getCachedImage(2, 1, 24);
            case 1025:
                return getCachedImage(2, 1, 24);
            case 1008:
                return getCachedImage(2, 1, 24);
            case 1006:
                return getCachedImage(2, 1, 24);
            case 1012:
                return getCachedImage(2, 1, 24);
            case 1021:
                return getCachedImage(2, 1, 24);
            case 1019:
                return getCachedImage(2, 1, 24);
            case 1015:
                return getCachedImage(2, 1, 24);
            case 1000:
                return getCachedImage(2, 1, 27);
            case 1024:
                return getCachedImage(2, 1, 27);
            case 59:
                return getCachedImage(2, 1, 27);
            case 27:
                return getCachedImage(2, 1, 12);
            case 7:
                return getCachedImage(2, 1, 12);
            case 12:
                return getCachedImage(2, 1, 27);
            case 37:
                return getCachedImage(2, 1, 27);
            case 4:
                // Eleven ids, from 4 through 1007, share style 8 at base 21 and therefore one
                // cached font.
                return getCachedImage(2, 8, 21);
            case 35:
                return getCachedImage(2, 8, 21);
            case 1017:
                return getCachedImage(2, 8, 21);
            case 6:
                return getCachedImage(2, 8, 21);
            case 1010:
                return getCachedImage(2, 8, 21);
            case 1009:
                return getCachedImage(2, 8, 21);
            case 1018:
                return getCachedImage(2, 8, 21);
            case 48:
                return getCachedImage(2, 8, 21);
            case 52:
                return getCachedImage(2, 8, 21);
            case 1011:
                return getCachedImage(2, 8, 21);
            case 1007:
                return getCachedImage(2, 8, 21);
            case 32:
                return getCachedImage(2, 8, 20);
            case 46:
                return getCachedImage(2, 8, 20);
            case 5:
                return getCachedImage(2, 8, 24);
            case 17:
                return getCachedImage(2, 8, 24);
            // 1002 and 1003 share one case; everywhere else, equal arguments are repeated per
            // case.
            case 1002:
            case 1003:
                return getCachedImage(2, 8, 24);
            case 1022:
                return getCachedImage(2, 8, 24);
            case 30:
                return getCachedImage(2, 1, 34);
            case 15:
                return getCachedImage(2, 1, 33);
            case 9:
                return getCachedImage(2, 1, 33);
            // Id 10 asks for the largest base size here, 45. On a 480x800 screen at density 1.5
            // the scale is 1.5, below the threshold of 3, so it becomes (int)(45 * 1.5 / 1.5) =
            // 45.
            case 10:
                return getCachedImage(2, 1, 45);
            case 41:
                return getCachedImage(2, 1, 28);
            case 33:
                return getCachedImage(2, 1, 30);
            case 13:
                return getCachedImage(2, 1, 30);
            case 1004:
                return getCachedImage(2, 1, 16);
            case 1014:
                return getCachedImage(2, 8, 24);
            case 1023:
                return getCachedImage(2, 8, 24);
            case 1020:
                return getCachedImage(2, 8, 24);
            case 1026:
                return getCachedImage(2, 8, 24);
            case 1016:
                return getCachedImage(2, 8, 18);
            case 1013:
                return getCachedImage(2, 8, 18);
            case 50:
                return getCachedImage(2, 8, 18);
            case 49:
                return getCachedImage(2, 8, 14);
            case 40:
                return getCachedImage(2, 8, 18);
            case 2:
                return getCachedImage(2, 8, 18);
            case 24:
                return getCachedImage(2, 8, 18);
            case 8:
                return getCachedImage(2, 8, 16);
            case 38:
                return getCachedImage(2, 8, 18);
            case 18:
                return getCachedImage(2, 8, 13);
            case 1027:
                return getCachedImage(2, 8, 24);
            case 1028:
                return getCachedImage(2, 8, 24);
            case 1055:
                return getCachedImage(2, 8, 24);
            // Id 1056 asks for the smallest base size, 11; at scale 1 this gives (int)(11 / 1.5) =
            // 7.
            case 1056:
                return getCachedImage(2, 8, 11);
            // Ids without a case get style 8 at base 36 rather than null, so this switch never
            // falls back to null for an unknown id.
            default:
                return getCachedImage(2, 8, 36);
        }
    }
}
