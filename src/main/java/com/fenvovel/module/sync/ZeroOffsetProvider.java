/*
 * Loader behind movedContent's theme key -10000005 in SyncMapScreen.createPanel; each load returns
 * a boxed 0 and the screen argument is not stored.
 */
package com.fenvovel.module.sync;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/** Always provides zero offset. */
final class ZeroOffsetProvider implements ResourceLoader {

	ZeroOffsetProvider(SyncMapScreen mapPage) {
	}

	@Override
	public final Object load(EventHandler2 event) {

		return BoxingCache.valueOf(0);
	}
}
