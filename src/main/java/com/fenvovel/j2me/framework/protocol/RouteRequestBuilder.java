package com.fenvovel.j2me.framework.protocol;

/**
 * Fields are public so any caller can fill them after newBuilder(). Set the matching has flag too,
 * or the value is not sent.
 */
public final class RouteRequestBuilder {
	public boolean hasDestStop = false;

	public LatLon destStop;

	public boolean hasLastKnownHeading = false;

	public java.lang.String lastKnownHeading;

	public boolean hasRouteStyle = false;

	public int routeStyle;

	public boolean hasAvoidSetting = false;

	public int avoidSetting;

	RouteRequestBuilder() {
	}
}
