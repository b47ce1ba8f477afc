/*
 * A resource loader that ignores the handler passed to load and always returns the int fixed at
 * construction, boxed through BoxingCache.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class FixedSizeProvider implements ResourceLoader
{

    private int fixedValue;

    FixedSizeProvider(OneBoxSearchScreen host, int fixedValue)
    {

        this.fixedValue = fixedValue;

    }

    @Override
    public final Object load(EventHandler2 event)
    {
        return BoxingCache.valueOf(fixedValue);
    }

}
