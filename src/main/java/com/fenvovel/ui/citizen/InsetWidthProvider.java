/*
 * Supplies the toggle's theme value under -10000001 minus twice the inset, read on each load;
 * inset << 1 doubles it, so 300 with inset 10 gives 280. That theme entry must exist.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

final class InsetWidthProvider implements ResourceLoader
{
    private ToggleWidget widget;
    private int inset;

    InsetWidthProvider(CitizenLocationDataDetailPanel owner, ToggleWidget toggle, int insetValue)
    {
        widget = toggle;
        inset = insetValue;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(widget.getTheme().get(-10000001).getValue() - (inset << 1));
    }
}
