/*
 * Feeds a virtual list with one row per stop. getCount reports the size of the stop vector.
 * createWidget either builds a new AddressListItem or rebinds a recycled one, then sets the row's
 * title from the stop at that position. Each new row carries a one-entry menu with command 1037001
 * and reports its actions to the owning view.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class StopsSelectionAdapter implements WidgetProvider {
	private StopsSelectionView page;
	private Vector stops;

	StopsSelectionAdapter(StopsSelectionView page, Vector stops) {
		this.stops = stops;
		this.page = page;
	}

	@Override
	public final int getCount() {
		return this.stops.size();

	}

	@Override
	public final Widget createWidget(int position, Widget currentWidget,
			Widget targetWidget) {
		AddressListItem item = null;
		ParsedAddress address = (ParsedAddress) this.stops.elementAt(position);
		// A new row gets its theme images, colours, menu and listener once. A recycled row keeps
		// what it was given when built and only has its position reset through setType.
		if (currentWidget == null) {
			item = UiFactory.getInstance().createAnimatedItem(position);
			item.getTheme().put(
					-10000006,
					ImageResolver.focusedItemImage);
			item.getTheme().put(
					-10000007,
					ImageResolver.unfocusedItemImage);
			item.setTitleColors(Skin.getInstance().getColor(0), Skin
					.getInstance().getColor(8));
			item.setIconGap(Skin.getInstance().getColor(0), Skin
					.getInstance().getColor(8));
			item.setFont(Skin.getInstance().getImage(1005));
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem("", 1037001);
			item.setMenu(menu, 1);
			item.setActionListener(this.page);
		} else {
			item = (AddressListItem) currentWidget;
			item.setType(position);
		}
		StopsSelectionView stopsSelectionView = this.page;
		String convertedAddress;
		// A stop whose source type is 4 is shown by its label, and any other type is formatted as
		// a full address. The title is set on both paths, so a recycled row does not keep showing
		// its previous stop.
		switch (address.getSourceType()) {
		case 4:
			convertedAddress = ResourceManager.getInstance().getConverter()
					.formatLabel(address.getLabel());
			break;
		default:
			convertedAddress = ResourceManager.getInstance().getConverter()
					.formatAddress(address, true);
			break;
		}
		item.setTitle2(convertedAddress);
		return item;
	}

}
