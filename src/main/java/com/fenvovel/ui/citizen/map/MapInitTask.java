package com.fenvovel.ui.citizen.map;

/**
 * A Task used to initialize the map. Defers map engine initialization to whatever thread this task
 * is posted on.
 */
final class MapInitTask implements Runnable {
	private OpenGlMapWidget mapView;

	MapInitTask(OpenGlMapWidget view) {
		mapView = view;
	}

	@Override
	public final void run() {
		// The engine must be initialised before the handoff below releases initialize().
		mapView.initMapEngine();

        // hand the map engine to the renderer
        ((MapRenderer)mapView.renderer).engine = mapView.mapEngine;
        // initialize() may return before these two steps finish.
        mapView.initMapCache();
        mapView.setupResourcePath();
	}
}
