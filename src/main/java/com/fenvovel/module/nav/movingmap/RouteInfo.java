/*
 * Plain holder of a route item, an active flag, and start and end indexes.
 */
package com.fenvovel.module.nav.movingmap;

public final class RouteInfo {
    com.fenvovel.data.datatypes.route.RouteItem route;
    boolean active;
    int startIndex;
    int endIndex;
}
