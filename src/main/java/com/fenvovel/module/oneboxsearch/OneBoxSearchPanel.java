/*
 * Sets up a filtered suggestion list under a text input, in either address mode or place mode.
 * Each init method stores the mode and target and creates a new list panel with an adapter over
 * the initial items. It then attaches a loader that filters the source items against the typed
 * text and a listener that empties the list on blank input.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

public final class OneBoxSearchPanel {
	protected VirtualListWidget panel = null;
	protected Vector results = null;
	protected EventHandler2 target = null;
	protected EventHandler listener = null;
	protected int mode = 0;

	public final Vector getResults() {
		return this.results;
	}

	public final void setSelectTarget(EventHandler listener) {
		this.listener = listener;
	}

	/**
	 * setListener and setCancelTarget write into panel, which stays null until an init method
	 * runs, so call an init method first.
	 */
	public final void setListener(EventHandler2 selectTarget) {
		this.panel.getTheme().put(-10000000, selectTarget);
	}

	public final void initAddressList(CitizenInputWidget input, Vector source, Vector initial, int option,
			EventHandler2 target) {
		// AddressListAdapter puts this mode value into each address row's menu item.
		this.mode = 1033012;
		this.target = target;
		this.panel = UiFactory.createHeader(0);
		this.panel.setAdapter(new AddressListAdapter(this, initial));
		input.setTextLayout(new AddressListLoader(this, input, this.panel, source));
		input.setParent(this.panel);
		input.setChangeListener(new AddressEmptyInputListener(this));
	}

	public final void setCancelTarget(EventHandler2 cancelTarget) {
		this.panel.getTheme().put(-10000001, cancelTarget);
	}

	public final void initPlaceList(CitizenInputWidget input, Vector source, Vector initial, int option,
			EventHandler2 target) {
		this.mode = 0;
		this.target = target;
		this.panel = UiFactory.createHeader(0);
		this.panel.setAdapter(new PlaceListAdapter(this, initial));
		input.setTextLayout(new PlaceListLoader(this, input, this.panel, source));
		input.setParent(this.panel);
		input.setChangeListener(new PlaceEmptyInputListener(this));
	}
}
