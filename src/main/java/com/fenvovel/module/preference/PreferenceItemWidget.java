/*
 * A settings row that draws a label and an optional value text, each with its own font and color.
 * paint chooses the arrangement: UP_DOWN always stacks the label over the value. LEFT_RIGHT shows
 * the label alone when the value measures zero wide, stacks the two when the row is too narrow or
 * forceStacked is set, and otherwise puts the value at the right edge. PreferenceRowFactory sets
 * the fonts, colors and mode after construction.
 */
package com.fenvovel.module.preference;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.tnui.text.TextSegments;

public class PreferenceItemWidget extends AlignedLabel
{
    private TextSegments valueText;

    /**
     * normalColor and highlightColor color only the value text, chosen by focus in colorFor; both
     * start equal, so focus changes the value color only after setColors4.
     */
    private int normalColor = -16777216;

    private int highlightColor = -16777216;

    /**
     * Starts as the label font copied in the constructor; callers may replace it to draw the value
     * differently.
     */
    FontMetrics valueFont = null;

    boolean forceStacked = false;

    private LayoutMode layoutMode = LayoutMode.LEFT_RIGHT;

    public PreferenceItemWidget(int id, String text)
    {
        this(id, text, false);
    }

    public PreferenceItemWidget(int id, String text, boolean forceStacked)
    {
        super(id,text);

        this.setActive(true);
        this.forceStacked = forceStacked;
        this.valueFont = font;
    }

    private int colorFor(boolean isFocus)
    {
        return isFocus ? this.highlightColor : this.normalColor;
    }

    /**
     * Only sets the layout mode that paint reads.
     */
    public final void setDragListener(LayoutMode mode)
    {
        layoutMode = mode;
    }

    @Override
    protected final void paintBackground(Graphics g)
    {
        int c = g.getColor();
        if (isFocused())
            g.setColor(-12933668);
        else
            g.setColor(-1);
        g.fillRect(0, 0, getPeerWidth(), getPeerHeight());
        int alpha = g.getAlpha();
        g.setAlpha(1);
        g.setColor(-3355444);
        int y = getPeerHeight() - 1;
        g.drawRect(0, y, getPeerWidth(), y);
        g.setAlpha(alpha);
        g.setColor(c);
    }

    /**
     * The parsed segments are what paint measures and draws; PreferenceRowFactory passes null here
     * when recycling a row.
     */
    public final void setValue(String value)
    {
        this.valueText = JunctionViewNode
                .parseLimited(value,-1);
    }

    public final void setColors4(int highlightColor, int normalColor)
    {
        this.highlightColor = highlightColor;
        this.normalColor = normalColor;
    }

    @Override
    public void paint(Graphics g)
    {
        if (layoutMode == LayoutMode.UP_DOWN)
        {
            g.setColor(colorFor(isFocused()));

            int fullH = getHeightStyle();
            int ascentA = font.getAscent();
            int ascentB = this.valueFont.getAscent();

            // The spare height is split into fifths: the label goes at two fifths and the value at
            // the label ascent plus three fifths. For example, height 60 with ascents 20 and 15
            // leaves 25 spare, a fifth of 5, label y 10 and value y 35.
            int remHE = fullH - ascentA - ascentB;
            int deltaHe = remHE / 5;

            int fullW = getPeerWidth() - x - width;

            FrogText.drawSegments(g, x, font.getAscent() + deltaHe * 3,
                    this.valueText, this.valueFont, this.valueFont, fullW,
                    true);

            g.setColor(getColor(isFocused()));
            g.setFont(alternateFont);
            FrogText.drawSegments(g, x, deltaHe << 1, text, font,
                    alternateFont, -1, false);
        } else
        {
            int fullW = getPeerWidth() - x - width;

            int textW = FrogText.measureWidth(text,
                    font, alternateFont);
            int valueTextW = FrogText.measureWidth(
                    valueText, valueFont, valueFont);

            if (valueTextW == 0)
            {
                // The label alone is centered by its ascent: height 50 with ascent 20 puts it at y
                // 15.
                int textHe = getPeerHeight() - font.getAscent();
                int textY = textHe / 2;
                g.setColor(getColor(isFocused()));
                FrogText.drawSegments(g,
                        x, textY, text, font, font, fullW, false);

            } else
            {
                // if not enough space to be horizontal,make the layout
                // vertical.
                if (fullW <= textW + valueTextW + fullW / 5 || this.forceStacked)
                {
                    // Stacking is chosen when label plus value plus a fifth of fullW does not fit.
                    // For example, with fullW 200 and label 100, a value of 70 needs 210 and
                    // stacks, while a value of 50 needs 190 and stays horizontal.
                    g.setColor(colorFor(isFocused()));
                    int ascentViewValue = this.valueFont.getAscent();
                    // The spare height is split into thirds: the label goes at one third and the
                    // value at the label ascent plus two thirds. For example, height 60 with
                    // ascents 20 and 16 gives margin 8, label y 8 and value y 36.
                    int marginLand = getPeerHeight()
                            - font.getAscent() - ascentViewValue;
                    marginLand /= 3;
                    FrogText.drawSegments(g,
                            x, font.getAscent() + (marginLand << 1),
                            valueText, this.valueFont, this.valueFont, fullW,
                            true);
                    g.setColor(getColor(isFocused()));
                    FrogText.drawSegments(g,
                            x, marginLand, text, font,
                            font, fullW, false);
                } else
                // draw horizontal
                {
                    g.setColor(colorFor(isFocused()));
                    int ascentViewValue = this.valueFont.getAscent();
                    int alignYLand = (getPeerHeight() - ascentViewValue) / 2;
                    // The value's right edge lands width short of the peer edge, and both texts
                    // are centered vertically by their own ascents.
                    FrogText.drawSegments(g, getPeerWidth()
                            - width - valueTextW, alignYLand, valueText,
                            this.valueFont, this.valueFont, -1,
                            false);
                    g.setColor(getColor(isFocused()));
                    int alignYText = (getPeerHeight() - font.getAscent()) / 2;
                    FrogText.drawSegments(g,
                            x, alignYText, text, font,
                            font, -1, false);
                }
            }

        }
    }
}
