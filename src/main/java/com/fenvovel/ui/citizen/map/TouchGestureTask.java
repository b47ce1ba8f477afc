/*
 * Forwards a touch at the first pointer to the map engine. When pointers exceeds one, it first
 * sends code 2 at the last recorded position and scale, and then, unless the event action is 1,
 * code 0 at the current pointer. On action 2, when the engine's interaction mode is 2, a display
 * update is posted through LocalProxyTask.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapTouchEvent;
import com.fenvovel.data.localproxy.LocalProxyTask;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.PointerEvent;

final class TouchGestureTask implements Runnable {
    private OpenGlMapWidget widget;
    private PointerEvent event;
    private int pointers;
    private float zoom;
    private MapController controller;
    private CoreMessage message;

    TouchGestureTask(OpenGlMapWidget owner, PointerEvent event1, int pointers1,
            float zoom1, MapController controller1, CoreMessage message1) {
        widget = owner;
        event = event1;
        pointers = pointers1;
        zoom = zoom1;
        controller = controller1;
        message = message1;
    }

    @Override
    public final void run() {
        int i = 0;
        int j = 0;

        j = event.xs[0];
        i = event.ys[0];

        MapTouchEvent inputevt;
        if (pointers > 1) {
            inputevt = new MapTouchEvent(2, widget.zoomSteps, widget.frameCount, widget.currentScale);
            widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
            if (event.action != 1) {
                inputevt = new MapTouchEvent(0, j, i, zoom);
                widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
            }
        }

        if (event.action == 2) {
            int mode = widget.mapEngine.getInteractionMode(widget.getStartTime());

            if (2 == mode) {
                LocalProxyTask.postDisplayUpdate(controller, CitizenMapController.getInstance(), message);
            }
        }

        // Sent last on every path, so the position and zoom recorded below match the event the
        // engine received most recently.
        inputevt = new MapTouchEvent(OpenGlMapWidget.toActionCode(event), j, i, zoom);
        widget.mapEngine.handleTouchEvent(widget.getStartTime(), inputevt);
        widget.currentScale = zoom;
        widget.zoomSteps = j;
        widget.frameCount = i;
    }
}
