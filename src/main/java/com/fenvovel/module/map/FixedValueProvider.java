/*
 * Supplies one constant integer, boxed, for layout values that are resolved on demand.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedValueProvider implements ResourceLoader {

    private int value;

    FixedValueProvider (LocationUpdater updater, int value) {
        this.value = value;
    }

    @Override
    public final Object load (EventHandler2 handler) {
        // The handler argument is ignored; every load returns the value given to the constructor.
        return BoxingCache.valueOf (value);
    }
}
