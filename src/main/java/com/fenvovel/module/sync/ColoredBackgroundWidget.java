package com.fenvovel.module.sync;

import com.fenvovel.android.map.ColorUtils;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.tnui.widget.ToggleWidget;

/**
 * A ToggleWidget whose background comes from, in order of priority, a painter, a theme image
 * chosen by focus state, or a solid bgColor.
 */
final class ColoredBackgroundWidget
	extends ToggleWidget {

    public ColoredBackgroundWidget(int layout,
							boolean scrollable,
							int index) {
		
		// The constructor arguments are not used; super always gets 0, true and 1, the same values
		// SyncMapScreen passes.
		super(0, true, 1);
    }

	@Override
	protected final void paintBackground(Graphics g) {

		// Save the color before drawing the background.
		int color = g.getColor();

        if (painter != null) {

            // Sets the painted area if not set yet.
            if (painter.getBounds() == null) {
                // The area is set only on the first paint, so later size changes do not update it.
                painter.setBounds(new Rect2(0, 0,
											  getPeerWidth(),
											  getPeerHeight()));
            }

            painter.drawTo(g);
        } else if (theme != null) {

			EventHandler2 handler = null;

			// Focused and unfocused states read different theme keys, -10000006 and -10000007.
			if (isFocused()) {
				handler = theme.get(-10000006);
			} else	{
				handler = theme.get(-10000007);
			}

			// A handler without an image paints nothing. bgColor is used here only when the state
			// has no handler.
			if (handler != null) {
				Image bgImg = handler.getImage();

				if (bgImg != null) {
					bgImg.setWidth(getPeerWidth());
					bgImg.setHeight(getPeerHeight());

					g.drawImage2(bgImg, 0, 0, 20);
				}
            // Without a background image, fall back to the background color.
			} else if (bgColor != 0) {
				// The arguments are bgColor's top byte, its red and green parts, and its low byte.
				// For 0x80102030, the first is 128 and the last is 48.
				g.drawLine(bgColor >>> 24,
						   ColorUtils.getRed(bgColor),
						   ColorUtils.getGreen(bgColor),
						   bgColor & 0xFF);

				g.fillRect(0, 0,
				getPeerWidth(),
				getPeerHeight());

				// Restores the color saved before painting, so later drawing starts with the
				// caller's color.
				g.setColor(color);
			}
        } else if (bgColor != 0) {
			// Simple painting routine.

			g.drawLine(bgColor >>> 24,
					   ColorUtils.getRed(bgColor),
					   ColorUtils.getGreen(bgColor),
					   bgColor & 0xFF);

			g.fillRect(0, 0,
					   getPeerWidth(),
					   getPeerHeight());

			// Restore the color that was set before painting the background.
			g.setColor(color);
		}
    }
}
