/*
 * Holds the values parseFrom decodes, each with a flag that the RouteResult constructor copies
 * unchanged.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteResultBuilder {
   int status;
   boolean hasStatus = false;
   String errorMessage;
   boolean hasErrorMessage = false;
   String interStreetName;
   boolean hasInterStreetName = false;
   RoutePathInfo multiRoute;
   boolean hasMultiRoute = false;

   RouteResultBuilder() {
   }

}
