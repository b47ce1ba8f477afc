/*
 * Runnable posted by the touch handler for a short, nearly stationary release, passing the found
 * annotations to the widget's handleTap.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapAnnotation;

final class TapTask implements Runnable {
    private TouchHandlerTask owner;
    private MapAnnotation[] annotations;

    TapTask(TouchHandlerTask owner1, MapAnnotation[] annotations1) {
        owner = owner1;
        annotations = annotations1;
    }

    @Override
    public final void run() {
        owner.widget.handleTap(annotations);
    }
}
