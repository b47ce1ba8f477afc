/*
 * Shows at most one map tip toast through the owning screen, chosen by which tips the caller asked
 * for and which bits are set in a stored settings value.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.res.ResourceManager;

final class BusMapHintRunnable implements Runnable {
    private BusMapScreen owner;

    private boolean showPrimary;

    private boolean showSecondary;

    BusMapHintRunnable(BusMapScreen owner, boolean primaryMaptip, boolean secondaryMaptip) {
        this.owner = owner;
        this.showPrimary = primaryMaptip;
        this.showSecondary = secondaryMaptip;
    }

    /**
     * This will show hints for map.
     */
    @Override
    public final void run() {
        boolean isPrimaryMapTip = false;
        boolean isSecondaryMapTip = false;
        // Bit 1 gates the primary tip and bit 4 the secondary one; with the default of 0 neither
        // tip is shown and no toast appears.
        int mapTipLevel = MiscDao.getInstance().getSettings().getInt(1031, 0);
        if (this.showPrimary && (mapTipLevel & 1) == 1) {
            isPrimaryMapTip = true;
        }
        if (this.showSecondary && (mapTipLevel & 4) == 4) {
            isSecondaryMapTip = true;
        }
        // Example: with both tips requested, a setting of 5 gives the combined string 25030, while
        // a setting of 4 gives only string 25029.
        if (isPrimaryMapTip && isSecondaryMapTip) {
            String mapHint = ResourceManager.getInstance().getString(25030,
            "map");
            this.owner.showToast(
                    0,
                    mapHint);
        } else if (isPrimaryMapTip) {
            String mapHint = ResourceManager.getInstance().getString(25028, "map");
            this.owner.showToast(0, mapHint);
        } else if (isSecondaryMapTip) {
            String mapHint = ResourceManager.getInstance().getString(25029, "map");
            this.owner.showToast(0, mapHint);
        }
    }
}
