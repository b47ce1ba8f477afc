/*
 * Stops the current popup's wipe and clears MenuScreen.popup; does nothing when no popup is set.
 */
package com.fenvovel.mvc;

final class PopupDismisser implements Runnable {

    private MenuScreen menu;

    PopupDismisser( MenuScreen menu) {
        super();
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (menu.popup != null) {
            menu.popup.stopWipe();
            menu.popup = null;
        }
    }
}
