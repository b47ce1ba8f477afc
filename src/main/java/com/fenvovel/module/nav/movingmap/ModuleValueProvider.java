/*
 * Resource loader that returns ModuleConfig's screen width, boxed, read at each load rather than
 * at construction, so it follows later changes.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ModuleValueProvider implements ResourceLoader {
    ModuleValueProvider(MovingMapScreen owner) { }
    
    @Override
    public final Object load(EventHandler2 window) {
        return BoxingCache.valueOf(ModuleConfig.getScreenWidth());
    }
}
