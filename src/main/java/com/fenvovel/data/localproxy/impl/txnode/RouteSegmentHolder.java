/*
 * Package-private holder pairing a route item with start and end indexes.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.data.datatypes.route.RouteItem;

final class RouteSegmentHolder {
    RouteItem segment;
    int startIndex;
    int endIndex;
    RouteSegmentHolder() {
    }
}
