package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;

final class SearchItem {
	public int rank;
	public String text;
	public String subtitle;
	public Address address;

	/**
	 * No argument is checked, so null text, subtitle or address is stored as given.
	 */
	public SearchItem(int rank, String text, String subtitle, Address address, int index) {
		this.rank = rank;
		this.text = text;
		this.address = address;
		this.subtitle = subtitle;
	}
}
