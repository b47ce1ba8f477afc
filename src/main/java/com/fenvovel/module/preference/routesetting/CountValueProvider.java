package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Returns the int from owner.getCheckboxListHeight() boxed, which CombinedValueProvider also treats as a height.
 */
final class CountValueProvider implements ResourceLoader {
	private RouteSettingView owner;
	CountValueProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		return BoxingCache.valueOf(owner.getCheckboxListHeight());
	}
}
