package com.fenvovel.map;

/**
 * Listener interface to receive notifications from the map backend.
 */
public interface MapEventListener {
    /**
     * Report an event of the map backend.
     * 
     * @param eventId the event identifier
     */
    void onEvent(final int eventId);
}
