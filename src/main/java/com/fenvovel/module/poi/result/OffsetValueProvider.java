/*
 * Produces a layout value made of a base plus twice a factor.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class OffsetValueProvider implements ResourceLoader {
    private int base;
    private int factor;

    OffsetValueProvider(int base, int factor) {
        this.base = base;
        this.factor = factor;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // factor << 1 doubles the factor: base 10 and factor 4 give 10 + 8 = 18.
        return valueOf(base + (factor << 1));
    }
}
