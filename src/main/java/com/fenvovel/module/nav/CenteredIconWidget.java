/*
 * Paints one fixed icon from IconResources at the midpoint of the widget's current width and
 * height, passing anchor 3, and holds no state of its own.
 */
package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;

public final class CenteredIconWidget extends Widget {

	@Override
	protected final void paint(Graphics g) {
		Image image = IconResources.navShowHiddenButtonUnfocus.getImage();
		int w = getPeerWidth();
		int h = getPeerHeight();
		g.drawImage2(image, w / 2, h / 2, 3);
	}

	protected CenteredIconWidget() {
		super(0);
	}
}
