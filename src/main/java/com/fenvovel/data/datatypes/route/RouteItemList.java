package com.fenvovel.data.datatypes.route;

import java.util.Vector;

public final class RouteItemList {
	public Vector items;

	public RouteItemList() {
		items = null;
		items = new Vector();
	}

	/**
	 * Keeps the caller's Vector itself, so later changes by either side are shared.
	 */
	public RouteItemList(Vector items) {
		this.items = null;
		this.items = items;
	}
}
