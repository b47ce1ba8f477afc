/*
 * Computes the screen height left for content: screen height minus the reserved height minus the
 * owner's button bar value, returned boxed.
 */
package com.fenvovel.module.share;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RemainingSpaceSupplier implements ResourceLoader {
    private SharePage owner;

    RemainingSpaceSupplier(final SharePage theOwner) {
        this.owner = theOwner;
    }

    @Override
    public final Object load(final EventHandler2 widget) {
        // The owner's model must be a ShareLayout or this cast throws ClassCastException. Example:
        // height 800, reserved 50 and button bar 112 give 800 - 50 - 112 = 638.
        int remainingHeight =
                ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight() - ((ShareLayout) owner.model).buttonBar.getValue();
        return BoxingCache.valueOf(remainingHeight);
    }
}
