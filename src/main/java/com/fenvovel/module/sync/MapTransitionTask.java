/*
 * Runnable that SyncMapScreen posts for map event type 1; it holds the controller scale read when
 * the event arrived and, on run, applies that value as the view's transition time.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;

final class MapTransitionTask implements Runnable {

	private MapEngine mapEngine;
	private float transitionTime;
	private long viewId;

	MapTransitionTask(SyncMapScreen screen, MapEngine mapEngine, long viewId,
		float time) {

		this.mapEngine = mapEngine;
		this.viewId = viewId;
		this.transitionTime = time;
	}

	@Override
	public final void run() {

		mapEngine.setTransitionTime(viewId, transitionTime);
	}
}
