/*
 * Text element for collectElements: both constructors set type TYPE_TEXT and clear bytes, and the
 * byte-array constructor then keeps the given array in bytes.
 */
package com.fenvovel.module.upsell.msp;

public final class MspGroupElement extends Element {

	public static byte KIND_TEXT = 0;
	public static byte KIND_LINK = 1;
	public static byte KIND_ITEM = 2;
	public static byte KIND_NONE = 0;

	private static byte KIND_LIST = 1;
	private static byte KIND_ACTION = 2;
	private static byte KIND_FOOTER = 3;

	public MspGroupElement() {

		reset();
	}

	public MspGroupElement(byte[] text) {
		reset();
		bytes = text;
	}

	private void reset() {

		type = TYPE_TEXT;
		bytes = null;
	}

}
