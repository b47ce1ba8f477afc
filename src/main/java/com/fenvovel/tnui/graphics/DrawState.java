/*
 * Base for objects that draw into a Graphics within a bounds rectangle, which subclasses read
 * directly through the protected field.
 */
package com.fenvovel.tnui.graphics;

public abstract class DrawState {

	protected Rect2 bounds;

	public final Rect2 getBounds() {
		return bounds;
	}

	public abstract void drawTo(Graphics g);

	public final void setBounds(Rect2 bounds) {
		this.bounds = bounds;
	}
}
