/*
 * Clears the address suggestion list whenever the input text becomes empty, by giving the owner's
 * list panel a new adapter over an empty Vector.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;

import java.util.Vector;

final class AddressEmptyInputListener implements TitleListener {
	private OneBoxSearchPanel owner;

	AddressEmptyInputListener(OneBoxSearchPanel owner) {
		this.owner = owner;
	}

	public final void onTitleChanged(Widget widget, String text) {
		if ("".equals(text)) {
			this.owner.panel.setAdapter(new AddressListAdapter(this.owner, new Vector()));
		}

	}
}
