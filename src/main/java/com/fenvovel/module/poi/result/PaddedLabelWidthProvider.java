/*
 * Returns a width big enough for a label, adding a caller-given padding and UiFactory's cached
 * value to the label's pixel width.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.ui.UiFactory;

final class PaddedLabelWidthProvider implements ResourceLoader {
    private int padding;
    private FontMetrics graphics;
    private String label;

    PaddedLabelWidthProvider(FontMetrics graphics, String label, int padding) {
        this.graphics = graphics;
        this.label = label;
        this.padding = padding;
    }

    @Override
    public final Object load(EventHandler2 w) {
        // Both stringWidth and getCachedValue are called anew each time, so changes to either show
        // up on the next load. Example: 72 + 8 + 4 = 84.
        return valueOf(
            graphics.stringWidth(label) + padding + UiFactory.getInstance().getCachedValue());
    }
}
