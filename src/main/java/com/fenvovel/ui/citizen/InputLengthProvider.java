/*
 * Supplies theme value 10000 of the owning AddressInputWidget, less the content label's height
 * style when content is set, or 0 when the theme has no such entry.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class InputLengthProvider implements ResourceLoader
{
    private AddressInputWidget owner;

    InputLengthProvider(AddressInputWidget widget)
    {
        owner = widget;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        Integer result;

        // e.g. a theme value of 200 with a content label of height style 40 gives 160; without
        // content it gives 200.
        if (owner.getTheme().get(10000) != null)
        {
            int value = owner.getTheme().get(10000).getValue();
            result = BoxingCache.valueOf(owner.content != null ? value - owner.content.getHeightStyle() : value);
        }
        else
        {
            result = BoxingCache.valueOf(0);
        }

        return result;
    }
}
