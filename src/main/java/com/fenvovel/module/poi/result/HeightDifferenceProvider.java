/*
 * Computes how much of a parent's height is left after an anchor widget and a fixed offset.
 */
package com.fenvovel.module.poi.result;

import static com.fenvovel.util.BoxingCache.valueOf;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;

final class HeightDifferenceProvider implements ResourceLoader {
    private ToggleWidget parent;
    private Widget anchor;
    private int offset;

    HeightDifferenceProvider(ToggleWidget parent, Widget anchor, int offset) {
        this.parent = parent;
        this.anchor = anchor;
        this.offset = offset;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // Heights are read at each load. A parent of 600, an anchor of 60 and an offset of 10 give
        // 530; an anchor taller than the parent gives a negative value.
        return valueOf(parent.getHeight() - anchor.getHeight() - offset);
    }
}
