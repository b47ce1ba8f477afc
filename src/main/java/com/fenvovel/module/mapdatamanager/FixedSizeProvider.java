package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides fixed dimension values for layout widget heights/widths.
 */
final class FixedSizeProvider implements ResourceLoader
{
    /** Fixed dimension value to provide */
    private int value;

    /**
     * Constructs provider with a fixed dimension.
     *
     * @param param Ignored parameter
     * @param value Fixed dimension value to provide
     */
    FixedSizeProvider(MapDataManagerPage param, int value)
    {
        // The page argument is not stored. Each call to provide returns this value unchanged,
        // ignoring its handler.
        this.value = value;
    }

    /**
     * Returns the fixed value wrapped as Integer.
     *
     * @param eventHandler Handler for resource dependencies (ignored)
     * @return Integer containing the fixed dimension
     */
    public final Object load(EventHandler2 eventHandler)
    {
        return BoxingCache.valueOf(value);
    }
}
