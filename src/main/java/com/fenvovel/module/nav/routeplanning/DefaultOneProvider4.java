/*
 * A ResourceLoader whose load ignores the host and always returns the Integer 1 from BoxingCache;
 * the owner passed to the constructor is not kept.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class DefaultOneProvider4 implements ResourceLoader
{

    DefaultOneProvider4(ExtendedRoutePlanningView owner)
    {
    }

    @Override
    public final Object load(EventHandler2 host)
    {
        Integer result;
        result =  BoxingCache.valueOf(1);

        return result;
    }
}
