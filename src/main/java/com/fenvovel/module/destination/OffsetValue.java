/*
 * ResourceLoader yielding the owner layout's routeLabel value lowered by a constant fixed at
 * construction.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class OffsetValue
implements ResourceLoader {
    private DestinationScreen owner;
    private int offset;

    OffsetValue(DestinationScreen owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // Read fresh on each load: routeLabel 120 with offset 8 gives 112.
        return BoxingCache.valueOf(((ScreenLayout)this.owner.model).routeLabel.getValue() - this.offset);
    }
}
