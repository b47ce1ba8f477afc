/*
 * ResourceLoader that ignores its page argument and the handler and returns 1, boxed through
 * BoxingCache, on every load.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RouteValueProviderC implements ResourceLoader {

	RouteValueProviderC(ExtendedRoutePlanningView page) {
		
	}

	@Override
	public final Object load(EventHandler2 handler) {
		return BoxingCache.valueOf(1);
	}
}
