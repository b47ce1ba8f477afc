/*
 * Runnable that SyncMapScreen posts for map event type 2 in map type 2; run sets the captured
 * view's interaction mode to 1.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;

final class MapInteractionResetTask implements Runnable {

	private MapEngine mapEngine;
	private long viewId;

	MapInteractionResetTask(SyncMapScreen screen, MapEngine mapEngine, long viewId) {

		this.mapEngine = mapEngine;
		this.viewId = viewId;
	}

	@Override
	public final void run() {

		mapEngine.setInteractionMode(viewId, 1);
	}
}
