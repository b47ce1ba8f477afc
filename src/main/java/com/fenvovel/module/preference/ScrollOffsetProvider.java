/*
 * Computes the dropdown list area's height on each load as row height times the count captured at
 * construction plus the bottom padding, capped at the maximum height less the margin. For example,
 * row 40, count 3, bottom 10, maximum 120 and margin 30 give 130, capped to 90.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ScrollOffsetProvider implements ResourceLoader
{
    private PreferenceListWidget owner;

    private int itemCount;

    ScrollOffsetProvider(PreferenceListWidget owner, int itemCount)
    {
        this.owner = owner;
        this.itemCount = itemCount;
    }

    @Override
    public final Object load(EventHandler2 context)
    {
        int h1 = ((PreferenceLayout) owner.controller).maxHeightWidget.getValue()
                - ((PreferenceLayout) owner.controller).marginWidget3.getValue();
        int h2 = ((PreferenceLayout) owner.controller).rowWidget.getValue() * this.itemCount
                + ((PreferenceLayout) owner.controller).bottomWidget3.getValue();
        if (h2 > h1)
        {
            h2 = h1;
        }
        return BoxingCache.valueOf(h2);
    }
}
