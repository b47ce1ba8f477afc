package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.TnuiCoreState;

/**
 * Scroll animation runnable.
 */
final class ScrollAnimator implements Runnable {

    private JunctionLabelLayer panel;

    /**
     * Constructs a new ScrollAnimator.
     *
     * @param panel JunctionLabelLayer to animate
     */
    ScrollAnimator(JunctionLabelLayer panel) {
        this.panel = panel;
    }

    /**
     * Updates scroll position and handles completion.
     */
    @Override
    public final void run() {
        // Each tick moves left by scrollSpeed, truncated to int. Once the offset passes minus the
        // widget width the content is fully off, so the timer is cancelled, the owner reset and
        // the offset returned to 0.
        this.panel.scrollOffset2 = (int) (this.panel.scrollOffset2
                - this.panel.scrollSpeed);
        this.panel.repaint();
        if (this.panel.scrollOffset2 < -this.panel.getWidthStyle()) {
            // end of the scroll
            TnuiCoreState.getInstance().unregister(this.panel);
            this.panel.owner.reset();
            this.panel.scrollOffset2 = 0;

            if (this.panel.owner.listener != null) {
                synchronized (this.panel.owner) {

                }
            }
        }
    }
}
