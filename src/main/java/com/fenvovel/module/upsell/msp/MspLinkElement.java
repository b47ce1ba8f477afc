/*
 * Link element whose title, target and text bytes collectElements decodes into a LinkItem.
 */
package com.fenvovel.module.upsell.msp;

public final class MspLinkElement extends Element {
	byte[] title;
	byte[] linkUrl;

	public MspLinkElement() {
		type = TYPE_LINK;
		bytes = null;
		title = null;
		linkUrl = null;
	}
}
