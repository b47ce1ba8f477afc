/*
 * Supplies the ascent of skin font 1028 plus 12 pixels, boxed and recomputed on every load; the
 * controller argument is ignored.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

final class HeaderWidthProvider  implements ResourceLoader
{
    HeaderWidthProvider(final LocateFamilyController owner)
    {}
    
    /**
     * @see ResourceLoader#getValue(EventHandler2)
     */
    @Override
    public final Object load(final EventHandler2 widget)
    {
        return BoxingCache.valueOf(Skin.getInstance().getImage(1028).getAscent() + 12);
    }
}
