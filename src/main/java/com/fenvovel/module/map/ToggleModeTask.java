/*
 * Sets the screen's top bar by a stored mode. Modes 6, 13 and 14 call toggleTopBar(false), and
 * every other mode, including 0 and negatives, calls toggleTopBar(true).
 */
package com.fenvovel.module.map;

final class ToggleModeTask implements Runnable {

    /**
     * The map screen.
     * */
    private AddressMapScreen screen;

    private int mode;

    /**
     * Constructor.
     *
     * @param screen
     *            the map screen.
     */
    ToggleModeTask(AddressMapScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode != 6
                && mode != 13
                && mode != 14) {
            screen.toggleTopBar(true);
        } else {
            screen.toggleTopBar(false);
        }
    }
}
