/*
 * Interprets pointer actions 0, 1 and 5 against nearby map annotations and the stored location,
 * choosing between hit tests, taps and recentring. Action 0 stores the pointer position in the
 * widget's pendingCount and resultCode and the time in lastCheckTime; action 1 compares against
 * them and resets all three to -1. When annotations are found and findFirstLocation accepts them,
 * HitTestTask, TapTask or HitTestAreaTask is posted to the UI thread. Otherwise, with a map
 * controller, a tap posts ItemTask and pans, and action 5 near the press posts CoordinateTask.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapAnnotation;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.datatypes.GeoMath;

final class TouchHandlerTask implements Runnable {
    /**
     * Package-visible so the posted hit-test and tap tasks can reach the widget through their
     * owner.
     */
    final OpenGlMapWidget widget;
    private long createdAt;
    private PointerEvent event;

    public TouchHandlerTask(OpenGlMapWidget owner, PointerEvent event1) {
        widget = owner;
        // Taken at construction, not in run, so the 800 ms tap window compares event times even if
        // the task runs later.
        createdAt = System.currentTimeMillis();
        event = event1;
    }

    @Override
    public final void run() {
        PointerEvent event = this.event;
        int type = event.action;

        if (type == 0 || type == 1 || type == 5) {
            int x = 0;
            int y = 0;

            // Anchor values offset the pointer before the annotation query; a null anchor means no
            // offset.
            if (widget.anchorStart != null) {
                x = widget.anchorStart.getValue();
            }

            if (widget.anchorEnd != null) {
                y = widget.anchorEnd.getValue();
            }

            MapAnnotation[] annotations = widget.mapEngine.getNearestAnnotations(widget.getStartTime(),
                    event.xs[0] - x, event.ys[0] - y, false);
            MapController controller = ((MapRenderer) widget.renderer).mapController;

            // Action 5 matches no case in this switch, so it does nothing when annotations are
            // found.
            if (annotations != null && annotations.length != 0 && OpenGlMapWidget.findFirstLocation(annotations, widget.locationX, widget.locationY)) {
                switch (event.action) {
                case 0:
                    widget.pendingCount = event.xs[0];
                    widget.resultCode = event.ys[0];
                    widget.lastCheckTime = createdAt;
                    ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new HitTestTask(this, annotations));
                    break;

                case 1:
                    // Example: a press at t=1000 and a release created at t=1700 give 700 < 800,
                    // so it is a tap if the pointer also stayed within markerScale; at t=1900 it
                    // becomes an area hit test.
                    int xc = event.xs[0];
                    int yc = event.ys[0];

                    // a short, nearly stationary touch counts as a tap
                    if (widget.pendingCount >= 0 && widget.resultCode >= 0
                            && GeoMath.distance(xc - widget.pendingCount, yc - widget.resultCode) < OpenGlMapWidget.markerScale
                            && createdAt - widget.lastCheckTime < 800) {
                        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new TapTask(this, annotations));
                    } else {
                        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new HitTestAreaTask(this, annotations));
                    }

                    // Resetting to -1 makes the >= 0 checks fail until the next press is recorded.
                    widget.lastCheckTime = -1;
                    widget.pendingCount = -1;
                    widget.resultCode = -1;
                    break;
                }
            } else if (controller != null && type == 0) {
                widget.pendingCount = event.xs[0];
                widget.resultCode = event.ys[0];
                widget.lastCheckTime = createdAt;
            } else if (controller != null && type == 1) {
                int xc = event.xs[0];
                int yc = event.ys[0];

                // a short, nearly stationary touch counts as a tap
                if (controller != null && widget.pendingCount >= 0 && widget.resultCode >= 0
                        && GeoMath.distance(xc - widget.pendingCount, yc - widget.resultCode) < OpenGlMapWidget.markerScale
                        && createdAt - widget.lastCheckTime < 800) {
                    CitizenMapController mapInstance = CitizenMapController.getInstance();

                    if (controller != null) {
                        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ItemTask(controller, mapInstance));
                    }

                    // Pans by the first stored location components after posting ItemTask to the
                    // UI thread.
                    controller.panBy(widget.locationX[0], widget.locationY[0]);
                }

                widget.lastCheckTime = -1;
                widget.pendingCount = -1;
                widget.resultCode = -1;
            } else if (controller != null && type == 5) {
                int xc = event.xs[0];
                int yc = event.ys[0];

                // Unlike the release path, this one needs positive coordinates and leaves the
                // recorded press in place.
                if (widget.pendingCount > 0 && widget.resultCode > 0) {
                    double dist = GeoMath.distance(xc - widget.pendingCount, yc - widget.resultCode);

                    // Both location components must be non-zero: (0, 12.5) posts nothing, and NaN
                    // also fails the comparison.
                    if (dist < OpenGlMapWidget.markerScale && Math.abs(widget.locationX[0]) > Double.MIN_VALUE
                            && Math.abs(widget.locationY[0]) > Double.MIN_VALUE) {
                        // hit on a location marker
                        double xlocation = widget.locationX[0];
                        double ylocation = widget.locationY[0];

                        if (controller != null) {
                            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new CoordinateTask(controller,
                                    xlocation, ylocation));
                        }
                    }
                }
            }
        }
    }
}
