package com.fenvovel.nav.event;

/**
 * Marker event.
 */
public final class MarkerEvent extends NavEvent {
	
	/**
	 * MarkerEvent constructor.
	 **/
	public MarkerEvent() {
	    // Type code 11; a marker carries nothing beyond its type.
	    super(11);
	}
}
