/*
 * Each time it is loaded, supplies the owner layout's margin value plus 12 as a boxed Integer. The
 * owner's controller must be a PreferenceLayout by then, or the cast throws.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class HeaderOffsetProvider implements ResourceLoader
{
    private PreferenceListWidget owner;

    HeaderOffsetProvider(PreferenceListWidget owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object load(EventHandler2 context)
    {
        return BoxingCache.valueOf(((PreferenceLayout) owner.controller).marginWidget3
                .getValue()
                + 12);
    }

}
