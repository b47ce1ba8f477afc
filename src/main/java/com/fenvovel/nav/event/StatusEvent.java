package com.fenvovel.nav.event;

/**
 * Navigation status changed event.
 */
public final class StatusEvent extends NavEvent {

    private final byte status;

    /**
      * @param status navigation status. 
      */
    public StatusEvent(byte status) {
        // Type code 12 marks status events.
        super(12);
        this.status = status;
    }

    /** The ADI's result: 1 when the car left the route, 5 when the engine was stopped. */
    public byte getStatus() {
        return status;
    }
}
