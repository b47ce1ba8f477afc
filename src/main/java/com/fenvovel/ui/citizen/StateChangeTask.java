package com.fenvovel.ui.citizen;

/**
 * Moves the panel into a new state on the UI thread.
 */
final class StateChangeTask implements Runnable {
    private final CitizenLocationDataDetailPanel panel;
    private final int newState;

    StateChangeTask(CitizenLocationDataDetailPanel panel, int newState) {
        this.panel = panel;
        this.newState = newState;
    }

    @Override
    public final void run() {
        CitizenLocationDataDetailPanel.applyState(panel, newState, null);
    }
}
