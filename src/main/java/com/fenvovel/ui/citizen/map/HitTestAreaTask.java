/*
 * Runnable that hands the annotations found by a touch handler to that handler's widget
 * hitTestArea; the handler posts it to the UI thread.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapAnnotation;

final class HitTestAreaTask implements Runnable {
    private TouchHandlerTask owner;
    private MapAnnotation[] annotations;

    HitTestAreaTask(TouchHandlerTask owner1, MapAnnotation[] annotations1) {
        owner = owner1;
        annotations = annotations1;
    }

    @Override
    public final void run() {
        owner.widget.hitTestArea(annotations);
    }
}
