/*
 * Ignores the EventHandler2 it is asked about and always returns the same int from the
 * constructor, boxed through BoxingCache on each call.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedValueProvider implements ResourceLoader
{

    private int fixedValue;

    FixedValueProvider(OneBoxSearchScreen screen, int fixedValue)
    {

        this.fixedValue = fixedValue;
    }

    @Override
    public final Object load(EventHandler2 event)
    {
        return BoxingCache.valueOf(fixedValue);
    }

}
