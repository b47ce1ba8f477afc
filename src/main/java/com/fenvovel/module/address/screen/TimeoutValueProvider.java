/*
 * Resource loader returning the larger of the two module timeouts scaled by 60/1000, computed
 * fresh on each load.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TimeoutValueProvider implements ResourceLoader {

    TimeoutValueProvider(AddressView screen) {
    }

    @Override
    public final Object load(EventHandler2 what) {
        // Multiplying before dividing keeps precision, so 30000 gives 60*30000/1000 = 1800.
        // Integer division drops remainders, and a timeout above Integer.MAX_VALUE/60 overflows
        // before the division.
        return BoxingCache.valueOf(60 * Math.max(ModuleConfig.getPrimaryTimeout(), ModuleConfig.getSecondaryTimeout()) / 1000);
    }
}
