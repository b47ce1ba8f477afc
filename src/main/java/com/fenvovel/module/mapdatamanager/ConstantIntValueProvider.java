package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

/**
 * Provides constant integer values for layout widget dimensions.
 * Implements ResourceLoader for layout property resolution.
 */
final class ConstantIntValueProvider implements ResourceLoader
{
    /** Fixed integer value to provide */
    private int value;

    /**
     * Constructs provider with a fixed value.
     *
     * @param param Ignored parameter
     * @param value Constant integer value to provide
     */
    ConstantIntValueProvider(MapDataManagerPage param, int value)
    {
        // The page argument is not kept. Each call to provide returns this same value, whatever
        // handler is passed in.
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
