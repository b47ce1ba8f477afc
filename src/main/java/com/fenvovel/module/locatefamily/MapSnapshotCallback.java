/*
 * Captures the map for sharing: on a frame it copies the area from the top-left corner, screen
 * width by screen height minus the status bar, and passes the bitmap to a SnapshotRunnable on the
 * UI thread. If the capture returns null, it finishes the owning screen instead.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.opengles.BufferSink;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.FrameListener;

final class MapSnapshotCallback implements FrameListener {
    final LocateFamilyScreen owner;

    MapSnapshotCallback(LocateFamilyScreen screen) {
        owner = screen;
    }

    @Override
    public final void onFrame(BufferSink bufferSink) {
        BitmapBuffer bitmapBuffer = CitizenMapController.captureBitmap(bufferSink, 0, 0,
                ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()-ModuleConfig.getStatusBarHeight());
        if (bitmapBuffer == null) {
            owner.finish();
        } else {
            DisplayCanvas displayCanvas = (DisplayCanvas) GraphicsFactory.instance;
            displayCanvas.runOnUiThread2(new SnapshotRunnable(this, bitmapBuffer));
        }
    }
}
