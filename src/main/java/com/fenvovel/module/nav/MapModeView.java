package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Button that resets the map's interaction mode when released, unless the map type is 2.
 */
public final class MapModeView extends Widget {

    /**
     * Map instance.
     */
    CitizenMapController map;
    
    /**
     * Standard constructor.
     * 
     * @param owner Ignored; the widget ID is fixed.
     * @param aMap Map instance.
     */
    public MapModeView(final int owner, final CitizenMapController aMap) {
        // The owner argument is unused; the widget ID is always 1010.
        super(1010);
        this.map = aMap;
    }
    
    @Override
    protected void paint(final Graphics g) {
        final Image im = IconResources.navCenterLocationIconUnfocused.getImage();
        g.drawImage2(im, getPeerWidth() / 2, getPeerHeight() / 2, 3);
    }
    
    @Override
    protected boolean onEvent(final CoreMessage message) {
        switch (message.type) {
        // On type 3 with code 1, the mode reset is posted to the map unless the map type is 2. The
        // message is still passed to the superclass either way.
        case 3:
            switch (message.holder.value) {
            case 1:
                if (map.getMapType() != 2) {
                    final MapRefreshTask task = new MapRefreshTask(this);
                    map.post(task);
                }
                break;
            }
            break;
        }
        return super.onEvent(message);
    }
}
