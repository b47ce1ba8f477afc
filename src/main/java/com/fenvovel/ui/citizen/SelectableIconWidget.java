/*
 * Text widget with a check state that pointer action 1 toggles while interactive. The check state
 * picks between the two constructor images, and focus picks an optional second icon from setIcons.
 * With orientation 4 the check icon sits at the left and the focus icon at the right; with 8 they
 * swap sides. When not interactive, events go straight to TextWidget and paint uses the disabled
 * icon in a fixed colour.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.TextWidget;

public class SelectableIconWidget extends TextWidget
{

	private boolean checked;
	private Image checkedIcon;
	private Image uncheckedIcon;
	private Image selectedIcon;
	private Image unselectedIcon;
	private boolean interactive;
	private int orientation;
	/**
	 * Gap after the left icon at index 0 and before the right focus icon at index 1.
	 */
	private int margins[];
	private Image disabledIcon;

	public SelectableIconWidget(int id, String text, Image standardImage, Image focusedImage)
	{
		super(id, text);
		interactive = true;
		orientation = 4;
		margins = (new int[] {
			0, 0
		});
		// standardImage becomes checkedIcon and focusedImage uncheckedIcon; both are needed
		// because paint and sizing read them without checks.
		if(standardImage == null || focusedImage == null)
			throw new IllegalArgumentException("The selectedIcon cannot be null!");
		else
		{
			checkedIcon = standardImage;
			uncheckedIcon = focusedImage;
			return;
		}
	}

	public final void setOrientation(int i)
	{
		// Only 4 and 8 are accepted; anything else throws and keeps the current orientation.
		if(i != 4 && i != 8)
		{
			throw new IllegalArgumentException("Only support horizental orientation");
		} else
		{
			orientation = i;
			requestRedraw();
			repaint();
			return;
		}
	}

	public final void setDisabledIcon(Image image)
	{
		disabledIcon = image;
		repaint();
	}

	public final boolean isChecked()
	{
		return checked;
	}

	public final void setIcons(Image active, Image deactive)
	{
		selectedIcon = active;
		unselectedIcon = deactive;
		requestRedraw();
		repaint();
	}

	public final void setChecked(boolean flag)
	{
		checked = flag;
		repaint();
	}

	public final void setMargins(int margin[])
	{
		// The array is kept as given; paint reads index 0 every time and index 1 when a focus icon
		// shows, so it needs two entries.
		margins = margin;
	}

	@Override
	protected final boolean onEvent(CoreMessage coremessage)
	{
		boolean returnValue = false;
		// A disabled widget does not toggle and returns only what TextWidget returns.
		if(!interactive)
			returnValue = super.onEvent(coremessage);
		else
			switch(coremessage.type)
			{
			case 3:
				switch(coremessage.pointerEvent.action)
				{
				// Action 1 flips the check state, and the event still goes on to TextWidget, whose
				// result is returned.
				case 1:
					if(checked)
						checked = false;
					else
						checked = true;
					requestRedraw();
					repaint();
					break;
				default:
					break;
				}
				returnValue = super.onEvent(coremessage);
			break;

			default:
				returnValue = super.onEvent(coremessage);
				break;
			}
		return returnValue;
	}

	@Override
	public final void onScrollChanged(int finalscrollx, int finalscrolly)
	{
		// Without focus icons the width is check icon + text + paddings, and the height is the
		// larger of check icon height and ascent plus half an ascent and the paddings: ascent 12
		// and icon 20 give 26 + y + height.
		if(selectedIcon == null && unselectedIcon == null)
		{
			widthStyle = checkedIcon.getWidth() + FrogText.measureWidth(text, font, alternateFont) + x + width;
			if(checkedIcon.getHeight() > font.getAscent())
				heightStyle = checkedIcon.getHeight() + font.getAscent() / 2 + this.y + this.height;
			else
				heightStyle = font.getAscent() + font.getAscent() / 2 + this.y + this.height;
		} else
		{
			int imageHeight = 0;
			// selectedIcon is measured in preference; when only unselectedIcon is set, its height
			// is compared with uncheckedIcon's.
			if(selectedIcon != null)
			{
				widthStyle = checkedIcon.getWidth() + selectedIcon.getWidth() + FrogText.measureWidth(text, font, alternateFont) + x + width;
				if(selectedIcon.getHeight() > checkedIcon.getHeight())
					imageHeight = selectedIcon.getHeight();
				else
					imageHeight = checkedIcon.getHeight();
			} else
			if(unselectedIcon != null)
			{
				widthStyle = checkedIcon.getWidth() + unselectedIcon.getWidth() + FrogText.measureWidth(text, font, alternateFont) + x + width;
				if(unselectedIcon.getHeight() > uncheckedIcon.getHeight())
					imageHeight = unselectedIcon.getHeight();
				else
					imageHeight = uncheckedIcon.getHeight();
			}
			if(font.getAscent() <= imageHeight)
				heightStyle = imageHeight + font.getAscent() / 2 + this.y + this.height;
			else
				heightStyle = font.getAscent() + font.getAscent() / 2 + this.y + this.height;
		}
	}

	@Override
	protected final void paint(Graphics graphics)
	{
		Image focusImage;
		Image selectedImage;
		if(isFocused())
		{
			graphics.setColor(selectedColor);
			focusImage = selectedIcon;
		} else
		{
			graphics.setColor(unselectedColor);
			focusImage = unselectedIcon;
		}
		// Interactive: checked shows checkedIcon and unchecked uncheckedIcon; otherwise
		// disabledIcon must be set, as its size is read below.
		if(interactive)
		{
			if(checked)
				selectedImage = checkedIcon;
			else
				selectedImage = uncheckedIcon;
		} else
		{
			graphics.setColor(-7829368);
			selectedImage = disabledIcon;
		}
		graphics.setFont(font);
		// Orientation 4: check icon at x, text after margins[0], focus icon right-aligned inside
		// the right padding.
		if((orientation & 4) != 0)
		{
			int ix = x;
			int iy = (getPeerHeight() - selectedImage.getHeight()) / 2;
			iy = iy < this.y ? this.y : iy;
			graphics.drawImage2(selectedImage, ix, iy, 20);
			ix += selectedImage.getWidth();
			int tx = selectedImage.getWidth() + margins[0] + x;
			int ty = (getPeerHeight() - font.getAscent()) / 2;
			// The text box leaves room for the check icon, the left margin and the paddings, and
			// also for margins[1] and the focus icon when one is drawn.
			int tw = getPeerWidth() - selectedImage.getWidth() - x - width - margins[0];
			if(focusImage != null)
				tw = getPeerWidth() - selectedImage.getWidth() - x - width - margins[0] - margins[1] - focusImage.getWidth();
			graphics.fillPolygon(tx, ty, tw, getPeerHeight());
			FrogText.drawSegments(graphics, tx - scrollOffset, ty, text, font, alternateFont, tw, !focused || !multiline);
			graphics.flush();
			if(focusImage != null)
			{
				ix = getPeerWidth() - width - focusImage.getWidth();
				iy = (getPeerHeight() - focusImage.getHeight()) / 2;
				iy = iy < this.y ? this.y : iy;
				graphics.drawImage2(focusImage, ix, iy, 20);
			}
		} else
		if((orientation & 8) != 0)
		{
			// Orientation 8: the focus icon comes first at x when present, then the text, and the
			// check icon is right-aligned at the end.
			int tx = x;
			if(focusImage != null)
			{
				int iy = (getPeerHeight() - focusImage.getHeight()) / 2;
				iy = iy < this.y ? this.y : iy;
				graphics.drawImage2(focusImage, tx, iy, 20);
				// Without a focus icon the text starts at x with no margin, though margins[0]
				// still shrinks the text box.
				tx = x + margins[0] + focusImage.getWidth();
			}
			int ty = (getPeerHeight() - font.getAscent()) / 2;
			int tw = getPeerWidth() - selectedImage.getWidth() - x - width - margins[0];
			if(focusImage != null)
				tw = getPeerWidth() - selectedImage.getWidth() - x - width - margins[0] - margins[1] - focusImage.getWidth();
			graphics.fillPolygon(tx, ty, tw, getPeerHeight());
			FrogText.drawSegments(graphics, tx - scrollOffset, ty, text, font, alternateFont, tw, !focused || !multiline);
			graphics.flush();
			int ix = getPeerWidth() - width - selectedImage.getWidth();
			int iy = (getPeerHeight() - selectedImage.getHeight()) / 2;
			iy = iy < this.y ? this.y : iy;
			graphics.drawImage2(selectedImage, ix, iy, 20);
		}
	}

	public final void setInteractive(boolean flag)
	{
		interactive = flag;
		repaint();
	}
}
