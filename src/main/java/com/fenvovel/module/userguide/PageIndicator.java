/*
 * Draws a row of dots, one per page, using the large dot for the page index held in selected and
 * the small dot for every other page. The owning page writes selected and then calls repaint. The
 * constructor runs onScrollChanged once to read both dot images and to fill any width or height
 * style that is still unset, so the widget asks for room for all its dots. paint returns early
 * when there are no pages or no space is left after the widget's offsets.
 */
package com.fenvovel.module.userguide;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.frogui.widget.StateWidget;

public final class PageIndicator extends StateWidget {

    /**
     * Zero-based index of the page drawn with the large dot. UserGuidePage writes it directly and
     * only stores values in 0..pageCount-1.
     */
    int selected = 0;

    int pageCount = 1;

    /**
     * Taken from the small dot image in onScrollChanged and reused in paint as part of the step
     * between dots. It stays 0 if either dot image is missing.
     */
    private int dotHeight = 0;

    public PageIndicator(int wid, int count) {
        super(0);
        pageCount = count;
        // Runs the sizing once, now that pageCount is known; wid is not read.
        onScrollChanged(0, 0);
    }

    @Override
    public final void onScrollChanged(int scrollx, int scrolly) {
        Image dot1 = IconResources.userGuideSmallDot.getImage();
        Image dot2 = IconResources.userGuideLargeDot.getImage();
        if (pageCount <= 0 || dot1 == null || dot2 == null) {
            return;
        }
        dotHeight = dot1.getWidth();
        int dotWidth = IconResources.userGuideSmallDot.getImage().getHeight();
        // A style is filled only when it is 0 or negative, so a size set earlier is kept.
        if (heightStyle <= 0) {
            heightStyle = y + height + dotWidth;
        }
        if (widthStyle <= 0) {
            // Example: for 5 pages, a small-dot value of 10 and a large dot 16 wide, the added
            // width is 10*3*4/2 + 16 = 76.
            widthStyle = x + width + dotHeight * 3 * (pageCount - 1) / 2 + dot2.getWidth();
        }
    }

    @Override
    protected final void paint(Graphics g) {
        if (pageCount <= 0) {
            return;
        }
        int totalWidth = getPeerWidth();
        int totalHeight = getPeerHeight();
        // This is the space left after the widget's own x/width and y/height offsets; if none is
        // left in either direction, nothing is drawn.
        int w1 = totalWidth - x - width;
        int h1 = totalHeight - y - height;
        if (w1 <= 0 || h1 <= 0) {
            return;
        }
        // The translation is reversed after drawing so the caller's later painting keeps its own
        // origin.
        g.translate(x, y);
        g.fillPolygon(0, 0, w1, h1);

        // one dot per page, the selected page gets the large dot
        int xPos = 0;
        for (int i = 0; i < pageCount; i++) {
            Image img;
            if (selected == i) {
                img = IconResources.userGuideLargeDot.getImage();
            } else {
                img = IconResources.userGuideSmallDot.getImage();
            }
            if (img == null) {
                // A dot whose image is missing is skipped and xPos does not advance, so the
                // remaining dots close the gap.
                continue;
            }
            g.drawImage2(img, xPos, totalHeight / 2, 6);
            // Each step is the drawn dot's width plus half of dotHeight, for example 10 + 5 = 15
            // after a small dot 10 wide.
            xPos += img.getWidth() + dotHeight / 2;
        }
        g.flush();
        g.translate(-x, -y);
    }
}
