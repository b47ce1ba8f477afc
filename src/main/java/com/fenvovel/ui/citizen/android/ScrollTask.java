/*
 * Runnable, posted by PageSlot, that sets its slot scroller's intercept flag from the animating
 * flag and then scrolls it to the stored position.
 */
package com.fenvovel.ui.citizen.android;

final class ScrollTask
implements Runnable {
    private boolean animate;
    private int scrollX;
    private int scrollY;
    private PageSlot owner;

    ScrollTask(PageSlot pageSlot, int selfX, int selfY, boolean animating) {
        owner = pageSlot;
        scrollX = selfX;
        scrollY = selfY;
        animate = animating;
    }

    @Override
    public final void run() {
        ZoomCheckTask scroller = owner.scroller;
        scroller.intercept = this.animate;
        scroller.scrollTo(this.scrollX, this.scrollY);
    }
}
