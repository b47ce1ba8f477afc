/*
 * Resolves a touch against map annotations near the recorded press point, read from the widget's
 * pendingCount and resultCode. When the event's first pointer is still within markerScale of that
 * point, the engine is asked for the nearest annotations there. A selectable registered widget for
 * any of them ends the task; otherwise the map controller is centred on the first annotation whose
 * payload is a LocationAnnotation.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.LocationAnnotation;
import com.fenvovel.android.map.MapAnnotation;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.tnui.core.PointerEvent;

final class NearestAnnotationTask implements Runnable {
    private OpenGlMapWidget widget;
    private PointerEvent event;

    NearestAnnotationTask(OpenGlMapWidget owner, PointerEvent event1) {
        widget = owner;
        event = event1;
    }

    @Override
    public final void run() {
        MapController controller = ((MapRenderer) widget.renderer).mapController;
        int[] hitPosition = new int[2];
        int x = this.event.xs[0];
        int y = this.event.ys[0];

        // Both must be positive: -1 means no press is recorded, and a press at x or y of zero is
        // skipped as well.
        if (widget.pendingCount > 0 && widget.resultCode > 0) {
            double d = GeoMath.distance(x - widget.pendingCount, y - widget.resultCode);

            if (d < OpenGlMapWidget.markerScale) {
                MapAnnotation[] annotations = widget.mapEngine.getNearestAnnotations(widget.getStartTime(),
                        this.event.xs[0], this.event.ys[0], false);

                if (annotations != null) {
                    int j = 0;

                    for (j = 0; j < annotations.length; ++j) {
                        MapAnnotation mapAnno = annotations[j];
                        // Widgets are registered under the annotation id plus 100000, so
                        // annotation 7 is looked up under key 100007.
                        long annoId = 100000L + mapAnno.id;
                        AnnotatedWidget widget2 = (AnnotatedWidget) CitizenMapController.getInstance().getWidget(annoId);

                        if (widget2 == null) {
                            continue;
                        }

                        OpenGlMapWidget.toScreenCoords(mapAnno, widget2, hitPosition);
                        // A selectable widget takes precedence, so the task stops before any
                        // recentring.
                        if (widget2.isSelectable()) {
                            return;
                        }
                    }

                    // Only the first LocationAnnotation payload in result order recentres the map.
                    if (controller != null) {
                        for (j = 0; j < annotations.length; ++j) {
                            Object mapAnno = annotations[j].payload;

                            if (mapAnno instanceof LocationAnnotation) {
                                // annotation is a location marker
                                LocationAnnotation loc = (LocationAnnotation) mapAnno;

                                // hit on a location marker
                                controller.setCenter(loc.x, loc.y);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
