/*
 * When the map screen has a popup, calls commit on it and clears the screen's selected item;
 * otherwise does nothing.
 */
package com.fenvovel.module.map;

final class ClearDialogTask implements Runnable {

    private AddressMapScreen screen;

    ClearDialogTask(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.popup != null) {
            screen.popup.commit();
            screen.selectedItem = null;
        }
    }
}
