/*
 * Supplies five percent of a base value as a boxed integer for layout values that are resolved on
 * demand.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PercentValueProvider implements ResourceLoader {

    private int base;

    PercentValueProvider (AddressMapScreen screen, int base) {
        this.base = base;
    }

    @Override
    public final Object load (EventHandler2 value) {
        // The multiplication happens before the division, and the integer result is truncated: a
        // base of 480 gives 24, and a base of 19 gives 0.
        return BoxingCache.valueOf (base * 5 / 100);
    }
}
