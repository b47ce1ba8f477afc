package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides dynamic height for the map list container with max limit.
 * Unlike VisibleItemCountProvider, it does not add marginWidget.
 */
final class OptionListHeightProvider implements ResourceLoader
{
    /** Parent page */
    private MapDataManagerPage owner;
    /** Number of items to display */
    private int count;

    /**
     * Constructs provider with page and item count.
     *
     * @param page Parent MapDataManagerPage
     * @param itemCount Number of items in the list
     */
    OptionListHeightProvider(MapDataManagerPage page, int itemCount)
    {
        owner = page;
        count = itemCount;
    }

    /**
     * The count is fixed at construction, and zero gives the header height alone. Ten items of 80
     * plus 65 is 865, capped at 780 when maxListHeight is 780.
     */
    public final Object load(EventHandler2 eventHandler)
    {
        int maxAllowedHeight = ((MapDataLayout)this.owner.model).maxListHeight.getValue();
        int dynamicHeight = (((MapDataLayout)this.owner.model).perItemHeight.getValue() * this.count) + ((MapDataLayout)this.owner.model).headerHeight.getValue();
        return BoxingCache.valueOf((dynamicHeight > maxAllowedHeight) ? maxAllowedHeight : dynamicHeight);
    }
}
