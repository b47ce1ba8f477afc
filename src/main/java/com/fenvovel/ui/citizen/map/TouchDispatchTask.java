/*
 * Forwards a multi-pointer event to the map engine as one touch at the midpoint of the first two
 * pointers, carrying the zoom value. When the previous event had one pointer, an event with code 0
 * is sent at the midpoint first, before the mapped action. The midpoint and zoom are saved on the
 * widget for later end events, and the pointer count is kept for the next comparison.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapTouchEvent;
import com.fenvovel.tnui.core.PointerEvent;

final class TouchDispatchTask implements Runnable {
    private OpenGlMapWidget widget;
    private PointerEvent event;
    private float zoom;

    TouchDispatchTask(OpenGlMapWidget owner, PointerEvent event1, float zoom1) {
        widget = owner;
        event = event1;
        zoom = zoom1;
    }

    @Override
    public final void run() {
        // Midpoint of (100,200) and (300,400) is (200,300); the int casts truncate fractions.
        float x = (event.xs[1] + event.xs[0]) / 2.0f;
        float y = (event.ys[1] + event.ys[0]) / 2.0f;
        MapTouchEvent inputevt = null;
        if (widget.lastPointerCount == 1) {
            inputevt = new MapTouchEvent(0, (int) x, (int) y, zoom);
            widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
            int i = OpenGlMapWidget.toActionCode(event);
            if (i != 0) {
                inputevt = new MapTouchEvent(i, (int) x, (int) y, zoom);
                widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
            }
            widget.currentScale = zoom;
            widget.zoomSteps = (int) x;
            widget.frameCount = (int) y;
        } else {
            inputevt = new MapTouchEvent(OpenGlMapWidget.toActionCode(event), (int) x, (int) y, zoom);
            widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
            widget.currentScale = zoom;
            widget.zoomSteps = (int) x;
            widget.frameCount = (int) y;
        }
        widget.lastPointerCount = event.count;
    }
}
