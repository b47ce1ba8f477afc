/*
 * Holds one route segment's turn data, names, icons and lane data, plus the edge ids that key into
 * a shape table. resolve fills names from a name table and swaps the ids for RouteShapes, leaving
 * computed false if any id is missing. When resolve is given a weight table, it also derives
 * ranges and thresholds from speed and costs from length. setShapes gathers the shapes' bounding
 * boxes into points. The cost, range, threshold and flag arrays have fixed sizes, so their
 * accessors take small index keys.
 */
package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.audio.AudioData;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Data type that represents one segment of a route.
 * @see com.fenvovel.datatypes.route.Route
 */
public final class RouteSegment {
	private byte turn, direction, priority, type;

	private int speed, length, nameKey, roadKey, totalLength,
	            weight, signType, baseValue, segmentIds[],
	            ranges[], costs[], thresholds[], laneFlags[],
	            laneAngles[];

	private RouteShape shapes[];

	private boolean simple, computed;

	private boolean flags[];

	private String roadName, exitName, destination, name;

	private AudioData
		signIcon, leftIcon,
		rightIcon,	exitIcon;

    private int[] points;
    
	/**
	 * Fixed slots: five costs, three ranges, three thresholds and three flags; any key outside
	 * these sizes throws ArrayIndexOutOfBoundsException.
	 */
	protected RouteSegment() {
		costs = new int[5];
		ranges = new int[3];
		thresholds = new int[3];
		flags = new boolean[] {
			false, false, false
		};
	}
	public final int getSegmentCount() {
		return segmentIds == null ? 0 : segmentIds.length;
	}
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * The byte constant is used directly as an index, so only 0 to 2 are accepted.
	 */
	public final void setFlag(byte constant, boolean b) {
		flags[constant] = b;
	}
	public final void setLength(int length) {
		this.length = length;
	}
	public final void setCost(int key, int cost) {
		this.costs[key] = cost;
	}
	public final void setSignIcon(AudioData signIcon) {
		this.signIcon = signIcon;
	}
	/**
	 * Does nothing once computed is true, so a resolved segment ignores later calls; destination
	 * marks the last segment and raises its base cost.
	 */
	public final void resolve(boolean destination, Hashtable ht, Hashtable nameTable, int[] weightTable) {
		RouteShape routeShape = null;
		int multiplier, multiplier1, multiplier2,
		    firstRange, lastRange, maxCost;
		byte remainder1, firstThreshold, lastThreshold;
		if (!computed) {
			// A name set earlier wins over the table's, while a road name from the table replaces
			// the current one whenever the table has it.
			String cachedName = (String) nameTable.get(new Integer(nameKey));
			if (cachedName != null && this.name == null) {
				this.name = cachedName;
			}
			cachedName = (String) nameTable.get(new Integer(roadKey));
			if (cachedName != null)
				this.roadName = cachedName;
			// computed is set before the loop so that a missing shape can clear it. The loop stops
			// at the first missing id and the shapes are then not stored, although totalLength
			// keeps the costs summed up to that point.
			computed = true;
			totalLength = 0;
			Vector shapes = new Vector(getSegmentCount());
			for (int i = 0; i < getSegmentCount(); i++) {
				int segmentId = segmentIds[i];
				routeShape = (RouteShape) ht.get(new Integer(segmentId));
				if (routeShape == null) {
					computed = false;
					break;
				}
				routeShape.setId(segmentId);
				totalLength += routeShape.getCost();
				shapes.addElement(routeShape);
			}
			if (computed) {
				RouteShape[] routeShapes = new RouteShape[shapes.size()];
				shapes.copyInto(routeShapes);
				setShapes(routeShapes);
				// baseValue comes from the scale of the first shape's first x coordinate.
				if (routeShapes.length > 0)
					baseValue = GeoMath.scaleFor(this.shapes[0].getX(0));
			}
			if (weightTable != null) {
				// Each value is the larger of a fixed entry and a speed-scaled entry, shifted
				// right by 13 (divided by 8192). Example: entries 100 and 200 with speed 50 give
				// max(100, 10000) >> 13 = 1.
				firstRange = Math.max(weightTable[4], weightTable[5] * speed) >> 13;
				multiplier1 = Math.max(weightTable[0], weightTable[1] * speed) >> 13;
				// The byte casts keep only the low eight bits, so results above 127 wrap to
				// negative values.
				remainder1 = (byte)(Math.max(weightTable[2], weightTable[3] * speed) >> 13);
				firstThreshold = (byte)(Math.max(weightTable[8], weightTable[9] * speed) >> 13);
                // The compound += narrows back to a byte.
                if (type == 17) {
                    firstThreshold += weightTable[13];
                }
				// When entries 6 and 7 are both non-zero, they replace the first range, and
				// entries 14 and 15 shift the first and middle thresholds.
				if (weightTable[6] != 0 && weightTable[7] != 0) {
					firstRange = Math.max(weightTable[6], weightTable[7] * speed) >> 13;
					firstThreshold += (byte) weightTable[14];
					remainder1 += (byte) weightTable[15];
				}
				// These unbounded defaults stay unless neither entry 10 nor entry 12 is -1.
				lastRange = Integer.MAX_VALUE;
				lastThreshold = 127;
				if (weightTable[10] != -1 && weightTable[12] != -1) {
					lastRange = firstRange + weightTable[10];
					lastThreshold = (byte)(firstThreshold + weightTable[12]);
				}
				// Slot 1 takes the value from entries 0 and 1, and slot 0 takes the first range.
				this.ranges[1] = multiplier1;
				this.ranges[2] = lastRange;
				this.ranges[0] = firstRange;
				this.thresholds[1] = remainder1;
				this.thresholds[2] = lastThreshold;
				this.thresholds[0] = firstThreshold;
            }
			if (weightTable != null) {
				// The base cost is length × 10 × entry 22 >> 10, capped at entry 19, raised to at
				// least entry 26, then offset by entry 31. Example: length 512 with entries 4, 50,
				// 10 and 5 gives min(20, 50) = 20, then max(20, 10) = 20, then 25.
				multiplier2 = Math.min(((length * 10 * weightTable[22]) >> 10),
										   weightTable[19]);
				multiplier = Math.max(multiplier2, weightTable[26]);
				multiplier += weightTable[31];
				// The type 11 check comes after the destination tripling, so it overrides that
				// result.
				if (destination)
					multiplier = Math.min(multiplier * 3, weightTable[18]);
				if (type == 11)
					multiplier = weightTable[18];
				// Each derived cost is multiplier × 10 × its entry >> 10, and the last is capped
				// at 90. Example: multiplier 30 with entry 30 at 400 gives 120000 >> 10 = 117,
				// which is capped to 90.
				multiplier1 = (multiplier * 10 * weightTable[23]) >> 10;
				multiplier2 = (multiplier * 10 * weightTable[29]) >> 10;
				maxCost = (multiplier * 10 * weightTable[30]) >> 10;
				maxCost = (maxCost > 90 ? 90 : maxCost);
				this.costs[0] = multiplier;
				this.costs[1] = multiplier1;
				this.costs[2] = (byte)weightTable[24];
				this.costs[3] = multiplier2;
				this.costs[4] = maxCost;
			}
		}
	}
    /**
     * simple follows whether the given array passes the bounds check; a later setShapes overwrites
     * these points.
     */
    public final void setPoints(int[] points) {
        simple = GeoMath.isValidBounds(this.points = points);
    }
	/**
	 * The loop is bounded by the segment id count rather than by shapes.length, so the ids must be
	 * set first. If the ids are missing the box is empty, and getShape returns null for ids beyond
	 * the array.
	 */
	public final void setShapes(RouteShape[] shapes) {
        int segmentX, segmentY, segmentWidth, segmentHeight,
				minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE,
				maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		RouteShape shape;
		this.shapes = shapes;
        for (int i = 0; i < this.getSegmentCount(); i++) {
			shape = this.getShape(i);
			// Shapes with no points or with invalid bounds add nothing to the box.
			if (shape != null && shape.getPointCount() != 0 && shape.isValid()) {
                segmentX = shape.getMinX();
                segmentY = shape.getMinY();
                segmentWidth = shape.getMaxX();
                segmentHeight = shape.getMaxY();
                if (segmentX < minX)
                    minX = segmentX;
                if (segmentWidth > maxX)
                    maxX = segmentWidth;
                if (segmentY < minY)
                    minY = segmentY;
                if (segmentHeight > maxY)
                    maxY = segmentHeight;
			}
		}
		// If no shape contributed, minX is still MAX_VALUE and exceeds maxX, so points becomes
		// empty; otherwise it holds minX, minY, maxX, maxY.
		this.points = minX <= maxX ? new int[]{minX, minY, maxX, maxY} : new int[]{};
		simple = GeoMath.isValidBounds(this.points);
		boolean flag = simple;
	}
	public final boolean hasFlag(byte constant) {
		return flags[constant];
	}
	public final byte getPriority() {
		return priority;
	}
	public final void setPriority(byte priority) {
		this.priority = priority;
	}
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	public final void setLeftIcon(
		AudioData leftIcon) {
		this.leftIcon = leftIcon;
	}
	public final void setRoadName(String roadName) {
		this.roadName = roadName;
	}
	public final void setSegmentIds(int[] segmentIds) {
		this.segmentIds = segmentIds;
	}
	public final byte getDirection() {
		return direction;
	}
	public final int getCost(int key) {
		return this.costs[key];
	}
	public final void setDirection(byte direction) {
		this.direction = direction;
	}
	public final void setRightIcon(
		AudioData rightIcon) {
		this.rightIcon = rightIcon;
	}
	public final void setExitName(String exitName) {
		this.exitName = exitName;
	}
	public final void setLaneAngles(int[] laneAngles) {
		this.laneAngles = laneAngles;
	}
	public final byte getType() {
		return type;
	}
	public final int getRange(int key) {
		return ranges[key];
	}
	public final void setType(byte type) {
		this.type = type;
	}
	public final void setExitIcon(AudioData exitIcon) {
		this.exitIcon = exitIcon;
	}
	public final void setDestination(String destination) {
		this.destination = destination;
	}
	public final void setLaneFlags(int[] laneFlags) {
		this.laneFlags = laneFlags;
	}
	public final int getBaseValue() {
		return baseValue;
	}
	public final int getThreshold(int key) {
		return thresholds[key];
	}
	public final void setTurn(byte turn) {
		this.turn = turn;
	}
	public final int getLength() {
		return length;
	}
	public final void setNameKey(int nameKey) {
		this.nameKey = nameKey;
	}
	public final int getWeight() {
		return weight;
	}
	public final void setRoadKey(int roadKey) {
		this.roadKey = roadKey;
	}
	public final String getName() {
		return name;
	}
	public final void setSpeed(int speed) {
		this.speed = speed;
	}
	public final String getRoadName() {
		return roadName;
	}
	public final void setSignType(int signType) {
		this.signType = signType;
	}
	public final int getSpeed() {
		return speed;
	}
	/**
	 * This is true when shapes is set and key is below its length; getShape returns null
	 * otherwise.
	 */
	public final boolean hasShape(int key) {
        return shapes == null || key >= shapes.length ? false : true;
	}
	public final RouteShape getShape(int key) {
		return hasShape(key) ? shapes[key] : null;
	}
	public final boolean isComputed() {
		return computed;
	}
	public final int getSignType() {
		return signType;
	}
	public final int getTotalLength() {
		return this.totalLength;
	}
	public final AudioData getSignIcon() {
		return signIcon;
	}
	public final AudioData getLeftIcon() {
		return leftIcon;
	}
	public final AudioData getRightIcon() {
		return rightIcon;
	}
	public final String getExitName() {
		return exitName;
	}
	public final byte getTurn() {
		return turn;
	}
	public final AudioData getExitIcon() {
		return exitIcon;
	}
	public final int[] getLaneAngles() {
		return laneAngles;
	}
	public final int[] getLaneFlags() {
		return laneFlags;
	}
	/**
	 * This is true if any one of the four icons is set.
	 */
	public final boolean hasIcon() {
		return exitIcon != null ||
			   rightIcon != null ||
			   leftIcon != null ||
			   signIcon != null;
	}
	public final String getDestination() {
		return this.destination;
	}
}
