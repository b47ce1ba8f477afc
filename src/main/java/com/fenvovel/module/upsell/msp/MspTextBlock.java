/*
 * Typed byte chunk whose toString decodes data with the platform charset, or is empty when data is
 * null.
 */
package com.fenvovel.module.upsell.msp;

final class MspTextBlock {

	byte type;
	byte[] data;
	int size;

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		if (data != null) {
			buffer.append(new String(data));
		}

		return buffer.toString();
	}
}
