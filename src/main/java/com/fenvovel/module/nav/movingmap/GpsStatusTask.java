package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Shows a changed map mode (CitizenMapController's MapEventListener.onEvent): the mode is kept in
 * the context under streetLabelKey, which the screen reads as the street mode (2), and the
 * position tip (widget 1006) is redrawn on the UI thread.
 */
final class GpsStatusTask implements Runnable {
    private MovingMapScreen owner;
    private int mode;

    GpsStatusTask(MovingMapScreen owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        owner.mvcContext.putInt(MovingMapKeys.streetLabelKey, mode);
        Widget tips = CitizenMapController.getInstance().getWidget(1006L);
        if (tips != null) {
            tips.repaint();
        }
    }
}
