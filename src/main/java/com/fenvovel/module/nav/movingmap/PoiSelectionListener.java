/*
 * Widget listener for a web panel. On a message it shows the ads view and saves the current POI
 * with state 1, but only while the owner's MVC context is in state 19001.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.datatypes.poi.PoiStatus;
import com.fenvovel.module.nav.AdsManager;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWebComponent;

final class PoiSelectionListener extends WidgetListener {
    private MovingMapScreen owner;
    private CitizenWebComponent panel;
    
    PoiSelectionListener(MovingMapScreen owner, CitizenWebComponent panel) {
        super();
        this.owner = owner;
        this.panel = panel;
    }
    
    @Override
    public final void onEvent(BrowserWidget sender, String data) {
    }
    
    @Override
    public final void onMessage(String data) {
        if (owner.mvcContext.currentState == 19001) {
            owner.showAdsView(panel);
            
            PoiStatus poi = owner.currentPoi;
            
            if (poi != null) {
                poi.setState(1);
                AdsManager.getInstance().save(poi);
            }
        }
        // adRequested is cleared on every message, whatever the state and whether or not a POI
        // exists.
        owner.adRequested = false;
    }
}
