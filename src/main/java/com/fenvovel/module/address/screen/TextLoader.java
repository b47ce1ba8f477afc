/*
 * Resource loader that measures text in the widget's font and adds UiFactory's cached value,
 * returning the sum boxed; a 50-pixel string with a cached value of 10 gives 60.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class TextLoader implements ResourceLoader {

    private IconLabel widget;

    private String text;

    TextLoader(AddressView owner, IconLabel widget, String text) {
        this.widget = widget;
        this.text = text;
    }

    public Object load(EventHandler2 loader) {
        return BoxingCache.valueOf(widget.getFont().stringWidth(text)
                + UiFactory.getInstance().getCachedValue());
    }

}
