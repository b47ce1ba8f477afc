package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.core.ValueRequest;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LabelWidget;
import com.fenvovel.util.ValueCache;

/**
 * Reports the width the text needs in the widget's font plus the factory text padding, e.g. 60
 * plus a padding of 8 gives 68.
 */
final class TextLoader implements ValueProvider {

    private LabelWidget widget;

    private String text;

    TextLoader(AddressScreen2 owner, LabelWidget widget, String text) {
        this.widget = widget;
        this.text = text;
    }

    public Object getValue(ValueRequest loader) {
        // The result is boxed through ValueCache as the requested value.
        return ValueCache.valueOf(widget.getFont().stringWidth(text)
                + UiFactory.getInstance().getTextPadding());
    }

}
