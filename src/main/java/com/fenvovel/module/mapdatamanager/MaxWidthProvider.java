package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides the maximum of two integer values.
 */
final class MaxWidthProvider implements ResourceLoader
{
    /** First dimension value */
    private int firstWidth;
    /** Second dimension value */
    private int secondWidth;

    /**
     * Constructs provider with two dimension values.
     *
     * @param row Parent row widget (unused but required)
     * @param firstWidth First dimension value
     * @param secondWidth Second dimension value
     */
    MaxWidthProvider(MapDataItemRow row, int firstWidth, int secondWidth)
    {
        this.firstWidth = firstWidth;
        this.secondWidth = secondWidth;
    }

    /**
     * MapDataItemRow uses this for height: max(24, 18) gives 24. The row argument is not stored.
     */
    public final Object load(EventHandler2 eventHandler)
    {
        return BoxingCache.valueOf(Math.max(this.firstWidth, this.secondWidth));
    }
}
