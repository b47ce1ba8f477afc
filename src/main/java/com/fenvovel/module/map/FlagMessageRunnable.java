/*
 * Shows at most one toast on the map screen, chosen from two caller flags and two bits of setting
 * 1031.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.res.ResourceManager;

final class FlagMessageRunnable implements Runnable {

    private AddressMapScreen owner;

    private boolean oneFlag;

    private boolean fourFlag;

    FlagMessageRunnable (AddressMapScreen owner, boolean oneFlag, boolean fourFlag) {
        this.owner = owner;
        this.oneFlag = oneFlag;
        this.fourFlag = fourFlag;
    }

    @Override
    public final void run () {
        int miscFlag = MiscDao.getInstance ().getSettings ().getInt (1031, 0);
        // A caller flag counts only when its bit is also set: bit 0 for oneFlag and bit 2 for
        // fourFlag. With a setting of 5, both can hold; with 4, only the fourFlag side can.
        boolean foregroundFlag = oneFlag && (miscFlag & 1) == 1;
        boolean backgroundFlag = fourFlag && (miscFlag & 4) == 4;

        String alertMessage;

        // Both conditions together get their own combined message, string 25030, rather than two
        // toasts. When neither condition holds, no toast is shown at all.
        if (foregroundFlag && backgroundFlag) {
            alertMessage = ResourceManager.getInstance ().getString (25030, "map");
            owner.showToast (0, alertMessage);
        }
        else if (foregroundFlag) {
            alertMessage = ResourceManager.getInstance ().getString (25028, "map");
            owner.showToast (0, alertMessage);
        }
        else if (backgroundFlag) {
            alertMessage = ResourceManager.getInstance ().getString (25029, "map");
            owner.showToast (0, alertMessage);
        }
    }
}
