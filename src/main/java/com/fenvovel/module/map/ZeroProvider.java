/*
 * Supplies a constant zero, boxed, for layout values that are resolved on demand.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ZeroProvider implements ResourceLoader {

    ZeroProvider (AddressMapScreen screen) {
    }

    @Override
    public final Object load (EventHandler2 value) {
        // The handler is ignored, and every load returns 0.
        return BoxingCache.valueOf (0);
    }
}
