/*
 * Paints a compass widget that changes the map's rendering mode when it gets a type-3 message with
 * holder value 1. In mode 4, or while the BusyCheck reports busy, only the 2D compass icon is
 * drawn; otherwise an eight-way direction icon sits beside the direction name for heading. From
 * mode 2 the message posts RenderModeSwitchTask onto the map, from mode 4 it posts a
 * RenderModeUpdater unless busy, and either way it arms onHide to clear the settings.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Compass icon and heading text that switches the map rendering mode when released.
 */

public final class MapCompassView extends Widget {

    public CitizenMapController map;
    
    /**
     * Stays 3 unless the constructor finds a preference-2 id other than 1.
     */
    int preferredMode = 3;
    int renderingMode = 2; 

    /**
     * Degrees; paint adds 360 until the value is non-negative.
     */
    public int heading;
    private BusyCheck busyCheck;
    
    private boolean resetPending;
    
    public MapCompassView(final int owner, final CitizenMapController map, final BusyCheck busyCheck) {
        super(1006);
        this.map = map;
        this.busyCheck = busyCheck;
        renderingMode = CitizenMapController.getDisplayMode();
        final PreferenceValue value = MiscDao.getInstance().getSettings()
            .getPreference(2);
        if (value != null && value.ids != null) {
            // The first id other than 1 wins and returns from the constructor; with no preference,
            // no ids or only 1s, preferredMode keeps 3.
            for (int i = 0; i < value.ids.length; i++) {
                if (value.ids[i] != 1) {
                    preferredMode = value.ids[i];
                    return;
                }
            }
        }
    }

    @Override
    protected boolean onEvent(final CoreMessage message) {
        switch (message.type) {
        case 3:
            switch(message.holder.value) {
            case 1:
                // Armed for every value-1 message whatever the mode, even one that falls through
                // to super.onEvent.
                resetPending = true;
                switch (renderingMode) {
                case 2:
                    final RenderModeSwitchTask task = new RenderModeSwitchTask(this);
                    map.post(task);
                    return true;
                case 4:
                    // The message is consumed in mode 4 even when busy, so nothing is posted and
                    // super never sees it.
                    if (busyCheck.isBusy() == false) {
                        final RenderModeUpdater upTask = new RenderModeUpdater(this); 
                        map.post(upTask);
                    }
                    return true;
                }
                break;
            }
            break;
        }
        return super.onEvent(message);
    }

    @Override
    protected void paint(final Graphics g) {
        NavItemTheme.getInstance().drawBackground(g, this, true);
        final int width = getPeerWidth();
        final int height = getPeerHeight();
        // Returning here skips the font setup and direction text entirely.
        if (renderingMode == 4 || busyCheck.isBusy()) {
            g.drawImage2(IconResources.compass2d.getImage(), width / 2, height / 2, 3);
            return;
        }
        final FontMetrics fontMetrics = Skin.getInstance().getImage(1015);
        g.setFont(fontMetrics);
        g.setColor(Skin.getInstance().getColor(0));
        
        final String heading2 = ResourceManager.getInstance().getConverter().getDirectionName(heading);
        // Worked example for the rounding below: 330 gives (660 + 45) / 90 = 7, NW; 22 gives 0, N;
        // 23 gives 1, NE; 360 gives 8 % 8 = 0, N.
        int normHeading = heading;
        while (normHeading < 0) {
            normHeading += 360;
        }
        // Rounds the heading to the nearest of the eight compass directions.
        final int octant = ((2 * normHeading + 45) / 90) % 8;
        final Image image;
        switch(octant) {
        case 0: image = IconResources.compassN.getImage(); break;
        case 1: image = IconResources.compassNE.getImage(); break;
        case 2: image = IconResources.compassE.getImage(); break;
        case 3: image = IconResources.compassSE.getImage(); break;
        case 4: image = IconResources.compassS.getImage(); break;
        case 5: image = IconResources.compassSW.getImage(); break;
        case 6: image = IconResources.compassW.getImage(); break;
        case 7: image = IconResources.compassNW.getImage(); break;
        default: image = IconResources.compassN.getImage(); break;
        }

        final int textWidth = fontMetrics.stringWidth(heading2);
        final int imageWidth = image.getWidth();
        // The leftover width is split in thirds, one as the gap and the rest as margins: width
        // 120, image 30, text 50 gives space 13 and left (120 - 30 - 50 - 13) / 2 = 13.
        int space = (width - imageWidth - textWidth) / 3;
        if (space < 0) {
            space = 0;
        }
        final int left = (width - imageWidth - textWidth - space) / 2;
        g.drawImage2(image, left, (height - image.getHeight()) / 2,
            20);
        g.drawText(heading2, left + imageWidth + space, (height - fontMetrics.getAscent()) / 2,
            20);
    }

    /**
     * Clears the preferences if the view was used since it was shown.
     */
    @Override
    protected void onHide() {
        super.onHide();
        // Reset first, so a later hide without a new press leaves the settings alone.
        if (resetPending) {
            resetPending = false;
            MiscDao.getInstance().getSettings().clear();
        }
    }
}
