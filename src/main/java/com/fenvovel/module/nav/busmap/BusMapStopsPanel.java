/*
 * Draws the bus stop panel: a previous button on the left, a next button on the right and, between
 * them, a centered title followed by stop names or a footer line. paint rebuilds the button
 * rectangles only when the size changes. onEvent reads those rectangles to turn a press and
 * release over a button into a selection message carrying upIndex or downIndex. selectedIndex and
 * stopCount disable the previous button at the first stop and the next button at the last. The
 * mode field picks how many stop lines are laid out, and BusMapMetrics supplies the spacing.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.module.ModuleConfig;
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

/**
 * The <code>Widget</code> that shows the bus stops of the bus map view, with
 * previous/next buttons on its left and right sides.
 */
public final class BusMapStopsPanel extends Widget implements BusMapKeys
{

    /**
     * The style argument is not used; the base widget always gets the same fixed value.
     */
    public BusMapStopsPanel(int style)
    {
        super(1006);
    }

    int stopCount;
    /**
     * selectedIndex 0 disables the previous button and stopCount - 1 disables the next one, in
     * both paint and onEvent.
     */
    int selectedIndex;
    /**
     * Only the first three entries are drawn as stop lines; mode 5 draws just the last entry.
     */
    TextSegments[] stopNames;
    String currentStop;
    TextSegments titleText;
    TextSegments footerText;
    /**
     * When the two-stop layout is on, modes 2 and 3 draw the title plus two stop lines, 4 the
     * title plus one, and 5 the title plus the last stop. Other modes draw no text.
     */
    public int mode;

    /**
     * Appends s wrapped in bold tags, creating a buffer when none is given, and returns that
     * buffer so calls can chain. Example: "Main" with null gives "<bold>Main</bold>".
     */
    static StringBuffer appendBold(String s, StringBuffer buffer)
    {
        if (buffer == null)
            buffer = new StringBuffer();
        buffer.append("<bold>").append(s).append("</bold>");
        return buffer;
    }

    /**
     * 0 sends upIndex and any other value sends downIndex, as the int of a type 1 CoreMessage.
     * Nothing is sent without an action listener.
     */
    private void sendSelection(int i)
    {
        int index = i == 0 ? upIndex : downIndex;
        CoreMessage message = new CoreMessage(1, this);
        message.holder = new IntHolder(index);
        if (actionListener != null)
            actionListener.handleEvent(message);
    }

    /**
     * Each line is centered in w from startX and clamped to startX when it is wider than w.
     * Example: startX 40, w 200 and text 120 wide give 80. Text 260 wide gives -30 + 40 = 10,
     * which is clamped to 40.
     */
    private void drawStops(int startX, int startY, int w, Graphics g, int n, boolean drawSecondStop)
    {
        if (stopNames == null)
            return;

        int sx = (w - FrogText.measureWidth(titleText, titleFont,
                labelFont)) / 2 + startX;

        sx = sx < startX ? startX : sx;
        int sy = startY;
        // A negative start row is clamped to the top.
        sy = sy < 0 ? 0 : sy;
        FrogText.drawSegments(g, sx, sy, titleText,
                titleFont, labelFont, w, true);

        // In the two-stop layout each stop line is drawn only when both the array length and n
        // reach it, one ascent plus the maxWidth gap below the line before. Mode 5 skips these and
        // draws only the final name.
        if (drawSecondStop)
        {
            if (stopNames.length > 0 && n > 0 && mode != 5)
            {
                sx = (w - FrogText.measureWidth(stopNames[0],
                        titleFont, labelFont)) / 2 + startX;
                sx = sx < startX ? startX : sx;
                sy = sy + labelFont.getAscent() +
                        sizes.maxWidth.getValue();
                FrogText.drawSegments(g, sx, sy, stopNames[0],
                        titleFont, labelFont, w, true);
            }

            if (stopNames.length >= 2 && n >= 2 && mode != 5)
            {
                sx = (w - FrogText.measureWidth(stopNames[1],
                        titleFont, labelFont)) / 2 + startX;
                sx = sx < startX ? startX : sx;
                sy = sy + labelFont.getAscent() +
                        sizes.maxWidth.getValue();
                FrogText.drawSegments(g, sx, sy, stopNames[1],
                        titleFont, labelFont, w, true);
            }

            if (stopNames.length >= 3 && n >= 3 && mode != 5)
            {
                sx = (w - FrogText.measureWidth(stopNames[2],
                        titleFont, labelFont)) / 2 + startX;
                sx = sx < startX ? startX : sx;
                sy = sy + labelFont.getAscent() +
                        sizes.maxWidth.getValue();
                FrogText.drawSegments(g, sx, sy, stopNames[2],
                        titleFont, labelFont, w, true);

            }

            if (mode == 5)
            {
                sx = (w - FrogText.measureWidth(stopNames[stopNames.length - 1],
                        titleFont, labelFont)) / 2 + startX;
                sx = sx < startX ? startX : sx;
                sy = sy + labelFont.getAscent();
                FrogText.drawSegments(g, sx, sy + sizes.maxWidth.getValue(),
                        stopNames[stopNames.length - 1], titleFont, labelFont, w, true);
            }

        } else
        {
            // The single-stop layout shows the footer one ascent plus gap below the title instead
            // of stop names.
            sx = (w - FrogText.measureWidth(footerText,
                    titleFont, labelFont)) / 2 + startX;
            sx = sx < startX ? startX : sx;
            sy = sy + labelFont.getAscent();
            FrogText.drawSegments(g, sx, sy + sizes.maxWidth.getValue(),
                    footerText, titleFont, labelFont, w, true);
        }
    }

    /**
     * Half-open test: left and top are inside, right and bottom are not, so x equal to area.right
     * is outside.
     */
    private static boolean isInside(int x, int y, Rect2 area)
    {
        return x >= area.left && x < area.right && y >= area.top && y < area.bottom;
    }

    @Override
    protected final boolean onEvent(CoreMessage cm)
    {
        boolean consumed = false;
        switch (cm.type)
        {
            // pointer message
            case 3:
                // Only the first pointer is read.
                PointerEvent ptrMessage = cm.pointerEvent;
                int x = ptrMessage.xs[0];
                int y = ptrMessage.ys[0];
                switch (ptrMessage.action)
                {
                    // pressed
                    case 0:
                        // A press counts only over an enabled button, and the previous button is
                        // checked first. Only a consumed press repaints, to show the pressed
                        // image.
                        if (selectedIndex != 0 && isInside(x, y, upButtonArea))
                        {
                            consumed = true;
                            upPressed = true;
                        } else
                            if (selectedIndex != (stopCount - 1) && isInside(x, y, downButtonArea))
                            {
                                consumed = true;
                                downPressed = true;
                            }

                        if (consumed)
                            repaint();
                        break;

                    // released
                    case 1:
                        // A release clears both pressed flags whatever it hits, then sends a
                        // selection if it lands on an enabled button. The panel always repaints,
                        // so a press dragged off a button loses its highlight.
                        upPressed = false;
                        downPressed = false;
                        if (selectedIndex != 0 && isInside(x, y, upButtonArea))
                        {
                            consumed = true;
                            sendSelection(0);
                        } else
                            if (selectedIndex != (stopCount - 1) && isInside(x, y, downButtonArea))
                            {
                                consumed = true;
                                sendSelection(1);
                            }
                        repaint();
                        break;
                }
                break;
        }
        // Messages not handled here, including all non-pointer types, go to the base widget.
        if (!consumed)
            consumed = super.onEvent(cm);

        return consumed;
    }

    /**
     * Last painted size; the starting 0 values make the first paint build the button rectangles.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;


    /**
     * Null until the first paint builds them, so the hit tests in onEvent depend on a paint having
     * run.
     */
    private Rect2 upButtonArea;
    private Rect2 downButtonArea;
    private boolean upPressed = false;
    private boolean downPressed = false;
    /**
     * Values sent by sendSelection for the previous and next buttons; -1 unless assigned.
     */
    int upIndex = -1;
    int downIndex = -1;

    @Override
    protected final void paint(Graphics g)
    {
        Image upButtonImage;
        Image downButtonImage;

        // Font and color are saved here and restored at the end, so callers get the Graphics state
        // back unchanged.
        FontMetrics originalFont = g.getFont();

        int savedClipAlpha = g.getColor();
        int width = getPeerWidth();
        int height = getPeerHeight();

        if (width != lastWidth || height != lastHeight)
        {
            /**
             * Layout changed.
             */

            lastWidth = width;
            lastHeight = height;

            /**
             * Make room for the up/down buttons.
             */
            int m = sizes.lineHeight.getValue();
            upButtonArea = new Rect2();
            upButtonArea.left = 0;
            upButtonArea.top = 0;
            Image buttonImage = IconResources.previousPoiIconUnfocused.getImage();
            upButtonArea.right = upButtonArea.left + buttonImage.getWidth() + (m << 1);
            upButtonArea.bottom = (upButtonArea.top + height);

            downButtonArea = new Rect2();
            downButtonArea.left = width - upButtonArea.width();
            downButtonArea.top = 0;
            downButtonArea.right = width;
            downButtonArea.bottom = upButtonArea.bottom;
        }

        // The ends of the route show disabled icons; elsewhere the pressed flag picks the focused
        // or unfocused icon.
        if (selectedIndex != 0)
            upButtonImage = upPressed ? IconResources.previousPoiIconFocused.getImage() : IconResources.previousPoiIconUnfocused.getImage();
        else
            upButtonImage = IconResources.previousPoiIconDisabled.getImage();

        if (selectedIndex != (stopCount - 1))
            downButtonImage = downPressed ? IconResources.nextPoiIconFocused.getImage() : IconResources.nextPoiIconUnfocused.getImage();
        else
            downButtonImage = IconResources.nextPoiIconDisabled.getImage();

        if (upButtonImage != null)
        {
            // Drawing is relative to the button's corner, and the translation is undone afterwards
            // so later coordinates stay panel-relative; the icon is centered in its area.
            g.translate(upButtonArea.left, upButtonArea.top);
            g.fillPolygon(0, 0, upButtonArea.width(), upButtonArea.height());
            g.drawImage2(upButtonImage,
                    (upButtonArea.width() - upButtonImage.getWidth()) / 2,
                    (upButtonArea.height() - upButtonImage.getHeight()) / 2, 0x14);
            g.flush();
            g.translate(-upButtonArea.left, -upButtonArea.top);
        }

        if (downButtonImage != null)
        {
            g.translate(downButtonArea.left, downButtonArea.top);
            g.fillPolygon(0, 0, downButtonArea.width(), downButtonArea.height());
            g.drawImage2(downButtonImage,
                    (downButtonArea.width() - downButtonImage.getWidth()) / 2,
                    (downButtonArea.height() - downButtonImage.getHeight()) / 2, 0x14);
            g.flush();
            g.translate(-downButtonArea.left, -downButtonArea.top);
        }

        g.setFont(Skin.getInstance().getImage(0));

        int w = getPeerWidth();

        int h = getPeerHeight();

        boolean showTwoStops;

        // A value of 1 from getScreenWidth forces the two-stop layout; any other value leaves the
        // choice to ModuleConfig.isLargeScreen.
        int deviceType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
        switch (deviceType)
        {
            case 1:
                showTwoStops = true;
                break;

            default:
                showTwoStops = ModuleConfig.isLargeScreen();
                break;
        }

        int titleHeight;

        // titleHeight is the height of the text block and is used only to center it vertically.
        // The single-stop layout has two lines. Modes 2 and 3 have three lines with two gaps, 4
        // and 5 two lines with one gap, and all other modes 0.
        if (!showTwoStops)
            titleHeight = labelFont.getAscent() << 1;
        else
            switch (mode)
        {
            case 1:
                labelFont.getAscent();
                titleHeight = 0;
                break;

            case 2:
                titleHeight = labelFont.getAscent() * 3 + (sizes.maxWidth.getValue() << 1);
                break;

            case 3:
                titleHeight = labelFont.getAscent() * 3 + (sizes.maxWidth.getValue() << 1);
                break;

            case 4:
                titleHeight = (labelFont.getAscent() << 1) + sizes.maxWidth.getValue();
                break;

            case 5:
                titleHeight = (labelFont.getAscent() << 1) + sizes.maxWidth.getValue();
                break;

            case 6:
                labelFont.getAscent();
                titleHeight = 0;
                break;

            default:
                titleHeight = 0;
                break;
        }

        // Example: h 100, ascent 16, gap 2 and mode 2 give 48 + 4 = 52 and startY 24. A block
        // taller than the panel starts at 0.
        int startY = (h - titleHeight) >> 1;
        if (startY < 0)
            startY = 0;

        // Text runs between the buttons, starting at the up button's right edge.
        int stopsAreaWidth = w - upButtonArea.width() - downButtonArea.width();

        // n is the number of stop lines allowed: 2 for modes 2 and 3, 1 for 4, and 3 for 5, though
        // mode 5 draws only the last name. Other modes draw nothing.
        switch (mode)
        {
            case 2:
                drawStops(upButtonArea.right, startY, stopsAreaWidth, g, 2, showTwoStops);
                break;

            case 3:
                drawStops(upButtonArea.right, startY, stopsAreaWidth, g, 2, showTwoStops);
                break;

            case 4:
                drawStops(upButtonArea.right, startY, stopsAreaWidth, g, 1, showTwoStops);
                break;

            case 5:
                drawStops(upButtonArea.right, startY, stopsAreaWidth, g, 3, showTwoStops);
                break;
        }

        g.setColor(savedClipAlpha);
        g.setFont(originalFont);
    }

    String firstStop;
    String lastStop;

    /**
     * Layout values read through getValue for button padding and line gaps.
     */
    private BusMapMetrics sizes = new BusMapMetrics();

    FontMetrics titleFont = Skin.getInstance().getImage(1022);
    FontMetrics labelFont = Skin.getInstance().getImage(1021);

}
