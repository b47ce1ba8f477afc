/*
 * Shows or updates the single popup bubble held in MenuScreen.popup; MenuScreen.postShow hands it
 * to runOnUiThread2. A popup that is still wiping blocks the request unless forceShow is set. A
 * popup already on the same target with a label bubble is updated in place, one on another target
 * is stopped, and a fresh bottom bar with a new bubble is then built.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

final class ShowPopupTask implements Runnable {

    private MenuScreen menu;
    private boolean forceShow;
    private Widget target;
    /**
     * Holds the duration argument, which setDelayAndTarget uses as the popup delay.
     */
    private int commandId;
    private int selectedIndex;
    private String title;
    private int width;
    private int height;
    /**
     * offsetX and offsetY also serve as the bubble's height and width in buildDialog, and as
     * offsets in setBoundsAnimated.
     */
    private int offsetX;
    private int offsetY;

    ShowPopupTask(MenuScreen menu, boolean isLoading, Widget target, int duration, int x, String msg, int timeInterval, int idWidget, int w,
        int h) {
        super();
        this.menu = menu;
        this.forceShow = isLoading;
        this.target = target;
        this.commandId = duration;
        this.selectedIndex = x;
        this.title = msg;
        this.width = w;
        this.height = h;
        this.offsetX = timeInterval;
        this.offsetY = idWidget;

    }

    @Override
    public final void run() {

        if (menu.popup != null) {

            if (menu.popup.wiping) {
                if (!forceShow) {
                    return;
                }
            }

            // A popup with a null target is not stopped; a new popup is built and replaces it in
            // the field.
            if (menu.popup.target != null) {
                if (menu.popup.target == target) {
                    Object content = menu.popup.getSelectedWidget();
                    if (content instanceof AlignedLabel) {
                        // Reuse the popup already shown on the same target.
                        menu.popup.touchTimestamp();

                        menu.popup.setDelayAndTarget(commandId, 1001042);
                        AlignedLabel bubble = (AlignedLabel) menu.popup.getSelectedWidget();
                        bubble.setType(selectedIndex);
                        bubble.setText2(title);
                        MenuScreen.setTitleByLength(bubble, title);
                        return;
                    }
                } else {
                    menu.popup.stopWipe();
                }
            }
        }
        AlignedLabel bubble = menu.buildDialog(title, false, offsetX, offsetY);

        if (bubble != null) {
            bubble.setType(selectedIndex);
            menu.popup = UiFactory.createBottomBar(0);
            menu.popup.setActionListener(menu);
            menu.popup.dispatch(bubble);
            // Its delay ends with 1001042, which MenuScreen.onMessage uses to clear the popup
            // field.
            menu.popup.setDelayAndTarget(commandId, 1001042);
            // Durations are set to zero before the popup is placed over target with the stored
            // width, height and offsets.
            menu.popup.zeroDurations(0L, 0L);
            menu.popup.setBoundsAnimated(target, width, height, offsetX, offsetY, false);
            menu.popup.setLayoutListener((LayoutListener) menu);
        }

    }
}
