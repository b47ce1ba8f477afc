/*
 * Builds one list row per ParsedAddress for the place list, showing the formatted place and giving
 * the final row the last-row background. Unlike address rows, place rows get no menu, action
 * listener or icon choice.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class PlaceListAdapter implements WidgetProvider {
	private OneBoxSearchPanel owner;
	private Vector places;

	public PlaceListAdapter(OneBoxSearchPanel owner, Vector places) {
		this.owner = owner;
		this.places = places;
	}

	public final int getCount() {
		return this.places.size();
	}

	public final Widget createWidget(int index, Widget reused, Widget parent) {
		ParsedAddress place = (ParsedAddress) this.places.elementAt(index);
		AddressListItem item;
		// Colours, font and target are set only when a row is first made. A recycled row keeps
		// them and only has its type reset.
		if (reused == null) {
			item = UiFactory.getInstance().createAnimatedItem(index);
			item.setIconGap(5, 0);
			item.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
			item.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
			item.setFont(Skin.getInstance().getImage(1011));
			item.getTheme().put(-10000001, this.owner.target);
		} else {
			item = (AddressListItem) reused;
			item.setType(index);
		}

		// Set on every call because a recycled row still carries its previous text.
		item.setAddress2(ResourceManager.getInstance().getConverter().formatAddress(place, false));
		// For a two-item list, index 1 gets the last-row background.
		if (index != this.places.size() - 1) {
			item.getTheme().put(-10000007, ImageResolver.listItemUnfocusedBackground);
			item.getTheme().put(-10000006, ImageResolver.listItemFocusedBackground);
		} else {
			item.getTheme().put(-10000007, ImageResolver.lastListItemUnfocusedBackground);
			item.getTheme().put(-10000006, ImageResolver.lastListItemFocusedBackground);
		}

		return item;
	}
}
