/*
 * Ends the current engine gesture by sending code 2 at the last position and scale that the
 * dispatch tasks recorded on the widget.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapTouchEvent;

final class TouchEndTask implements Runnable {
    private OpenGlMapWidget widget;

    TouchEndTask(OpenGlMapWidget owner) {
        widget = owner;
    }

    @Override
    public final void run() {
        MapTouchEvent inputevt = new MapTouchEvent(2, widget.zoomSteps, widget.frameCount, widget.currentScale);
        widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
    }
}
