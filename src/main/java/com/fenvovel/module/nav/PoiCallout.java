package com.fenvovel.module.nav;

import com.fenvovel.map.MapEventListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * The callout bubble of the POI ad on the moving map (widget 1010). Its background comes from
 * the theme images the screen sets; the listener is the screen that handles its taps.
 */
public final class PoiCallout extends Widget {
    final CitizenMapController mapController;
    MapEventListener calloutListener;

    public PoiCallout(int id, CitizenMapController mapController) {
        super(id);
        this.mapController = mapController;
    }

    public final void setCalloutListener(MapEventListener listener) {
        calloutListener = listener;
    }

    @Override
    protected final void paint(Graphics g) {
    }
}
