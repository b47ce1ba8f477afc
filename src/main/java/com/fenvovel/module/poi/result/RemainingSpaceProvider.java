/*
 * Computes the height left inside a parent after an anchor, a second widget and an offset taken
 * twice.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class RemainingSpaceProvider implements ResourceLoader {
    private ToggleWidget parent;
    private int offset;
    private Widget anchor;
    private IconLabel widget;

    RemainingSpaceProvider(ToggleWidget parent, Widget anchor, IconLabel widget, int offset) {
        this.parent = parent;
        this.anchor = anchor;
        this.widget = widget;
        this.offset = offset;
    }

    @Override
    public final Object load(EventHandler2 w) {
        // Heights are read at each load. A parent of 600, an anchor of 60, a widget of 40 and an
        // offset of 10 give 600 - 60 - 40 - 20 = 480; the result can go negative.
        return valueOf(parent.getHeight() - anchor.getHeight() - widget.getHeight() - offset - offset);
    }
}
