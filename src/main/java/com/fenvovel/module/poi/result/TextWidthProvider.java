/*
 * Measures a string in an IconLabel's own font and adds UiFactory's cached value, as a layout
 * value.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class TextWidthProvider implements ResourceLoader {
    private String key;
    private IconLabel widget;

    TextWidthProvider(IconLabel widget, String key) {
        this.widget = widget;
        this.key = key;
    }

    @Override
    public final Object load(EventHandler2 w) {
        // The font is fetched on every load, so a font change on the widget shows up in the next
        // value: 64 + 4 gives 68.
        return valueOf(widget.getFont().stringWidth(key) + UiFactory.getInstance().getCachedValue());
    }
}
