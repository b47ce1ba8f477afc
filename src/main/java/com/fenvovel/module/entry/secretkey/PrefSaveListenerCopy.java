/*
 * Has the same code as PrefSaveListener. On a title change it puts this listener's key into the
 * owning panel's widgetKeys under the widget's type, and ignores the text.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;

final class PrefSaveListenerCopy implements TitleListener {

    private SecretKeyPanel owner;

    private String key;

    PrefSaveListenerCopy(SecretKeyPanel panel, String key) {
        owner = panel;
        this.key = key;
    }

    @Override
    public final void onTitleChanged(Widget widget,
            String text) {
        owner.widgetKeys.put(widget.getType(), key);
    }

}
