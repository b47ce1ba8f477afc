/*
 * Adds a pull-down panel to a virtual list. A BottomPanel moves between modes 1, 2 and 3 as
 * onEvent handles pointer actions, comparing scrollPos with thresholds taken from the panel's
 * total height. On actions 1, 3 or 4 in mode 2, a scrollPos at or below threshold switches to mode
 * 3, scrolls to the top and posts a ReshowTask after a 150 delay; otherwise resetProgress returns
 * the panel to mode 1. valueFor raises the ALL_KEY size so the panel fits while its mode is not 0.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.ui.citizen.BottomPanel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

final class CountdownWidget extends VirtualListWidget {

    BottomPanel panel;

    private int threshold;

    private int secondThreshold;

    private int maxOffset;

    public CountdownWidget(int countdownDuration) {
        super(0);
        panel = new BottomPanel(0,
                ModuleConfig.getScreenWidth(),
                BottomPanel.getPadding(),
                BottomPanel.getTotalHeight(),
                BottomPanel.getCellWidth());
        // With a total panel height of 120, threshold is 60, and secondThreshold and maxOffset are
        // both 120.
        threshold = BottomPanel.getTotalHeight() >> 1;
        secondThreshold = BottomPanel.getTotalHeight();
        maxOffset = BottomPanel.getTotalHeight();
        panel.setMode(1);
    }

    /**
     * True when either of the first two list children is a BottomPanel; scrolling for the panel is
     * fired only in that case.
     */
    private boolean hasActivePanel() {
        boolean topActive = (list.getChild(0) != null)
                && (list.getChild(0) instanceof BottomPanel);
        boolean bottomActive = (list.getChild(1) != null)
                && (list.getChild(1) instanceof BottomPanel);
        return topActive || bottomActive;
    }

    /**
     * Called from ReshowTask; the message holding 1047010 is dispatched only when the widget has
     * an action listener, and is dropped otherwise.
     */
    static void postRefresh(CountdownWidget owner) {
        CoreMessage msg = new CoreMessage(1, owner);
        msg.holder = new IntHolder(1047010);

        if (owner.actionListener != null) {
            owner.dispatchEvent(msg);
        }
    }

    private void updateWindow() {
        if ((items != null) && (items.size() > 0)) {
            itemHeights = null;
        }
    }

    private void resetProgress() {
        // The scroll target backs off by the panel's extra height and is clamped at 0: scrollPos
        // 30 with extra height 50 gives 0, and scrollPos 80 gives 30.
        int sh = scrollPos - panel.getExtraHeight();
        if (sh < 0) {
            sh = 0;
        }

        updateWindow();
        panel.setMode(1);
        if (hasActivePanel()) {
            fireScroll(0, sh);
        }
        requestRedraw();
    }

    /**
     * While the panel's mode is not 0, the ALL_KEY value is raised to at least maxOffset plus the
     * panel padding, for example 120 + 8 = 128 if the base reports less; other keys pass through
     * unchanged.
     */
    public final int valueFor(Object key) {
        int ret = super.valueFor(key);
        if (panel.getMode() != 0) {
            if (key == CountdownWidget.ALL_KEY) {
                int minimum = maxOffset + panel.getPadding();
                if (ret < minimum) {
                    ret = minimum;
                }
            }
        }
        return ret;
    }

    protected final boolean onEvent(CoreMessage msg) {
        // Only type 3 messages from a CountdownWidget, which carry a pointerEvent, are examined;
        // every message still reaches the base onEvent, whose result is returned.
        if (msg.source instanceof CountdownWidget) {
            if (msg.type == 3) {
                switch (msg.pointerEvent.action) {
                    case 1:
                    case 3:
                    case 4:
                        if (panel.getMode() == 2) {
                            if (scrollPos <= threshold) {
                                panel.postDelayed(new ReshowTask(this),
                                        150L);
                                panel
                                        .setMode(3);
                                panel
                                        .setNote(ResourceManager.getInstance().getStringSource().getString(5179, "common"));
                                fireScroll(0, 0);
                            } else {
                                resetProgress();
                            }
                        }
                        break;
                    case 2:
                        // Action 2 in mode 1 opens the panel when scrollPos is below
                        // secondThreshold, moving the scroll down by the panel's extra height.
                        if (panel.getMode() == 1) {
                            if (scrollPos < secondThreshold) {
                                updateWindow();
                                panel
                                        .setMode(2);
                                panel
                                        .setTitle(ResourceManager.getInstance().getStringSource().getString(5177, "common"));
                                if (hasActivePanel()) {
                                    fireScroll(0, panel.getExtraHeight()
                                            + scrollPos);
                                }
                            }
                        } else if (panel.getMode() == 2) {
                            // In mode 2 the title and rotation flip around threshold: below it, an
                            // expanded panel shows string 5178 and rotates up; at or above it, a
                            // collapsed panel shows 5177 and rotates down. Beyond secondThreshold
                            // plus the extra height, the panel resets.
                            if (scrollPos < threshold) {
                                if (panel.isExpanded()) {
                                    panel
                                            .setTitle(ResourceManager.getInstance().getStringSource().getString(5178, "common"));
                                    panel.rotateUp();
                                }
                            } else {
                                if (!panel.isExpanded()) {
                                    panel
                                            .setTitle(ResourceManager.getInstance().getStringSource()
                                                    .getString(5177, "common"));
                                    panel.rotateDown();
                                }
                            }
                            if (scrollPos > (secondThreshold + panel
                                    .getExtraHeight())) {
                                resetProgress();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return super.onEvent(msg);
    }

}
