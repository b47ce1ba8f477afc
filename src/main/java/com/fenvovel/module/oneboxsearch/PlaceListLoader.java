/*
 * Filters the source place Vector against the typed text with TransferState.filter, then posts a
 * PlaceListUpdater with the matches through runOnUiThread2. Unlike AddressListLoader, it does not
 * store the matches in the owner's results, so place filtering leaves getResults unchanged.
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

final class PlaceListLoader extends AsyncFilter {
	final OneBoxSearchPanel owner;
	/**
	 * panel and container are package-visible because PlaceListUpdater reads them from the loader.
	 */
	VirtualListWidget panel;
	private Vector items;
	CitizenInputWidget container;

	public PlaceListLoader(OneBoxSearchPanel owner, CitizenInputWidget container, VirtualListWidget panel,
			Vector items) {
		this.owner = owner;
		this.panel = panel;
		this.items = items;
		this.container = container;
	}

	protected final FilterResult process(FilterRequest request) {
		FilterResult result = new FilterResult();
		Vector matches = TransferState.filter(request.text, this.items);
		result.text = request.text;
		result.payload = matches;
		matches.size();
		return result;
	}

	protected final void publish(FilterResult result) {
		Vector matches = (Vector) result.payload;
		((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new PlaceListUpdater(this, matches));
	}
}
