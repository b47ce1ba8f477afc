/*
 * Wraps a raw Vector of address items; the Vector is shared, not copied.
 */
package com.fenvovel.data.datatypes.address;

import java.util.Vector;

public final class AddressList{
	private Vector items;
	public final Vector getItems(){
		return this.items;
	}
	public final void setItems(Vector items){
		this.items = items;
	}
}
