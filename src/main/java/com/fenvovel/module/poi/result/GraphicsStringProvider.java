/*
 * Measures how wide a stored string is in the supplied font metrics and hands that width back as a
 * layout value.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;

final class GraphicsStringProvider implements ResourceLoader {
    private FontMetrics graphics;
    private String label;

    GraphicsStringProvider(FontMetrics graphics, String label) {
        this.graphics = graphics;
        this.label = label;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // stringWidth runs on each call, so the result follows whatever metrics object was passed
        // in; the widget argument is ignored.
        return graphics.stringWidth(label);
    }
}
