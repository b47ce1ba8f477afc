/*
 * Pairs a link's display text with the target that collectElements picked.
 */
package com.fenvovel.module.upsell.msp;

final class LinkItem {

	String url;
	String text;

	public LinkItem(String text, String url) {
		this.url = url;
		this.text = text;
	}
}
