/*
 * Reports the height the traffic bar paints: two rows of its label font, the arrow image and
 * padding twice. For example, font 14, padding 2 and arrow 20 give 28 + 2 + 20 + 2 = 52.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class TrafficBarWidthProvider implements ResourceLoader
{
    private TrafficBarComponent trafficView;

    TrafficBarWidthProvider(TrafficBarComponent parent)
    {
        trafficView = parent;
    }

    @Override
    public final Object load(EventHandler2 handler)
    {
        return BoxingCache.valueOf((trafficView.trafficIcon
                .getHeight() << 1)
                + trafficView.padding
                + trafficView.arrowImage.getHeight()
                + trafficView.padding);
    }
}
