/*
 * Animates horizontal page slides over three PageSlots kept as a ring, with currentIndex as the
 * visible slot and its neighbours one page width to either side. moveBy places all slots at once;
 * run eases the slots from startX by delta in four steps, then sets each to targetX.
 */
package com.fenvovel.ui.citizen.android;

import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

final class SlideAnimator
implements Runnable {
    PageSlot[] pages;
    /**
     * While true, CitizenGestureListener.onScroll skips loading neighbouring pages.
     */
    boolean locked;
    private FrameLayout container;
    int startOffset;
    int delta;
    int currentIndex;
    final ItemListPager owner;
    int startX;
    int targetX;

    SlideAnimator(ItemListPager pager, FrameLayout frame, boolean flag) {
        owner = pager;
        container = frame;
        locked = false;
        pages = new PageSlot[3];
        pages[0] = new PageSlot(pager, frame);
        pages[1] = new PageSlot(pager, frame);
        pages[2] = new PageSlot(pager, frame);
    }

    static int prevIndex(int index) {
        return index == 0 ? 2 : index - 1;
    }

    static int nextIndex(int index) {
        return index == 2 ? 0 : index + 1;
    }

    public final int getCurrentScrollX() {
        return pages[currentIndex].scroller.getScrollX();
    }

    /**
     * The previous slot is scrolled one page width further and the next one page width less: with
     * pageWidth 480 and scroll 100 they get 580 and -380.
     */
    int offsetFor(int slot, int current) {
        int offset = 0;
        if (slot == prevIndex(current)) {
            offset = owner.pageWidth;
        } else if (slot == nextIndex(current)) {
            offset = -owner.pageWidth;
        }

        return offset;
    }

    public final void moveBy(int scrollX) {
        int len = pages.length;
        int i = 0;
        for (; i < len; i++) {
            int offset = offsetFor(i, currentIndex);
            pages[i].scrollToPage(scrollX + offset, 0, currentIndex);
        }

        container.invalidate();
    }

    @Override
    public final void run() {
        // With the default decelerate curve the four steps reach 0, 0.4375, 0.75 and 0.9375 of
        // delta; for animationDuration 300 they sleep 1, 131, 225 and 281 ms, each sleep clamped
        // to 1..1000 ms.
        int steps = 4;
        int i = 0;
        for (; i < steps; i++) {
            float progress = (float)i / (float)steps;
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            float eased = interpolator.getInterpolation(progress);
            long duration = (long)(owner.animationDuration * eased);
            duration = duration == 0 ? 1 : duration;
            duration = duration > 1000 ? 1000 : duration;

            int position = startX + (int)(delta * eased);

            for (int j = 0; j < pages.length; j++) {
                // When delta is positive the next slot is skipped, when negative the previous one;
                // with delta 0 no slot moves until the final loop.
                if ((delta > 0 && j != nextIndex(currentIndex)) ||
                    (delta < 0 && j != prevIndex(currentIndex))) {
                    int offset = offsetFor(j, currentIndex);
                    pages[j].scrollOnUiThread(offset + position, 0, true);
                }
            }

            try {
                Thread.sleep(duration);
            }
            catch (InterruptedException e) {
            }
        }

        // done - adjust to final position
        for (int j = 0; j < pages.length; j++) {
            int offset = offsetFor(j, currentIndex);
            pages[j].scrollOnUiThread(offset + targetX, 0, true);
        }
    }
}
