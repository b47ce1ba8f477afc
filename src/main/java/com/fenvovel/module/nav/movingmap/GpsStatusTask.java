package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Shows a changed GPS accuracy: the accuracy is kept in the context under headingLabelKey and
 * the position tip (widget 1006) is redrawn on the UI thread.
 */
final class GpsStatusTask implements Runnable {
    private MovingMapScreen owner;
    private int accuracy;

    GpsStatusTask(MovingMapScreen owner, int accuracy) {
        this.owner = owner;
        this.accuracy = accuracy;
    }

    @Override
    public final void run() {
        owner.mvcContext.putInt(MovingMapKeys.headingLabelKey, accuracy);
        Widget tips = CitizenMapController.getInstance().getWidget(1006L);
        if (tips != null) {
            tips.repaint();
        }
    }
}
