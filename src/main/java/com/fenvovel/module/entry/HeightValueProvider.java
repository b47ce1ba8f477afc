/*
 * Supplies a layout property value on request: whatever property asks, it returns the current
 * screen height from ModuleConfig, boxed. ExtrasLoader uses it for the extras page.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class HeightValueProvider implements ResourceLoader {

    @Override
    public final Object load(EventHandler2 layoutProp) {
        return BoxingCache.valueOf(ModuleConfig.getScreenHeight());
    }

}
