/*
 * Maps numeric resource ids to theme values for a Skin subclass. getColor turns a color id into an
 * int color value, and getImage turns an image id into a FontMetrics obtained from the inherited
 * getCachedImage. Both are plain switch lookups that keep no state of their own. The only runtime
 * input besides the id is ModuleConfig.isLargeScreen(), which changes the answer for color id 29
 * and image id 21. Ids without a case do not fail; each method falls back to a fixed default
 * choice.
 */
package com.fenvovel.ui;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.graphics.FontMetrics;

/**
 * Overrides only the two lookups; getCachedImage, used by getImage, is not declared here and so
 * comes from Skin or one of its parents.
 */
public class DefaultTheme extends Skin {
	/**
	 * <p>Handles conversion from resource id to color</p>
	 * @see Skin#getColor(int)
	 */
	@Override
	public int getColor(int color) {

		// Several ids share a value, some by falling through: 0, 32 and 33 give the same result as
		// 11, while 8 and 34 give the same result as 23 and 41. Ids 20, 22 and 36 also share one
		// value.
		switch (color) {
			case 0:
			case 32:
			case 33: return -1;
			case 1: return -16352588;
			case 2: return -12933668;
			case 3: return -36352;
			case 4: return -9520353;
			case 5: return -3355444;
			case 6: return -16777216;
			case 7: return -6710887;
			case 8:
			case 34: return -10066330;
			case 9: return -13421773;
			case 10: return -2302756;
			case 11: return -1;
			case 12: return 16777215;
			case 13: return -2302756;
			case 14: return -2236963;
			case 15: return -13421773;
			case 16: return -14386424;
			case 17: return -6710887;
			case 18: return -2039584;
			case 19: return -2565928;
			case 20:
			case 22:
			case 36: return -16738345;
			case 21: return -32752;
			case 23: return -10066330;
			case 24: return -6710887;
			case 26: return -3289651;
			case 27: return 889192448;
			case 28: return 898995605;
			// This is the only color that consults the screen size. Large screens get the same
			// value as id 8, and others get the same value as id 6.
			case 29: return ModuleConfig.isLargeScreen() ? -10066330 : -16777216;
			case 30: return -65536;
			case 31: return -10506280;
			case 35: return 3843548;
			case 37: return -11119018;
			case 38: return -2871505;
			case 39: return -34816;
			case 40: return -16751104;
			case 41: return -10066330;
			case 46: return -13421773;
			case 52: return 858993459;
			case 53: return 5066061;

		// Ids with no case, such as 25, 42 to 45 or 47 to 51, land here and get the same value as
		// id 30. A mistyped id therefore yields a value rather than an exception.
		default: return -65536;
		}
	}

	/**
	 * <p>Handles cached images for skin specific implementations</p>
	 * @see Skin#getImage(int)
	 */
	@Override
	public FontMetrics getImage(int imageId) {
		// Every branch, including default, assigns ret, so this initial null is never what the
		// switch leaves behind. The result is whatever getCachedImage returns.
		FontMetrics ret = null;

		// Every call passes 2 as the first argument and either 1 or 8 as the second; only the
		// third varies per id. Different ids may send identical arguments: for example, 1, 20 and
		// 25 all request (2, 1, 21).
		switch(imageId) {
			case 1: ret = getCachedImage(2, 1, 21); break;
			case 2: ret = getCachedImage(2, 8, 18); break;
			case 4: ret = getCachedImage(2, 8, 21); break;
			case 5: ret = getCachedImage(2, 8, 24); break;
			case 6: ret = getCachedImage(2, 8, 21); break;
			case 7: ret = getCachedImage(2, 1, 12); break;
			case 8: ret = getCachedImage(2, 8, 16); break;
			case 9: ret = getCachedImage(2, 1, 33); break;
			case 10: ret = getCachedImage(2, 1, 45); break;
			case 11: ret = getCachedImage(2, 1, 19); break;
			case 12: ret = getCachedImage(2, 1, 27); break;
			case 13: ret = getCachedImage(2, 1, 30); break;
			case 14: ret = getCachedImage(2, 1, 18); break;
			case 15: ret = getCachedImage(2, 1, 33); break;
			case 16: ret = getCachedImage(2, 1, 16); break;
			case 17: ret = getCachedImage(2, 8, 24); break;
			case 18: ret = getCachedImage(2, 8, 13); break;
			case 19: ret = getCachedImage(2, 1, 24); break;
			case 20: ret = getCachedImage(2, 1, 21); break;
			case 21:
			// This is the one screen-dependent image. Large screens request 32 as the third
			// argument instead of 24.
			if (ModuleConfig.isLargeScreen()) {
				ret = getCachedImage(2, 1, 32);
			} else {
				ret = getCachedImage(2, 1, 24);
			}
			break;
			case 22: ret = getCachedImage(2, 1, 20); break;
			case 23: ret = getCachedImage(2, 1, 24); break;
			case 24: ret = getCachedImage(2, 8, 18); break;
			case 25: ret = getCachedImage(2, 1, 21); break;
			case 26: ret = getCachedImage(2, 1, 21); break;
			case 27: ret = getCachedImage(2, 1, 12); break;
			case 28: ret = getCachedImage(2, 1, 21); break;
			case 29: ret = getCachedImage(2, 1, 15); break;
			case 30: ret = getCachedImage(2, 1, 34); break;
			case 31: ret = getCachedImage(2, 1, 21); break;
			case 32: ret = getCachedImage(2, 8, 20); break;
			case 33: ret = getCachedImage(2, 1, 30); break;
			case 34: ret = getCachedImage(2, 1, 18); break;
			case 35: ret = getCachedImage(2, 8, 21); break;
			case 36: ret = getCachedImage(2, 1, 24); break;
			case 37: ret = getCachedImage(2, 1, 27); break;
			case 38: ret = getCachedImage(2, 8, 18); break;
			case 39: ret = getCachedImage(2, 1, 21); break;
			case 40: ret = getCachedImage(2, 8, 18); break;
			case 41: ret = getCachedImage(2, 1, 28); break;
			case 42: ret = getCachedImage(2, 1, 15); break;
			case 43: ret = getCachedImage(2, 1, 16); break;
			case 44: ret = getCachedImage(2, 1, 15); break;
			case 45: ret = getCachedImage(2, 1, 18); break;
			case 46: ret = getCachedImage(2, 8, 20); break;
			case 47: ret = getCachedImage(2, 1, 21); break;
			case 48: ret = getCachedImage(2, 8, 21); break;
			case 49: ret = getCachedImage(2, 8, 14); break;
			case 50: ret = getCachedImage(2, 8, 18); break;
			case 51: ret = getCachedImage(2, 1, 24); break;
			case 52: ret = getCachedImage(2, 8, 21); break;
			case 53: ret = getCachedImage(2, 1, 24); break;
			case 54: ret = getCachedImage(2, 1, 18); break;
			case 57: ret = getCachedImage(2, 1, 20); break;
			case 58: ret = getCachedImage(2, 1, 20); break;
			case 59: ret = getCachedImage(2, 1, 27); break;
			case 60: ret = getCachedImage(2, 1, 14); break;
			case 61: ret = getCachedImage(2, 1, 12); break;
			case 65: ret = getCachedImage(2, 1, 24); break;
			case 66: ret = getCachedImage(2, 8, 24); break;
			case 75: ret = getCachedImage(2, 8, 36); break;
			case 76: ret = getCachedImage(2, 8, 34); break;
			case 77: ret = getCachedImage(2, 8, 30); break;
			case 1000: ret = getCachedImage(2, 1, 27); break;
			case 1001: ret = getCachedImage(2, 1, 24); break;
			// Ids 1002 and 1003 fall through to the same request.
			case 1002:
			case 1003: ret = getCachedImage(2, 8, 24); break;
			case 1004: ret = getCachedImage(2, 1, 16); break;
			case 1005: ret = getCachedImage(2, 1, 24); break;
			case 1006: ret = getCachedImage(2, 1, 24); break;
			case 1007: ret = getCachedImage(2, 8, 21); break;
			case 1008: ret = getCachedImage(2, 1, 24); break;
			case 1009: ret = getCachedImage(2, 8, 21); break;
			case 1010: ret = getCachedImage(2, 8, 21); break;
			case 1011: ret = getCachedImage(2, 8, 21); break;
			case 1012: ret = getCachedImage(2, 1, 24); break;
			case 1013: ret = getCachedImage(2, 8, 18); break;
			case 1014: ret = getCachedImage(2, 8, 24); break;
			case 1015: ret = getCachedImage(2, 1, 24); break;
			case 1016: ret = getCachedImage(2, 8, 18); break;
			case 1017: ret = getCachedImage(2, 8, 21); break;
			case 1018: ret = getCachedImage(2, 8, 21); break;
			case 1019: ret = getCachedImage(2, 1, 24); break;
			case 1020: ret = getCachedImage(2, 8, 24); break;
			case 1021: ret = getCachedImage(2, 1, 24); break;
			case 1022: ret = getCachedImage(2, 8, 24); break;
			case 1023: ret = getCachedImage(2, 8, 24); break;
			case 1024: ret = getCachedImage(2, 1, 27); break;
			case 1025: ret = getCachedImage(2, 1, 24); break;
			case 1026: ret = getCachedImage(2, 8, 24); break;
			case 1027: ret = getCachedImage(2, 8, 24); break;
			case 1028: ret = getCachedImage(2, 8, 24); break;
			case 1055: ret = getCachedImage(2, 8, 24); break;
			case 1056: ret = getCachedImage(2, 8, 11); break;

			// Unlisted ids, for example 3, 55, 56 or 62, get the same arguments as id 75, so any
			// id always produces a request.
			default: ret = getCachedImage(2, 8, 36);
		}

		// A single exit returns the value from whichever branch ran.
		return ret;
	}
}
