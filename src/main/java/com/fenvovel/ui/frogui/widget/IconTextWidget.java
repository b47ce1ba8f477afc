/*
 * Draws a line of text with an optional icon placed left, right, above or below it, or centred
 * together with it, and works out the preferred size for that layout. setIcons and setGap store
 * the icons, alignment flags and spacing; onScrollChanged turns them into widthStyle and
 * heightStyle, and paint reads the same fields to place the icon and text inside the peer's width
 * and height. The inherited fields x, y, width and height act as left, top, right and bottom
 * padding in both. Focus picks both the text colour and which of the two icons is drawn.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;

/**
 * Text widget that can also draw an icon next to, above or below its text.
 */
public final class IconTextWidget extends TextWidget {
    /**
     * icon drawn when focused.
     */
    private Image primaryIcon;

    /**
     * icon drawn when not focused.
     */
    private Image secondaryIcon;

    /**
     * icon align flags: 4 icon left, 8 icon right, 0x10 icon top, 0x20 icon
     * bottom, 1 center the text.
     */
    private int iconAlignment = 4;

    /**
     * The gap from icon to text.
     */
    private int gap;

    /**
     * constructor.
     * 
     * @param id
     * @param text
     */
    public IconTextWidget(int id, String text) {
        super(id, text);
        setPeerVisible(true);
    }

    /**
     * Set the gap from icon to text.
     * 
     * @param gap
     */
    public final void setGap(int gap) {
        this.gap = gap;
        // The gap enters both the preferred size and every drawing position, so the widget is
        // redrawn as well as repainted.
        requestRedraw();
        repaint();
    }

    /**
     * sets primary and secondary icons and their alignment.
     * 
     * @param primary
     *            primary icon. can be null if not required.
     * @param secondary
     *            secondary icon. can be null if not required.
     * @param iconAlignment
     *            alignment.
     */
    public final void setIcons(Image primary, Image secondary, int iconAlignment) {
        this.primaryIcon = primary;
        this.secondaryIcon = secondary;
        this.iconAlignment = iconAlignment;

        // A new alignment can move the icon from beside the text to above or below it, which
        // changes both size and layout, so both refreshes are requested.
        requestRedraw();
        repaint();
    }

    /**
     * Without icons, uses TextWidget's sizing; otherwise sizes for icon and
     * text.
     */
    public final void onScrollChanged(int scrollX, int scrollY) {
        // With no icon at all the size is the same as a plain text widget's.
        if (primaryIcon == null && secondaryIcon == null) {
            super.onScrollChanged(scrollX, scrollY);
            return;
        }
        // Only one icon's size counts: the primary icon's if it is set, otherwise the secondary
        // one's, even though paint swaps the two with focus.
        Image icon = primaryIcon != null ? primaryIcon : secondaryIcon;

        // Icon beside the text: the height is the taller of font ascent and icon, and the width
        // adds text, icon, gap and both side paddings; e.g. ascent 12, icon 16x16, y and height 3
        // give heightStyle 16 + 3 + 3 = 22.
        if ((iconAlignment & 4) != 0 || (iconAlignment & 8) != 0) {
            int height = font.getAscent();
            if (icon.getHeight() > height)
                height = icon.getHeight();
            heightStyle = height + y + this.height;
            widthStyle = FrogText.measureWidth(text, font, alternateFont) + icon.getWidth() + x + width + gap;
        } else if ((iconAlignment & 0x10) != 0 || (iconAlignment & 0x20) != 0) {
            heightStyle = icon.getHeight() + y + this.height;
            if (text != null) {
                heightStyle += font.getAscent() + gap;
            }
            int tmpWidth = FrogText.measureWidth(text, font, alternateFont);
            if (icon.getWidth() > tmpWidth) {
                widthStyle = icon.getWidth() + x + width;
            } else {
                widthStyle = tmpWidth + x + width;
            }
        }
    }

    /**
     * Draws itself
     */
    protected final void paint(Graphics g) {
        // Focused draws the primary icon in selectedColor; unfocused draws the secondary icon in
        // unselectedColor.
        Image icon;
        if (isFocused()) {
            g.setColor(selectedColor);
            icon = primaryIcon;
        } else {
            g.setColor(unselectedColor);
            icon = secondaryIcon;
        }
        g.setFont(font);
        // If the icon for the current focus state is null, the text-only layout below is used,
        // even when the other icon is set.
        if (icon != null) {
            if ((iconAlignment & 4) != 0) {
                // icon on left, text on right
                int left = x;
                // The icon is centred vertically in the peer; when it is taller than the peer, it
                // is clamped to the top padding instead of starting above it.
                int offsetTop = y + (getPeerHeight() - icon.getHeight()) / 2;
                if (offsetTop < y) {
                    offsetTop = y;
                }
                g.drawImage2(icon, left, offsetTop, 20);
                left += icon.getWidth() + gap;
                // Flag 1 centres the text in the space right of the icon; e.g. peer width 200, x
                // and width 2, icon 20, gap 4 and text 60 give tmp 172 and left (172 - 60) / 2 +
                // 26 = 82. Text wider than that space stays right after the icon.
                if ((iconAlignment & 1) != 0) {
                    int tmp = getPeerWidth() - x - icon.getWidth() - gap
                            - width;
                    left = (tmp - FrogText.measureWidth(text, font,
                            alternateFont))
                            / 2
                            + x + icon.getWidth() + gap;
                    if (left < x + icon.getWidth() + gap) {
                        left = x + icon.getWidth() + gap;
                    }
                }
                int top = y + (getPeerHeight() - font.getAscent()) / 2;
                // target is the width left for the text after both paddings, the icon and the gap;
                // it limits how far drawSegments draws.
                int target = getPeerWidth() - icon.getWidth() - x - width - gap;
                g.fillPolygon(left, top, target, getPeerHeight());
                // The start is moved left by scrollOffset to scroll the text; the last argument is
                // true unless the widget is both focused and multiline.
                FrogText.drawSegments(g, left - scrollOffset, top, text, font,
                        alternateFont, target,
                        (!focused || !multiline) ? true : false);

                g.flush();
            } else if ((iconAlignment & 8) != 0) {
                // icon on right, text on left
                int left = x;
                // Centring here uses the space left of the icon, and the result is clamped to the
                // left padding.
                if ((iconAlignment & 1) != 0) {
                    int tmp = getPeerWidth() - x - icon.getWidth() - gap
                            - width;
                    left = (tmp - FrogText.measureWidth(text, font,
                            alternateFont)) / 2 + x;
                    if (left < x) {
                        left = x;
                    }
                }
                int top = y + (getPeerHeight() - font.getAscent()) / 2;
                int target = getPeerWidth() - icon.getWidth() - x - width - gap;
                g.fillPolygon(left, top, target, getPeerHeight());
                FrogText.drawSegments(g, left - scrollOffset, top, text, font,
                        alternateFont, target,
                        (!focused || !multiline) ? true : false);
                g.flush();
                int iconTop = y + (getPeerHeight() - icon.getHeight()) / 2;
                if (iconTop < y) {
                    iconTop = y;
                }
                // The icon is drawn last, right-aligned against the right padding.
                g.drawImage2(icon, getPeerWidth() - width - icon.getWidth(),
                        iconTop, 20);
                getPeerWidth();
                icon.getWidth();
            } else if ((iconAlignment & 0x10) != 0) {
                // The icon is centred across the whole peer width, paddings ignored.
                int iconLeft = (getPeerWidth() - icon.getWidth()) / 2;
                if (text != null) {
                    // The taller ascent of the two fonts is used so the block is sized for
                    // whichever font the text uses.
                    int tmpHeight = font.getAscent() < alternateFont
                            .getAscent() ? alternateFont.getAscent() : font
                            .getAscent();
                    // Icon, gap and text are centred as one block; e.g. peer height 60, icon 20,
                    // taller ascent 12, gap 4 and y 3 give iconTop 3 + 24 / 2 = 15 and textTop 15
                    // + 20 + 4 = 39.
                    int iconTop = y + (getPeerHeight() - icon.getHeight()
                            - tmpHeight - gap)
                            / 2;
                    if (iconTop < 0) {
                        iconTop = 0;
                    }
                    g.drawImage2(icon, iconLeft, iconTop, 20);
                    int textLeft = (getPeerWidth() - FrogText
                            .measureWidth(text, font, alternateFont)) / 2;
                    if (textLeft < x) {
                        textLeft = x;
                    }
                    int textTop = iconTop + icon.getHeight() + gap;
                    int target = getPeerWidth() - x - width;
                    g.fillPolygon(textLeft, textTop, target, getPeerHeight());
                    FrogText.drawSegments(g, textLeft - scrollOffset, textTop, text,
                            font, alternateFont, target,
                            (!focused || !multiline) ? true : false);
                    g.flush();
                } else {
                    // Without text the icon is centred between top and bottom padding, clamped to
                    // the top padding.
                    int iconTop = y + (getPeerHeight() - y - height - icon.getHeight()) / 2;
                    if (iconTop < y) {
                        iconTop = y;
                    }
                    g.drawImage2(icon, iconLeft < x ? x : iconLeft, iconTop,
                            20);
                }
            } else if ((iconAlignment & 0x20) != 0) {
                // Icon below: the text sits at the top padding and the icon one ascent plus the
                // gap under it.
                if (text != null) {
                    int left = (getPeerWidth() - FrogText.measureWidth(
                            text, font, alternateFont)) / 2;
                    if (left < x) {
                        left = x;
                    }
                    int top = y;
                    int target = getPeerWidth() - x - width;
                    g.fillPolygon(left, top, target, getPeerHeight());
                    FrogText.drawSegments(g, left - scrollOffset, top, text, font,
                            alternateFont, target,
                            (!focused || !multiline) ? true : false);
                    g.flush();
                    top = y + gap + font.getAscent();
                    g.drawImage2(icon, (getPeerWidth() - icon.getWidth()) / 2, top,
                            20);
                } else {
                    int iconTop = y + (getPeerHeight() - y - height - icon.getHeight()) / 2;
                    if (iconTop < y) {
                        iconTop = y;
                    }
                    int left = (getPeerWidth() - icon.getWidth()) / 2;
                    g.drawImage2(icon, left < x ? x : left, iconTop,
                            20);
                }
            } else {
                // No side or stack flag: icon, gap and text are centred as one group; e.g. peer
                // width 200, text 60, gap 4, icon 20 give left 58, and the text starts at 82.
                int left = getPeerWidth() - FrogText.measureWidth(text,
                        font, alternateFont) - gap - icon.getWidth();
                left /= 2;
                if (left < x) {
                    left = x;
                }
                int top = y + (getPeerHeight() - icon.getHeight()) / 2;
                g.drawImage2(icon, left, top, 20);
                left += icon.getWidth() + gap;
                top = y + (getPeerHeight() - font.getAscent()) / 2;
                // The text may use the width from its start to the right padding.
                int target = getPeerWidth() - left - width;
                g.fillPolygon(left, top, target, getPeerHeight());
                FrogText.drawSegments(g, left - scrollOffset, top, text, font,
                        alternateFont, target,
                        (!focused || !multiline) ? true : false);

                g.flush();
            }
        } else {
            // text only
            int top = y + (getPeerHeight() - y - height - font.getAscent()) / 2;
            if (top < y) {
                top = y;
            }
            // Centres the text between the paddings: (peer width - x - width - text width) / 2 +
            // x, clamped to x when the text is too wide.
            int left = getPeerWidth() - x - width;
            left -= FrogText.measureWidth(text, font, alternateFont);
            left /= 2;
            left += x;
            if (left < x) {
                left = x;
            }
            int target = getPeerWidth() - x - width;
            g.fillPolygon(left, top, target, getPeerHeight());
            FrogText.drawSegments(g, left - scrollOffset, top, text, font,
                    alternateFont, target,
                    (!focused || !multiline) ? true : false);
            g.flush();
        }
    }
}
