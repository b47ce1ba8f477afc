package com.fenvovel.telephony;

/**
 * Telephony events listener
 */
public interface StatusListener
{
    /**
     * Called when the status changes
     *
     * @param state new state
     */
    public void onStatusChanged(int state);
}
