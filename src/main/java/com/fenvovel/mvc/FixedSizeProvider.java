/*
 * Supplies a constant boxed int to a theme entry; buildDialog creates it with the dialog height
 * and stores it under key -10000000.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedSizeProvider implements ResourceLoader {

    private int size;

    FixedSizeProvider(MenuScreen menu, int size) {
        this.size = size;
    }

    @Override
    public final Object load(EventHandler2 c) {
        return BoxingCache.valueOf(size);
    }
}
