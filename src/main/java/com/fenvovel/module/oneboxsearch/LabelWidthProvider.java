/*
 * Measures a fixed text in the label's font and adds UiFactory's cached value, then boxes the
 * result for use as a resource.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class LabelWidthProvider implements ResourceLoader {
    private IconLabel widget;
    private String text;

    LabelWidthProvider(OneBoxSearchScreen owner, IconLabel iconLabel, String text) {
        this.widget = iconLabel;
        this.text = text;
    }

    @Override // com.fenvovel.tnui.core.ResourceLoader
    public final Object load(EventHandler2 event) {
        // The label must be non-null, since its font is read without a check.
        int w = this.widget.getFont().stringWidth(this.text) + UiFactory.getInstance().getCachedValue();
        return BoxingCache.valueOf(w);
    }
}
