/*
 * ResourceLoader whose load ignores the handler and returns the int given at construction, boxed
 * through BoxingCache; the page argument is not kept.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RouteValueProviderA implements ResourceLoader {

	private int value;
	
	RouteValueProviderA(ExtendedRoutePlanningView page, int value) {
		this.value = value;
	}

	@Override
	public final Object load(EventHandler2 handler) {
		return BoxingCache.valueOf(value);
	}
}
