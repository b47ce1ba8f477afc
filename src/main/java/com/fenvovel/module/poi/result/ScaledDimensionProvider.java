/*
 * Yields 6% of the larger display side as a layout value, taking no constructor arguments.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;

final class ScaledDimensionProvider implements ResourceLoader {
    @Override
    public final Object load(EventHandler2 w) {
        // The larger side is used, so swapping width and height changes nothing: 800 gives 48.
        return valueOf(
            Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth()) * 60 / 1000);
    }
}
