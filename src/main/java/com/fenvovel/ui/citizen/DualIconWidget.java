/*
 * Icon label that draws one of two leading icons by focus, the primary when focused and the
 * secondary otherwise, followed by the text and an optional trailing icon chosen the same way from
 * the pair given to setIcons. onScrollChanged works out the preferred size into widthStyle and
 * heightStyle from the primary icon, the text and the paddings. paint lays the row out left to
 * right when layout flag 4 is set and defers to IconLabel when only flag 0x10 is set.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.IconLabel;

public class DualIconWidget extends IconLabel {
    /**
     * Trailing icon shown while focused; protected so LabeledIconWidget can leave room for it.
     */
    protected Image activeIcon;
    private Image inactiveIcon;

    public DualIconWidget(int id, String text, Image leftImage, Image rightImage) {
        super(id, text);
        // Both leading icons are required because paint and sizing read them without null checks.
        if (leftImage == null || rightImage == null) {
            throw new IllegalArgumentException("The icon must have both blur and focus image");
        }
        this.primaryIcon = leftImage;
        this.secondaryIcon = rightImage;
    }

    public final void setIcons(Image activedImage, Image inactivedImage) {
        this.activeIcon = activedImage;
        this.inactiveIcon = inactivedImage;
        requestRedraw();
        repaint();
    }

    /**
     * The width of the label's text in its fonts, without icons and paddings.
     */
    public final int getTextWidth() {
        return FrogText.measureWidth(text, font, alternateFont);
    }

    @Override
    public final void onScrollChanged(int px, int py) {
        // Without trailing icons the width is text + x + width + gap + primary icon width, and the
        // height is the larger of icon height and font ascent plus the y and height paddings.
        if (activeIcon == null && inactiveIcon == null) {
            widthStyle = FrogText.measureWidth(text, font, alternateFont) + x + width + gap
                    + primaryIcon.getWidth();
            int imageHeight = primaryIcon.getHeight();
            if (imageHeight > font.getAscent()) {
                heightStyle = imageHeight + this.y + this.height;
            } else {
                heightStyle = font.getAscent() + this.y + this.height;
            }

        } else {
            int textWidth = FrogText.measureWidth(text, font, alternateFont);
            int imageHeight = primaryIcon.getHeight();
            // With a trailing icon set, sizes change only under layout flag 4; otherwise
            // widthStyle and heightStyle keep their earlier values. The active icon is measured in
            // preference: text 60, primary 20, paddings 4 and 4, gap 6 and trailing 16 give width
            // 110.
            if ((layoutFlags & 4) != 0) {
                Image rightImage = activeIcon != null ? activeIcon : inactiveIcon;
                widthStyle = textWidth + primaryIcon.getWidth() + x + width
                        + gap + rightImage.getWidth();
                int friendHeight = rightImage.getHeight();
                friendHeight = friendHeight > imageHeight ? friendHeight : imageHeight;
                if (friendHeight > font.getAscent()) {
                    heightStyle = friendHeight + this.y + this.height;
                } else {
                    heightStyle = font.getAscent() + this.y + this.height;
                }
            }

        }
    }

    @Override
    public void paint(Graphics g) {
        Image mainImage, friendImage;
        if (isFocused()) {
            g.setColor(selectedColor);
            mainImage = primaryIcon;
            friendImage = activeIcon;
        } else {
            g.setColor(unselectedColor);
            mainImage = secondaryIcon;
            friendImage = inactiveIcon;
        }
        g.setFont(font);
        if ((layoutFlags & 4) != 0) {
            final int ix = x;
            int iy = (getPeerHeight() - mainImage.getHeight()) / 2;
            // The leading icon is vertically centred but not placed above the top padding.
            iy = iy < this.y ? this.y : iy;
            g.drawImage2(mainImage, ix, iy, 20);
            final int tx = ix + mainImage.getWidth() + gap;
            if (friendImage != null) {
                // The text box leaves room for both icons, the gap and the paddings; the text is
                // drawn shifted left by scrollOffset inside it.
                int ty = (getPeerHeight() - font.getAscent()) / 2;
                int tw = getPeerWidth() - mainImage.getWidth() - x - width
                        - gap - friendImage.getWidth();
                g.fillPolygon(tx, ty, tw, getPeerHeight());
                FrogText.drawSegments(g, tx - scrollOffset, ty, text, font, alternateFont, tw,
                        !focused || !multiline);
                g.flush();
                iy = (getPeerHeight() - friendImage.getHeight()) / 2;
                // The trailing icon is right-aligned inside the right padding.
                g.drawImage2(friendImage, getPeerWidth() - width
                        - friendImage.getWidth(), iy,
                        20);
            } else {
                // With no trailing icon for the current focus state, the text box runs to the
                // right padding.
                final int ty = (getPeerHeight() - font.getAscent()) / 2;
                final int tw = getPeerWidth() - mainImage.getWidth() - x
                        - width - gap;
                g.fillPolygon(tx, ty, tw, getPeerHeight());
                FrogText.drawSegments(g, tx - scrollOffset, ty, text, font, alternateFont, tw,
                        !focused || !multiline);
                g.flush();
            }
        } else if ((layoutFlags & 0x10) != 0) {
            // Reached only when flag 4 is clear; with neither flag set nothing is drawn.
            super.paint(g);
        }
    }
}
