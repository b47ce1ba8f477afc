/*
 * A resource loader that yields half the font ascent as a boxed int, truncated toward zero; for
 * example, an ascent of 13 gives 6.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.util.BoxingCache;

final class HalfSizeValue
  implements ResourceLoader
{

    @Override
    public final Object load(EventHandler2 eventhandler2)
    {
        return BoxingCache.valueOf((int)((double)metrics.getAscent() * 0.5D));
    }

    private FontMetrics metrics;

    HalfSizeValue(MenuScreen menuscreen, FontMetrics fontmetrics)
    {
        metrics = fontmetrics;
    }
}
