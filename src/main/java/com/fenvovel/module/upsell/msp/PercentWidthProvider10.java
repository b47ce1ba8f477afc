/*
 * refreshPage passes each button's share of the screen width here to size the spacer before it;
 * the cast truncates, so w=15 gives 1.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides 10 percent of the given width.
 */
final class PercentWidthProvider10 implements ResourceLoader {

	private int w;

	PercentWidthProvider10(MspUpSellView upSellView, int w) {
		this.w = w;
	}

	@Override
	public Object load(EventHandler2 eh) {
		return BoxingCache.valueOf((int) (w * 0.1));
	}

}
