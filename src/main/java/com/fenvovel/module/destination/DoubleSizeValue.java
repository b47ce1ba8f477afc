/*
 * ResourceLoader that reports twice the font height of the MarqueeLabel it was built with, boxed
 * through BoxingCache.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.util.BoxingCache;

final class DoubleSizeValue
implements ResourceLoader {
    private MarqueeLabel citizen;

    DoubleSizeValue(DestinationScreen destinationScreen, MarqueeLabel marqueelabel) {
        this.citizen = marqueelabel;
    }

    @Override
    public final Object load(EventHandler2 widget) {
        // Shifting left by one doubles the height, so a 20-pixel font height loads 40; the widget
        // argument plays no part.
        return BoxingCache.valueOf(this.citizen.getFont().getHeight() << 1);
    }
}
