/*
 * Asks the map screen to refresh its pages when run; only the screen is stored.
 */
package com.fenvovel.module.map;

final class RefreshViewTask implements Runnable {

    /**
     * The map screen.
     * */
    private AddressMapScreen screen;

    RefreshViewTask(AddressMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.refreshPages();
    }
}
