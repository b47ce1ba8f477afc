/*
 * Draws a two-row list entry, a title row above an address row, optionally preceded by a number
 * icon. The setters parse title and address into TextSegments, and paint renders them with
 * FrogText; setText2 throws, so content arrives only through the dedicated setters. showImage
 * switches the icon area between drawing the number over the icon and drawing rightIcon at the
 * right edge. paint saves and restores the Graphics font and colour around each part.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * A list-item widget for displaying PoI results,
 * with an optional numbered marker, share info, and customizable title/address text styles.
 */
public final class PoiListItemWidget extends LineWidget {
    private boolean showImage;
    /**
     * Font for measuring and drawing the share info; paint falls back to font when this is null.
     */
    private FontMetrics titleStyle;
    private TextSegments titleText;
    private TextSegments addressText;
    private FontMetrics subtitleStyle;
    private Image numberIcon = null;
    public Image rightIcon;
    /**
     * titleColor and titleSelectedColor color the share info text, not the title.
     */
    private int titleColor = -16777216;
    private int titleSelectedColor = -1;
    /**
     * addressColor and addressSelectedColor color the title row; the address row uses getColor
     * instead.
     */
    private int addressColor = -16777216;
    private int addressSelectedColor = -1;
    private int number;
    private String shareInfo = null;
    private int numberColor = -1;
    private int numberSelectedColor = -1;

    public PoiListItemWidget(int peerId) {
        super(peerId);
    }

    public final void setNumber(int num) {
        this.number = num;
    }

    public final void setParent(FontMetrics fm) {
        this.titleStyle = fm;
    }

    public final void setShowImage(boolean show) {
        this.showImage = show;
    }

    public final void setNumberIcon(Image img) {
        this.numberIcon = img;
    }

    /**
     * Non-null text equal to the current title is not reparsed; null skips the comparison and goes
     * straight to parseLimited.
     */
    public final void setTitle3(String text) {
        if (text != null) {
            String current = (titleText == null) ? null : titleText.toText();
            if (text.equals(current)) {
                return;
            }
        }
        titleText = JunctionViewNode.parseLimited(text, -1);
    }

    @Override
    public final void onScrollChanged(int deltaX, int deltaY) {
        // Height fits one line of each font plus the y and height paddings, e.g. ascents 20 and 16
        // with y 4 and height 4 give 44.
        setWidthStyle(deltaX);
        if (font != null && alternateFont != null) {
            setHeightStyle(font.getAscent() + alternateFont.getAscent() + y + height);
        }
    }

    /**
     * The first argument becomes the focused color and the second the unfocused one, both used for
     * the title row.
     */
    public final void setAddressColors(int borderColor, int bgColor) {
        this.addressSelectedColor = borderColor;
        this.addressColor = bgColor;
    }

    public final void setSubtitleStyle(FontMetrics fm) {
        this.subtitleStyle = fm;
    }

    public final void setAddress3(String text) {
        if (text != null) {
            String current = (addressText == null) ? null : addressText.toText();
            if (text.equals(current)) {
                return;
            }
        }
        addressText = JunctionViewNode.parseLimited(text, -1);
    }

    public final void setShareInfo(String info) {
        this.shareInfo = info;
    }

    public final void prefetchText(String text) {
        if (text != null && text.trim().length() != 0 && showImage) {
            JunctionViewNode.parseLimited(text, -1);
        }
    }

    @Override
    public final String getText() {
        StringBuffer sb = new StringBuffer();
        if (titleText != null) {
            sb.append(titleText.toText());
            sb.append(" ");
        }
        if (addressText != null) {
            sb.append(addressText.toText());
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override
    public final void setText2(String text) {
        throw new UnsupportedOperationException("setText() is not support for poiListItem, " +
            "please use setTitle()/setAddress()/setShareInfo to control the display content.");
    }

    @Override
    protected final void paint(Graphics g) {
        PoiListItemWidget self = (PoiListItemWidget) this.self;
        if (self.titleStyle == null) {
            self.titleStyle = font;
        }

        FontMetrics altFont = alternateFont;
        FontMetrics mainFont = font;
        // Leftover height is split into three equal gaps: above the title, between the rows and
        // below the address. E.g. height 60 with ascents 20 and 16 gives gap 8, the title at 8 and
        // the address at 36.
        int gap = (getPeerHeight() - altFont.getAscent() - mainFont.getAscent()) / 3;

        int xOffset = x;
        int iconWidth = 0;
        if (numberIcon != null) {
            FontMetrics savedFont = g.getFont();
            int savedColor = g.getColor();

            Image icon = numberIcon;
            g.drawImage2(icon, xOffset, gap, 20);

            int imgW = icon.getWidth();
            int imgH = icon.getHeight();
            int centerX = xOffset + imgW / 2;
            int centerY = gap + imgH / 2;

            // Without showImage the number is centered on the icon; with it, rightIcon goes at the
            // top right, so rightIcon is drawn only when a number icon is set.
            if (!showImage) {
                g.setColor(focused ? numberSelectedColor : numberColor);
                if (subtitleStyle != null) {
                    g.setFont(subtitleStyle);
                }
                g.drawText("" + number, centerX, centerY, 3);
            } else if (rightIcon != null) {
                int rx = getPeerWidth() - rightIcon.getWidth();
                g.drawImage2(rightIcon, rx, 0, 20);
            }

            g.setFont(savedFont);
            g.setColor(savedColor);
            iconWidth = numberIcon.getWidth();
        }

        int textX = xOffset + iconWidth;
        // textY serves as the x position of both text rows and adds two thirds of the icon width
        // as spacing, e.g. x 4 and icon width 30 give textX 34 and textY 54.
        int textY = (iconWidth << 1) / 3 + textX;
        int textWidthAvail = getPeerWidth() - textY - width;

        FontMetrics savedFont2 = g.getFont();
        int savedColor2 = g.getColor();

        FontMetrics sf = titleStyle;
        if (sf == null) { sf = font; titleStyle = sf; }

        int shareWidth = sf.stringWidth(shareInfo);
        int titleWidth;
        // With showImage on, the title loses the rightIcon width when one is set. Share info is
        // drawn right-aligned in the title row, and the title loses shareWidth + 2 pixels.
        if (shareInfo == null || showImage) {
            if (showImage && rightIcon != null) {
                titleWidth = textWidthAvail - rightIcon.getWidth();
            } else {
                titleWidth = textWidthAvail;
            }
        } else {
            // The share text starts 2 pixels beyond its plain right-aligned spot, e.g. textY 54,
            // room 200 and share width 40 give x 216 and a title width of 158.
            int sx = textY + textWidthAvail - shareWidth + 2;
            g.setFont(sf);
            if (isFocused()) {
                g.setColor(titleSelectedColor);
            } else {
                g.setColor(titleColor);
            }
            g.drawText(shareInfo, sx, gap, 20);
            titleWidth = textWidthAvail - shareWidth - 2;
        }

        g.setColor(isFocused() ? addressSelectedColor : addressColor);
        // The title uses alternateFont for both font arguments, matching subY, which steps down by
        // the alternateFont ascent.
        FrogText.drawSegments(g, textY, gap, titleText, alternateFont, alternateFont,
            titleWidth, true);
        g.setFont(savedFont2);
        g.setColor(savedColor2);

        int subY = gap + gap + alternateFont.getAscent();
        FontMetrics savedFont3 = g.getFont();
        int savedColor3 = g.getColor();
        if (addressText != null) {
            g.setColor(getColor(isFocused()));
            // The address always gets the full available width, not reduced by share info or
            // rightIcon.
            FrogText.drawSegments(g, textY, subY, addressText, font, alternateFont,
                textWidthAvail, true);
        }
        g.setFont(savedFont3);
        g.setColor(savedColor3);
    }
}
