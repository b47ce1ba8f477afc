/*
 * Resource loader that returns the owner layout's maximum marker size, read at each load. The
 * owner's model must be a MovingMapLayout or the cast fails.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class WidthProvider implements ResourceLoader {
    private MovingMapScreen owner;
    
    WidthProvider(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final Object load(EventHandler2 window) {
        return BoxingCache.valueOf(((MovingMapLayout)owner.model).maxMarkerSize.getValue());
    }
}
