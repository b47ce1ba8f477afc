package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;

final class TextLinkAction implements ResourceLoader {
    private IconLabel widget;
    private String text;

    TextLinkAction(NetworkSettingPage master, IconLabel wid, String content) {
        this.widget = wid;
        this.text = content;
    }

    @Override
    public final Object load(EventHandler2 param) {
        // The font is read from the widget on each call, so font changes are picked up. Width 50
        // gives 60.
        return this.widget.getFont().stringWidth(this.text) * 6 / 5;
    }
}
