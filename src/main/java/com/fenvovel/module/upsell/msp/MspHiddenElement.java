/*
 * Hidden element; collectElements skips it and adds no widget.
 */
package com.fenvovel.module.upsell.msp;

public final class MspHiddenElement extends Element {
	public MspHiddenElement() {
		super();
		type = TYPE_HIDDEN;
	}
}
