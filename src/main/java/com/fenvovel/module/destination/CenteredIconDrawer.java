package com.fenvovel.module.destination;

import com.fenvovel.tnui.graphics.TnGraphics;
import com.fenvovel.tnui.graphics.TnImage;
import com.fenvovel.tnui.graphics.TnPainter;

/**
 * Painter that puts the icon at the centre of the owner.
 */
final class CenteredIconDrawer extends TnPainter {

    private AnimatedOverlay owner;

    private TnImage icon;

    CenteredIconDrawer(AnimatedOverlay owner, TnImage icon) {
        super();
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void paint(TnGraphics g) {
        // Shifting right by one halves the size, e.g. a width of 240 gives 120.
        g.drawImage(icon, owner.getPeerWidth() >> 1,
                owner.getPeerHeight() >> 1, 3);
    }

}
