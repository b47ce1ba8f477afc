/*
 * Computes the width left over at each load call from the current widths of three widgets. It
 * subtracts the owner view's width, the input label's width style and the gap twice from the
 * anchor widget's width. The widgets are read when load runs, not at construction, so later
 * resizes are reflected.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class RemainingWidthProvider implements ResourceLoader
{

    private ToggleWidget anchorWidget;

    private Widget ownerView;

    private IconLabel inputWidget;

    private int gap;

    RemainingWidthProvider(OneBoxSearchScreen host,
                           ToggleWidget anchorWidget,
                           Widget ownerView,
                           IconLabel inputWidget,
                           int gap)
    {

        this.anchorWidget = anchorWidget;
        this.ownerView = ownerView;
        this.inputWidget = inputWidget;
        this.gap = gap;
    }

    @Override
    public final Object load(EventHandler2 event)
    {
        // For example, 480 - 100 - 60 - 8 - 8 = 304. Nothing clamps the result, so it can be
        // negative.
        return BoxingCache.valueOf(anchorWidget.getWidth() - ownerView.getWidth()
                        - inputWidget.getWidthStyle() - gap - gap);
    }

}
