/*
 * Builds a fresh route popup overlay for the owner screen, stopping and replacing any previous
 * one, and places it on the shared map controller. Its bounds come from the owner's model widgets,
 * read at run time, so they match the layout at that moment.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class CreateOverlayTask implements Runnable {
    private MovingMapScreen owner;
    
    CreateOverlayTask(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // replace any existing route overlay with a new one
        if (null != owner.routeWidget) {
            owner.routeWidget.stopWipe();
            owner.routeWidget = null;
        }
        
        final WipeAnimationWidget overlay = 
            owner.createRoutePopup(MovingMapScreen.createMenu(1001037, false));
        overlay.setDelayAndTarget(-1, 1020012);

        int posX = 0;
        // The y position is the side widget value plus the module top offset, so side 40 and
        // offset 20 give y 60. Width comes from widthWidget and height from paddingWidget.
        int posY = owner.model.sideWidget.getValue() + ModuleConfig.getTopOffset();
        int width = owner.model.widthWidget.getValue();
        int height = owner.model.paddingWidget.getValue();
        overlay.setBoundsAnimated(
            CitizenMapController.getInstance(), 
            posX,
            posY,
            width,
            height,
            false);
        
        // Kept on the owner so ClearOverlayTask, or a later run of this task, can stop it.
        owner.routeWidget = overlay;
    }
}
