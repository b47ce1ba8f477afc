/*
 * Wraps a PoiDetailItem and answers contains by asking the detail's host citizenPanel to accept
 * the item.
 */
package com.fenvovel.ui.tnui;

import com.fenvovel.module.poi.detail.PoiDetailItem;

public class DetailHolder {
	
	public final PoiDetailItem detail;
	
	public DetailHolder(PoiDetailItem detail) {
		super();
		this.detail = detail;
	}
	
	/**
	 * Delegates to detail.host.citizenPanel, passing false through unchanged.
	 */
	public boolean contains(Object item) {
		return detail.host.citizenPanel.accept(item, false);
	}
	
	
}
