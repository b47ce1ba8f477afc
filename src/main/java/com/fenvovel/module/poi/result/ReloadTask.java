/*
 * Runnable that, when run, calls reload() on the resultItem of the CitizenPoiHolder it was given.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.ui.citizen.CitizenPoiHolder;

public final class ReloadTask implements Runnable {
    private CitizenPoiHolder owner;

    public ReloadTask(CitizenPoiHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // resultItem is read at run time, not at construction.
        owner.resultItem.reload();
    }
}
