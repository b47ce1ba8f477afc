/*
 * ResourceLoader that sizes from the owner's ScreenLayout and an anchor handler, boxing with
 * Integer.valueOf rather than BoxingCache.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;

final class ThirdSizeValue
implements ResourceLoader {
    private DestinationScreen owner;
    private EventHandler2 anchor;

    ThirdSizeValue(DestinationScreen owner, EventHandler2 anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // Returns listView (key 18) when getScreenWidth() returns 1; otherwise a truncated third
        // of anchor less marginWidget, so 310 and 10 give 100.
        return ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? Integer.valueOf(((ScreenLayout)this.owner.model).listView.getValue()) : Integer.valueOf((this.anchor.getValue() - ((ScreenLayout)this.owner.model).marginWidget.getValue()) / 3);
    }
}
