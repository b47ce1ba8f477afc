package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * The "back to my position" tip of the moving map (widget 1006). It draws the position arrow
 * turned to the car's heading; the screen sets heading from the map's car state.
 */
public final class PositionTipsWidget extends Widget {
    public final CitizenMapController mapController;
    public int heading;
    final Object owner;

    public PositionTipsWidget(int id, CitizenMapController mapController, Object owner) {
        super(id);
        this.mapController = mapController;
        this.owner = owner;
    }

    @Override
    protected final void paint(Graphics g) {
        NavItemTheme.getInstance().drawBackground(g, this, false);
        Image image = IconResources.navShowHiddenButtonUnfocus.getImage();
        if (image != null) {
            g.drawImage2(image, getPeerWidth() / 2, getPeerHeight() / 2, 3);
        }
    }
}
