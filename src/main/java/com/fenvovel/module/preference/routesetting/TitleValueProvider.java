/*
 * Returns the view's alternate list height, boxed. OptionValueProvider supplies the same value.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TitleValueProvider implements ResourceLoader {
	private RouteSettingView owner;
	TitleValueProvider(RouteSettingView _owner) {
		owner = _owner;
	}
	
	@Override
	public final Object load(EventHandler2 coord) {
		return BoxingCache.valueOf(owner.getAltListHeight());
	}
}
