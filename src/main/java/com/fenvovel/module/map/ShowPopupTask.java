/*
 * Shows or updates a text popup on the map screen. If the screen's popup targets the controller,
 * that popup's timestamp, target code and label are refreshed in place. A popup with another
 * target is committed, and a new bottom bar is built. While a popup is wiping, the call returns at
 * once unless keepVisible is set. A new popup dispatches the label from buildDialog, takes the
 * screen as action and layout listener, and is placed with animated bounds relative to the
 * controller.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

final class ShowPopupTask implements Runnable {

    private AddressMapScreen screen;

    private boolean keepVisible;

    private int id;

    private int width;

    private String text;

    ShowPopupTask(AddressMapScreen screen, boolean keepVisible, int id,
 int width,
            String text) {
        this.screen = screen;
        this.keepVisible = keepVisible;
        this.id = id;
        this.width = width;
        this.text = text;
    }

    @Override
    public void run() {
        CitizenMapController controller = CitizenMapController.getInstance();
        if (screen.popup != null) {
            if (screen.popup.wiping && keepVisible == false) {
                return;
            }
            // A popup with a null target is neither updated nor committed; the reference is simply
            // replaced below.
            if (screen.popup.target != null) {
                if (screen.popup.target == controller) {
                    screen.popup.touchTimestamp();
                    // The in-place path and the new-popup path pass the same 1008132 code, so both
                    // end with the same target setting.
                    screen.popup.setDelayAndTarget(id, 1008132);
                    AlignedLabel label = (AlignedLabel) screen.popup
                            .getSelectedWidget();
                    label.setType(width);
                    label.setText2(text);
                    AddressMapScreen.setTitleByLength(label, text);
                    return;
                } else {
                    screen.popup.commit();
                }
            }
        }
        AlignedLabel label = screen.buildDialog(text, false);
        // When buildDialog returns null, no popup is built, and screen.popup still refers to any
        // popup committed above.
        if (label != null) {
            label.setType(width);
            screen.popup = UiFactory.createBottomBar(0);
            screen.popup.setActionListener(screen);
            screen.popup.dispatch(label);
            screen.popup.setDelayAndTarget(id, 1008132);
            screen.popup.zeroDurations(0L, 0L);
            int x = ((MapLayout) screen.model).sideMenuButton.getValue();
            // y is the padding widget minus the half widget minus the padding. The local width
            // below shadows the field, and the label has already taken the field value. For
            // example, a label 100 wide with padding 8 gives a width of 116.
            int y = screen.model.paddingWidget.getValue()
                    - ((MapLayout) screen.model).halfWidget.getValue()
                    - UiFactory.getInstance().getCachedValue();
            int width = ((MapLayout) screen.model).retryGpsButtonWidth.getValue()
                    + (UiFactory.getInstance().getCachedValue() << 1);
            int height = ((MapLayout) screen.model).bottomBarSpacer.getValue();
            screen.popup.setBoundsAnimated(controller, x, y, width, height, false);
            screen.popup.setLayoutListener((LayoutListener) screen);
        }
    }
}
