package com.fenvovel.ui.citizen.map;

/**
 * Defers map engine initialization to whatever thread this task is posted on.
 */
final class MapInitTask implements Runnable {
    private OpenGlMapWidget widget;

    MapInitTask(OpenGlMapWidget owner) {
        widget = owner;
    }

    @Override
    public final void run() {
        widget.initMapEngine();
    }
}
