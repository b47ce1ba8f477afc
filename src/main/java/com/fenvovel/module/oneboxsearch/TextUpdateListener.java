/*
 * Title listener that, when built with enabled false, resets the AutoCompleteField's label to its
 * fixed text on every title change. With enabled true it does nothing. The widget must be an
 * AutoCompleteField.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

final class TextUpdateListener implements TitleListener {
    private boolean enabled;
    private String text;

    TextUpdateListener(OneBoxSearchScreen owner, boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    @Override // com.fenvovel.tnui.core.TitleListener
    public final void onTitleChanged(Widget widget, String newTitle) {
        if (!this.enabled) {
            ((AutoCompleteField) widget).setLabel(this.text);
        }
    }
}
