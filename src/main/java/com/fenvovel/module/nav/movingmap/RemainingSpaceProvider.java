/*
 * Resource loader that returns the screen height left after the top offset, the maximum marker
 * size and the dock height, all read at each load.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RemainingSpaceProvider implements ResourceLoader {
    private MovingMapScreen owner;
    
    RemainingSpaceProvider(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final Object load(EventHandler2 window) {
        // For example, height 800, offset 50, marker 60 and dock 90 give 600. The result is not
        // clamped, so it can be negative.
        int value = ModuleConfig.getScreenHeight() - ModuleConfig.getTopOffset() - 
                    ((MovingMapLayout)owner.model).maxMarkerSize.getValue() - 
                    ((MovingMapLayout)owner.model).dockHeight.getValue();
        return BoxingCache.valueOf(value);
    }
}
