package com.fenvovel.module.nav;

import com.fenvovel.comm.android.selector.DeviceProfile;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.Skin;

/**
 * The next-turn box of the moving map (widget 1011): the turn icon, the street to turn into and
 * a detail line. update only repaints when the turn changed or the caller asks for it.
 */
public final class GuidanceWidget extends Widget {
    int turnType = -1;
    String turnStreet;
    String turnDetail;

    public GuidanceWidget(int id) {
        super(id);
    }

    public final void update(int turnType, String turnStreet, String turnDetail, boolean force) {
        boolean changed = force || this.turnType != turnType || !same(this.turnStreet, turnStreet)
                || !same(this.turnDetail, turnDetail);
        this.turnType = turnType;
        this.turnStreet = turnStreet;
        this.turnDetail = turnDetail;
        if (changed) {
            repaint();
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    protected final void paint(Graphics g) {
        NavItemTheme.getInstance().drawBackground(g, this, false);
        int h = getPeerHeight();
        int x = 0;
        EventHandler2 icon = DeviceProfile.getIconForCode(turnType, true);
        Image image = icon == null ? null : icon.getImage();
        if (image != null) {
            g.drawImage2(image, h / 2, h / 2, 3);
            x = h;
        }
        FontMetrics streetFont = Skin.getInstance().getImage(9);
        FontMetrics detailFont = Skin.getInstance().getImage(10);
        int y = (h - streetFont.getAscent() - detailFont.getAscent()) / 3;
        // white on the box's dark background, as the route info panel's texts
        g.setColor(Skin.getInstance().getColor(0));
        if (turnStreet != null) {
            g.setFont(streetFont);
            g.drawText(turnStreet, x, y, 20);
        }
        if (turnDetail != null) {
            g.setFont(detailFont);
            g.drawText(turnDetail, x, y * 2 + streetFont.getAscent(), 20);
        }
    }
}
