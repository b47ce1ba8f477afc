/*
 * Runnable posted once by SyncMapScreen.createPanel after the map view is built; run applies
 * interaction mode 2 and then rendering mode 4 to the view id captured at construction.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;

/** Sets the interaction and rendering modes of the map. */
final class MapModeSetterTask implements Runnable {

	private MapEngine mapEngine;
	private long viewId;

	MapModeSetterTask(SyncMapScreen screen, MapEngine mapEngine, long viewId) {

		this.mapEngine = mapEngine;
		this.viewId = viewId;
	}

	@Override
	public final void run() {

		mapEngine.setInteractionMode(viewId, 2);

		mapEngine.setRenderingMode(viewId, 4);
	}
}
