/*
 * Label that draws text plus an optional icon: primaryIcon while focused and secondaryIcon
 * otherwise. layoutFlags bits 4, 8, 0x10 and 0x20 are tested in that order and put the icon left
 * of, right of, above or below the text; bit 1 centres the text in the two side layouts. The
 * widget's x, y, width and height act as left, top, right and bottom insets. onScrollChanged turns
 * text, icon, gap and insets into widthStyle and heightStyle, and paint places everything inside
 * the peer bounds.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;

public class IconLabel extends TextWidget {
	protected Image primaryIcon;
	protected Image secondaryIcon;
	protected int gap;
	/**
	 * The default of 4 selects the icon-left layout.
	 */
	protected int layoutFlags = 4;

	public IconLabel(final int type) {
		this(type, null);
	}

	public IconLabel(final int type, final String text) {
		super(type, text);
		setActive(true);
	}

	public final Image getPrimaryIcon() {
		return primaryIcon;
	}

	public final Image getSecondaryIcon() {
		return secondaryIcon;
	}

	/**
	 * The first image is drawn when focused and the second when not; both a redraw and a repaint
	 * are requested.
	 */
	public final void setIcons(final Image focused, final Image normal,
			final int layoutFlags) {
		primaryIcon = focused;
		secondaryIcon = normal;
		this.layoutFlags = layoutFlags;
		requestRedraw();
		repaint();
	}

	@Override
	public void onScrollChanged(final int peerX, final int peerY) {
		if (primaryIcon == null && secondaryIcon == null) {
			super.onScrollChanged(peerX, peerY);
			fillOfferedWidth(peerX);
			return;
		}

		// Sizing uses primaryIcon whenever it is set, even when the unfocused state draws a
		// secondaryIcon of another size.
		Image icon;
		if (primaryIcon != null) {
			icon = primaryIcon;
		} else {
			icon = secondaryIcon;
		}

		// Side layouts: width = text + icon + gap + insets, height = the taller of icon and font
		// ascent + insets. For example, text 60, icon 16, gap 4 and x = width = 2 give a
		// widthStyle of 84.
		if ((layoutFlags & 4) != 0
				|| (layoutFlags & 8) != 0) {
			widthStyle = FrogText.measureWidth(text, font, alternateFont)
					+ icon.getWidth() + this.x + this.width + gap;

			int iconHeight = icon.getHeight();
			if (iconHeight > font.getAscent()) {
				heightStyle = iconHeight + this.y + this.height;
			} else {
				heightStyle = font.getAscent() + this.y + this.height;
			}
		} else if ((layoutFlags & 0x10) != 0
				|| ((layoutFlags & 0x20) != 0)) {
			// Stacked layouts add the text ascent and the gap only when text is non-null; the
			// width is the wider of icon and text. With none of the four bits set, neither branch
			// runs and the earlier size values stay.
			heightStyle = icon.getHeight() + this.y + this.height;
			if (text != null) {
				heightStyle += font.getAscent() + gap;
			}

			int tWidth = FrogText.measureWidth(text, font, alternateFont);
			if (icon.getWidth() > tWidth) {
				widthStyle = icon.getWidth() + this.x + this.width;
			} else {
				widthStyle = tWidth + this.x + this.width;
			}
		}
		// This runs last, so a fill width replaces the width measured above.
		fillOfferedWidth(peerX);
	}

	/** With fillWidth the label takes the whole width it is offered, not just its content's. */
	private boolean fillWidth;

	public final void setFillWidth(final boolean fillWidth) {
		if (this.fillWidth != fillWidth) {
			this.fillWidth = fillWidth;
			requestRedraw();
		}
	}

	private void fillOfferedWidth(final int offeredWidth) {
		// An offered width of 0 or less keeps the measured width even when fillWidth is set.
		if (fillWidth && offeredWidth > 0) {
			widthStyle = offeredWidth;
		}
	}

	public final void setGap(final int gap) {
		// The gap is used both in measurement and in every painted layout.
		this.gap = gap;
		requestRedraw();
		repaint();
	}

	@Override
	public void paint(final Graphics g) {
		Image icon;
		// If the image for the current focus state is null, the text-only branch runs even when
		// the other image is set.
		if (isFocused()) {
			g.setColor(selectedColor);
			icon = primaryIcon;
		} else {
			g.setColor(unselectedColor);
			icon = secondaryIcon;
		}

		g.setFont(font);

		if (icon != null) {
			if ((layoutFlags & 4) != 0) {
				// icon on the left, text after it
				int iconY = (getPeerHeight() - icon.getHeight()) / 2;
				g.drawImage2(icon, this.x,
						iconY < this.y ? this.y : iconY, 20);

				int x = this.x + icon.getWidth() + gap;
				// Bit 1 centres the text in the space right of the icon. Peer 200, insets 0, icon
				// 16, gap 4 and text 80 give tWidth 180 and x = 50 + 20 = 70; text wider than the
				// space is clamped to start just after the icon.
				if ((layoutFlags & 1) != 0) {
					int tWidth = getPeerWidth() - this.x - icon.getWidth()
							- gap - this.width;
					int textLeft = icon.getWidth() + gap + this.x;

					x = (tWidth - FrogText.measureWidth(text, font, alternateFont))
							/ 2 + textLeft;
					if (x < icon.getWidth() + gap + this.x) {
						x = icon.getWidth() + gap + this.x;
					}
				}

				int y = (getPeerHeight() - font.getAscent()) / 2;
				int clipWidth = getPeerWidth() - icon.getWidth() - this.x
						- this.width - gap;
				// Text is drawn shifted by scrollOffset inside clipWidth. The last argument is
				// false only for a focused multiline label.
				g.fillPolygon(x, y, clipWidth, getPeerHeight());
				FrogText.drawSegments(g, x - scrollOffset, y, text, font,
						alternateFont, clipWidth, !focused
								|| (focused && !multiline));

				g.flush();
			} else if ((layoutFlags & 8) != 0) {
				// text first, icon on the right
				int xpos = this.x;
				// The centring space here lies to the left of the icon, starting at the left
				// inset.
				if ((layoutFlags & 1) != 0) {
					int tWidth = getPeerWidth() - this.x - icon.getWidth()
							- gap - this.width;

					int textLeft = this.x;
					xpos = (tWidth - FrogText
							.measureWidth(text, font, alternateFont)) / 2
							+ textLeft;
					if (xpos < this.x) {
						xpos = this.x;
					}
				}

				int ypos = (getPeerHeight() - font.getAscent()) / 2;
				int clipWidth = getPeerWidth() - icon.getWidth() - this.x
						- this.width - gap;
				g.fillPolygon(xpos, ypos, clipWidth, getPeerHeight());
				FrogText.drawSegments(g, xpos - scrollOffset, ypos, text, font,
						alternateFont, clipWidth, !focused
								|| (focused && !multiline));
				g.flush();

				// The icon is centred vertically but never above the top inset, and its right edge
				// sits on the right inset.
				ypos = (getPeerHeight() - icon.getHeight()) / 2;
				if (ypos < this.y) {
					ypos = this.y;
				}
				g.drawImage2(icon, getPeerWidth() - this.width
						- icon.getWidth(), ypos, 20);
				getPeerWidth();
				icon.getWidth();
			} else if ((layoutFlags & 0x10) != 0) {
				// icon above the text
				int x = (getPeerWidth() - icon.getWidth()) / 2;
				if (text != null) {
					// Using the larger ascent of the two fonts lets the icon, gap and text be
					// centred as one block; iconY is clamped to 0 rather than to the top inset.
					int max = font.getAscent();
					if (max < alternateFont.getAscent()) {
						max = alternateFont.getAscent();
					}

					int spaceHeight = getPeerHeight() - this.y
							- this.height - icon.getHeight()
							- max - gap;
					int iconY = this.y + spaceHeight / 2;
					if (iconY < 0) {
						iconY = 0;
					}

					g.drawImage2(icon, x, iconY, 20);

					x = (getPeerWidth() - FrogText.measureWidth(text, font,
							alternateFont)) / 2;
					if (x < this.x) {
						x = this.x;
					}

					// The text starts right below the icon, one gap down.
					int y = icon.getHeight() + gap + iconY;
					int clipWidth = getPeerWidth() - this.x - this.width;

					g.fillPolygon(x, y, clipWidth, getPeerHeight());
					FrogText.drawSegments(g, x - scrollOffset, y, text, font,
							alternateFont, clipWidth, !focused
									|| (focused && !multiline));
					g.flush();
				} else {
					// Without text, the icon alone is centred within the insets on both axes.
					int iconY = this.y
							+ (getPeerHeight() - this.y - this.height
									- icon.getHeight()) / 2;
					if (iconY < this.y) {
						iconY = this.y;
					}

					int iconX = (getPeerWidth() - icon.getWidth()) / 2;
					if (iconX < this.x) {
						iconX = this.x;
					}

					g.drawImage2(icon, iconX, iconY, 20);
				}
			} else if ((layoutFlags & 0x20) != 0) {
				// text above the icon
				if (text != null) {
					int x = (getPeerWidth() - FrogText.measureWidth(text, font,
							alternateFont)) / 2;
					if (x < this.x) {
						x = this.x;
					}

					// The text sits at the top inset and the icon one ascent plus gap below it;
					// the icon's x is not clamped.
					int y = this.y;
					int clipWidth = getPeerWidth() - this.x - this.width;

					g.fillPolygon(x, y, clipWidth, getPeerHeight());
					FrogText.drawSegments(g, x - scrollOffset, y, text, font,
							alternateFont, clipWidth, !focused
									|| (focused && !multiline));
					g.flush();

					y = this.y + gap + font.getAscent();

					x = (getPeerWidth() - icon.getWidth()) / 2;

					g.drawImage2(icon, x, y, 20);
				} else {
					int iconY = this.y
							+ (getPeerHeight() - this.y - this.height
									- icon.getHeight()) / 2;
					if (iconY < this.y) {
						iconY = this.y;
					}

					int iconX = (getPeerWidth() - icon.getWidth()) / 2;
					if (iconX < this.x) {
						iconX = this.x;
					}

					g.drawImage2(icon, iconX, iconY, 20);
				}
			} else {
				// icon and text centered together on one line
				int aWidth = getPeerWidth()
						- FrogText.measureWidth(text, font, alternateFont) - gap
						- this.x - this.width - icon.getWidth();

				int ix = this.x + aWidth / 2;

				g.drawImage2(icon, ix, this.y
						+ (getPeerHeight() - this.y - this.height
								- icon.getHeight()) / 2, 20);

				int x = icon.getWidth() + ix + gap;
				int y = (getPeerHeight() - font.getAscent()) / 2;
				int clipWidth = getPeerWidth() - ix - icon.getWidth() - gap
						- this.width;

				g.fillPolygon(x, y, clipWidth, getPeerHeight());
				FrogText.drawSegments(g, x - scrollOffset, y, text, font,
						alternateFont, clipWidth, !focused
								|| (focused && !multiline));

				g.flush();
			}
		} else {
			// With no icon, the text is centred inside the insets and clamped to them on both
			// axes.
			int y = (getPeerHeight() - font.getAscent()) / 2;
			if (y < this.y) {
				y = this.y;
			}

			int tWidth = getPeerWidth() - this.x - this.width;
			int x = (tWidth - FrogText.measureWidth(text, font, alternateFont)) / 2
					+ this.x;
			if (x < this.x) {
				x = this.x;
			}

			int clipWidth = getPeerWidth() - this.x - this.width;

			g.fillPolygon(x, y, clipWidth, getPeerHeight());
			FrogText
					.drawSegments(g, x - scrollOffset, y, text, font, alternateFont,
							clipWidth, !focused || (focused && !multiline));

			g.flush();
		}
	}

	public final int getGap() {
		return gap;
	}
}
