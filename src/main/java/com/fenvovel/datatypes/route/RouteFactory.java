/*
 * Static factories that call each route type's protected constructor, letting code outside the
 * package create them; every call returns a new object.
 */
package com.fenvovel.datatypes.route;

public final class RouteFactory {
	private static RouteFactory instance = new RouteFactory();
	protected RouteFactory() {}
	public static PackedRoute newPackedRoute(byte[] routeData) {
		return new PackedRoute(routeData);
	}
	public static Route newRoute() {
		return new Route();
	}
	public static RouteSegment newRouteSegment() {
		return new RouteSegment();
	}
	public static RouteShape newRouteShape() {
		return new RouteShape();
	}
}
