package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RouteTypeFooterProvider implements ResourceLoader {
	private RouteSettingView owner;
	RouteTypeFooterProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		// The secondary list height plus option and label heights plus 12. For example, 200 + 47 +
		// 31 + 12 = 290.
		return BoxingCache.valueOf(owner.getSecondaryListHeight() + ((RouteSettingItems)owner.model).optionWidget.getValue() + ((RouteSettingItems)owner.model).labelWidget.getValue() + 12);
	}
}
