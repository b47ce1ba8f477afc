/*
 * Resource loader that always returns the boxed total height passed at construction; it does not
 * keep the panel argument.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class RightValueSupplier
implements ResourceLoader
{
private int value;

RightValueSupplier(BottomPanel panel, int value)
{
    this.value = value;
}


@Override
public final Object load(EventHandler2 handler)
{
    return BoxingCache.valueOf(this.value);
}
}
