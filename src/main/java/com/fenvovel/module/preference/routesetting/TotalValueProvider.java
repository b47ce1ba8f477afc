/*
 * Sums the secondary list height, the option and label widget values and 12, so 100 + 47 + 31 + 12
 * gives 190. FooterValueProvider uses the alternate list height instead.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TotalValueProvider implements ResourceLoader {
	private RouteSettingView owner;
	TotalValueProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		// The same sum as RouteTypeFooterProvider. owner.model must be a RouteSettingItems.
		return BoxingCache.valueOf(owner.getSecondaryListHeight() + ((RouteSettingItems)owner.model).optionWidget.getValue() + ((RouteSettingItems)owner.model).labelWidget.getValue() + 12);
	}
}
