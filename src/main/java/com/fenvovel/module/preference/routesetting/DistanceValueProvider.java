/*
 * Returns the view's secondary list height, boxed, as the value for the layout entry this provider
 * serves.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class DistanceValueProvider implements ResourceLoader {
	private RouteSettingView owner;
	DistanceValueProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		return BoxingCache.valueOf(owner.getSecondaryListHeight());
	}
}
