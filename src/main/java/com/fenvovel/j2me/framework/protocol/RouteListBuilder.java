/*
 * Gathers decoded BusLine entries in arrival order for RouteList.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteListBuilder {
   Vector routes = new Vector();
   boolean hasRoutes = false;

   RouteListBuilder() {
   }

}
