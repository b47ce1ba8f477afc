/*
 * Base for navigation events; subclasses pass their fixed type code here.
 */
package com.fenvovel.nav.event;

public abstract class NavEvent {

	private int type;
	
	public NavEvent(int type) {
		this.type = type;
	}
	
	public final int getType() {
		return type;
	}
}
