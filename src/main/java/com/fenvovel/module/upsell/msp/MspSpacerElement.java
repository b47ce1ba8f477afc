/*
 * Spacer element; collectElements skips it without adding any widget.
 */
package com.fenvovel.module.upsell.msp;

public final class MspSpacerElement extends Element {

	public MspSpacerElement() {
		super();
		type = TYPE_SPACER;
	}
}
