/*
 * Painter that draws one icon at the middle of its owner; halving the peer size with >> 1 places
 * it at 120, 80 for a 240 by 160 owner, with anchor 3.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.DrawState;

final class CenteredIconDrawer extends DrawState {

    private AnimatedOverlay owner;

    private Image icon;

    CenteredIconDrawer(AnimatedOverlay owner, Image icon) {
        super();
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void drawTo(Graphics g) {
        g.drawImage2(icon, owner.getPeerWidth() >> 1,
                owner.getPeerHeight() >> 1, 3);
    }

}
