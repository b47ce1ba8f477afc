/*
 * Resource loader that always returns a boxed 0 from BoxingCache and ignores the handler; the
 * owner argument is not stored.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FallbackZeroProvider implements ResourceLoader {
    FallbackZeroProvider(MovingMapScreen owner) { }
    
    @Override
    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(0);
    }
}
