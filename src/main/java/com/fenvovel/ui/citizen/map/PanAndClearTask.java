/*
 * Pans the shared map controller to (x, y) one zoom level below the given one, then clears the
 * renderer's map controller if there is one.
 */
package com.fenvovel.ui.citizen.map;

final class PanAndClearTask implements Runnable {
    private OpenGlMapWidget widget;
    private int zoom;
    private int x;
    private int y;

    PanAndClearTask(OpenGlMapWidget owner, int zoom1, int x1, int y1) {
        widget = owner;
        zoom = zoom1;
        x = x1;
        y = y1;
    }

    @Override
    public final void run() {
        // Clamped at zero: zoom 5 gives 4, and zoom 0 or 1 gives 0.
        int z = zoom - 1 > 0 ? zoom - 1 : 0;
        CitizenMapController.getInstance().panTo(z, x, y);
        MapController mc = ((MapRenderer) this.widget.renderer).mapController;
        if (mc != null) {
            mc.clear();
        }
    }
}
