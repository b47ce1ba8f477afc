/*
 * Sizes a label as the width of its text in the label's own font plus a value from the shared
 * UiFactory, recomputed on each load.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class LabelWidthSource implements ResourceLoader {
    private IconLabel labelWidget;
    private String labelText;
    
    LabelWidthSource(SearchPanelScreen panel, IconLabel label, String text) {
        this.labelWidget = label;
        this.labelText = text;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // E.g. a text measuring 58 with a factory value of 6 gives 64. The font is read at load
        // time, so the label's font at that moment is the one used.
        return BoxingCache.valueOf(this.labelWidget.getFont().stringWidth(this.labelText) + UiFactory.getInstance().getCachedValue());
    }
}
