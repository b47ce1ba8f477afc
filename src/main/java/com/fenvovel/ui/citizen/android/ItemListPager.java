package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenvovel.ui.citizen.ItemList;

/**
 * Peer of an ItemList: shows one page at a time in three reusable slots, and a horizontal drag
 * slides to the previous or next page. Commands: 61000000 item provider set, 61000001 next page,
 * 61000002 reload,
 * 61000003 accept a touch, 61000004 start page, 61000005 read the shown page, 61000006 previous page.
 */
final class ItemListPager extends FramePeer {
    final ItemList itemList;
    final FramePeer container;
    final SlideAnimator slider;
    private final GestureDetector detector;
    private int pageCount;
    /** The page shown when the item provider is set. */
    private int startPage;

    /** Width of one page, the distance a full slide moves. */
    int pageWidth;
    /** Duration of the slide that settles a page, in milliseconds. */
    long animationDuration = 300;
    float maxSpeed;
    int scrollState;
    boolean touching;
    boolean scrolling;
    long scrollStartTime;
    int scrollStartX;
    boolean lockedOut;
    boolean pendingLock;
    boolean consumeDown = true;

    ItemListPager(Context context, ItemList itemList) {
        super(context, itemList);
        this.itemList = itemList;
        this.container = this;
        this.slider = new SlideAnimator(this, this, false);
        this.detector = new GestureDetector(context, new CitizenGestureListener(this));
    }

    /** The index of the last page. */
    final int getPageCount() {
        return pageCount - 1;
    }

    /** The page after the given one, or -1 past the last. */
    final int getNextPage(int page) {
        return page + 1 <= getPageCount() ? page + 1 : -1;
    }

    /** The page before the given one, or -1 before the first. */
    final int getPreviousPage(int page) {
        return page - 1 >= 0 ? page - 1 : -1;
    }

    final void handleLongPress() {
        itemList.sendSecondaryEvent();
    }

    /**
     * Loads the current page's neighbours and then the page into the three slots: the provider
     * takes the page it gave last as the selected one (PoiDetailPageProvider), so the shown page
     * comes last.
     */
    private void showPage(int page) {
        slider.startOffset = page;
        int current = slider.currentIndex;
        slider.pages[SlideAnimator.prevIndex(current)].setPage(getPreviousPage(page));
        slider.pages[SlideAnimator.nextIndex(current)].setPage(getNextPage(page));
        slider.pages[current].setPage(page);
        slider.moveBy(0);
    }

    @Override
    public final Object dispatch(int command, Object[] params) {
        switch (command) {
            case 61000000:
                // the provider's index is its item count; the list opens at its start page
                pageCount = itemList.getCurrentIndex();
                showPage(startPage);
                return null;
            case 61000001:
                // as a fling toward the next page turns to it, the page loaded as a drag loads it
                slider.pages[SlideAnimator.nextIndex(slider.currentIndex)].setPage(getNextPage(slider.startOffset));
                slider.moveBy(1);
                settle(true);
                return null;
            case 61000006:
                // the previous page, as a fling toward it turns to it
                slider.pages[SlideAnimator.prevIndex(slider.currentIndex)].setPage(getPreviousPage(slider.startOffset));
                slider.moveBy(-1);
                settle(true);
                return null;
            case 61000002:
                for (int i = 0; i < slider.pages.length; i++) {
                    slider.pages[i].page = -1;
                }
                showPage(slider.startOffset);
                return null;
            case 61000003:
                // a page's own view (the POI details' toolbar) takes a touch from its entries
                // only while the touch drags the pages; a tap reaches the entry under it
                consumeDown = ((Boolean) params[1]).booleanValue();
                return Boolean.valueOf(scrolling);
            case 61000004:
                startPage = ((Integer) params[0]).intValue();
                return null;
            case 61000005:
                return Integer.valueOf(slider.startOffset);
            default:
                return super.dispatch(command, params);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageWidth = w;
        // the neighbouring pages lie a page width to either side
        slider.moveBy(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // a drag that starts on a page's entry still moves the pages: the detector sees its first
        // touch here, and takes each event once
        detector.onTouchEvent(event);
        return scrolling;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean handled = action != MotionEvent.ACTION_DOWN && detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            lockedOut = false;
            pendingLock = true;
            if (scrolling) {
                scrolling = false;
                settle(handled);
            }
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    /**
     * After a drag, slides to the neighbouring page when the drag passed half a page toward one
     * that exists, or was flung toward it, else back to the current page. A page reached reports
     * the change (10001); a drag past half a page beyond the last page ends the list (10002).
     */
    private void settle(boolean flung) {
        int scrollX = slider.getCurrentScrollX();
        int target = slider.startOffset;
        int next = getNextPage(target);
        int previous = getPreviousPage(target);
        if ((scrollX > pageWidth / 2 || flung && scrollX > 0) && next >= 0) {
            target = next;
            slider.currentIndex = SlideAnimator.nextIndex(slider.currentIndex);
            scrollX -= pageWidth;
        } else if ((scrollX < -pageWidth / 2 || flung && scrollX < 0) && previous >= 0) {
            target = previous;
            slider.currentIndex = SlideAnimator.prevIndex(slider.currentIndex);
            scrollX += pageWidth;
        }
        boolean changed = target != slider.startOffset;
        slider.startOffset = target;
        // the provider takes the page it gave last as the selected one, and a drag or key may have
        // loaded a neighbour: the shown page is loaded again, last
        slider.pages[slider.currentIndex].page = -1;
        slider.pages[slider.currentIndex].setPage(target);
        slider.startX = scrollX;
        slider.targetX = 0;
        slider.delta = -scrollX;
        new Thread(slider).start();
        if (changed) {
            itemList.sendSecondaryEvent();
        } else if (scrollX > pageWidth / 2) {
            itemList.sendPrimaryEvent();
        }
    }
}
