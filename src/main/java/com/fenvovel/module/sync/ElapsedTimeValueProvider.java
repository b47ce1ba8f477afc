/*
 * Each load call recomputes screen height minus status bar height and boxes it; createPanel puts
 * it on the map view's theme under key -10000001, and the screen argument is not stored.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/** Provides the screen height minus the status bar height. */
final class ElapsedTimeValueProvider implements ResourceLoader {

	ElapsedTimeValueProvider(SyncMapScreen mapPage) {
	}

	@Override
	public final Object load(EventHandler2 event) {

		return BoxingCache.valueOf(ModuleConfig.getScreenHeight() -
												  ModuleConfig.getStatusBarHeight());
	}
}
