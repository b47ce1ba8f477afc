/*
 * Loads, boxed, 23 percent of a value fixed at construction, with integer truncation. 100 gives
 * 23, and 50 gives 1150 / 100 = 11.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TwentyThreePercentProvider implements ResourceLoader {

    private int value;

    TwentyThreePercentProvider(AddressMapScreen screen, int value) {
        this.value = value;
    }

    @Override
    public Object load(EventHandler2 cell) {
        return BoxingCache.valueOf(value * 23 / 100);
    }

}
