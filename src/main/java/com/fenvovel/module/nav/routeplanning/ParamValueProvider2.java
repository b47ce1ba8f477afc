/*
 * A ResourceLoader that stores the int given at construction and, on every load call, returns it
 * boxed through BoxingCache, ignoring the host; the owner view is not stored.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ParamValueProvider2 implements ResourceLoader
{
    private int value;

    ParamValueProvider2(ExtendedRoutePlanningView owner, int value)
    {
        this.value = value;
    }

    @Override
    public final Object load(EventHandler2 host)
    {
        Integer result;
        result =  BoxingCache.valueOf(value);

        return result;
    }
}
