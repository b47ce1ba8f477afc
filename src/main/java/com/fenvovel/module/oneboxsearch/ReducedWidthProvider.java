/*
 * Returns the host layout's cardHeight value (key 24), reduced by the query label's
 * getWidthStyle() when the label is non-null. With no label, the full value is returned.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class ReducedWidthProvider implements ResourceLoader
{
    private OneBoxSearchScreen host;

    private IconLabel queryWidget;

    ReducedWidthProvider(OneBoxSearchScreen host, IconLabel queryWidget)
    {
        this.host = host;
        this.queryWidget = queryWidget;
    }

    @Override
    public final Object load(EventHandler2 event)
    {
        int dynamicWidth = ((OneboxSearchLayout) host.model).cardHeight.getValue();

        if (queryWidget != null)
        {
            // For example, 710 minus a width style of 60 gives 650.
            dynamicWidth = dynamicWidth - queryWidget.getWidthStyle();
        }

        return BoxingCache.valueOf(dynamicWidth);
    }
}
