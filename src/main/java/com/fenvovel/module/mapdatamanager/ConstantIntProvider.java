package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides constant integer values for layout widget dimensions.
 * Implements ResourceLoader with the eventHandler parameter ignored.
 */
final class ConstantIntProvider implements ResourceLoader
{
    /** Fixed integer value to provide */
    private int value;

    /**
     * Constructs provider with a fixed value.
     *
     * @param param Ignored parameter
     * @param value Constant integer value to provide
     */
    ConstantIntProvider(MapDataManagerPage param, int value)
    {
        // The page argument is not stored. The value is fixed here, and provide returns the same
        // number on every call, whatever handler it is given.
        this.value = value;
    }

    /**
     * Returns the constant value wrapped as Integer.
     *
     * @param eventHandler Handler for resource dependencies (ignored)
     * @return Integer containing the constant value
     */
    public final Object load(EventHandler2 eventHandler)
    {
        return BoxingCache.valueOf(value);
    }
}
