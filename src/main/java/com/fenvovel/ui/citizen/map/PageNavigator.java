/*
 * Draws a horizontal paging bar and turns touches on it into coded events for actionListener. The
 * bar has a center button at the left, a separator, a page label such as "11-20 text 35", and
 * previous and next arrows. setPageRange stores the page state that both painting and event
 * handling read. paintBackground rebuilds every layout and hit rectangle on each paint, and
 * onEvent tests presses against those rectangles, so a press is only handled after at least one
 * paint. Pressed flags set on touch-down select the focused artwork and are cleared on release.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;

/**
 * A paging navigation widget.
 */
public final class PageNavigator extends Widget {
    /**
     * Zero-based page index; sets the label range and decides whether each arrow is enabled.
     */
    private int currentPage;

    /**
     * Pages covered by lastItemIndex; a forward press from its last page reports EVENT_NEXT_END
     * instead of advancing.
     */
    private int totalPages;

    private int totalItems;

    private FontMetrics numberFont = Skin.getInstance().getImage(1001);

    private FontMetrics labelFont = Skin.getInstance().getImage(1003);
    
    private int backgroundColor = 0xFFB7B5AE;
    
    /**
     * Width of the separator stripe, and the spacing after it before the previous arrow and the
     * label.
     */
    private int gap = 2; 
    
    /**
     * Recomputed on every paint as padding + 3.
     */
    private int leftMargin;
    
    private int padding = 15; 
    
    private int separatorWidth = 5;

    /**
     * Pages covered by totalCount; the next arrow is enabled only while currentPage is below
     * pageCount - 1.
     */
    private int pageCount;

    /**
     * These rectangles are rebuilt in paintBackground; the hit versions span the full widget
     * height, so a press above or below an icon still counts.
     */
    private Rect2 prevIconRect;

    private Rect2 nextIconRect;

    private Rect2 centerRect;
    
    private boolean prevPressed;

    private boolean nextPressed;

    private boolean centerPressed;

    private Image normalIcon;

    private Image pressedIcon;
    
    private Rect2 prevHitRect;
    
    private Rect2 nextHitRect;
    
    private Rect2 centerHitRect;
    
    private int iconHeight;
    
    private int iconWidth;
    
    private int barWidth;
    
    /**
     * Sets the current page and recomputes the page counts, ten items to a
     * page.
     * 
     * @param firstItemIndex
     *            The current page
     * @param lastItemIndex
     *            Item count that limits paging forward
     * @param totalCount
     *            Total number of items
     */
    public final void setPageRange(final int firstItemIndex,
            final int lastItemIndex, final int totalCount) {
        // firstItemIndex is stored directly as the page index, not divided by 10.
        currentPage = firstItemIndex;
        totalItems = totalCount;
        // Both counts are ceiling divisions by 10: lastItemIndex 25 gives 2 + 1 = 3 pages, and
        // totalCount 40 gives exactly 4.
        totalPages = (lastItemIndex / 10) + ((lastItemIndex % 10) == 0 ? 0 : 1);
        pageCount = (totalCount / 10) + ((totalCount % 10) == 0 ? 0 : 1);

    }

    /**
     * Sets the gap between the page label and the buttons.
     */
    public final void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Construct a new instance
     */
    public PageNavigator(int height, final int firstItemIndex,
            final int lastItemIndex, final int totalCount) {
        super(1014);
        
        setPageRange(firstItemIndex, lastItemIndex, totalCount);
        
        prevPressed = false;
        nextPressed = false;
        centerPressed = false;
        
        // Both arrow rectangles use this size, so the next arrow is laid out with the previous
        // icon's dimensions.
        iconHeight = IconResources.previousPoiIconFocused.getImage().getHeight();
        iconWidth = IconResources.previousPoiIconFocused.getImage().getWidth();
        
        // 6.6% of the longer screen side in integer math, e.g. 1280 * 660 / 10000 = 84.
        barWidth = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 660 / 10000;
    }

    /**
     * Custom handling for touch events.
     */
    @Override
    protected final boolean onEvent(final CoreMessage msg) {
        Log2.log(0, getClass().getName(), "handleUiEvent()");

        // Only pointer messages (type 3) are consumed; any other type returns false, while a
        // pointer message returns true even if it hits no button.
        switch (msg.type) {
        case 3: // pointer event
            final PointerEvent touch = msg.pointerEvent;
            final int action = touch.action;
            // Only the first pointer's coordinates are tested.
            final int x = touch.xs[0];
            final int y = touch.ys[0];

            switch (action) {
            case 0: // pressed
                // The previous arrow is tested first, and only off page 0; currentPage is
                // decremented before the event is sent.
                boolean inPrevRect = currentPage > 0 && prevHitRect.contains(x, y);
                
                if (inPrevRect) {
                    currentPage--;
                    prevPressed = true;

                    CoreMessage reply = new CoreMessage(1, this);
                    reply.holder = new IntHolder(PageNavigator.EVENT_PREVIOUS);
                    actionListener.handleEvent(reply);
                    repaint();
                    
                } else if (currentPage < (pageCount - 1)
                        && nextHitRect.contains(x, y)) {
                    boolean enabled = currentPage < (pageCount - 1);

                    if (enabled) {
                        nextPressed = true;
                        CoreMessage e = new CoreMessage(1, this);
                        // Example: totalCount 40 (pageCount 4), lastItemIndex 20 (totalPages 2),
                        // on page 1. Since 1 < 3 the press is accepted, but 2 >= 2 sends
                        // EVENT_NEXT_END and leaves currentPage at 1.
                        if ((currentPage + 1) >= totalPages) {
                            e.holder = new IntHolder(PageNavigator.EVENT_NEXT_END);
                            
                        } else {
                            currentPage++;
                            e.holder = new IntHolder(PageNavigator.EVENT_NEXT);
                        }
                        actionListener.handleEvent(e);
                        repaint();
                    }
                } else if (centerHitRect.contains(x, y)) {
                    centerPressed = true;
                    
                    CoreMessage reply = new CoreMessage(1, this);
                    reply.holder = new IntHolder(PageNavigator.EVENT_CENTER);
                    actionListener.handleEvent(reply);
                    repaint();
                }
                break;
            case 1: // released
                // Any release clears all three pressed flags, wherever it lands.
                prevPressed = false;
                nextPressed = false;
                centerPressed = false;
                repaint();
                break;
            default:
                break;
            }
            break;
        default:
            return false;
        }
        return true;
    }

    /**
     * Everything is drawn by paintBackground.
     */
    @Override
    protected final void paint(final Graphics g) {
    }

    /**
     * Draws the page buttons, the center button and the page label.
     */
    @Override
    protected final void paintBackground(final Graphics g) {
        // Top offset that centres the arrow icons vertically; clamped to 0 when the widget is
        // shorter than the icon.
        int middle = (getPeerHeight() - iconHeight) / 2;
        if (middle < 0){
            middle = 0;
        }
        
        int innerHeight = getPeerHeight() * 56 / 100;
        // The center button's width follows screen height: 800 gives 800 * 1813 / 10000 = 145.
        int centerWidth = ModuleConfig.getScreenHeight() * 1813 / 10000;
        
        leftMargin = padding + 3;
        
        // Centres the search icon's width in a barWidth slot that ends padding pixels from the
        // right edge; the next arrow is drawn at that x.
        int nextIconX = getPeerWidth() - (padding + barWidth) + 
                (barWidth - IconResources.searchboxIconSearchUnfocused.getImage().getWidth()) / 2;

        // With padding 15, leftMargin is 18, so the separator sits at 36 - 5 + centerWidth, e.g.
        // 176 for a centerWidth of 145.
        int separatorX = leftMargin * 2 - separatorWidth + centerWidth;

        // The previous arrow starts after the separator and gap, moved right by the space left
        // after the next arrow, so it mirrors the right-hand margin.
        int prevIconX = gap + separatorX + (getPeerWidth() - nextIconX - iconWidth);

        prevIconRect = new Rect2(prevIconX, middle, prevIconX + iconWidth, middle + iconHeight);
        nextIconRect = new Rect2(nextIconX, middle, nextIconX + iconWidth, middle + iconHeight);
        prevHitRect = new Rect2(prevIconX, 0, prevIconX + iconWidth, getPeerHeight());
        nextHitRect =  new Rect2(nextIconX, 0, nextIconX + iconWidth, getPeerHeight());
        centerRect = new Rect2(leftMargin, (getPeerHeight() - innerHeight) / 2,
                  leftMargin + centerWidth, (getPeerHeight() - innerHeight) / 2 + innerHeight);
        // The center hit area runs from x 0 to twice leftMargin plus centerWidth, over the full
        // height.
        centerHitRect = new Rect2(0, 0, leftMargin * 2 + centerWidth, getPeerHeight());

        //draw separator
        g.setColor(backgroundColor);
        g.fillRect(separatorX, 0, gap, getPeerHeight());
        
        // Arrow enablement uses the same page tests as onEvent, so a disabled image always matches
        // a press that is ignored.
        if (currentPage > 0) {
            if (prevPressed) {
                g.drawImage2(IconResources.previousPoiIconFocused.getImage(),
                        prevIconRect.left, prevIconRect.top,
                        20);
            } else {
                g.drawImage2(IconResources.previousPoiIconUnfocused.getImage(),
                        prevIconRect.left, prevIconRect.top,
                        20);
            }
        } else {
            g.drawImage2(IconResources.previousPoiIconDisabled.getImage(),
                    prevIconRect.left, prevIconRect.top,
                    20);
        }

        if (currentPage < (pageCount - 1)) {
            if (nextPressed) {
                g.drawImage2(IconResources.nextPoiIconFocused.getImage(),
                        nextIconRect.left, nextIconRect.top,
                        20);
            } else {
                g.drawImage2(IconResources.nextPoiIconUnfocused.getImage(),
                        nextIconRect.left, nextIconRect.top,
                        20);
            }
        } else {
            g.drawImage2(IconResources.nextPoiIconDisabled.getImage(),
                    nextIconRect.left, nextIconRect.top,
                    20);
        }

        if (centerPressed) {
            // The nine-patch is loaded on every paint and stretched to a square of centerRect's
            // height; it and the icon are both placed at centerRect's centre point.
            pressedIcon = (NinePatch)ImageResolver.instance.load(ImageResolver.pressedButtonBackground);
            pressedIcon.setWidth(centerRect.height());
            pressedIcon.setHeight(centerRect.height());
            g.drawImage2(pressedIcon, centerRect.left + centerRect.width() / 2,
                         centerRect.top + centerRect.height() / 2, 3);
            
            g.drawImage2(IconResources.searchboxIconPoilistFocused.getImage(), centerRect.left + centerRect.width() / 2,
                    centerRect.top + centerRect.height() / 2, 3);
        } else {
            normalIcon = (NinePatch)ImageResolver.instance.load(ImageResolver.buttonBackground);
            normalIcon.setWidth(centerRect.height());
            normalIcon.setHeight(centerRect.height());
            g.drawImage2(normalIcon, centerRect.left + centerRect.width() / 2, 
                         centerRect.top + centerRect.height() / 2, 3);
            
            g.drawImage2(IconResources.searchboxIconPoilistUnfocused.getImage(), centerRect.left + centerRect.width() / 2,
                    centerRect.top + centerRect.height() / 2, 3);
        }

        g.setColor(-1);

        // The upper end of the shown range is capped by totalItems.
        int m = Math.min((currentPage + 1) * 10, totalItems);
        // Integer addition happens before string concatenation: page 2 with 25 items gives 21 +
        // "-" + 25, i.e. "21-25".
        String start = currentPage * 10 + 1 + "-" + m;

        String text = ResourceManager.getInstance().getStringSource().getString(25005, "map");

        // width of the whole page label
        int locationTextFullWidth = numberFont.stringWidth(start + " ")
                + labelFont.stringWidth(text)
                + numberFont.stringWidth(" " + totalItems);
        int width = gap + separatorX; 
        // Centres the three-part label between the separator's right side and the widget's right
        // edge; >> 1 halves the leftover width.
        int startX = width + ((getPeerWidth() - separatorX - gap - locationTextFullWidth) >> 1);
        int startY = (getPeerHeight() - numberFont.getAscent()) >> 1;

        g.setFont(numberFont);
        // Each segment's x adds the measured widths of the segments before it, so measuring and
        // drawing must use the same fonts.
        g.drawText(start + " ", startX, startY,
                20);

        g.setFont(labelFont);
        g.drawText(text, startX + numberFont.stringWidth(start + " "), startY,
                20);

        g.setFont(numberFont);
        g.drawText(" " + totalItems,
                startX + numberFont.stringWidth(start + " ")
                        + labelFont.stringWidth(text), startY,
                20);

    }

    /**
     * Codes carried in the IntHolder of each type-1 CoreMessage sent to actionListener;
     * EVENT_NEXT_END marks a forward press past totalPages, which leaves currentPage unchanged.
     */
    private static final int EVENT_PREVIOUS = 1008120;
    
    private static final int EVENT_NEXT = 1008119;
    
    private static final int EVENT_NEXT_END = 1008122;
    
    private static final int EVENT_CENTER = 1008107;
}
