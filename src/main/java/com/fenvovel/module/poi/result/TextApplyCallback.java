/*
 * Title listener that writes a stored text into an AutoCompleteField as its label unless it was
 * built hidden.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

final class TextApplyCallback implements TitleListener {
    private boolean hidden;
    private String text;

    TextApplyCallback(boolean hidden, String text) {
        this.hidden = hidden;
        this.text = text;
    }

    @Override
    public final void onTitleChanged(Widget widget, String title) {
        // The incoming title is ignored. The cast throws if the widget is not an
        // AutoCompleteField.
        if (!hidden) {
            ((AutoCompleteField) widget).setLabel(text);
        }
    }
}
