/*
 * When the map screen has a popup, calls commit on it and clears the screen's current annotation;
 * otherwise does nothing.
 */
package com.fenvovel.module.map;

final class ClearPopupTask implements Runnable {

    private AddressMapScreen screen;

    ClearPopupTask(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.popup != null) {
            screen.popup.commit();
            screen.currentAnnotation = null;
        }
    }
}
