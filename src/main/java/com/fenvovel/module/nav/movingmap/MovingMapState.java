/*
 * Mutable holder for route settings, a current and last index, and a route cursor; lastIndex
 * starts at -1.
 */
package com.fenvovel.module.nav.movingmap;

public final class MovingMapState {
    RouteInfo settings;
    int index;
    int lastIndex = -1;
    
    com.fenvovel.datatypes.nav.RouteCursor positionInfo = com.fenvovel.datatypes.nav.NavFactory.createCursor(-1);
}
