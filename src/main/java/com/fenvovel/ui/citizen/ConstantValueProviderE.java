/*
 * Supplies a fixed int, boxed through BoxingCache, to whatever EventHandler2 loads it; the value
 * is set once in the constructor and never changes.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ConstantValueProviderE implements ResourceLoader
{
    private int value;

    ConstantValueProviderE(CitizenLocationDataDetailPanel owner, int initialValue)
    {
        value = initialValue;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(value);
    }
}
