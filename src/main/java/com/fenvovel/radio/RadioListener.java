package com.fenvovel.radio;

/**
 * Listener interface to receive radio related updates.
 */
public interface RadioListener {
    /**
     * Called when the signal strength has changed.
     * @param dbm the new signal strength measured in dbm.
     */
    void onSignalStrengthChanged(int dbm);
    /**
     * Called when the service state has changed, e.g., radio was turned on or
     * off.
     */
    void onServiceStateChanged();
}
