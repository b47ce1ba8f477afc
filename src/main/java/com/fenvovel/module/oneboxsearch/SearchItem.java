/*
 * Holds one search entry's type, label, query and address. The constructor stores rank as type and
 * subtitle as query.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;

final class SearchItem {
	public int type;
	public String label;
	public String query;
	public Address address;

	public SearchItem(int rank, String text, String subtitle, Address address, int index) {
		this.type = rank;
		this.label = text;
		this.address = address;
		this.query = subtitle;
	}
}
