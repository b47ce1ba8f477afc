/*
 * Filters the full address Vector against the typed text. process builds the FilterResult and also
 * stores the matches in the owner's results, so getResults returns the latest filtered list.
 * publish then posts an AddressListUpdater through runOnUiThread2, which swaps in a new adapter.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.comm.TransferState;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import java.util.Vector;

final class AddressListLoader extends AsyncFilter {
	final OneBoxSearchPanel owner;
	/**
	 * panel and container are package-visible because AddressListUpdater reads them from the
	 * loader.
	 */
	VirtualListWidget panel;
	private Vector items;
	CitizenInputWidget container;

	public AddressListLoader(OneBoxSearchPanel owner, CitizenInputWidget container,
			VirtualListWidget panel, Vector items) {
		this.owner = owner;
		this.panel = panel;
		this.items = items;
		this.container = container;
	}

	protected final FilterResult process(FilterRequest request) {
		FilterResult result = new FilterResult();
		Vector matches = TransferState.filterVector(request.text, this.items, false);
		result.text = request.text;
		result.payload = matches;
		matches.size();
		this.owner.results = matches;
		return result;
	}

	protected final void publish(FilterResult result) {
		Vector matches = (Vector) result.payload;
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new AddressListUpdater(this, matches));
	}
}
