/*
 * ResourceLoader that sizes from the owner's ScreenLayout and a given anchor handler, taking one
 * of two branches by the canvas's getScreenWidth().
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class HalfSizeValue
implements ResourceLoader {
    private DestinationScreen owner;
    private EventHandler2 anchor;

    HalfSizeValue(DestinationScreen owner, EventHandler2 anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // Returns headerBar (key 19) when getScreenWidth() returns 1; otherwise half of anchor
        // less marginWidget, truncated, so 300 and 10 give 145.
        return ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(((ScreenLayout)this.owner.model).headerBar.getValue()) : BoxingCache.valueOf((this.anchor.getValue() - ((ScreenLayout)this.owner.model).marginWidget.getValue()) / 2);
    }
}
