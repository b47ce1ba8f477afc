/*
 * Sums the alternate list height, the option and label widget values and a fixed 12. For example,
 * 30 + 47 + 31 + 12 gives 120.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FooterValueProvider implements ResourceLoader {
	private RouteSettingView owner;
	FooterValueProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		return BoxingCache.valueOf(owner.getAltListHeight() + ((RouteSettingItems)owner.model).optionWidget.getValue() + ((RouteSettingItems)owner.model).labelWidget.getValue() + 12);
	}
}
