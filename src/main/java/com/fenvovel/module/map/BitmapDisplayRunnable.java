/*
 * Runs on the UI thread after a map capture and opens the share screen with the owning module, its
 * address and the captured bitmap.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.module.ModuleFacade;

final class BitmapDisplayRunnable implements Runnable {

    private AddressBitmapCallback parent;

    private BitmapBuffer bitmap;

    BitmapDisplayRunnable (AddressBitmapCallback parent, BitmapBuffer bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run () {
        final int level = MiscDao.getInstance ().getSettings ().getInt (1031, 0);
        // Only bit 0 of setting 1031 matters here; a stored 5 enables sharing and a stored 4 does
        // not.
        final boolean sharingEnabled = (level & 1) > 0;
        ModuleFacade.openShare (parent.owner, parent.address, bitmap, sharingEnabled);
    }
}
