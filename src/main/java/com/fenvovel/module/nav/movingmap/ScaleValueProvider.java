/*
 * Resource loader that returns a widget value less a fixed inset, both margins and twice an 8
 * percent slice of size.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ScaleValueProvider implements ResourceLoader {
    private int size;
    private EventHandler2 widget;
    private int leftMargin;
    private int rightMargin;
    
    ScaleValueProvider(MovingMapScreen owner, int size, EventHandler2 widget, int leftMargin, int rightMargin) {
        this.size = size;
        this.widget = widget;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }
    
    @Override
    public final Object load(EventHandler2 handler) {
        // Integer math gives 8 percent, so size 500 gives 40.
        final int size = this.size * 80 / 1000;
        // space left after a fixed inset of 48 and both margins
        int width = widget.getValue() - 48 - leftMargin - rightMargin;
        // For example, widget 400 with margins 10 and 10 gives width 332, and with slice 40 the
        // result is 332 - 80 = 252. A width below twice the slice returns 5, or 0 if the width is
        // negative.
        if (width < size*2) {
            return BoxingCache.valueOf(width < 0 ? 0 : 5);
        } else {
            return BoxingCache.valueOf(width - size * 2);
        }
    }
}
