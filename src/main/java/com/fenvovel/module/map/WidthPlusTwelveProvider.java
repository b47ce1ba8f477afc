package com.fenvovel.module.map;

import com.fenvovel.tnui.core.ValueArgs;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.IntegerUtil;

final class WidthPlusTwelveProvider implements ValueProvider {

    private RichTextWidget widget;

    WidthPlusTwelveProvider(AddressMapScreen screen, RichTextWidget widget) {
        this.widget = widget;
    }

    @Override
    public Object getValue(ValueArgs cell) {
        // The widget width is read on every call, so the result follows later layout changes. For
        // example, 200 gives 212.
        return IntegerUtil.valueOf(widget.getWidth() + 12);
    }

}
