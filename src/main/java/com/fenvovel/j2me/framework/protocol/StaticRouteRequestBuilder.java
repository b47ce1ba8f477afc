/*
 * Filled by callers after newBuilder(). Set each value together with its has-flag, or
 * StaticRouteRequest skips it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class StaticRouteRequestBuilder {
	public StopAddress dest;
	public boolean hasDest = false;
	public StopAddress orig;
	public boolean hasOrig = false;
	public int routeStyle;
	public boolean hasRouteStyle = false;
	public int avoidSetting;
	public boolean hasAvoidSetting = false;

	StaticRouteRequestBuilder() {
	}

}
