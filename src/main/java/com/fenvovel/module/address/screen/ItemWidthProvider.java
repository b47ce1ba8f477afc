/*
 * Gives a list item width of 10.5 percent of the larger display side, truncated; 1920 gives 201.
 * The owner argument is not kept.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ItemWidthProvider implements ResourceLoader {
	ItemWidthProvider(AddressListAdapter owner) {
	}

	@Override
	public final Object load(EventHandler2 eventhandler2)
	{
		return BoxingCache.valueOf((105 * Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth())) / 1000);
	}

}
