/*
 * Runs on the UI thread with a captured map bitmap and opens sharing from the locate-family
 * screen, passing the address stored under idAddress in that screen's values.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.module.ModuleFacade;

final class SnapshotRunnable implements Runnable {
    private MapSnapshotCallback owner;
    private BitmapBuffer bitmap;

    SnapshotRunnable(MapSnapshotCallback callback, BitmapBuffer buffer) {
        owner = callback;
        bitmap = buffer;
    }

    @Override
    public final void run() {
        ModuleFacade.getInstance();
        ModuleFacade.openShare(owner.owner, (Address)owner.owner.getValues().getValue(LocateFamilyIds.idAddress),
                bitmap, false);
    }
}
