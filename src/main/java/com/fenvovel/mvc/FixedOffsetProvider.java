/*
 * Supplies a constant int, boxed through BoxingCache, to a theme entry; buildDialog creates it
 * with its width argument under key -10000001.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedOffsetProvider implements ResourceLoader {

    private int offset;

    FixedOffsetProvider(MenuScreen menu, int y) {
        this.offset = y;
    }

    @Override
    public final Object load(EventHandler2 c) {
        return BoxingCache.valueOf(offset);
    }
}
