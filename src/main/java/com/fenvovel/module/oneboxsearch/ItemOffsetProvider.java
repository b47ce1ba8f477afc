/*
 * Returns the layout model's card height as a boxed value, less the label's width style when a
 * label was given.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class ItemOffsetProvider implements ResourceLoader {
    private IconLabel widget;
    private OneBoxSearchScreen target;

    ItemOffsetProvider(OneBoxSearchScreen owner, IconLabel iconLabel) {
        this.target = owner;
        this.widget = iconLabel;
    }

    @Override // com.fenvovel.tnui.core.ResourceLoader
    public final Object load(EventHandler2 event) {
        int offset = ((OneboxSearchLayout) this.target.model).cardHeight.getValue();
        // Example: a card height of 120 with a width style of 30 gives 90. A null label returns
        // the card height unchanged.
        return BoxingCache.valueOf(this.widget != null ? offset - this.widget.getWidthStyle() : offset);
    }
}
