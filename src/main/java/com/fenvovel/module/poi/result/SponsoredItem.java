package com.fenvovel.module.poi.result;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * A sponsored entry on the result page. Its click (command 1010020) is logged with the ad's id and
 * position instead of opening the result.
 */
final class SponsoredItem extends Widget {
    int adId;
    int adPosition;

    SponsoredItem(int type) {
        super(type);
    }

    @Override
    protected final void paint(Graphics dc) {
    }
}
