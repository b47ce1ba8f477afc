/*
 * Divider element; collectElements renders it as an empty, sized widget.
 */
package com.fenvovel.module.upsell.msp;

public final class MspDividerElement extends Element {

	public MspDividerElement() {
		super();
		type = TYPE_DIVIDER;
	}
}
