/*
 * Loads, boxed, the widget's width plus 12. The width is read again on each load, so later width
 * changes are picked up. The screen argument is not stored.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

final class WidthPlusTwelveProvider implements ResourceLoader {

    private RichTextWidget widget;

    WidthPlusTwelveProvider(AddressMapScreen screen, RichTextWidget widget) {
        this.widget = widget;
    }

    @Override
    public Object load(EventHandler2 cell) {
        return BoxingCache.valueOf(widget.getWidth() + 12);
    }

}
