/*
 * Supplies minuend minus subtrahend, both fixed at construction, boxed through BoxingCache; e.g.
 * 100 and 30 give 70. The int subtraction wraps on overflow.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class DifferenceValueProvider implements ResourceLoader
{
    private int minuend;
    private int subtrahend;

    DifferenceValueProvider(CitizenLocationDataDetailPanel owner, int minuendValue, int subtrahendValue)
    {
        minuend = minuendValue;
        subtrahend = subtrahendValue;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf(minuend - subtrahend);
    }
}
