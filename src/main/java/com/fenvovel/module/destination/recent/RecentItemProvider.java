/*
 * Turns a Vector of Address objects into rows for the recent list. createWidget builds or reuses
 * an AddressListItem for one index, picks received or normal icons from the address book, chooses
 * a title and second line, and attaches a row menu built by RecentPresenter. Every row uses the
 * presenter as its action listener, so row actions come back to RecentPresenter.onMessage and
 * canPrepareModel.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.AddressListItem;

import java.util.Vector;

/**
 * this class is view provider for all item
 */


final class RecentItemProvider implements
com.fenvovel.ui.frogui.widget.WidgetProvider {
	private RecentPresenter owner;
	/**
	 * Row count from RecentPresenter.bindList, which passes the vector's size; getCount returns it
	 * as is, so a later change to the vector is not reflected until the list is bound again.
	 */
	private int position;
	private Vector items;
	RecentItemProvider(RecentPresenter owner, int position, Vector items) {
		this.owner = owner;
		this.position = position;
		this.items = items;
	}
	public final int getCount() {
		return position;
	}
	public final Widget createWidget(int position,
			Widget convertView, Widget toggleWidget) {
		Address pastAddress = (Address) items
				.elementAt(position);
		AddressListItem fItem = null;
		// A fresh row gets a slot-1 submenu for command 1015002, which
		// RecentPresenter.canPrepareModel resolves to SELECTED_ADDRESS.
		if (convertView == null) {
			fItem = com.fenvovel.ui.UiFactory.getInstance()
					.createAnimatedItem(position);
			fItem.setIconGap(5, 0);
			fItem.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(8));
			Menu2 subMenu = com.fenvovel.ui.UiFactory.newCommandList();
			subMenu.addItem("", 1015002);
			fItem.setMenu(subMenu, 1);
			fItem.setActionListener(owner);
			fItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(8));
		} else {
			// A reused row is reset from its former address. The second line is cleared because
			// the unlabeled case below never sets it, and the type is set so that getType gives
			// this row's index to the presenter.
			fItem = (AddressListItem) convertView;
			fItem.setAddress2((String) null);
			fItem.setType(position);
			fItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(8));
		}
		fItem.setFont(Skin.getInstance().getImage(1006));
		fItem.setSecondaryFont(Skin.getInstance().getImage(1007));
		
		// An id of 0 takes the normal icons without asking the address book.
		if (pastAddress.getId() != 0	&& com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook().hasReceived(pastAddress)) {
			fItem.getTheme().put(10002,
							com.fenvovel.ui.IconResources.RECEIVED_BG);
			fItem.getTheme().put(10001,
							com.fenvovel.ui.IconResources.RECEIVED_ARROW);
		} else {
			fItem.getTheme().put(10002,
							com.fenvovel.ui.IconResources.NORMAL_BG);
			fItem.getTheme().put(10001,
							com.fenvovel.ui.IconResources.NORMAL_ARROW);
		}
		ParsedAddress homeAddr, workAddr;
		String titleHome, titleWork;
		com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook();
		homeAddr = com.fenvovel.data.dao.serverproxy.AddressBook.getHomeAddress();
		com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook();
		workAddr = com.fenvovel.data.dao.serverproxy.AddressBook.getWorkAddress();
		titleHome = ResourceManager.getInstance().getStringSource().getString(10002, "ac");
		titleWork = ResourceManager.getInstance().getStringSource().getString(10024, "ac");
		Menu2 cm = null;
		// Both menus pack this row's index into every command id.
		if (pastAddress.getPoi() != null) {
			cm = RecentPresenter.buildPoiMenu(owner, position, pastAddress.getPoi());
		} else {
			cm = RecentPresenter.buildAddressMenu(owner, position);
		}
		// Precedence is home, then work, then a non-blank label, then the formatted address. A
		// label of "  " trims to empty and lands in the last, one-line case, which is the only one
		// that keeps padding dimension 8.
		if (pastAddress.getComponents().isSameAs(homeAddr)) {
			fItem.setTitle2(titleHome);
			fItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(20));
			fItem.setAddress2(ResourceManager.getInstance()
					.getConverter().formatAddress(pastAddress.getComponents(), false));
			cm.label = titleHome;
		} else if (pastAddress.getComponents().isSameAs(workAddr)) {
			fItem.setTitle2(titleWork);
			fItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(20));
			fItem.setAddress2(ResourceManager.getInstance()
					.getConverter().formatAddress(pastAddress.getComponents(), false));
			cm.label = titleWork;
		} else {
			if (pastAddress.getLabel() == null
					|| "".equals(pastAddress.getLabel().trim())) {
				fItem.setTitle2(ResourceManager.getInstance()
						.getConverter().formatAddress(pastAddress.getComponents(), false));
				fItem.setSecondaryFont(Skin.getInstance().getImage(16));
				cm.label = pastAddress.getDisplayLabel();
			} else {
				fItem.setTitle2(pastAddress.getLabel());
				fItem.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance().getDimension(20));
				fItem.setAddress2(ResourceManager
						.getInstance().getConverter().formatAddress(
								pastAddress.getComponents(), false));
				cm.label = pastAddress.getLabel();
			}
		}
		// Under EDIT_LOCK no slot-3 menu is attached; a fresh row still keeps its slot-1 submenu.
		if (!owner.mvcContext
				.getBooleanValue(MvcConstants.EDIT_LOCK)) {
			fItem.setMenu(cm, 3);
		}
		return fItem;
	}
}
