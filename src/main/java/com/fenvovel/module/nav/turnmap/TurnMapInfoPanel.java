/*
 * Draws a turn description between a previous and a next arrow button and turns touches on it into
 * commands. paint rebuilds the two button rectangles whenever the widget's size changes and picks
 * disabled, focused or plain icons from currentIndex, itemCount and the pressed flags. It then
 * centres the street, turn and exit text in the gap between the buttons. onEvent hit-tests pointer
 * events against those rectangles, so it relies on a paint having run first. A pen release sends
 * upCommandId, centerCommandId or downCommandId to actionListener through dispatchSelection.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

public final class TurnMapInfoPanel extends Widget
{
    /**
     * itemCount and currentIndex decide which arrows are active: the previous arrow is disabled at
     * index 0 and the next arrow at itemCount - 1.
     */
    int                 itemCount;

    int                 currentIndex;

    String              turnText;

    String              streetName;

    String              exitText;

    /**
     * Any value above zero makes paint include streetName and switch to the taller three-row
     * spacing.
     */
    int                 signalCount;

    private Rect2       iconBounds;

    private Rect2       nextIconBounds;

    /**
     * The last painted size. Starting at 0 means the first paint with a nonzero width or height
     * builds both rectangles.
     */
    private int         lastWidth      = 0;

    private int         lastHeight     = 0;

    /**
     * The pressed flags are set on pen down over an enabled arrow and cleared on pen up; while
     * set, paint uses the focused icon.
     */
    private boolean     upPressed      = false;

    private boolean     downPressed    = false;

    /**
     * These are the command ids that dispatchSelection sends. They stay -1 until code outside this
     * class assigns them.
     */
    int upCommandId = -1;
    int downCommandId = -1;
    int centerCommandId = -1;

    private FontMetrics primaryFont;

    private FontMetrics secondaryFont;
    
    /**
     * Supplies the button margin and the line padding that paint uses.
     */
    private TurnMapDataSource sizeSource = new TurnMapDataSource();

    public TurnMapInfoPanel(int resId)
    {
        super(1006);
        primaryFont = Skin.getInstance().getImage(1022);
        secondaryFont = Skin.getInstance().getImage(1021);
    }

    /**
     * Index 0 maps to upCommandId, 1 to centerCommandId and any other value to downCommandId. The
     * id is wrapped in an IntHolder on a type-1 message; with no actionListener set, the selection
     * is dropped.
     */
    private void dispatchSelection(int itemIndex)
    {
    	int cmdid = itemIndex == 0?upCommandId:(itemIndex == 1?centerCommandId:downCommandId);
        CoreMessage message = new CoreMessage(1, TurnMapInfoPanel.this);
        message.holder = new IntHolder(cmdid);
        if (actionListener != null)
        {
            actionListener.handleEvent(message);
        }
    }

    /**
     * Half-open test: the left and top edges count as inside but the right and bottom do not, so x
     * == rect.right of the previous button misses it.
     */
    private static boolean isInside(
        int x,
        int y,
        Rect2 rect)
    {
        return x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom;
    }

    @Override
    protected final boolean onEvent(
        CoreMessage mve)
    {
        boolean result = false;
        // Only type-3 messages are handled here, and only the first coordinate pair of their
        // PointerEvent is used.
        if (mve.type == 3)
        {
            final PointerEvent packet = mve.pointerEvent;

            int absX = packet.xs[0];
            int absY = packet.ys[0];

            // pen down
            if (packet.action == 0)
            {
                boolean repaint = false;
                // A press counts only on an enabled arrow, and the previous arrow is tested first.
                // result stays false for any other pen down, so the message reaches super.onEvent.
                if (currentIndex != 0 && isInside(absX, absY, this.iconBounds))
                {
                    upPressed = true;
                    repaint = true;
                }
                else if (currentIndex != itemCount - 1
                        && isInside(absX, absY, this.nextIconBounds))
                {
                    downPressed = true;
                    repaint = true;
                }

                if (repaint)
                    this.repaint();
                result = repaint;
            }
            // pen up
            else if (packet.action == 1)
            {
                // Both flags are cleared before the hit test so the repaint below shows unfocused
                // icons. The command depends on where the pen lifts, not where it went down: a
                // release in the middle or on a disabled arrow sends the centre command, and pen
                // up is always consumed.
                this.upPressed = false;
                this.downPressed = false;
                if (currentIndex != 0 && isInside(absX, absY, this.iconBounds))
                {
                    dispatchSelection(0);
                }
                else if (currentIndex != itemCount - 1
                        && isInside(absX, absY, this.nextIconBounds))
                {
                    dispatchSelection(2);
                }
                else
                {
                  dispatchSelection(1);                	
                }

                result = true;
                this.repaint();
            }
        }

        // Non-pointer messages, other pointer actions and pen downs that miss an arrow fall
        // through to Widget.
        if (!result)
            result = super.onEvent(mve);

        return result;
    }

    @Override
    protected final void paint(
        Graphics g)
    {
        // The font and colour are saved here and restored at the end, because paint changes both
        // on the shared Graphics.
        FontMetrics oldFont = g.getFont();
        int oc = g.getColor();

        int width = this.getPeerWidth();
        int height = this.getPeerHeight();

        // The rectangles are rebuilt only when the size differs from the last paint, so both stay
        // valid across repaints of the same size.
        if (width != lastWidth || height != lastHeight)
        {
            this.lastWidth = width;
            this.lastHeight = height;

            int iconSizeValue = this.sizeSource.iconSizeValue.getValue();
                        
            this.iconBounds = new Rect2();
            iconBounds.left = 0;
            iconBounds.top = 0;
            // The button is the unfocused icon's width plus the margin on each side. Example: a
            // margin of 13 and an icon 40 wide give right = 26 + 40 = 66, spanning the full
            // height.
            iconBounds.right = (iconSizeValue << 1) + (IconResources.previousPoiIconUnfocused.getImage().getWidth() + iconBounds.left);
            iconBounds.bottom = height + iconBounds.top;

            this.nextIconBounds = new Rect2();
            // The next button mirrors that width at the right edge: a width of 480 and a previous
            // button 66 wide give left = 414.
            nextIconBounds.left = width - iconBounds.width();
            nextIconBounds.top = 0;
            nextIconBounds.right = width;
            nextIconBounds.bottom = iconBounds.bottom;
        }

        Image upIcon = null;

        // The disabled image wins at index 0 even while pressed; otherwise the focused image shows
        // during a press.
        upIcon = currentIndex != 0 ? (upPressed ? IconResources.previousPoiIconFocused
                .getImage()
                : IconResources.previousPoiIconUnfocused.getImage())
                : IconResources.previousPoiIconDisabled.getImage();

        Image downIcon = null;
        downIcon = currentIndex != itemCount - 1 ? (downPressed ? IconResources.nextPoiIconFocused
                .getImage()
                : IconResources.nextPoiIconUnfocused.getImage())
                : IconResources.nextPoiIconDisabled.getImage();

        if (upIcon != null)
        {
            g.translate(iconBounds.left, iconBounds.top);
            // The button area is filled with the current colour before the icon is centred in it;
            // the translate back keeps later drawing in widget coordinates.
            g.fillPolygon(0, 0, iconBounds.width(), iconBounds.height());
            // Example: a box 66 wide and an icon 40 wide give ix = 13.
            int ix = (iconBounds.width() - upIcon.getWidth()) / 2;
            int iy = (iconBounds.height() - upIcon.getHeight()) / 2;
            g.drawImage2(upIcon, ix, iy, 20);
            g.flush();
            g.translate(-iconBounds.left, -iconBounds.top);
        }

        if (downIcon != null)
        {
            g.translate(nextIconBounds.left, nextIconBounds.top);
            g.fillPolygon(0, 0, nextIconBounds.width(), nextIconBounds.height());
            int ix = (nextIconBounds.width() - downIcon.getWidth()) / 2;
            int iy = (nextIconBounds.height() - downIcon.getHeight()) / 2;
            g.drawImage2(downIcon, ix, iy, 20);
            g.flush();
            g.translate(-nextIconBounds.left, -nextIconBounds.top);
        }

        final boolean bolden = signalCount > 0;

        g.setFont(Skin.getInstance().getImage(0));
        int px = 0;
        int py = 0;
        int fw = this.getPeerWidth();
        int fh = this.getPeerHeight();

        // dio is the height of the text block used for vertical centring. On the single-line
        // layout it is one ascent. Otherwise it is two ascents plus one padding, or three ascents
        // plus two paddings when the street row is shown.
        int dio = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() != 1 && !ModuleConfig.isCompact() ? secondaryFont
                .getAscent()
                : (bolden ? secondaryFont.getAscent() * 3
                + this.sizeSource.paddingValue.getValue() * 2 : secondaryFont
                .getAscent()
                * 2
                + this.sizeSource.paddingValue.getValue());

        // Example: a height of 60 with dio = 2 * 14 + 6 = 34 gives fy = 13; a block taller than
        // the widget is clamped to 0 below.
        int fy = (fh - dio) >> 1;

        py = (fy < 0) ? 0 : fy;

        // grid is the free width between the two buttons, and text starts no further left than the
        // previous button's right edge.
        int grid = fw - iconBounds.width() - nextIconBounds.width();
        px = iconBounds.right;

        // This is the same condition as dio above, so the block height and the layout always
        // agree.
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() != 1 && !ModuleConfig.isCompact())
        {
            // single line: street, turn and exit text joined together
            StringBuffer sb = new StringBuffer();

            // The street is included only when signalCount is positive.
            if (this.streetName != null && this.streetName.length() > 0
                    && bolden)
                sb.append(streetName);

            // String 30083 from the "nav" source joins the street and the turn text, and only when
            // something already precedes the turn text.
            String finalLabel = ResourceManager.getInstance().getStringSource().getString(30083, "nav");

            if (this.turnText != null && this.turnText.length() > 0)
            {
                if (sb.length() > 0)
                    sb.append(" ").append(finalLabel).append(" ");
                sb.append(turnText);
            }

            if (this.exitText != null && this.exitText.length() > 0)
            {
                sb.append(" ").append(exitText);
            }

            TextSegments segs = JunctionViewNode.parse(sb.toString());

            int dx = FrogText.measureWidth(segs, primaryFont, secondaryFont);

            // Text is centred in grid; when it is wider than grid, x is clamped to px so it starts
            // at the button edge instead of overlapping it.
            int x = (grid - dx) / 2 + px;

            x = x < px ? px : x;
            py = py < 0 ? 0 : py;
            FrogText.drawSegments(g, x, py, segs, primaryFont, secondaryFont, grid, true);
        }
        else
        {
            // one line each for street, turn and exit text
            if (bolden && this.streetName != null)
            {
                // The street row sits at py, the top of the centred block.
                TextSegments segs = JunctionViewNode.parseLimited(streetName, -1);
                int dx = FrogText.measureWidth(segs, primaryFont, secondaryFont);
                int x = (grid - dx) / 2 + px;

                x = x < px ? px : x;
                py = py < 0 ? 0 : py;
                FrogText.drawSegments(g, x, py, segs, primaryFont, secondaryFont, grid, true);
            }
            if (this.turnText != null)
            {
                TextSegments segs = JunctionViewNode.parseLimited(turnText, -1);
                int dx = FrogText.measureWidth(segs, primaryFont, secondaryFont);

                int x = (grid - dx) / 2 + px;

                x = x < px ? px : x;
                // With the street row shown, the turn text moves down one ascent plus one padding;
                // otherwise it takes the top row.
                int y = bolden ? py + secondaryFont.getAscent()
                        + this.sizeSource.paddingValue.getValue() : py;
                y = y < 0 ? 0 : y;
                FrogText.drawSegments(g, x, y, segs, primaryFont, secondaryFont, grid, true);
            }

            if (this.exitText != null)
            {
                TextSegments segs = JunctionViewNode.parseLimited(exitText, -1);

                int dx = FrogText.measureWidth(segs, primaryFont, secondaryFont);

                int x = (grid - dx) / 2 + px;
                x = x < px ? px : x;
                // Example with ascent 14 and padding 6: the exit row sits at py + 40 under a
                // street row, otherwise at py + 20.
                int y = bolden ? py + (secondaryFont.getAscent() << 1)
                        + (this.sizeSource.paddingValue.getValue() << 1) : py
                        + secondaryFont.getAscent()
                        + this.sizeSource.paddingValue.getValue();
                y = y < 0 ? 0 : y;
                FrogText.drawSegments(g, x, y, segs, primaryFont, secondaryFont, grid, true);
            }
        }

        // Only colour and font need restoring, because each button block already undid its own
        // translate.
        g.setColor(oc);
        g.setFont(oldFont);
    }

}
