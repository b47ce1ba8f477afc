package com.fenvovel.module.upsell.msp;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class DefaultWidthProvider implements ResourceLoader {

	DefaultWidthProvider(MspUpSellView view) {
	}

	/**
	 * Returns 6.5% of the larger of ModuleConfig.getScreenHeight() and b(), using integer division. For example,
	 * 800 gives 52.
	 */
	@Override
	public Object load(EventHandler2 eh) {
		return BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 65
				/ 1000);
	}

}
