package com.fenvovel.module.city;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.module.oneboxsearch.OneBoxCommandIds;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;

/**
 * Model of city search layout specified information.
 *
 */
public final class CityRangeModel extends ScreenLayout implements OneBoxCommandIds {
    private static final int[] METRICS
            = new int[] {
                    // a portrait screen's rows: 8.5% of its height, half its width (34% of its height)
                    850, 3400
    };
    private static final int[] IMPERIALS
            = new int[] {
                    850, 5000
    };
    public EventHandler2 firstWidget = new EventHandler2(
            BoxingCache.valueOf(0), this);
    public EventHandler2 secondWidget = new EventHandler2(
            BoxingCache.valueOf(1), this);

    /**
     * (non Java doc)
     * 
     * @see ScreenLayout#resolveLayoutValue(EventHandler2)
     */
    @Override protected Object resolveLayoutValue(EventHandler2 proxy) {
        int index = ((Integer) proxy.key).intValue();
        int[] r = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? METRICS : IMPERIALS;
        if (index >= 0 && index < r.length) {
            // values are in 1/10000 of a screen dimension; the sign bit selects which one
            if ((r[index] & 0x80000000) == 0x80000000) {
                return BoxingCache.valueOf(r[index] * minScreenDimension() / 10000);
            } else {
                return BoxingCache.valueOf(r[index] * maxScreenDimension() / 10000);
            }
        } else {
            return null;
        }
    }
}
