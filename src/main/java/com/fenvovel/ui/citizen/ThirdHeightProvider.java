/*
 * Supplies one third of the source widget's width style, read on each load and rounded toward
 * zero; e.g. width style 100 gives 33.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.util.BoxingCache;

final class ThirdHeightProvider implements ResourceLoader
{
    private Widget source;

    ThirdHeightProvider(AddressInputWidget owner, Widget widget)
    {
        source = widget;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(source.getWidthStyle() / 3);
    }
}
