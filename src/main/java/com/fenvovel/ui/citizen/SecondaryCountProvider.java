/*
 * Supplies the owning widget's theme value 10001, read fresh on each load and boxed through
 * BoxingCache, or 0 when the theme has no such entry.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SecondaryCountProvider implements ResourceLoader
{
    private AddressInputWidget owner;

    SecondaryCountProvider(AddressInputWidget widget)
    {
        owner = widget;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return owner.getTheme().get(10001) != null ? BoxingCache.valueOf(owner.getTheme().get(10001).getValue()) : BoxingCache.valueOf(0);
    }
}
