package com.fenvovel.datatypes.route;

import java.util.Hashtable;

/**
 * Route made up of a series of <code>RouteSegment</code>s.
 */
public class Route {
    private long timeStamp;
    private int distance, penalty, penaltyThreshold, count, mode,
    			cachedLength = -1, totalLength;
    protected RouteSegment[] segments;

    /**
     * Default constructor.
     */
    protected Route() {}
    /**
     * Get the timestamp of the route.
     * @return timestamp
     */
	public long getTimeStamp() {
		return timeStamp;
	}
	/**
	 * Get the estimated travel time for the route given an edge
	 * used for current location.
	 * @param segmentIndex index of the segment in this route of
	 * the edge used to compute the offset into the edge
	 * @param shapeIndex index of the shape in this segment of
	 * the edge used to compute the offset into the edge
	 * @param edgeIndex index of the edge in this shape used
	 * to compute the offset into the edge
	 * @param edgeOffset offset into the edge
	 * @param navigationMode <code>true</code> if
	 * <code>defaultSpeed</code> is used for every segment,
	 * <code>false</code> if the speed of each segment is used
	 * @param defaultSpeed speed used when <code>navigationMode</code>
	 * is <code>true</code>
	 * @return time in milliseconds, at least 60000
	 */
	public int estimateTime(int segmentIndex, int shapeIndex, int edgeIndex,
				int edgeOffset, boolean navigationMode, int defaultSpeed) {
		int result;
		final RouteSegment segment = getSegment(segmentIndex);
		if (segment == null) {
			result = 60000;
		} else {
	        RouteSegment segment1 = segment;
	        RouteShape shape1;
			int i, j;
			int k = segment1.getLength();
			i = 0;
			while (i < shapeIndex) {
				shape1 = segment1.getShape(i);
				if (shape1 != null)
					k -= shape1.getCost();
				i++;
			}
			shape1 = segment1.getShape(shapeIndex);
			if (shape1 != null) {
				for (j = 0; j < edgeIndex; j++)
					k -= shape1.getEdgeCost(j);
			}
			k -= edgeOffset;
			int l = 10 * k / (navigationMode ? defaultSpeed : segment1.getSpeed());
			i = segmentIndex + 1;
			while (i < getSegmentCount()) {
				segment1 = getSegment(i);
				if (segment1 != null) {
					l += (10 * segment1.getLength()) / (navigationMode ? defaultSpeed : segment1.getSpeed());
		            k += segment1.getLength();
				}
				i++;
			}
			if (penalty > 0 && k > 0 && penaltyThreshold > 0) {
				if (k > penaltyThreshold) {
					l += penalty;
				} else {
					l += (penalty * k) / penaltyThreshold;
				}
			}
			if (l < 60) {
				l = 60;
			}
			result = l * 1000;
		}
		return result;
	}
	
	/**
	 * Get the estimated travel time for the route assuming origin of travel.
     * @param navigationMode <code>true</code> if
     * <code>defaultSpeed</code> is used for every segment,
     * <code>false</code> if the speed of each segment is used
     * @param defaultSpeed speed used when <code>navigationMode</code>
     * is <code>true</code>
     * @return time in milliseconds
     */
	public int estimateTime(boolean navigationMode, int defaultSpeed) {
		return estimateTime(0, 0, 0, 0, navigationMode, defaultSpeed);
	}
    /**
     * Set the timestamp of the route.
     * @param timeStamp timestamp
     */
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
    public final RouteSegment getSegment(int index) {
        return segments != null && index >= 0 && index < segments.length ?
        		segments[index] : null;
    }
    /**
     * Get the distance of the route.
     * @return distance of the route
     */
    public int getDistance() {
    	return distance;
    }
    public void setCount(int count) {
    	this.count = count;
    }
    public int getCount() {
    	return count;
    }
    /**
     * Get the total length taken from the weight table in
     * <code>resolve()</code>.
     * @return total length
     */
    public int getTotalLength() {
    	return totalLength;
    }
    /**
     * Whether or not any segment of this route is missing or has not
     * been resolved.
     * @return <code>true</code> if the data is incomplete,
     * <code>false</code> otherwise
     */
    public boolean isIncomplete() {
        if (segments != null) {
            for (int i = segments.length - 1; i >= 0; i--) {
                if (segments[i] == null || !segments[i].isComputed())
                    return true;
            }
            return false;
        }
        return true;
    }
    public int getLength() {
		if (cachedLength == -1) {
			cachedLength = 0;
			for (int i = 0; i < segments.length; i++)
				if (segments[i] != null)
				    cachedLength += segments[i].getLength();
		}
		return cachedLength;
	}
	public final int getSegmentCount() {
		return segments == null ? 0 : segments.length;
	}
	public final int getMode() {
		return mode;
	}
	public final void setMode(int mode) {
		this.mode = mode;
	}
	public final RouteSegment[] getSegments() {
		return this.segments;
	}
	/**
	 * Post-processing after the navigation data is loaded.
	 * This operation resolves each segment and calculates the
	 * weight of each segment.
	 * @param shapeTable reference lookup of shape ids and <code>RouteShape</code>s
	 * @param nameTable reference lookup of name keys and names
	 * @param weightTable reference lookup of weights and segment
	 * criteria, may be null
	 */
	public final void resolve(Hashtable shapeTable, Hashtable nameTable, int[] weightTable) {
		int weight = 0;
		int foo;
        RouteSegment segment, prevSegment;
		for (foo = 0; foo < segments.length; foo++) {
			segments[foo].resolve(foo == segments.length - 1, shapeTable, nameTable, weightTable);
		}
		for (foo = segments.length - 1; foo >= 0; foo--) {
			weight += segments[foo].getLength();
			segments[foo].setWeight(weight);
		}
        for (foo = 1; foo < segments.length; foo++) {
            segment = segments[foo];
            prevSegment = segments[foo - 1];
            if (weightTable != null) {
                byte direction1 = segment.getType();
                byte direction2 = prevSegment.getType();
                if (direction2 == 11 || direction2 == 17) {
                	if (direction1 == 11 || direction1 == 17) {
                		continue;
                	}
                }
                if (direction1 == 15
                		&& prevSegment.getDirection() == 4) {
                	weight = segment.getLength() + 1;
                }
                else if (segment.getLength() > weightTable[11]) {
                	weight = weightTable[16];
                } else if (segment.getLength() > weightTable[16]) {
                	weight = weightTable[17];
                }
            }
        }
        if (weightTable != null)
            totalLength = weightTable[21];
	}
	public final void setSegments(RouteSegment[] segments) {
		this.segments = segments;
	}
    /**
     * Ranks the route among the alternatives by its penalty: the lower value is preferred.
     */
    public final int getPriority() {
    	return penalty;
    }
    public final void setPenalties(int penalty, int penaltyThreshold) {
    	this.penalty = penalty;
    	this.penaltyThreshold = penaltyThreshold;
    }
}
