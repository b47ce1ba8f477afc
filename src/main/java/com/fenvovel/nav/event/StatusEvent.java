package com.fenvovel.nav.event;

/**
 * Navigation status changed event.
 */
public final class StatusEvent extends NavEvent {

    /**
      * @param status navigation status. 
      */
    public StatusEvent(byte status) {
        // Type code 12 marks status events.
        super(12);
    }
}
