/*
 * Widget that draws its image, or its text label in the given font and colour when the image is
 * null, at the centre of its area. Its constructor registers two theme entries, each with a zero
 * default and a loader returning the given width or height.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.util.BoxingCache;

final class MarkerSprite extends Widget
{

	public MarkerSprite(int type, int width, int height, Image image, String text, FontMetrics font, int cFont)
	{
		super(0);
		label = text;
		this.font = font;
		this.image = image;
		fontColor = cFont;
		getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new MarkerValueProviderA(this, width)));
		getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new MarkerValueProviderB(this, height)));
	}

	@Override
	protected final void paint(Graphics g)
	{
		int hw = getPeerWidth() >> 1;
		int hh = getPeerHeight() >> 1;
		// Moving the origin to the centre lets both draw calls use (0,0); the negative translate
		// below restores it for later painting.
		g.translate(hw, hh);
		if(image != null)
		{
			g.drawImage2(image, 0, 0, 3);
		} else
		{
			g.setFont(font);
			g.setColor(fontColor);
			g.drawText(label, 0, 0, 3);
		}
		g.translate(-hw, -hh);
	}

	private String label;
	private Image image;
	private FontMetrics font;
	private int fontColor;

}
