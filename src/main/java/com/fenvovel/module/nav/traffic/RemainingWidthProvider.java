/*
 * Computes how much display width is left after two gaps and the wider of two labels, and returns
 * it boxed on every load so it tracks the current label and display sizes.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

final class RemainingWidthProvider implements ResourceLoader
{
    private AlignedLabel firstWidget;
    private AlignedLabel secondWidget;
    private int gapSize;
    RemainingWidthProvider(TrafficNavScreen parentScreen,
            AlignedLabel labelWidget,AlignedLabel secondWidget, int gapSize)
    {
        this.firstWidget = labelWidget;
        this.secondWidget = secondWidget;
        this.gapSize = gapSize;
    }
    
    @Override
    public final Object load(EventHandler2 handler)
    {
        // The gap is taken off once per side, hence the doubling: display 320, gap 8 and labels of
        // 100 and 90 give 320 - 16 - 100 = 204. The result goes negative if the labels and gaps
        // are wider than the display.
        int max = firstWidget.getPreferredWidth() > secondWidget.getPreferredWidth()? firstWidget.getPreferredWidth():secondWidget.getPreferredWidth();
        return BoxingCache.valueOf(ModuleConfig.getDisplayWidth()
                - (gapSize << 1) - max);
    }
    
};
