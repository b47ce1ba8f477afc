package com.fenvovel.ui.citizen.map;

/**
 * Wakes the render loop so the map view is built and drawn again.
 */
final class UpdateTask implements Runnable {
    private OpenGlMapWidget widget;

    UpdateTask(OpenGlMapWidget owner) {
        widget = owner;
    }

    @Override
    public final void run() {
        // Nothing to wake before the renderer exists.
        if (widget.renderer instanceof MapRenderer) {
            ((MapRenderer) widget.renderer).renderLoop.wake();
        }
    }
}
