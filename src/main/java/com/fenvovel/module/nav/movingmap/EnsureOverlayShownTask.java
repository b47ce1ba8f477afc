package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.WipeAnimationWidget;

/**
 * Same steps as EnsureOverlayShownRetryTask and EnsureOverlayShownDeferredTask; change all three
 * together.
 */
final class EnsureOverlayShownTask implements Runnable {
    private MovingMapScreen owner;
    
    EnsureOverlayShownTask(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // create the POI widget on demand and refresh it unless it is wiping
        WipeAnimationWidget poiWidget = owner.poiWidget;
        if (poiWidget == null) {
            poiWidget = owner.createPoiWidget();
            owner.poiWidget = poiWidget;
        }
        if (poiWidget.wiping == false) {
            owner.layoutPoiWidget();    
        }
    }
}
