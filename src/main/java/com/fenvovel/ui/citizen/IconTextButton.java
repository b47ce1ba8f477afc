package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.IconLabel;

/**
 * A button widget that can display an icon with a text label below,
 * supporting a secondary icon that appears at a specified horizontal spacing,
 * with automatic vertical centering of the icon-text stack and scrolling text support.
 */
public final class IconTextButton extends IconLabel {
    public Image secondaryIcon2;
    public int spacing;

    /**
     * Creates a new icon-text button with the given text.
     *
     * @param peerWidgetValues value passed on to the base widget
     * @param text             the text to display beneath the icon
     */
    public IconTextButton(int peerWidgetValues, String text) {
        super(peerWidgetValues, text);
        layoutFlags = 16;
    }

    /**
     * Renders the button content: icon(s) and text below it.
     *
     * @param g graphics context
     */
    @Override
    public final void paint(Graphics g) {
        Image icon;
        if (isFocused()) {
            g.setColor(selectedColor);
            icon = primaryIcon;
        } else {
            g.setColor(unselectedColor);
            icon = secondaryIcon;
        }
        g.setFont(font);

        if (icon != null) {
            int centerX = getWidthStyle() >> 1;
            if (text != null) {
                // Uses the taller of the two fonts so mixed-font text fits.
                int maxAscent = font.getAscent() < alternateFont.getAscent() ?
                    alternateFont.getAscent() : font.getAscent();

                // Centers the icon, gap and text stack in the padded height, clamped at 0. E.g. 5
                // + (100 - 5 - 5 - 40 - 20 - 4) / 2 = 18.
                int totalHeight = y + (getPeerHeight() - y - height - icon.getHeight()
                    - maxAscent - gap) / 2;
                if (totalHeight < 0) {
                    totalHeight = 0;
                }

                g.drawImage2(icon, centerX, totalHeight, 17);

                if (secondaryIcon2 != null) {
                    // The secondary icon sits half the spacing left of the main icon's center.
                    int secondaryX = (getWidthStyle() - spacing) >> 1;
                    int secondaryY = y + (getPeerHeight() - y - height - secondaryIcon2.getHeight()
                        - maxAscent - gap) / 2;
                    g.drawImage2(secondaryIcon2, secondaryX, secondaryY, 17);
                }

                int textW = FrogText.measureWidth(text, font, alternateFont);
                // The text is centered but never starts left of the x padding.
                int textLeft = (getPeerWidth() - textW) / 2;
                if (textLeft < x) {
                    textLeft = x;
                }

                int textY = totalHeight + icon.getHeight() + gap;
                int textWidth = getPeerWidth() - x - width;
                g.fillPolygon(textLeft, textY, textWidth, getPeerHeight());
                // scrollOffset shifts the text left for scrolling. The last flag is false only
                // while focused and multiline.
                FrogText.drawSegments(g, textLeft - scrollOffset, textY, text,
                    font, alternateFont, textWidth,
                    !(focused && multiline));
                g.flush();
            } else {
                // icon only, no text
                int totalHeight = y + (getPeerHeight() - y - height - icon.getHeight()) / 2;
                // With no text, the icon is clamped to the top padding rather than to 0.
                if (totalHeight < y) {
                    totalHeight = y;
                }
                int xPos = (getPeerWidth() - icon.getWidth()) / 2;
                if (xPos < x) {
                    xPos = x;
                }
                g.drawImage2(icon, xPos, totalHeight, 20);
            }
        }
    }
}
