/*
 * Keeps one process-wide table from route id to an array of per-segment RouteItemList objects, and
 * answers whether a route cursor's current link carries a given event string. Every public method
 * locks the same instance, so lookups, replacements and clears do not interleave.
 */
package com.fenvovel.data.datatypes.route;

import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;
import java.util.Vector;

public final class RouteCache {
	private Hashtable segments = new Hashtable(3);
	private static RouteCache instance;

	static {
		instance = new RouteCache();
	}

	public static RouteCache getInstance() {
		return instance;
	}

	public final synchronized RouteItemList getSegment(int routeId, int segmentIndex) {
		Integer key = BoxingCache.valueOf(routeId);
		Object o = segments.get(key);
		if (o instanceof RouteItemList[]) {
			RouteItemList[] segmentArray = (RouteItemList[]) o;
			// An out-of-range index, such as 3 for a three-segment array, yields null, as does an
			// unknown route.
			if (segmentIndex >= 0 && segmentIndex < segmentArray.length) {
				return segmentArray[segmentIndex];
			}
		}
		return null;
	}

	public final synchronized void putSegments(int routeId, RouteItemList[] iArray) {
		segments.put(BoxingCache.valueOf(routeId), iArray);
	}

	public final synchronized boolean hasMatchingEvent(RouteCursor routeCursor, String eventKey) {
		if (routeCursor != null) {
			int segmentIndex = routeCursor.getSegmentIndex();
			int linkIndex = routeCursor.getLinkIndex();
			RouteItemList itemList = getSegment(routeCursor.getRouteId(), segmentIndex);
			if (itemList != null) {
				Vector items = itemList.items;
				for (int i = 0; i < items.size(); i++) {
					RouteItem item = (RouteItem) items.elementAt(i);
					Object itemValue = item.value;
					// Only String-valued items whose distance equals the cursor's link index are
					// compared with the key.
					if (itemValue instanceof String && item.distance == linkIndex) {
						int type = item.type;
						if (type == 501 &&
								itemValue != null && itemValue.equals(eventKey)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public final synchronized void clear() {
		segments.clear();
	}
}
