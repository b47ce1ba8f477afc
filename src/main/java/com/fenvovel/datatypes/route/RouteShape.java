package com.fenvovel.datatypes.route;

import com.fenvovel.datatypes.GeoMath;

/**
 * Data type that represents the geographic aspects of a route
 * segment in the form of a series of coordinates.
 * <p>
 * Coordinates are kept as short offsets from a center point when
 * every offset fits, otherwise as full integers.
 * @see com.fenvovel.datatypes.route.RouteSegment
 */
public final class RouteShape {
	private byte startBias, endBias, kind;
	private short scale;
	private int[] points, bounds;
	private short[] deltas;
	private int originX, originY, cost, weight;
	private boolean valid;
	protected RouteShape() {}
	/**
	 * The id of the edge this shape draws, as the segments list it; 0 until a segment resolves it.
	 */
	private int id;
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final int getCost() {
		return cost;
	}
	public final void setKind(byte kind) {
		this.kind = kind;
	}
    public final void setScale(int scale) {
    	this.scale = (short) scale;
    }
	/**
	 * Set the coordinates represented by this shape.  Computes the
	 * cost from the distances between the points and packs the
	 * coordinates as short offsets from the midpoint of the first
	 * and last point if every offset fits in a signed short.
	 * @param points array of coordinates given as [x, y, ...]
	 */
	public final void setPoints(int[] points) {
		if (points != null) {
	        int scale = 0,
	            x1, y1, x2, y2, x3, y3, deltaX, deltaY;
	        
			int segment = 1,
			 distance = 0, minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE,
	            minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE,
	            bounds[];
	        int i = 0,
	        	j = 0,
				divisor = points.length >> 1;
			x1 = points[i];
	        y1 = points[i + 1];
	        scale = GeoMath.scaleFor(x1);
	        x2 = (points[i] +
	        		points[(divisor - 1) << 1]) >> 1;
	        y2 = (points[i + 1] +
	        		points[((divisor - 1) << 1) + 1]) >> 1;
	        for (i = 0; i < divisor; i++, j = i * 2) {
	            x3 = points[j];
	            if (x3 < minX) {
	                minX = x3;
	            }
	            if (x3 > maxX) {
	                maxX = x3;
	            }
	            y3 = points[j + 1];
	            if (y3 < minY) {
	                minY = y3;
	            }
	            if (y3 > maxY) {
	                maxY = y3;
	            }
	            if (i > 0) {
	                deltaX = GeoMath.distance(x3 - x1,
	                		y3 - y1, scale);
	                if (deltaX == 0) {
	                    deltaX = Math.abs(x1 - x3) +
	                        Math.abs(y1 - y3);
	                }
	                distance += deltaX;
	            }
	            x1 = x3;
	            y1 = y3;
	            deltaX = x3 - x2;
	            deltaY = y3 - y2;
	            segment = ((segment != 0) &&
	            		(deltaX >= -32768) &&
	            		(deltaX <= 32767) &&
	            		(deltaY >= -32768) &&
	            		(deltaY <= 32767)) ? 1 : 0;
	        }
			this.valid = GeoMath.isValidBounds(bounds = new int[] {minX, minY, maxX, maxY});
	        if (valid)
	        	this.bounds = bounds;
	        this.cost = distance;
	        if (segment != 0) {
	            this.points = null;
	            this.deltas = new short[points.length];
	            divisor = points.length >> 1;
	            i = ((points[0] +
	            		points[(divisor - 1) << 1]) >> 1);
	            j = points[1];
	            int k = ((j + points[((divisor - 1) << 1) + 1]) >> 1);
	            for (segment = 0; segment < points.length; segment += 2) {
	                deltas[segment] = (short)(points[segment] - i);
	                deltas[segment + 1] = (short)
		    				(points[segment + 1] - k);
	            }
	            this.originX = i;
	            this.originY = k;
	        } else {
	            this.points = points;
	            this.deltas = null;
	        }
		} else {
			this.points = null;
			this.bounds = null;
			this.cost = 0;
			this.originX = 0;
			this.originY = 0;
			this.deltas = null;
		}
    }
	public final byte getKind() {
		return kind;
	}
	public final void setEndBias(int endBias) {
		this.endBias = (byte)
			((endBias > 255 ? 255 : endBias) - 128);
	}
	public final void setBounds(int[] bounds) {
		this.valid = GeoMath.isValidBounds(this.bounds = bounds);
	}
	/**
	 * Get the weight of this shape.
	 * @return weight of shape
	 */
	public final int getWeight() {
		return weight;
	}
    public final void setStartBias(int startBias) {
        this.startBias = (byte)
			((startBias > 255 ? 255 : startBias) - 128);
    }
	public final int getScale() {
		return scale;
	}
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	public final int getEndBias() {
		return (127 + 1) + endBias;
	}
	public final int getEdgeCost(int index) {
		int edgeCost = 0;
		if (index < getPointCount() - 1) {
			int scale = GeoMath.scaleFor(getX(0));
			int x1 = getX(index + 1);
			int y1 = getY(index + 1);
			int x2 = getX(index);
			int y2 = getY(index);
			int s = GeoMath.distance(x1 - x2, y1 - y2, scale);
			edgeCost =
				(s == 0) ?
					(Math.abs(x2 - x1) + Math.abs(y2 - y1)) :
					s;
		}
		return edgeCost;
	}
    public final int getStartBias() {
    	return (127 + 1) + startBias;
    }
    public final int getX(int index) {
        return (points == null ?
                originX + deltas[index << 1] :
                points[index << 1]);
    }
	public final int getWeightValue() {
		return weight;
	}
    public final int getY(int index) {
        return (points == null ?
                originY + deltas[(index << 1) + 1] :
                points[(index << 1) + 1]);
    }
	/**
	 * Get number of waypoints.
	 * @return number of points
	 */
    public final int getPointCount() {
        return points == null ?
                deltas == null ? 0 : (deltas.length >> 1) :
                (points.length >> 1);
    }
    public final int getMinX() {
		return bounds[0];
	}
	public final int getMaxX() {
		return bounds[2];
	}
	public final int getMinY() {
		return bounds[1];
	}
	public final int getMaxY() {
		return bounds[3];
	}
	public final boolean isValid() {
		return valid;
	}
}
