/*
 * Applies one filter result on the UI thread by replacing the panel's adapter with one over the
 * matches. It then shows the input's suggestions when there are matches and hides them when there
 * are none.
 */
package com.fenvovel.module.oneboxsearch;

import java.util.Vector;

final class AddressListUpdater implements Runnable {
	private AddressListLoader loader;
	private Vector items;

	AddressListUpdater(AddressListLoader loader, Vector items) {
		this.loader = loader;
		this.items = items;
	}

	public final void run() {
		if (this.loader.panel != null) {
			this.loader.panel.setAdapter(new AddressListAdapter(this.loader.owner, this.items));
			if (this.loader.container != null) {
				if (this.items.size() > 0) {
					this.loader.container.textField.initialize();
				} else {
					this.loader.container.textField.hideSuggestions();
				}
			}
		}

	}
}
