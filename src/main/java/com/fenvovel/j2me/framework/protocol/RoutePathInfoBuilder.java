/*
 * Accumulates decoded route-path fields with their flags. routes starts as an empty Vector, and
 * build() may be called more than once, with every result sharing that Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RoutePathInfoBuilder {
   int selectedRoutePathId;
   boolean hasSelectedRoutePathId = false;
   int numberRawEdges;
   boolean hasNumberRawEdges = false;
   Vector routes = new Vector();
   boolean hasRoutes = false;
   RouteStreetsResponse mapSection;
   boolean hasMapSection = false;

   RoutePathInfoBuilder() {
   }

   public final RoutePathInfo build() {
      return new RoutePathInfo(this);
   }

}
