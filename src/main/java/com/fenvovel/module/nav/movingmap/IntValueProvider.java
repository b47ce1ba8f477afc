/*
 * Resource loader that returns the int given at construction, boxed through BoxingCache, on every
 * load; the handler and the owner are ignored.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class IntValueProvider implements ResourceLoader {
    private int value;
    
    IntValueProvider(MovingMapScreen owner, int value) {
        this.value = value;
    }
    
    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(value);
    }
}
