package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.WipeAnimationWidget;

/**
 * Closes the secondary (POI) popup of the moving map on the UI thread.
 */
final class ClearSecondaryPopupTask implements Runnable {
    private MovingMapScreen owner;

    ClearSecondaryPopupTask(MovingMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WipeAnimationWidget popup = owner.poiWidget;
        if (popup != null) {
            popup.commit();
            owner.poiWidget = null;
        }
    }
}
