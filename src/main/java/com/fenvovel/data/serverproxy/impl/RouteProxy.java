/*
 * Contract for route requests and navigation sessions. Several request and start variants take
 * addresses, GPS points and times. Results are read back as routes, a route list, or per-route
 * arrays of id, length, time, name, start, end and distance. ServerProxyFactory builds a
 * ProtobufRouteProxy for it with a ReadyCallback.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.location.GpsLocation;

import java.util.Vector;

public interface RouteProxy {
	/**
	 * Takes a long id, while getRouteIds returns int values.
	 */
	public void setRouteId(long id);

	public int getStatus2();

	public void updateProgress(int maneuver, int passed, int accuracy);

	public void startNavigation(int startTime, GpsLocation[] route, int passed,
			ParsedAddress currentLocation, int heading, int maxHits,
			int searchType, int startTime2, int endTime);

	public void startNavigationWithNames(
			RouteCursor route, String[] address,
			GpsLocation[] gpsLoc, int currentTime, int passed, int startTime);

	public void startNavigationToAddress(RouteCursor route,
			GpsLocation[] gpsLoc, int currentTime,
			ParsedAddress currentLocation, int passed, int needAllManeuvers);

	public void startNavigationWithRoute(RouteCursor route,
			GpsLocation[] gpsLoc, int currentTime, int passed, int passed2);

	public void clearRoutes();

	public int[] getRouteIds();

	public int[] getRouteLengths();

	public int[] getRouteTimes();

	public String[] getRouteNames();

	public void requestRouteByNames(String[] address, long arriveAt);

	public void startRoute(int searchType, int numLandmarks,
			ParsedAddress start, ParsedAddress end, int language);

	public void requestRouteToAddress(String[] address,
			ParsedAddress location, int language);

	public Route getCurrentRoute();

	public void addWaypoint(ParsedAddress address, int index);

	public void selectRoute(int index);

	public void addDestination(ParsedAddress address,
			int reason);

	public Route[] getRoutes();

	public long[] getRouteStarts();

	public long[] getRouteEnds();

	public void requestRoute(ParsedAddress address, int type,
			int numIntersections, boolean avoidHighways, GpsLocation[] route,
			int passed, int accuracy);

	public void requestRouteByPoints(ParsedAddress address, int type,
			int numIntersections, GpsLocation[] route, int passed, int accuracy);

	public void requestRouteWithOptions(ParsedAddress address, int startTime,
			GpsLocation[] gpsLoc, int currentTime, boolean needAllManeuvers,
			boolean freeRide, boolean needCoordinates);

	public void requestPointToPoint(ParsedAddress start, ParsedAddress end,
			int startTime, int endTime);

	public double[] getRouteDistances();

	public Vector getRouteList();

	/**
	 * The listener here is a PendingRequestQueue, which holds pending request ids.
	 */
	public void setListener(PendingRequestQueue listener);

}
