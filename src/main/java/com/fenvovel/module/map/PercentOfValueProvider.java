/*
 * Loads, boxed, 13 percent of a value fixed at construction. 200 gives 2600 / 100 = 26, and 7
 * gives 0. The screen argument is not stored.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class PercentOfValueProvider implements ResourceLoader {

    private int value;

    PercentOfValueProvider(AddressMapScreen screen, int value) {
        this.value = value;
    }

    @Override
    public Object load(EventHandler2 cell) {
        return BoxingCache.valueOf(value * 13 / 100);
    }

}
