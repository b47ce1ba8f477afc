package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Provides dynamic height for the map list container that fits all visible items.
 * Container height = marginWidget + (item count * perItemHeight) + headerHeight, capped at maxListHeight.
 */
final class VisibleItemCountProvider implements ResourceLoader
{
    /** Parent page */
    private MapDataManagerPage owner;
    /** Current list of map data items */
    private Vector itemList;

    /**
     * Constructs provider with page and item list.
     *
     * @param page Parent MapDataManagerPage
     * @param items Vector of map data items
     */
    VisibleItemCountProvider(MapDataManagerPage page, Vector items)
    {
        owner = page;
        itemList = items;
    }

    public final Object load(EventHandler2 eventHandler)
    {
        // A null list counts as zero items, and the size is read on each call so list changes
        // show. Three items of 96 plus a header of 65 plus a margin of 20 gives 373.
        int dynamicHeight = (((itemList != null) ? itemList.size() : 0) * ((MapDataLayout)this.owner.model).perItemHeight.getValue()) + ((MapDataLayout)this.owner.model).headerHeight.getValue();
        int finalHeight = ((MapDataLayout)this.owner.model).marginWidget.getValue() + dynamicHeight;
        int maxAllowedHeight = ((MapDataLayout)this.owner.model).maxListHeight.getValue();
        // The result never exceeds maxListHeight.
        return BoxingCache.valueOf((finalHeight > maxAllowedHeight) ? maxAllowedHeight : finalHeight);
    }
}
