/*
 * Gesture callbacks that move or zoom by an amount and report previous or next availability.
 */
package com.fenvovel.ui.tnui;

public interface GestureListener {
	boolean moveBy(float distance);
	boolean hasPrevious();
	boolean hasNext();
	boolean zoomBy(float percentage);
}
