/*
 * Returns, as a boxed integer, the larger preferred width of two labels, recomputed on every load
 * so a layout value built from it follows whichever label is wider at that moment.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

final class MaxWidthProvider implements ResourceLoader
{
    private AlignedLabel firstWidget;
    private AlignedLabel secondWidget;

    MaxWidthProvider(TrafficNavScreen parentScreen,
            AlignedLabel labelWidget,AlignedLabel secondWidget)
    {
        this.firstWidget = labelWidget;
        this.secondWidget = secondWidget;
    }
    
    @Override
    public final Object load(EventHandler2 handler)
    {
        // When both widths are equal the second label's width is returned, which is the same
        // number.
        return BoxingCache.valueOf(firstWidget.getPreferredWidth() > secondWidget.getPreferredWidth()? firstWidget.getPreferredWidth():secondWidget.getPreferredWidth());
    }
    
};
