package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.GeoMath;

/**
 * Route built from packed coordinate data as a single segment
 * holding a single shape.
 * Most instance methods of <code>Route</code> are <b>NOT</b>
 * available and return 0 or <code>false</code>.
 * @see com.fenvovel.datatypes.route.Route
 */
public final class PackedRoute extends Route {
	protected PackedRoute(byte[] routeData) {
		final int segmentCount  = (routeData.length >> 1) - 4;
		final RouteShape shape = new RouteShape();
		shape.setWeight(-1);
		final int[] points = new int[segmentCount << 1];
		// start x, start y and scale, then one byte per axis for each step
        int x = GeoMath.readInt(routeData, 0),
            y = GeoMath.readInt(routeData, 4),
            scale = GeoMath.readShort(routeData, 8),
            i, j;
		for (i = 0, j = 0; i < segmentCount; i++, j += 2) {
			points[j    ] = x;
			points[j + 1] = y;
			if (i != segmentCount - 1) {
				x += routeData[j + 10] * scale;
				y += routeData[j + 10 + 1] * scale;
			}
		}
		shape.setPoints(points);
		segments = new RouteSegment[1];
		final RouteSegment segment = new RouteSegment();
		segment.setSegmentIds(new int[]{-1});
		segment.setShapes(new RouteShape[] { shape });
		segments[0] = segment;
	}
	@Override
	public final long getTimeStamp() {
		return (long) 0;
	}
	@Override
	public final void setDistance(int distance) {}
	@Override
	public final void setTimeStamp(long timeStamp) {}
	@Override
	public final int estimateTime(boolean navigationMode,
				int defaultSpeed) { return 0; }
	@Override
	public final int estimateTime(int segmentIndex, int shapeIndex, int edgeIndex,
				int edgeOffset, boolean navigationMode, int defaultSpeed) {
		return 0;
	}
	@Override
	public final int getDistance() {
		return 0;
	}
	@Override
	public final void setCount(int count) {}
	@Override
	public final int getCount() {
		return 0;
	}
	@Override
	public final int getTotalLength() {
		return 0;
	}
	@Override
	public final boolean isIncomplete() {
		return false;
	}
	@Override
	public final int getLength() {
		return 0;
	}
}
