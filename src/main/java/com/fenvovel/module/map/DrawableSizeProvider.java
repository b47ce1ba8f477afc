/*
 * Supplies an image's current width as a boxed integer for layout values that are resolved on
 * demand.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.util.BoxingCache;

final class DrawableSizeProvider implements ResourceLoader {

    private Image source;

    DrawableSizeProvider (AddressMapScreen screen, Image source) {
        this.source = source;
    }

    @Override
    public final Object load (EventHandler2 value) {
        // The width is read at every load rather than cached, so an image that changes size is
        // reflected the next time it loads.
        return BoxingCache.valueOf (source.getWidth ());
    }
}
