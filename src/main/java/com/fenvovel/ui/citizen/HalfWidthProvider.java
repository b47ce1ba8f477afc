/*
 * Supplies half the source widget's height style, read on each load and rounded toward zero by
 * integer division; e.g. height style 45 gives 22.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class HalfWidthProvider implements ResourceLoader
{
    private Widget source;

    HalfWidthProvider(AddressInputWidget owner, Widget widget)
    {
        source = widget;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(source.getHeightStyle() / 2);
    }
}
