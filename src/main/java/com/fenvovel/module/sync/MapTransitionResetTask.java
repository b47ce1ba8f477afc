/*
 * Runnable that SyncMapScreen posts for map event type 0; run sets the captured view's transition
 * time on the captured MapEngine to zero.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;

final class MapTransitionResetTask implements Runnable {

	private MapEngine mapEngine;
	private long viewId;

	MapTransitionResetTask(SyncMapScreen screen, MapEngine mapEngine, long viewId) {

		this.mapEngine = mapEngine;
		this.viewId = viewId;
	}

	@Override
	public final void run() {

		mapEngine.setTransitionTime(viewId, 0.0F);
	}
}
