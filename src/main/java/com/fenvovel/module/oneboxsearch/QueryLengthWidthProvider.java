/*
 * Supplies a pane size that grows with the length of the query label's text. It reads one of four
 * pane-height handlers from the host's model, which is cast to OneboxSearchLayout and throws
 * ClassCastException if it is any other type. A null label or null text falls back to
 * resultsPaneHeight, the same as a length of 0 to 2.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

// Picks the pane size from the length of the query text.
final class QueryLengthWidthProvider implements ResourceLoader
{
    private OneBoxSearchScreen host;

    private IconLabel queryWidget;

    QueryLengthWidthProvider(OneBoxSearchScreen host,
                             IconLabel queryWidget)
    {
        this.host = host;
        this.queryWidget = queryWidget;
    }

    @Override
    public final Object load(EventHandler2 event)
    {
        Integer height;
        if (queryWidget != null && queryWidget.getText() != null)
        {
            // With a screen width of 480, "ab" gives 63, "abc" gives 87, "abcd" gives 111, and any
            // text of five or more characters gives 135.
            switch (queryWidget.getText().length())
            {
                case 0:
                case 1:
                case 2:
                    height =
                                    BoxingCache.valueOf(((OneboxSearchLayout) host.model).resultsPaneHeight.getValue());
                    break;
                case 3:
                    height = BoxingCache
                                    .valueOf(((OneboxSearchLayout) host.model).expandedPaneHeight.getValue());
                    break;
                case 4:
                    height = BoxingCache
                                    .valueOf(((OneboxSearchLayout) host.model).shortcutPaneHeight.getValue());
                    break;
                default:
                    height =
                                    BoxingCache.valueOf(((OneboxSearchLayout) host.model).fullPaneHeight.getValue());
            }
        }
        else
        {
            height = BoxingCache.valueOf(((OneboxSearchLayout) host.model).resultsPaneHeight.getValue());

        }
        return height;
    }

}
