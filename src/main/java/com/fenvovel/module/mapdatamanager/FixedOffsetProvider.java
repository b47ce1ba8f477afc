package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides fixed offset values for layout widget positioning.
 * Implements ResourceLoader for layout property resolution.
 */
final class FixedOffsetProvider implements ResourceLoader
{
    /** Fixed offset value to provide */
    private int value;

    /**
     * Constructs provider with a fixed offset.
     *
     * @param param Ignored parameter
     * @param value Fixed offset value to provide
     */
    FixedOffsetProvider(MapDataManagerPage param, int value)
    {
        // The page argument is dropped. This offset is set once, and provide returns it unchanged
        // on every call.
        this.value = value;
    }

    /**
     * Returns the fixed value wrapped as Integer.
     *
     * @param eventHandler Handler for resource dependencies (ignored)
     * @return Integer containing the fixed offset
     */
    public final Object load(EventHandler2 eventHandler)
    {
        return BoxingCache.valueOf(value);
    }
}
