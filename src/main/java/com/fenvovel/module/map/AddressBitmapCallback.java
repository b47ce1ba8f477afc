/*
 * Captures the map frame for a given address once it is rendered, then hands the picture to the UI
 * thread for sharing. MapModule registers it with the map controller as the frame listener. A
 * failed capture sends the module back to its fallback view instead.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.opengles.BufferSink;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.FrameListener;

final class AddressBitmapCallback implements FrameListener {

    final MapModule owner;

    final Address address;

    AddressBitmapCallback (MapModule owner, Address address) {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public final void onFrame (BufferSink sink) {
        // Captures from the top-left corner at the full screen width, with the title bar height
        // left out; a 480×800 screen with a 50-pixel title bar yields a 480×750 bitmap.
        BitmapBuffer bitmap = CitizenMapController.captureBitmap (sink, 0, 0, ModuleConfig.getScreenWidth (), ModuleConfig.getScreenHeight () - ModuleConfig.getTitleBarHeight ());

        // With no captured bitmap there is nothing to share, so the module redraws its current
        // state rather than opening the share flow.
        if (bitmap == null) {
            owner.showFallbackView ();
        }
        else {
            ( (DisplayCanvas) GraphicsFactory.instance).runOnUiThread2 (new BitmapDisplayRunnable (this, bitmap));
        }
    }
}
