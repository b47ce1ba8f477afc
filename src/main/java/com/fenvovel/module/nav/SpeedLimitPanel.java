/*
 * Widget that always paints its themed background and, unless hidden, two horizontally centred
 * lines of text, valueText above unitText, each in its own skin font.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.Skin;

public final class SpeedLimitPanel extends Widget {

	public int speedLimitThreshold = 15;

	public String valueText;

	public String caption;

	public String unitText;

	public int count;

	public boolean hidden;

	public int sign;

	public SpeedLimitPanel(int style) {
		super(1003);

		// The server-driven SPEED_LIMIT_THRESHOLD replaces the initial 15 as soon as the panel is
		// built.
		speedLimitThreshold = MiscDao.getInstance().getServerDrivenConfig().getIntValue("SPEED_LIMIT_THRESHOLD");
	}

	@Override
	protected final void paint(Graphics g) {
		NavItemTheme.getInstance().drawBackground(g, this, false);

		if (!hidden) {
			int w = getPeerWidth();
			int h = getPeerHeight();
			FontMetrics speedFm = Skin.getInstance().getImage(30);
			FontMetrics unitFm = Skin.getInstance().getImage(29);
			// The interval is one third of the height left after both ascents. For example, a
			// height of 60 with ascents 24 and 12 gives an interval of 8, speedBaseY
			// (60-24-12-8)/2 = 8, and unitBaseY 8+24+8 = 40.
			int interval = (h - speedFm.getAscent() - unitFm.getAscent()) / 3;
			int speedX = (w - speedFm.stringWidth(valueText)) / 2;
			int speedBaseY = (h - speedFm.getAscent() - unitFm.getAscent() - interval) / 2;

			int unitX = (w - unitFm.stringWidth(unitText)) / 2;
			int unitBaseY = speedBaseY + speedFm.getAscent() + interval;

			g.setFont(Skin.getInstance().getImage(0));
			g.setFont(speedFm);
			g.drawText(valueText, speedX, speedBaseY, 20);

			g.setFont(unitFm);
			g.drawText(unitText, unitX, unitBaseY, 20);
		}
	}
}
