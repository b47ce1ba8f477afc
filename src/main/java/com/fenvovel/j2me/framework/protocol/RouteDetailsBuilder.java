/*
 * Field holder that RouteDetails.parseField fills one tag at a time. Flags start false, and a
 * later occurrence of a tag overwrites an earlier one.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteDetailsBuilder
{
	boolean hasRoutePathId = false;
	int routePathId;
	boolean hasStaticEta = false;
	long staticEta;
	boolean hasDelayTime = false;
	long delayTime;
	boolean hasTotalDistance = false;
	int totalDistance;
	boolean hasRouteBin = false;
	net.jarlehansen.protobuf.javame.a routeBin;
	boolean hasRouteSummary = false;
	String routeSummary;
	boolean hasTollDistance = false;
	int tollDistance;

	RouteDetailsBuilder() {
	}

}
