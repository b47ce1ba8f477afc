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
		// The engine, its cache and resource path must be set up before the handoff below releases
		// initialize().
		mapView.initMapEngine();

        mapView.initMapCache();
        mapView.setupResourcePath();
        // hand the map engine to the renderer
        ((MapRenderer)mapView.renderer).engine = mapView.mapEngine;
	}
}
