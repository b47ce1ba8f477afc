package com.fenvovel.nav.event;

/**
 * Value event.
 */
public final class ValueEvent extends NavEvent {
	
    /**
     * A integer value 
     */
    public int value;
	
	/**
	 * @param i value of this event
	 **/
	public ValueEvent(int i) {
	    // Type code 5 marks value events; value stays publicly writable.
	    super(5);
	    value = i;
	}
}
