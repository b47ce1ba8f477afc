/*
 * Drives the recent-destinations screen. createPanel builds the header, action bar, search footer
 * and address list for panel 14002, and handleEvent later updates that same panel by widget id
 * (13001 list, 13002 empty hint, 13003 add button, 13006 body, 13007 action bar), so those ids
 * must stay in step. The list comes from mvcContext ADDRESS_LIST and is bound through
 * RecentItemProvider. Row menus pack a list index and an event into each command id; onMessage,
 * onCommand and canPrepareModel turn a choice into SELECTED_ADDRESS and related keys, and
 * showTransientView renders popups, including a detail card.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.util.Vector;

/**
 * Presenter in MVC
 * 
 */
final class RecentPresenter extends com.fenvovel.mvc.MenuScreen implements
		RecentConstants {

	public RecentPresenter(com.fenvovel.mvc.ScreenLayout screenLayout) {

		super(screenLayout);
	}

	/**
	 * Only panel 14002 is built; any other id returns null. The header holds the title and the
	 * action bar, the footer holds the search field, and the body holds the optional empty hint
	 * and the list.
	 */
	protected final CommandSet createPanel(int panelId) {

		TimerPanel menuPanel;

		switch (panelId) {

		case 14002: {
			com.fenvovel.app.AppDispatcher.enterRecent();
			menuPanel = UiFactory.getInstance().createMenuView(panelId);
			ToggleWidget headPanel = (ToggleWidget) menuPanel
					.getLeftTimer();
			headPanel.getTheme().put(-10000007,
					com.fenvovel.ui.ImageResolver.HEADER_BG);
			headPanel.getTheme().put(-10000006,
					com.fenvovel.ui.ImageResolver.HEADER_BG);
			headPanel.getTheme().put(-10000001,
					((RecentModel) model).headerColor);
			AlignedLabel title = UiFactory.createTextField(0,
					ResourceManager.getInstance().getStringSource()
							.getString(60001, "recent"));
			title.setPadding(Skin.getInstance().getDimension(0), Skin.getInstance()
					.getDimension(0));
			title.setFont(Skin.getInstance().getImage(1000));
			title.getTheme().put(-10000000,
					((RecentModel) this.model).titleFont);
			title.setAlignment(4);
			title.getTheme().put(-10000001,
					((RecentModel) this.model).titleColor);
			headPanel.addChild(title);

			// Action bar 13007, which handleEvent later looks up to add or remove the add button.
			ToggleWidget listPanel = UiFactory.createWidget(13007, false, 10);
			listPanel.getTheme().put(-10000000,
					((RecentModel) model).actionBarStyle);
			IconLabel newAddress = createAddButton();

			IconLabel iconLabelAddfav = UiFactory.getInstance()
					.createAlternateTextEntry(0,
							ResourceManager.getInstance()
									.getStringSource().getString(35015, "favorite"));
			iconLabelAddfav.getTheme().put(-10000000,
					((RecentModel) model).addButtonFont);
			iconLabelAddfav.setFont(Skin.getInstance().getImage(1002));
			iconLabelAddfav.setBounds(0, 0, 0, 0);
			Menu2 subMenuAddfav = UiFactory.newCommandList();
			subMenuAddfav.addItem("", 1015003);
			// The favorite entry fires command 1015003 to this presenter through its slot-1 menu.
			iconLabelAddfav.setMenu(subMenuAddfav, 1);
			iconLabelAddfav.setActionListener(this);

			// The add button appears only when the address book holds past addresses and editing
			// is not locked; the favorite entry and divider are added in both cases.
			if (com.fenvovel.data.dao.misc.MiscDao.getInstance()
					.getAddressBook().getPastAddresses().size() > 0
					&& !mvcContext.getBooleanValue(MvcConstants.EDIT_LOCK)) {
				listPanel.addChild(iconLabelAddfav);

				listPanel.addChild(createDivider());
				listPanel.addChild(newAddress);
			} else {
				listPanel.addChild(iconLabelAddfav);
				listPanel.addChild(createDivider());
			}

			headPanel.addChild(listPanel);
			// The footer carries the search field and is added to the whole panel before the body.
			ToggleWidget footPanel = UiFactory.createWidget(0, true, 3);
			footPanel.setBgColor(Skin.getInstance().getDimension(10));
			footPanel.getTheme().put(-10000001, ((RecentModel) model).footerColor);
			footPanel.getTheme().put(-10000000,
					((RecentModel) this.model).defaultFont);
			footPanel.getTheme().put(-10000009,
					com.fenvovel.ui.IconResources.FOOTER_BG);

			String title2 = ResourceManager.getInstance()
					.getStringSource().getString(60002, "recent");

			// Search field showing string 60002 and the search icon.
			CitizenInputWidget search = UiFactory.getInstance()
					.createTopBar("", 100, 0, title2, 0,
							com.fenvovel.ui.IconResources.SEARCH_ICON.getImage());
			search.setBgColor(Skin.getInstance().getDimension(0x0));
			search.getTheme().put(-10000001, ((RecentModel) model).searchColor);
			search.getTheme().put(-10000000, ((RecentModel) model).searchFont);
			search.setHeightStyle(Skin.getInstance().getDimension(24));
			search.setFont(Skin.getInstance().getImage(1011));
			// Each text change goes to RenameCallback, which stores FILTER_TEXT and raises event
			// 1015001.
			search.setChangeListener(new RenameCallback(this));
			search.setBounds(3, 3, 3, 3);
			search.setActionListener(this);

			footPanel.addChild((com.fenvovel.tnui.core.Widget) search);

			menuPanel.getTotalTimer().addChild(footPanel);
			menuPanel.getTotalTimer().setBgColor(Skin.getInstance().getDimension(0));
			ToggleWidget bodyPanel = UiFactory.createWidgetSimple(13006, true);
			bodyPanel.getTheme().put(-10000001, ((RecentModel) model).bodyColor);
			menuPanel.getTotalTimer().addChild(bodyPanel);
			// An empty ADDRESS_LIST adds hint 13002 ahead of the list. The list widget 13001 is
			// added and bound even when empty, which gives a provider with count 0.
			Vector addressList = mvcContext.getVector(ADDRESS_LIST);
			if (addressList.size() == 0) {
				AlignedLabel emptyHint = createEmptyHint();
				bodyPanel.addChild(emptyHint);
			}
			VirtualListWidget dest = UiFactory.createHeader(13001);

			bodyPanel.addChild(dest);
			bindList(dest, addressList);
			break;
		}

		default:
			menuPanel = null;
			break;
		}
		return menuPanel;
	}

	/**
	 * Hint id 13002 is what handleEvent searches for, both to avoid adding a second hint and to
	 * remove it once addresses exist.
	 */
	private AlignedLabel createEmptyHint() {
		AlignedLabel emptyLabel = UiFactory.createTextField(13002,
				ResourceManager.getInstance().getStringSource()
						.getString(60006, "recent"));
		emptyLabel.getTheme().put(-10000000, ((RecentModel) model).defaultFont);
		emptyLabel.setAlignment(1);
		return emptyLabel;
	}

	private MinSizeWidget createDivider() {
		MinSizeWidget divider = UiFactory.createEmptyWidget(0);
		divider.getTheme().put(-10000000, ((RecentModel) model).dividerStyle);
		return divider;
	}

	/**
	 * Add button id 13003 lets handleEvent find it; its slot-1 menu fires command 1015005.
	 */
	private IconLabel createAddButton() {
		IconLabel newAddress = UiFactory.getInstance()
				.createAlternateTextEntry(
						13003,
						ResourceManager.getInstance().getStringSource()
								.getString(60008, "recent"));
		newAddress.getTheme().put(-10000000,
				((RecentModel) model).addButtonFont);
		newAddress.setFont(Skin.getInstance().getImage(1002));
		newAddress.setBounds(0, 0, 0, 0);
		Menu2 subMenuAddfav = UiFactory.newCommandList();
		subMenuAddfav.addItem("", 1015005);
		newAddress.setMenu(subMenuAddfav, 1);
		newAddress.setActionListener(this);
		return newAddress;
	}

	/**
	 * A type-1 message from a row only records its index as SCROLL_POSITION, then falls through to
	 * the superclass.
	 */
	protected final boolean onMessage(final CoreMessage cm) {
		switch (cm.type) {
		case 1: {
			com.fenvovel.tnui.core.Widget w = cm.source;
			if (w instanceof AddressListItem) {
				int index = ((AddressListItem) w).getType();
				mvcContext.putValue(SCROLL_POSITION, index);
				break;
			}
			// Only commands from the root container of the current display are handled; the cast
			// assumes that display is a TimerPanel.
			if (w instanceof ToggleWidget
					&& w == ((TimerPanel) ((com.fenvovel.tnui.core.DisplayCanvas) com.fenvovel.tnui.graphics.GraphicsFactory.instance)
							.getCurrentDisplay()).getContainer()
					&& cm.holder != null) {
				// getModelValue and getModelType read back the event and row index that
				// buildPoiMenu and buildAddressMenu packed with prepareModelData. Event 1001004 is
				// left to the superclass.
				int commandId = cm.holder.value;
				if (getModelValue(commandId) == 1001004) {
					break;
				}
				final int type = getModelValue(commandId);
				int index = getModelType(commandId);

				Vector addressList = mvcContext.getVector(ADDRESS_LIST);
				// For a non-empty list the row's Address becomes SELECTED_ADDRESS. Event 1001015
				// also sets TARGET_ADDRESS, and 1001033 sets PHONE_CALL_ACTION to the POI detail
				// name, the same name shown in the call entry. Either way the event is raised and
				// the message is consumed, so the superclass never sees it.
				if (addressList != null && addressList.size() != 0) {
					// The packed index is used directly with elementAt, so it must refer to
					// ADDRESS_LIST as it stands now.
					Object o = addressList.elementAt(index);
					if (o instanceof Address) {
						Address address = (Address) o;
						mvcContext.putValue(SELECTED_ADDRESS, address);
						if (type == 1001015) {
							mvcContext.putValue(TARGET_ADDRESS, address);
						} else if (type == 1001033) {
							PoiRecord poi = address.getPoi();
							if (poi != null && poi.getDetail() != null) {
								mvcContext.putValue(PHONE_CALL_ACTION, poi
										.getDetail().getName());
							}
						}
					}
					this.handleViewEvent(type);
					return true;

				} else {
					this.handleViewEvent(type);
					return true;
				}
			}
			break;
		}
		default:
			break;
		}
		return super.onMessage(cm);
	}

	/**
	 * Returns false for every event id.
	 */
	protected final boolean showWidget(int eventId, com.fenvovel.tnui.widget.ContainerWidget panel) {
		return false;
	}

	/**
	 * use this api handle view(display) model
	 */
	protected final boolean handleEvent(int eventId, CommandSet panel) {
		boolean result;
		// Event 14002 updates the existing panel in place rather than rebuilding it; other events
		// report false.
		switch (eventId) {

		case 14002: {
			Vector addressList = mvcContext.getVector(ADDRESS_LIST);
			// For an empty list, the body 13006 gets exactly one hint, and unless editing is
			// locked the add button is taken out of action bar 13007.
			if (addressList.size() == 0) {
				AlignedLabel emptyLabel = (AlignedLabel) panel.findWidget(13002);
				if (null == emptyLabel) {
					((ToggleWidget) panel.findWidget(13006))
							.addChild(createEmptyHint());
				}
				if (!mvcContext.getBooleanValue(MvcConstants.EDIT_LOCK)) {
					com.fenvovel.tnui.core.Container leftPanel = ((TimerPanel) panel)
							.getLeftTimer();
					// The search starts from the header because createPanel added the action bar
					// under it.
					IconLabel addBtn = (IconLabel) leftPanel
							.findDescendantById(leftPanel, 13003);
					final ToggleWidget ptPanel = (ToggleWidget) ((TimerPanel) panel)
							.findWidget(13007);
					if (addBtn != null) {
						ptPanel.removeChild(addBtn);
					}
				}
			} else {
				if (!mvcContext.getBooleanValue(MvcConstants.EDIT_LOCK)) {
					final ToggleWidget ptPanel = (ToggleWidget) ((TimerPanel) panel)
							.findWidget(13007);
					// The add button is re-created only when the action bar no longer holds it.
					com.fenvovel.tnui.core.Container leftPanel = ((TimerPanel) panel)
							.getLeftTimer();
					if (leftPanel.findDescendantById(leftPanel, 13003) == null) {
						IconLabel addBtn = createAddButton();
						ptPanel.addChild(addBtn);
					}
				}

				// With addresses present, the hint is dropped if it is still there.
				AlignedLabel emptyLabel = (AlignedLabel) panel.findWidget(13002);
				if (null != emptyLabel) {
					((ToggleWidget) panel.findWidget(13006))
							.removeChild(emptyLabel);
				}
			}
			// A new RecentItemProvider is bound on every refresh so its count matches the current
			// list size.
			VirtualListWidget list = (VirtualListWidget) panel.findWidget(13001);
			bindList(list, addressList);
			result = true;
			break;
		}

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * use this api handle command
	 */
	protected final int onCommand(int menuId, CoreMessage cm) {
		// Returns -1 when no event applies.
		int eventId = -1;
		switch (menuId) {

		// Command -2147483637 maps straight to event 1015004.
		case -2147483637:
			eventId = 1015004;
			break;

		case 14002:
			// Only a type-2 message from a row with point exactly (2, 30) selects that row's
			// address by its type index and raises 1001017; anything else under 14002 yields -1.
			if (cm.type == 2
					&& cm.point.x == 2
					&& cm.point.y == 30
					&& cm.source instanceof AddressListItem) {
				int type = cm.source.getType();
				mvcContext.putValue(SELECTED_ADDRESS, mvcContext.getVector(ADDRESS_LIST)
						.elementAt(type));
				eventId = 1001017;
			}
			break;
		default:
			break;
		}
		return eventId;
	}

	protected final com.fenvovel.tnui.widget.ContainerWidget showTransientView(int popupId) {
		// Three popup ids are built; any other id returns null.
		com.fenvovel.tnui.widget.ContainerWidget popup;
		switch (popupId) {
		case -2147469644:
			popup = UiFactory.getInstance().createMessagePopup(popupId,
					ResourceManager.getInstance().getStringSource()
							.getString(60007, "recent"));
			break;
		case -2147469642: {
			// A two-option prompt whose options send 1001001 and 1001003, the same commands as the
			// detail card's two buttons.
			Menu2 options = UiFactory.newCommandList();
			options.addItem(ResourceManager.getInstance().getStringSource()
					.getString(60004, "recent"), 1001001);
			options.addItem(ResourceManager.getInstance().getStringSource()
					.getString(60005, "recent"), 1001003);
			String message = ResourceManager.getInstance().getStringSource()
					.getString(60003, "recent");
			popup = UiFactory.getInstance().createCommandMenu(popupId, message, options);
			break;
		}
		case -2147469638: {
			popup = UiFactory.createPanel(popupId);
			ToggleWidget content = UiFactory.createWidgetSimple(0, true);
			if (com.fenvovel.module.ModuleConfig.isLargeScreen()) {
				content.getTheme().put(-10000000, ((RecentModel) model).detailStyle);
			}
			ToggleWidget card = UiFactory.createWidget(0, true, 3);
			// Spacing scales from the longer screen side against 480 with integer division. An
			// 800x480 screen gives max 800, padding 800*20/480 = 33 and bottom 800*10/480 = 16.
			int max = Math.max(com.fenvovel.module.ModuleConfig.getScreenWidth(),
					com.fenvovel.module.ModuleConfig.getScreenHeight());
			int padding = max * 20 / 480;
			card.setBounds(padding, padding, padding, max * 10 / 480);
			card.getTheme().put(-10000006, com.fenvovel.ui.ImageResolver.CARD_FRAME);
			card.getTheme().put(-10000007, com.fenvovel.ui.ImageResolver.CARD_FRAME);
			// Expects SELECTED_ADDRESS to hold an Address; within this class it is stored by
			// onMessage, onCommand and canPrepareModel.
			Address address = (Address) mvcContext.getValue(SELECTED_ADDRESS);
			RichTextWidget header = UiFactory.getInstance().createNamedWidget(0,
					ResourceManager.getInstance().getStringSource()
							.getString(60009, "recent"));
			header.getTheme().put(-10000000, ((RecentModel) model).detailTitleFont);
			header.getTheme().put(-10000001, ((RecentModel) model).detailTitleColor);
			header.setFont(Skin.getInstance().getImage(1014));
			header.setAlignment((byte) 1);
			header.setLineSpacing(Skin.getInstance().getDimension(8));
			card.addChild(header);
			MinSizeWidget divider = UiFactory.createEmptyWidget(0);
			divider.getTheme().put(-10000001, ((RecentModel) model).dividerColor);
			card.addChild(divider);
			AddressListItem item = UiFactory.getInstance().createAnimatedItem(0);
			// Doubles the y position and height the factory gave the item.
			item.setBounds(item.getX(), item.getY() * 2,
					item.getWidth(), item.getHeight() * 2);
			item.setPadding(Skin.getInstance().getDimension(20), Skin.getInstance().getDimension(20));
			item.setIconGap(5, 0);
			item.getTheme().put(-10000001, ((RecentModel) model).detailItemColor);
			if (com.fenvovel.data.dao.misc.MiscDao.getInstance().getAddressBook()
					.hasReceived(address)) {
				item.getTheme().put(10002, com.fenvovel.ui.IconResources.RECEIVED_BG);
				item.getTheme().put(10001, com.fenvovel.ui.IconResources.RECEIVED_ARROW);
			} else {
				item.getTheme().put(10002, com.fenvovel.ui.IconResources.NORMAL_BG);
				item.getTheme().put(10001, com.fenvovel.ui.IconResources.NORMAL_ARROW);
			}
			item.setPadding(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			// The title is set only for a non-blank label. The second line prefers the components'
			// own label and otherwise the formatted address, and share info shows the first line
			// only when it is non-blank.
			String name = address.getLabel();
			if (name != null && name.trim().length() != 0) {
				item.setTitle2(name);
			}
			if (address.getComponents().getLabel() != null
					&& address.getComponents().getLabel().trim().length() != 0) {
				item.setAddress2(address.getComponents().getLabel());
			} else {
				item.setAddress2(ResourceManager.getInstance().getConverter()
						.formatAddress(address.getComponents(), false));
			}
			if (address.getComponents().getFirstLine() != null
					&& address.getComponents().getFirstLine().trim().length() != 0) {
				item.setShareInfo(address.getComponents().getFirstLine());
			}
			item.setIconGap(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			item.getTheme().put(-10000006, com.fenvovel.ui.ImageResolver.DETAIL_ITEM_BG);
			item.getTheme().put(-10000007, com.fenvovel.ui.ImageResolver.DETAIL_ITEM_BG);
			item.setSecondaryFont(Skin.getInstance().getImage(1007));
			item.setFont(Skin.getInstance().getImage(1006));
			card.addChild(item);
			// The button bar holds the two buttons, split by a divider, each with this presenter
			// as listener.
			ToggleWidget buttonBar = UiFactory.createWidget(0, false, 3);
			buttonBar.getTheme().put(-10000007, com.fenvovel.ui.ImageResolver.BUTTON_BAR_BG);
			buttonBar.getTheme().put(-10000006, com.fenvovel.ui.ImageResolver.BUTTON_BAR_BG);
			buttonBar.getTheme().put(-10000001, ((RecentModel) model).buttonBarColor);
			buttonBar.setBounds(0, 8, 0, 18);
			IconLabel firstButton = UiFactory.getInstance().createTextEntry(0,
					ResourceManager.getInstance().getStringSource()
							.getString(70009, "editcategory"));
			firstButton.getTheme().put(-10000000, ((RecentModel) model).buttonFont);
			firstButton.getTheme().put(-10000001, ((RecentModel) model).buttonColor);
			Menu2 firstMenu = UiFactory.newCommandList();
			firstMenu.addItem("", 1001001);
			firstButton.setMenu(firstMenu, 1);
			firstButton.setActionListener(this);
			MinSizeWidget buttonDivider = UiFactory.createEmptyWidget(0);
			buttonDivider.getTheme().put(-10000000, ((RecentModel) model).buttonDividerStyle);
			IconLabel secondButton = UiFactory.getInstance().createTextEntry(0,
					ResourceManager.getInstance().getStringSource()
							.getString(70010, "editcategory"));
			secondButton.getTheme().put(-10000000, ((RecentModel) model).buttonFont);
			secondButton.getTheme().put(-10000001, ((RecentModel) model).buttonColor);
			Menu2 secondMenu = UiFactory.newCommandList();
			secondMenu.addItem("", 1001003);
			secondButton.setMenu(secondMenu, 1);
			secondButton.setActionListener(this);
			buttonBar.addChild(firstButton);
			buttonBar.addChild(buttonDivider);
			buttonBar.addChild(secondButton);
			content.addChild(card);
			content.addChild(buttonBar);
			popup.setChild(content);
			break;
		}
		default:
			popup = null;
			break;
		}
		return popup;
	}

	protected final boolean canPrepareModel(int menuId, int commandId) {
		boolean handled;
		// While the context is inactive, the command goes straight to the superclass without
		// touching SELECTED_ADDRESS.
		if (!mvcContext.active) {
			handled = super.canPrepareModel(menuId, commandId);
		} else {
			switch (commandId) {
			// 1015002 is the submenu every fresh row gets in RecentItemProvider. The row is found
			// through SCROLL_POSITION, which onMessage records from the row's type.
			case 1015002: {
				// remember which list item the command came from
				Address address = (Address) mvcContext.getVector(ADDRESS_LIST)
						.elementAt(mvcContext.getInt(SCROLL_POSITION));
				mvcContext.putValue(SELECTED_ADDRESS, address);
				break;
			}
			default:
				break;
			}
			handled = super.canPrepareModel(menuId, commandId);
		}
		return handled;
	}

	/**
	 * Binds the address list to the list widget
	 */
	private void bindList(VirtualListWidget fingerList, Vector pastAddresses) {
		// The count is fixed when the list is bound; a later change in the vector's size needs
		// another bindList, as handleEvent does.
		int totalCount = pastAddresses.size();
		fingerList.setAdapter(new RecentItemProvider(this, totalCount,
				pastAddresses));
	}

	/**
	 * Builds the action menu for a POI row. Every entry id packs the row index with its event
	 * through prepareModelData, and onMessage unpacks it.
	 */
	static Menu2 buildPoiMenu(RecentPresenter presenter, int index, PoiRecord poi) {
		Menu2 cm = UiFactory.newCommandList();
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5101, "common"), prepareModelData(index, 1015006));
		// The call entry, event 1001033, appears only when the POI detail has a non-empty name,
		// and its label appends that name.
		if (poi.getDetail().getName() != null && !"".equals(poi.getDetail().getName())) {
			cm.addItem(ResourceManager.getInstance().getStringSource().getString(5015, "common") + " " + poi.getDetail().getName(),
					prepareModelData(index, 1001033));
		}
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5102, "common"), prepareModelData(index, 1015007));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5123, "common"), prepareModelData(index, 1001025));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5006, "common"), prepareModelData(index, 1001017));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5114, "common"), prepareModelData(index, 1001015));
		return cm;
	}

	/**
	 * Raises view event 1015001 and returns its result; RenameCallback calls it after storing
	 * FILTER_TEXT.
	 */
	static boolean fireFilterEvent(RecentPresenter presenter, int eventId) {
		return presenter.handleViewEvent(1015001);
	}

	/**
	 * Same entries in the same order as buildPoiMenu, without the call entry.
	 */
	static Menu2 buildAddressMenu(RecentPresenter presenter, int index) {
		Menu2 cm = UiFactory.newCommandList();
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5101, "common"), prepareModelData(index, 1015006));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5102, "common"), prepareModelData(index, 1015007));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5123, "common"), prepareModelData(index, 1001025));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5006, "common"), prepareModelData(index, 1001017));
		cm.addItem(ResourceManager.getInstance().getStringSource().getString(5114, "common"), prepareModelData(index, 1001015));
		return cm;
	}

}
