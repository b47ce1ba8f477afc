/*
 * Listener contract: report an integer mode and react to shutdown.
 */
package com.fenvovel.ui.citizen.map;

public interface MapEventListener {
    public int getMode();

    public void onShutdown();
}
