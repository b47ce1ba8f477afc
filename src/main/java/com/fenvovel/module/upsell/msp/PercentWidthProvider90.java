/*
 * refreshPage sizes each button in rows of three or more from its share w; the cast truncates, so
 * w=15 gives 13, not 13.5.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides 90 percent of the given width.
 */
final class PercentWidthProvider90 implements ResourceLoader {

	private int w;

	PercentWidthProvider90(MspUpSellView view, int w) {
		this.w = w;
	}

	@Override
	public Object load(EventHandler2 eh) {
		return BoxingCache.valueOf((int) (w * 0.9));
	}

}
