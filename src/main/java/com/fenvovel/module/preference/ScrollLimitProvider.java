/*
 * Computes the dropdown popup's height on each load: row height times entry count, plus the
 * header's -10000001 theme value and the bottom padding, capped at the layout's maximum height.
 * For example, row 40, 3 entries, header 42, bottom 10 and maximum 150 give 172, capped to 150.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.util.BoxingCache;

final class ScrollLimitProvider implements ResourceLoader
{
    private PreferenceListWidget owner;

    private ToggleWidget header;

    ScrollLimitProvider(PreferenceListWidget owner, ToggleWidget header)
    {
        this.owner = owner;
        this.header = header;
    }

    @Override
    public final Object load(EventHandler2 context)
    {
        int itemSize = 0;
        // Null items count as zero rows.
        if (owner.items != null)
            itemSize = owner.items.length;
        
        int h1 = ((PreferenceLayout) owner.controller).rowWidget.getValue()
                * itemSize
                + this.header.getTheme().get(-10000001).getValue()
                + ((PreferenceLayout) owner.controller).bottomWidget3.getValue();

        int h2 = ((PreferenceLayout) owner.controller).maxHeightWidget.getValue();

        if (h1 > h2)
            h1 = h2;

        return BoxingCache.valueOf(h1);
    }
}
