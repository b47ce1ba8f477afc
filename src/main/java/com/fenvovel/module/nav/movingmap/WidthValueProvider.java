/*
 * Resource loader that returns a text widget's content width plus the inset on both sides.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.util.BoxingCache;

final class WidthValueProvider implements ResourceLoader {
    private RichTextWidget view;
    private int inset;
    
    WidthValueProvider(MovingMapScreen owner, RichTextWidget view, int inset) {
        this.view = view;
        this.inset = inset;
    }
    
    @Override
    public final Object load(EventHandler2 handler) {
        // Shifting left by one doubles the inset, so content 120 with inset 8 gives 136. The width
        // is read at each load.
        return BoxingCache.valueOf(view.getContentWidth() + (inset << 1));
    }
}
