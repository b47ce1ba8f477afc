/*
 * Supplies a constant layout value that is set at construction, whatever widget asks for it.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class FixedHeightProvider implements ResourceLoader {
    private int value;

    FixedHeightProvider(int value) {
        this.value = value;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // The widget argument is ignored, so each load gives the same number.
        return valueOf(value);
    }
}
