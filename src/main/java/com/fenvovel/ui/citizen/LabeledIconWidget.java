/*
 * Dual-icon label that also draws an extra icon with a short label centred over it, on top of what
 * DualIconWidget paints. The label comes from JunctionViewNode.parseLimited and is drawn in font2
 * with its own focused and normal colours. alignment decides placement: flag 8, the default, puts
 * the icon at the right before the active trailing icon, while 0x10 and 0 put it just right of the
 * middle in the band above the text. Setters request a redraw only once a peer exists.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

public final class LabeledIconWidget extends DualIconWidget {

    private int alignment = 8;
    private FontMetrics font2;
    private TextSegments textNode;
    private Image iconImage;
    private int selectedColor3;
    private int normalColor;

    public LabeledIconWidget(int id, String text, Image leftImage,
            Image rightImage, String centertext, Image icon) {
        super(id, text, leftImage, rightImage);
        // Parsed with a limit of -1; setText reparses the same way.
        textNode = JunctionViewNode.parseLimited(centertext, -1);
        iconImage = icon;
    }

    public final void setAlignment(int align) {
        alignment = align;
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    /**
     * font2's ascent is read during paint whenever an extra icon is set, so it must be given
     * before then.
     */
    public final void setParent(FontMetrics f) {
        font2 = f;
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    public final void setIcon(Image icon) {
        iconImage = icon;
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    public final void setText(String txt) {
        textNode = JunctionViewNode.parseLimited(txt, -1);
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        if (iconImage != null) {
            int iconX = 0;
            int iconY = 0;
            int px = 0;
            int py = 0;

            // Flag 8 is tested first, so it wins when 0x10 is also set; an alignment matching no
            // branch leaves the icon undrawn, while the label is still placed from origin 0,0.
            if ((alignment & 8) != 0) {
                // Right-aligned inside the right padding and gap, moved further left by the active
                // trailing icon's width whenever one is set, focused or not.
                iconX = getPeerWidth() - getWidth() - getGap()
                        - iconImage.getWidth();
                if (activeIcon != null) {
                    iconX -= activeIcon.getWidth();
                }

                iconY = (getPeerHeight() - iconImage.getHeight()) / 2;
                iconY = (iconY < getY()) ? getY() : iconY;

                g.drawImage2(iconImage, iconX, iconY, 20);

            } else if ((alignment & 0x10) != 0) {
                int height;
                // Starts a quarter of the primary icon's width right of centre, and is vertically
                // centred in the space left after the primary icon, the taller of the two font
                // ascents and the gap.
                iconX = getPeerWidth() / 2
                        + getPrimaryIcon().getWidth() / 4;
                height = font.getAscent() < alternateFont.getAscent() ? alternateFont
                        .getAscent() : font.getAscent();
                iconY = this.y
                        + (getPeerHeight() - this.y
                                - this.height
                                - getPrimaryIcon().getHeight() - height - gap)
                        / 2;
                // Lifted by a third of its height when that keeps it at 0 or more: y 30 with icon
                // height 45 becomes 15.
                iconY = iconY >= iconImage.getHeight() / 3 ? iconY
                        - iconImage.getHeight() / 3 : iconY;
                g.drawImage2(iconImage, iconX, iconY, 20);

            } else if (alignment == 0) {
                int height;
                iconX = getPeerWidth() / 2
                        +  getPrimaryIcon().getWidth() / 4;
                height = font.getAscent() < alternateFont.getAscent() ? alternateFont
                        .getAscent() : font.getAscent();
                iconY = this.y
                        + (getPeerHeight() - this.y
                                - this.height
                                - getPrimaryIcon().getHeight() - height - gap)
                        / 2;
                g.drawImage2(iconImage, iconX, iconY, 20);
            }

            // The label is centred on the icon: icon width 40 and label width 24 give an offset of
            // 8, and py centres font2's ascent on the icon height.
            int labelWidth = FrogText.measureWidth(textNode, font2, alternateFont);
            labelWidth = (iconImage.getWidth() - labelWidth) / 2;
            py = (iconImage.getHeight() - font2.getAscent()) / 2 + iconY;
            px = iconX + labelWidth;

            if (isFocused()) {
                g
                        .setColor(selectedColor3);
            } else {
                g.setColor(normalColor
                        );
            }
            // Empty label text is skipped; the width passed to drawSegments is the label measured
            // in font.
            if (!"".equalsIgnoreCase(textNode.toText())) {
                FrogText.drawSegments(g, px, py, textNode, font2, alternateFont, 
                        FrogText.measureWidth(textNode, font, alternateFont), !focused);
            }
        }       
    }
    
    /**
     * Both label colours are 0 until this is called.
     */
    public final void setColors6(int selectedColor3, int normalColor) {
        this.selectedColor3 = selectedColor3;
        this.normalColor = normalColor;
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }
}
