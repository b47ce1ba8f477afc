/*
 * Builds one list row per Address for the owner's address list. Each row shows the formatted
 * address, gets either a history or a favorites icon pair, and the final row gets the last-row
 * background. Rows may be recycled, so colours, font, menu and listener are set once, while icons,
 * text and background are set on every call.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

import java.util.Vector;

final class AddressListAdapter implements WidgetProvider {
	private OneBoxSearchPanel owner;
	private Vector addresses;

	public AddressListAdapter(OneBoxSearchPanel owner, Vector addresses) {
		this.owner = owner;
		this.addresses = addresses;
	}

	public final int getCount() {
		return this.addresses.size();
	}

	/**
	 * A reused row keeps its first-time setup and only has its type reset to the new index, so
	 * that setup must suit every row.
	 */
	public final Widget createWidget(int index, Widget reused, Widget parent) {
		Address address = (Address) this.addresses.elementAt(index);
		AddressListItem item;
		if (reused == null) {
			item = UiFactory.getInstance().createAnimatedItem(index);
			item.setAddress2(ResourceManager.getInstance().getConverter()
					.formatAddress(address.getComponents(), false));
			item.setIconGap(5, 0);
			Menu2 menu = UiFactory.newCommandList();
			menu.addItem("", this.owner.mode);
			item.setMenu(menu, 1);
			item.setActionListener(this.owner.listener);
			item.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
			item.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
			item.setFont(Skin.getInstance().getImage(1011));
			item.getTheme().put(-10000001, this.owner.target);
		} else {
			item = (AddressListItem) reused;
			item.setType(index);
		}

		// Quality 0 always gets favorites icons. Quality 1 gets them only when catalogs is
		// non-null and the address store does not contain the address. Any other quality gets
		// history icons; for example, quality 1 with null catalogs shows history.
		byte quality = address.getQuality();
		if (quality != 0 && (quality != 1 || address.getCatalogs() == null
				|| MiscDao.getInstance().getAddressDao().containsAddress(address))) {
			item.getTheme().put(10002, IconResources.listHistoryIconUnfocused);
			item.getTheme().put(10001, IconResources.listHistoryIconFocused);
		} else {
			item.getTheme().put(10002, IconResources.listFavoritesIconUnfocused);
			item.getTheme().put(10001, IconResources.listFavoritesIconFocused);
		}

		// Set again here because a recycled row still shows its previous address.
		item.setAddress2(ResourceManager.getInstance().getConverter()
				.formatAddress(address.getComponents(), false));
		// Only index size-1 gets the last-row look; for three items, that is index 2.
		if (index != this.addresses.size() - 1) {
			item.getTheme().put(-10000007, ImageResolver.listItemUnfocusedBackground);
			item.getTheme().put(-10000006, ImageResolver.listItemFocusedBackground);
		} else {
			item.getTheme().put(-10000007, ImageResolver.lastListItemUnfocusedBackground);
			item.getTheme().put(-10000006, ImageResolver.lastListItemFocusedBackground);
		}

		return item;
	}
}
