/*
 * Line widget that draws its text aligned left (flag 4), right (flag 8) or centred, with an
 * optional icon at the right chosen by focus while showIcon is set. setIcons and setShowIcon only
 * store values, so their changes appear on the next repaint.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.LineWidget;

public final class TrailingIconWidget extends LineWidget
{

	private Image selectedIcon;
	private Image unselectedIcon;
	private boolean showIcon;

	public TrailingIconWidget(int id)
	{
		super(id);
	}

	public final void setIcons(Image selectedImage, Image unselectedImage)
	{
		selectedIcon = selectedImage;
		unselectedIcon = unselectedImage;
	}

	public final void setShowIcon(boolean flag)
	{
		showIcon = flag;
	}

	@Override
	protected final void paint(Graphics g)
	{
		if(isFocused())
			g.setColor(selectedColor);
		else
			g.setColor(unselectedColor);
		g.setFont(font);
		int tx;
		if((alignment & 4) != 0)
			tx = x;
		else
		if((alignment & 8) != 0)
			
			tx = getPeerWidth() - FrogText.measureWidth(text, font, alternateFont) - width
				- (showIcon && (focused ? selectedIcon : unselectedIcon) != null ? (focused ? selectedIcon : unselectedIcon).getWidth() : 0);
		else
			tx = getPeerWidth() / 2 - FrogText.measureWidth(text, font, alternateFont) / 2;
		
	
		// The text never starts left of the left padding, even when it is wider than the space.
		if(tx < x)
			tx = x;
		
		
		// Centred between the top and bottom paddings.
		int ty = (getPeerHeight() - font.getAscent() - this.y - this.height) / 2;

		ty += this.y;
		Image icon = unselectedIcon;
		int iconWidth = 0;
		if(focused)
			icon = selectedIcon;
		if(icon != null && showIcon)
		{
			iconWidth = icon.getWidth();
			int iconHeight = icon.getHeight();
			// Subtraction binds before the shift, so the icon sits at half of the peer height
			// minus its own height.
			g.drawImage2(icon, getPeerWidth() - width - iconWidth, getPeerHeight() - iconHeight >> 1, 20);
		}
		// The text box ends at the icon, or at the right padding when none is shown.
		int textArea = getPeerWidth() - x - width - iconWidth;
		g.fillPolygon(tx, ty, textArea, getPeerHeight());
		FrogText.drawSegments(g, tx - scrollOffset, ty, text, font, alternateFont, textArea, !focused || !multiline);
		g.flush();
	}
}
