/*
 * Title listener that, when a title changes, sets its stored text as the label of the widget
 * unless it was built with overwrite true. The widget must be an AutoCompleteField for the cast to
 * succeed.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.AutoCompleteField;

final class TextApplyListener implements TitleListener {

    TextApplyListener(AddressView screen, boolean overwrite, String value) {
        this.overwrite = overwrite;
        text = value;
    }

    @Override
    public final void onTitleChanged(Widget widget, String oldTitle) {
        // With overwrite set the listener does nothing, and the old title is never used in either
        // case.
        if (!overwrite) {
            ((AutoCompleteField) widget).setLabel(text);
        }
    }

    private boolean overwrite;
    private String text;

}
