/*
 * Tag element with cleared bytes; collectElements ignores it entirely.
 */
package com.fenvovel.module.upsell.msp;

public final class MspTagElement extends Element {

	public MspTagElement() {
		super();
		type = TYPE_TAG;
		bytes = null;
	}
}
