/*
 * Mutable rectangle held as four public edge coordinates, with right and bottom as edges rather
 * than sizes, plus value equality and a text form.
 */
package com.fenvovel.tnui.graphics;

public final class Rect2 {
    
	public int left;
    
	public int right;
    
	public int top;
    
	public int bottom;

	public Rect2() {
	}
    
	/**
	 * Arguments go in left, top, right, bottom order, not the field declaration order.
	 */
	public Rect2(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
 
	public Rect2(Rect2 r) {
		left = r.left;
		top = r.top;
		right = r.right;
		bottom = r.bottom;
	}

	
	public final int width() {
		return right - left;
	}
	
	public final void set(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * Half-open test: an empty or inverted rectangle contains nothing, and the right and bottom
	 * edges are excluded, so (0, 0, 10, 10) contains (9, 9) but not (10, 5).
	 */
	public final boolean contains(int x, int y) {
		return ((left < right) && (top < bottom) && (x >= left) && (x < right)
				&& (y >= top) && (y < bottom));
	}

	public final int height() {
		return bottom - top;
	}
	
	public final int getCenterX(){
		// The shift halves the sum rounding toward negative infinity, so left -3 and right 0 give
		// -2.
		return (left + right) >> 1;
	}
	
	public final int getCenterY(){
		return (top + bottom) >> 1;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if ((obj instanceof Rect2)) {
			Rect2 r2 = (Rect2) obj;
			if (r2 == null) {
				return false;
			} else {
				return ((left == r2.left) && (top == r2.top)
						&& (right == r2.right) && (bottom == r2.bottom));
			}
		}
		return false;

	}

	@Override
	public final int hashCode() {
		// Hashes left, top, width and height, which come from the same four fields that equals
		// compares, so equal rectangles always hash alike; the 64-bit sum is folded by XOR of its
		// high and low halves.
		long h = Double.doubleToLongBits(left)
				+ (Double.doubleToLongBits(top) * 37)
				+ (Double.doubleToLongBits(width()) * 43)
				+ (Double.doubleToLongBits(height()) * 47);
		return (((int) (h >> 32)) ^ ((int) h));
	}

	@Override
	public final String toString() {
		// Rect2(1, 2, 3, 4) prints as Rect(1, 2 - 3, 4).
		return new StringBuffer().append("Rect(").append(left).append(", ")
				.append(top).append(" - ").append(right).append(", ").append(
						bottom).append(")").toString();
	}
}
