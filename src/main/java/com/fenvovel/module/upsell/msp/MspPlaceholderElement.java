/*
 * Placeholder element with no bytes; collectElements adds nothing for it.
 */
package com.fenvovel.module.upsell.msp;

public final class MspPlaceholderElement extends Element {

	public MspPlaceholderElement() {
		super();
		type = TYPE_PLACEHOLDER;
		bytes = null;
	}
}
