/*
 * Runnable posted to the UI thread by the touch handler on press, passing the annotations it found
 * to the widget's hitTest.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapAnnotation;

final class HitTestTask implements Runnable {
    private TouchHandlerTask owner;
    private MapAnnotation[] annotations;

    HitTestTask(TouchHandlerTask owner1, MapAnnotation[] annotations1) {
        owner = owner1;
        annotations = annotations1;
    }

    @Override
    public final void run() {
        owner.widget.hitTest(annotations);
    }
}
