package com.fenvovel.module.nav;

/**
 * Reports whether the owner is busy.
 */

public interface BusyCheck {

    /**
     * Returns true while busy; MapCompassView then skips its mode update.
     */
    public boolean isBusy();
}
