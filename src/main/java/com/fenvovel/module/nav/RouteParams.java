/*
 * Plain holder with no methods: a location, per-route time and distance arrays, sizes, offsets,
 * labels, counts, traffic state and start and end times, all public fields that callers read and
 * write directly.
 */
package com.fenvovel.module.nav;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;

public final class RouteParams {

	public GpsLocation location;

	public int[] timeCosts;

	public String tag;

	public byte mode;

	public int width;

	public int height;

	public double ratio;

	public boolean enabled;

	public int offsetX;

	public int offsetY;

	public int routeCount;

	public int sortOrder;

	public String label;

	public String subtitle;

	public String hint;

	public int[] distances;

	public int speedKph;

	public int selectedIndex;

	public int priority;

	public int stepCount;

	public int durationSec;

	public boolean offRoute;

	public int retryCount;

	public TrafficAlertInfo trafficState;

	public long startTimeMillis;

	public long endTimeMillis;
}
