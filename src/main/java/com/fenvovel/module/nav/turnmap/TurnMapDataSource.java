/*
 * Computes two screen-relative sizes on demand. Each public EventHandler2 field carries an integer
 * key, and resolveLayoutValue maps key 1 to 17/1000 of the larger screen dimension. It maps key 2
 * to 1/100 of that dimension, or to a fifth of UiFactory's cached value in compact mode.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

final class TurnMapDataSource extends ScreenLayout
{
    public EventHandler2 iconSizeValue = new EventHandler2(BoxingCache.valueOf(1), this);

    public EventHandler2 paddingValue  = new EventHandler2(BoxingCache.valueOf(2), this);

    @Override
    protected final Object resolveLayoutValue(
        EventHandler2 object)
    {
        Object result = null;
        switch ((Integer) object.key)
        {
        case 0x0001:
        {
            // Example: a larger dimension of 800 gives 800 * 17 / 1000 = 13 after integer
            // truncation.
            result = BoxingCache.valueOf(this.maxScreenDimension() * 17 / 1000);
            break;
        }

        case 0x0002:
        {
            int basicValue = this.maxScreenDimension() / 100;
            result = BoxingCache.valueOf(ModuleConfig.isCompact() ? UiFactory
                    .getInstance().getCachedValue() / 5
                    : basicValue);
            break;
        }
        }
        
        // Any key other than 1 or 2 yields null.
        return result;
    }

}
