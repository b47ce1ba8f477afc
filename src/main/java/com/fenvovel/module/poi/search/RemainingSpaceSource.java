/*
 * Computes the width a field widget has left after another widget, a button and two gaps are taken
 * out. Each widget's current width style is read on every load.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class RemainingSpaceSource implements ResourceLoader {
    private ToggleWidget fieldWidget;
    private Widget avoidWidget;
    private IconLabel buttonWidget;
    private int gap;
    
    RemainingSpaceSource(SearchPanelScreen panel, ToggleWidget field, Widget avoid, IconLabel button, int gap) {
        this.fieldWidget = field;
        this.avoidWidget = avoid;
        this.buttonWidget = button;
        this.gap = gap;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // E.g. field 320, other widget 40, button 60 and gap 8 give 320 - 40 - 60 - 16 = 204. A
        // negative result is passed on as is.
        return BoxingCache.valueOf(this.fieldWidget.getWidthStyle() - this.avoidWidget.getWidthStyle() - this.buttonWidget.getWidthStyle() - this.gap - this.gap);
    }
}
