/*
 * Builds and runs a screen for editing a favorite address, on top of the MenuScreen framework.
 * createPanel assembles the main panel 17002, which holds a name editor, the address lines and a
 * category choice group. showTransientView assembles the pop-up views, among them the address card
 * -2147466644 and the rename/delete view 17007. Widgets are found again later by numeric id (16001
 * to 16007), so the ids set at build time must match those looked up in onLayout, canPrepareModel,
 * handleEvent, onMessage and onCommand. onCommand turns a key event into a command id, and
 * canPrepareModel then copies the edited name and chosen category from those widgets into the
 * shared mvcContext before the superclass acts.
 */
package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.LayoutListener;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.CheckWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.citizen.SelectableItemGroup;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LongPressWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.util.Vector;

public final class FavoriteEditorPage extends MenuScreen implements FavoriteEditorIds {

	/**
	 * Only passes the layout to MenuScreen; the widget trees are built later, in createPanel and
	 * showTransientView.
	 */
	public FavoriteEditorPage(ScreenLayout viewLayout) {
		super(viewLayout);
	}

	/**
	 * Builds the radio-style category group (id 16002) from the catalog Vector stored under
	 * titleId and preselects entries in it. If the string under deleteMenuId is non-blank, each
	 * catalog whose name equals it ignoring case is selected; otherwise each catalog the address
	 * book reports as containing addr is selected. When nothing matched, selectIndex(-1) is
	 * called, and an empty catalog Vector gives an empty group that gets that same call.
	 */
	private SelectableItemGroup buildAddressChoices(Address addr) {
		Vector catalogs = mvcContext.getVector(titleId);
		SelectableIconWidget[] selectedItems = new SelectableIconWidget[catalogs
				.size()];

		// Read before the loop; a null or blank value switches preselection to the address-book
		// lookup further down.
		String strSelCat = mvcContext.getString(deleteMenuId);

		for (int ii = 0; ii < catalogs.size(); ii++) {

			// Each catalog becomes one row whose index equals the catalog's position in the
			// Vector, which is what lets selectIndex(ii) below and getSelectedIndex in
			// canPrepareModel map back to a catalog.
			SelectableIconWidget mWiItem = UiFactory.createLabel(0,
					((Catalog) catalogs.elementAt(ii)).getName(),
					IconResources.radioButtonFocused.getImage(),
					IconResources.radioButtonUnfocused.getImage());

			mWiItem.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(8));

			mWiItem.setFont(Skin.getInstance().getImage(1005));
			mWiItem.setOrientation(8);

			mWiItem.getTheme()
					.put(-10000007,
							ImageResolver.focusedImage);

			mWiItem.getTheme().put(-10000006,
					ImageResolver.unfocusedImage);

			mWiItem.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).widthWidget);

			mWiItem.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).itemFocusedBg);

			mWiItem.setIcons(
					IconResources.listFavoritesFolderIconFocused.getImage(),
					IconResources.listFavoritesFolderIconUnfocused.getImage());

			// Adds 5 to both the x and width values read back from the row, e.g. x 0 and width 200
			// become 5 and 205.
			mWiItem.setBounds(mWiItem.getX() + 5, mWiItem.getY(), mWiItem
					.getWidth() + 5, mWiItem.getHeight());
			
			selectedItems[ii] = mWiItem;
		}

		SelectableItemGroup categories = UiFactory.createSelectableGroup(
				16002, selectedItems, true);

		boolean sugCatsSelected = false;
		if (strSelCat != null && strSelCat.trim().length() > 0) {

			// The loop does not stop at the first match, so duplicate catalog names pass each
			// matching index to selectIndex in turn.
			for (int ii = 0; ii < catalogs.size(); ii++) {

				if (((Catalog) catalogs.elementAt(ii)).getName()
						.equalsIgnoreCase(strSelCat)) {
					categories.selectIndex(ii);
					sugCatsSelected = true;
				}
			}
		} else {
			for (int ii = 0; ii < catalogs.size(); ii++) {
				String catName = ((Catalog) catalogs.elementAt(ii)).getName();
				MiscDao.getInstance().getAddressBook();
				// Membership is checked per catalog name, so an address stored in several catalogs
				// triggers selectIndex once for each of them.
				boolean conContain = AddressBook.containsContact(addr, catName);
				if (conContain) {
					categories.selectIndex(ii);
					sugCatsSelected = true;
				}
			}
		}

		// Reached with false only when neither branch matched, which includes the empty-catalog
		// case.
		if (!sugCatsSelected) {
			categories.selectIndex(-1);
		}
		return categories;
	}

	/**
	 * Returns a new Vector holding the Catalog entries of contacts in their original order,
	 * leaving out those whose status is 2; the input Vector is not modified. An empty input gives
	 * an empty result, and every element must be a Catalog or the cast fails.
	 */
	private static Vector removeHiddenItems(Vector contacts) {

		Vector data = new Vector();
		for (int ii = 0; ii < contacts.size(); ii++) {

			Catalog cat = (Catalog) contacts.elementAt(ii);

			if (cat.getStatus() == 2) {
				continue;
			}

			data.addElement(cat);
		}

		return data;

	}

	/**
	 * Fills the address list item with the address details.
	 */
	private static boolean fillAddressLabels(Address address, AddressListItem addView) {
		// Picks between two layouts by comparing the value from the canvas's getScreenWidth with
		// 1. When it equals 1, the item gets a main line (address2) plus a secondary shareInfo
		// line; otherwise everything goes on address2 and shareInfo is cleared. Returns whether
		// address2 was set, and view 17007 adds its address item only when this is true.
		boolean isFill = false;
		int orientation = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
		if (orientation == 1) {
			// Any source type other than 6 goes through the string formatter; type 6 takes the
			// latitude/longitude branch instead.
			if (address.getComponents().getSourceType() != 6) {
				String strName = address.getComponents().getPoiName();
				// With a POI name, the name becomes the main line and the formatted address the
				// secondary line. The method reports success even when the formatted address is
				// blank, because the name alone was set.
				if (strName != null && strName.trim().length() != 0) {				
					addView.setAddress2(strName);
					String sAddress = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents());
					if (sAddress != null && sAddress.trim().length() != 0) {
						addView.setShareInfo(sAddress);
						addView.setShareInfoColors(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
					}
				} else {
					// Without a POI name, formatAddress is called with false, and an empty result
					// returns false at once, leaving the item's labels as they were.
					String sAddress = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false);
					if (sAddress != null && sAddress.length() > 0){
						addView.setAddress2(sAddress);
						addView.setShareInfo((String)null);
						return true;
					}
					return false;
				}
			} else {
				// coordinates only
				addView.setAddress2(ResourceManager.getInstance().getStringSource().getString(75018, "editfavorite") + 
										" " + address.getComponents().getLatitude() / 100000.0);
				// Longitude goes on the secondary line, divided by 100000.0 like the latitude on
				// the main line; e.g. a stored -12241900 prints as -122.419.
				addView.setShareInfo(ResourceManager.getInstance().getStringSource().getString(75019, "editfavorite")  + 
									 " " + address.getComponents().getLongitude() / 100000.0);
				addView.setShareInfoColors(Skin.getInstance().getDimension(8), Skin.getInstance().getDimension(8));
			}
			isFill = true;
		} else {
			if (address.getComponents().getSourceType() != 6) {
				String strName = address.getComponents().getPoiName();
				String sAddress = null;
				
				if (strName != null && strName.trim().length() != 0) {
					// The POI name is prefixed to the formatted address with a single space, so
					// both pieces share one line.
					sAddress = strName + " " + ResourceManager.getInstance().getConverter().formatAddress(address.getComponents());
				}else{
					sAddress = ResourceManager.getInstance().getConverter().formatAddress(address.getComponents(), false);
				}
				
				// Only a non-blank result is applied; otherwise the item is left unchanged and
				// false is returned.
				if (sAddress != null && sAddress.trim().length() != 0) {
					addView.setAddress2(sAddress);
					addView.setShareInfo((String)null);
					isFill = true;
				}
			} else {
				// Both coordinates share the single line; e.g. latitude 3745000 and longitude
				// -12241900 become label 75018, 37.45, label 75019, -122.419, separated by spaces.
				addView.setAddress2(ResourceManager.getInstance().getStringSource().getString(75018, "editfavorite") + 
									" " + address.getComponents().getLatitude() / 100000.0 +
									" " + ResourceManager.getInstance().getStringSource().getString(75019, "editfavorite") +
									" " + address.getComponents().getLongitude() / 100000.0);
				addView.setShareInfo((String)null);
				isFill = true;
			}
		}
		return isFill;
	}
	
	/**
	 * Creates an option menu button.
	 */
	private ContainerWidget createOptionButton(int menuId, String text, int rows){
		// Uses the menu id as the widget id and puts the greyed image under both theme keys
		// -10000006 and -10000007. The page itself is registered for the button's actions.
		LongPressWidget optionMenu = UiFactory.getInstance().createSelectableItem(menuId, text, rows);
		
		optionMenu.getTheme().put(-10000006,
				ImageResolver.greyedImage);

		optionMenu.getTheme().put(-10000007,
				ImageResolver.greyedImage);
		
		optionMenu.setActionListener(this);
		return optionMenu;
	}
	
	@Override
	public final void onLayout(Widget which, int x, int y, int width,
			int height) {
		Container mLoContainer;
		AddressListItem mLoAddressList;
		// Only the two transient views that hold an address item refill it. The item is looked up
		// by id inside the active widget's child container: 16006 for the address card and 16005
		// for view 17007. The address is reread from mvcContext each time, so a changed ADDRESS
		// value shows on the next layout.
		switch (mvcContext.currentState) {
		case -2147466644:
			mLoContainer = ViewController.activeWidget
					.getChild();
			mLoAddressList = (AddressListItem) mLoContainer
					.findDescendantById(mLoContainer, 16006);
			fillAddressLabels(
					(Address) mvcContext.getValue(ADDRESS), mLoAddressList);
			break;
		case 17007:
			mLoContainer = ViewController.activeWidget
					.getChild();
			mLoAddressList = (AddressListItem) mLoContainer
					.findDescendantById(mLoContainer, 16005);
			fillAddressLabels(
					(Address) mvcContext.getValue(ADDRESS), mLoAddressList);
			break;
		default:
			break;
		}
		// The superclass layout runs after the labels are refilled, so it lays out the refreshed
		// text.
		super.onLayout(which, x, y, width, height);
	}

	@Override
	protected final ContainerWidget showTransientView(int viewId) {
		// Stays null for any view id not handled below. Ids -2147466643 and -2147466640 give
		// single option buttons, while -2147466644 and 17007 give full panels whose layout
		// listener is this page, so onLayout can refill their address items.
		ContainerWidget menu = null;
		ToggleWidget sectionTitle;
		
		switch (viewId) {
		case -2147466643:
			// The label depends on the boolean under CONTAINER_LIVE_DEBUG: true picks string 75015
			// and false picks 75016, both wrapped in white tags.
			menu = createOptionButton(viewId, 
							mvcContext.getBooleanValue(CONTAINER_LIVE_DEBUG) ? 
									"<white>" + ResourceManager.getInstance().getStringSource().getString(75015, "editfavorite") + "</white>":
									"<white>" + ResourceManager.getInstance().getStringSource().getString(75016, "editfavorite") + "</white>", 1);
			break;
		case -2147466640:
			menu  = createOptionButton(viewId, "<white>" + ResourceManager.getInstance().getStringSource().getString(75017, "editfavorite") + "</white>", 1);
			break;
			
		case -2147466644:
			// Address card: sectionTitle holds an inner container (title, separator, address item
			// 16006) followed by a two-button bar.
			menu = UiFactory.createPanel(viewId);
			sectionTitle = UiFactory.createWidgetSimple(0, true);
			sectionTitle.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).panelBg);

			ToggleWidget containerWidget = UiFactory
					.createWidget(0, true, 3);
			// Margins scale with the longer screen side against a base of 480; e.g. for 800 by
			// 480, 800*20/480 is 33 with integer division and 800*10/480 is 16.
			int screenSize = Math.max(
					ModuleConfig.getScreenWidth(), ModuleConfig
							.getScreenHeight());
			containerWidget.setBounds(screenSize * 20 / 480, screenSize  * 20 / 480, screenSize * 20 / 480,
					screenSize * 10 / 480);
			containerWidget.getTheme().put(-10000006,
					ImageResolver.sectionImage);

			containerWidget.getTheme().put(-10000007,
					ImageResolver.sectionImage);

			Address address = (Address) mvcContext
					.getValue(ADDRESS);
			RichTextWidget title = UiFactory.getInstance().createNamedWidget(0,
					ResourceManager.getInstance().getStringSource().getString(75005, "editfavorite"));
			title.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).titleBg);

			title.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).titleFocusedBg);
			title.setAlignment((byte) 1);
			title.setWidthStyle(Skin.getInstance().getDimension(8));
			title.setFont(Skin.getInstance().getImage(1014));
			containerWidget.addChild(title);

			MinSizeWidget sep = UiFactory.createEmptyWidget(0);
			sep.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).separatorFocusedBg);
			containerWidget.addChild(sep);

			// Id 16006 is what onLayout searches for when it refills this card.
			AddressListItem listItem = UiFactory.getInstance().createAnimatedItem(
					16006);
			// Doubles the y and height values read back from the new item.
			listItem.setBounds(listItem.getX(), listItem.getY() * 2,
					listItem.getWidth(), listItem.getHeight() * 2);
			listItem.setPadding(Skin.getInstance().getDimension(20), Skin.getInstance().getDimension(20));

			listItem.setIconGap(5, 0);

			listItem.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).addressItemFocusedBg);
			listItem.getTheme().put(10002,
					IconResources.listHistoryIconFocused);
			listItem.getTheme().put(10001,
					IconResources.listHistoryIconFocused);
			listItem.setPadding(Skin.getInstance().getDimension(8), Skin
					.getInstance().getDimension(8));

			// The display label becomes the title only when it is non-blank. fillAddressLabels
			// then sets the address lines; its return value is ignored here, so this item is added
			// even when no address text was found.
			String strName = address.getDisplayLabel();
			if (strName != null && strName.trim().length() != 0) {
				listItem.setTitle2(strName);
			}
			fillAddressLabels(address, listItem);

			listItem.getTheme().put(-10000006,
					ImageResolver.listItemImage);

			listItem.getTheme().put(-10000007,
					ImageResolver.listItemImage);

			listItem.setFont(Skin.getInstance().getImage(1007));
			listItem.setSecondaryFont(Skin.getInstance().getImage(1006));

			containerWidget.addChild(listItem);

			ToggleWidget bottomPanel = UiFactory
					.createWidget(0, false, 3);

			bottomPanel.getTheme().put(-10000007,
					ImageResolver.hintImage);

			bottomPanel.getTheme().put(-10000006,
					ImageResolver.hintImage);

			bottomPanel.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).buttonBarFocusedBg);
			bottomPanel.setBounds(0, 8, 0, 18);

			IconLabel addSuggestBtn = UiFactory.getInstance().createTextEntry(
					0,
					ResourceManager.getInstance().getStringSource().getString(70009, "editcategory"));
			addSuggestBtn.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).buttonBg);

			addSuggestBtn.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).buttonFocusedBg);

			// Each bar button carries a one-item command list with an empty label; 1001003 on the
			// category button is the same id onMessage checks for.
			Menu2 addSuggestMenu = UiFactory.newCommandList();
			addSuggestMenu.addItem(
					"",
					1001001);

			addSuggestBtn.setMenu(addSuggestMenu, 1);
			addSuggestBtn.setActionListener(this);

			MinSizeWidget sep12 = UiFactory.createEmptyWidget(0);
			sep12
					.getTheme().put(-10000000,
							((FavoriteEditorLayout) model).buttonDividerBg);

			IconLabel addCatBtn = UiFactory.getInstance().createTextEntry(0, 
					ResourceManager.getInstance().getStringSource().getString(70010, "editcategory"));
			addCatBtn.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).buttonBg);

			addCatBtn.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).buttonFocusedBg);

			Menu2 addToCatMenu = UiFactory.newCommandList();
			addToCatMenu.addItem("",
					1001003); 

			addCatBtn.setMenu(addToCatMenu, 1);
			addCatBtn.setActionListener(this);

			bottomPanel.addChild(addSuggestBtn);
			bottomPanel.addChild(sep12);
			bottomPanel.addChild(addCatBtn);

			sectionTitle.addChild(containerWidget);

			sectionTitle.addChild(bottomPanel);

			menu.setChild(sectionTitle);
			menu.setLayoutListener((LayoutListener) this);
			break;
		case 17007:
			// Rename/delete view: the switch inside sectionTitle hosts a panel container. That
			// container holds the main column (header, optional name editor 16004, optional
			// address item 16005) and then the delete and add-to-category bar.
			menu = UiFactory.createPanel(viewId);
			sectionTitle = UiFactory
					.createWidget(0, true, 3);

			sectionTitle.getTheme()
					.put(-10000001,
							((FavoriteEditorLayout) model).rootFocusedBg);
			CheckWidget addrHistory = UiFactory.createSwitch(0, true);
			sectionTitle.addChild(addrHistory);

			ToggleWidget container = UiFactory.createWidgetSimple(
					0, true);
			container.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).panelBg);

			addrHistory.addChild(container);

			ToggleWidget mainContainer = UiFactory
					.createWidget(0, true, 3);
			// Same 480-based scaling as the address card, but with a smaller top value: for a
			// longer side of 800, 800*15/480 is 25.
			screenSize = Math.max(ModuleConfig.getScreenWidth(),
					ModuleConfig.getScreenHeight());
			mainContainer.setBounds(screenSize * 20 / 480, screenSize * 15 / 480,
					screenSize * 20 / 480, screenSize * 10 / 480);

			mainContainer.getTheme().put(-10000006,
					ImageResolver.sectionImage);

			mainContainer.getTheme().put(-10000007,
					ImageResolver.sectionImage);

			address = (Address)mvcContext.getValue(ADDRESS);
			AlignedLabel separator = UiFactory.createTextField(0,
					"<bold>" + ResourceManager.getInstance().getStringSource().getString(35011, "favorite") + "</bold>");
			mainContainer.addChild(separator);
			separator.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).headerFocusedBg);
			separator
					.setPadding(Skin.getInstance().getDimension(9),
							Skin.getInstance().getDimension(9));

			separator.setFont(Skin.getInstance().getImage(1024));

			String addrTitle; 

			// The editor's starting text is chosen in order: a non-empty display label, then the
			// address label when there is a POI or the source type is 4, then a non-empty
			// component label, and finally the POI name.
			if (address.getDisplayLabel() != null
					&& address.getDisplayLabel().length() > 0) {
				addrTitle = address.getDisplayLabel();
			} else if (address.getPoi() != null
					|| address.getComponents().getSourceType() == 4) {
				addrTitle = address.getLabel();
			} else if (address.getComponents().getLabel() != null
					&& address.getComponents().getLabel().length() > 0) {
				addrTitle = address.getComponents().getLabel();
			} else {
				addrTitle = address.getComponents().getPoiName();
			}

			// If the chosen text is null, neither the name editor nor its separator is added,
			// which is why canPrepareModel and onCommand allow widget 16004 to be absent.
			if (addrTitle != null) {
				CitizenInputWidget nameEditor = UiFactory.getInstance().createTopBar(
						addrTitle, 50, 0, 
						ResourceManager.getInstance().getStringSource().getString(35012, "favorite"), 
						16004,
						IconResources.searchboxIconClearUnfocused.getImage());

				nameEditor.setPadding(Skin.getInstance().getDimension(0));

				nameEditor.getTheme().put(-10000001,
						((FavoriteEditorLayout) model).nameEditorFocusedBg);

				// Half the factory's cached value is used for all four bounds, e.g. a cached 9
				// gives 4 with integer division.
				int padding = UiFactory.getInstance().getCachedValue() / 2;
				nameEditor.setBounds(padding, padding,
						padding, padding);
				nameEditor.dirty = true;
				mainContainer.addChild((Widget) nameEditor);
				sep = UiFactory.createEmptyWidget(0);
				sep.getTheme().put(-10000001,
						((FavoriteEditorLayout) model).separatorFocusedBg);
				mainContainer.addChild(sep);

			}

			listItem = UiFactory.getInstance().createAnimatedItem(16005);
			// The address item is added only when fillAddressLabels set a main line, so 16005 may
			// be absent from this view.
			if(fillAddressLabels(address, listItem)) {	
				listItem
				.setIconGap(5, 0);
				listItem.setPadding(Skin.getInstance().getDimension(8),
						Skin.getInstance().getDimension(8));

				listItem.setSecondaryFont(Skin.getInstance().getImage(1008));

				listItem.setFont(Skin.getInstance().getImage(1009));

				listItem.setFont(Skin.getInstance().getImage(1007));

				listItem.getTheme().put(-10000006,
						ImageResolver.listItemImage);

				listItem.getTheme().put(-10000007,
						ImageResolver.listItemImage);

				listItem.getTheme().put(-10000001,
						((FavoriteEditorLayout) model).addressItemFocusedBg);
				mainContainer.addChild(listItem);
			}

			// The bar's bottom value is 10 larger than its top; e.g. a spacer of 6 gives 6 and 16.
			int marginTop = ((FavoriteEditorLayout) model).barSpacer.getValue();
			int marginBottom =	((FavoriteEditorLayout) model).barSpacer.getValue() + 10;
			bottomPanel = UiFactory.createWidget(0, false, 3);
			bottomPanel.getTheme().put(-10000007,
					ImageResolver.hintImage);

			bottomPanel.getTheme().put(-10000006,
					ImageResolver.hintImage);

			bottomPanel.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).buttonBarFocusedBg);
			bottomPanel.setBounds(0, marginTop, 0, marginBottom);
			
			// Id 16007 lets the delete button be found. Its command list carries 1018005, the same
			// command onCommand returns for the menu key in this view and that canPrepareModel
			// handles by saving the edited name.
			IconLabel delBtn = UiFactory.getInstance().createTextEntry(
					16007,
					ResourceManager.getInstance().getStringSource().getString(35010, "favorite"));
			delBtn.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).buttonBg);

			delBtn.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).buttonFocusedBg);

			Menu2 delMenu = UiFactory.newCommandList();
			delMenu.addItem("", 1018005);
																											
			delBtn.setMenu(delMenu, 1);
			delBtn.setActionListener(this);
			MinSizeWidget sep1 = UiFactory.createEmptyWidget(0);
			sep1
					.getTheme().put(-10000000,
							((FavoriteEditorLayout) model).buttonDividerBg);

			IconLabel addToCatBtn;
			addToCatBtn = UiFactory.getInstance().createTextEntry(0, 
					ResourceManager.getInstance().getStringSource().getString(70010, "editcategory"));
			addToCatBtn.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).buttonBg);

			addToCatBtn.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).buttonFocusedBg);

			Menu2 addToCatMenu1 = UiFactory.newCommandList();

			addToCatMenu1.addItem("",1001003);
			addToCatBtn.setMenu(addToCatMenu1, 1);
			addToCatBtn.setActionListener(this);

			bottomPanel.addChild(delBtn);
			bottomPanel.addChild(sep1);
			bottomPanel.addChild(addToCatBtn);

			container.addChild(mainContainer);
			container.addChild(bottomPanel);

			menu.setChild(sectionTitle);
			menu.setLayoutListener((LayoutListener) this);
			break;
		default:
			break;
		}
		return menu;
	}
	
	/**
	 * Before the superclass prepares the model for a command, copies widget state into mvcContext.
	 * For 1018003 it stores the selected category, as a Vector of zero or one Catalog under
	 * FAVORITE_STR_CATEGORY_ID, and the trimmed name from editor 16001. For 1018005 it stores the
	 * trimmed name from editor 16004 when that editor exists. Returns whatever the superclass
	 * returns.
	 */
	@Override
	public final boolean canPrepareModel(int viewId, int command) {
		TimerPanel timerPanel;
		CitizenInputWidget editor;
		SelectableItemGroup categories;

		switch (command) {
		case 1018003:
			// Widgets 16001 and 16002 are looked up on the canvas's current display, cast to
			// TimerPanel.
			timerPanel = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance)
					.getCurrentDisplay();

			editor = (CitizenInputWidget) timerPanel.findWidget(16001);

			categories = (SelectableItemGroup) timerPanel
					.findWidget(16002);

			Vector categoryList = new Vector();

			Vector favCategories = MiscDao.getInstance()
					.getAddressBook()
					.getContacts();

			// Hidden catalogs are dropped before indexing, so the group's selected index must line
			// up with this filtered list for the right Catalog to be stored.
			favCategories = removeHiddenItems(favCategories);

			int index = categories.getSelectedIndex();
			// An index of -1 (nothing chosen) leaves categoryList empty, and the empty Vector is
			// still stored under the key.
			if (index >= 0) {
				categoryList.addElement((Catalog) favCategories
						.elementAt(index));
			}

			mvcContext.putValue(FAVORITE_STR_CATEGORY_ID,
					categoryList);

			String tmpNameData = editor.textField.getText()
					.trim();
			mvcContext.putValue(EDITED_NAME, tmpNameData);
			break;
		case 1018005:
			Container toggle = ViewController.activeWidget
					.getChild();
			editor = (CitizenInputWidget) toggle
					.findDescendantById(toggle, 16004);

			if (editor != null) {
				mvcContext.putValue(EDITED_NAME, editor.textField.getText().trim());
			}
			break;
		default:
			break;
		}

		return super.canPrepareModel(viewId, command);
	}

	/**
	 * For view 17002, rebuilds the category group from the current context and adds it to switch
	 * 16003 in the given panel, but only when the value under deleteMenuId is non-null. The group
	 * is built even when drop or the switch is absent, in which case it is simply not attached.
	 * Returns true for 17002 whether or not anything was added, and false for every other view.
	 */
	@Override
	protected final boolean handleEvent(int viewId, CommandSet drop) {
		boolean isHandled = false;
		switch (viewId) 
		{
			case 17002:
				if (mvcContext
						.getValue(deleteMenuId) != null) {
					CheckWidget favCategoryCheck = (CheckWidget) (drop != null ? drop
							.findWidget(16003)
							: null);
	
					SelectableItemGroup selectableItemGroup = buildAddressChoices(
							(Address) mvcContext
									.getValue(ADDRESS));
	
					if (favCategoryCheck != null) {
						favCategoryCheck
								.addChild(selectableItemGroup);
					}
				}
        		isHandled = true;
        		break;
        	default:
        		break;
		}
        
	    return isHandled;
	}

	/**
	 * Returns false in every case. The only work is done for a type-1 message whose holder value
	 * is 1001003 while an active widget exists: the name field 16004 then gets sendPreviousAction,
	 * if it is present.
	 */
	@Override
	protected final boolean onMessage(CoreMessage core) {
		// refresh the name field when "add to new category" is selected
		if (core.type == 1 && core.holder.value == 1001003
				&& ViewController.activeWidget != null) {
			Container mContainer = ViewController.activeWidget.getChild();
			CitizenInputWidget favName = (CitizenInputWidget) mContainer.findDescendantById(mContainer, 16004);
			if (null != favName) {
				favName.textField.sendPreviousAction();
			}
		}
		return false;
	}

	/**
	 * Always returns false and builds nothing, for any view id.
	 */
	@Override
	protected final boolean showWidget(int viewId,
			ContainerWidget containerWidget) {
		return false;
	}

	/**
	 * Reports 17007 as shown directly; every other id is answered by the superclass.
	 */
	@Override
	public final boolean isShownTransientView(int transientView) {
		boolean isTransientView = false;
		switch (transientView) {
		case 17007:
			isTransientView = true;
			break;
		default:
			isTransientView = super.isShownTransientView(transientView);
			break;
		}
		return isTransientView;
	}

	/**
	 * Maps a key event to a command id, returning -1 when nothing matches. Both cases accept only
	 * a type-2 message at point (2, 31). In 17002 the source must also be a NumericInputWidget to
	 * yield 1018003. In 17007 the name field 16004 must exist, and it gets sendPreviousAction
	 * before 1018005 is returned.
	 */
	@Override
	protected final int onCommand(int eventId, CoreMessage core) {
		int id = -1;
		switch (eventId) {
		case 17002:
			// menu key pressed
			if (core.type == 2
					&& core.point.x == 2
					&& core.point.y == 31) {

				if (core.source instanceof NumericInputWidget) {
					id = 1018003;
					break;
				}
			}
			break;
		case 17007:
			if (core.type == 2
					&& core.point.x == 2
					&& core.point.y == 31) {
				if (ViewController.activeWidget != null){
					Container mContainer = ViewController.activeWidget.getChild();
			        CitizenInputWidget favTextField = (CitizenInputWidget) mContainer.findDescendantById(mContainer, 16004);

			        if (favTextField != null){
			        	favTextField.textField.sendPreviousAction();
			        	id = 1018005;
			        }
				}
				break;
			}
			break;
		default:
			break;
		}

		return id;
	}

	/**
	 * Builds the main editor panel for id 17002 and returns null for any other id. The left timer
	 * holds the toolbar title and a header with two buttons (commands 1018002 and 1018003). The
	 * total timer holds the category section: an edit area with name editor 16001 and the POI name
	 * and formatted address lines, then a titled list with a create-category row (command 1018001)
	 * and switch 16003 wrapping the category group.
	 */
	@Override
	protected final CommandSet createPanel(int panelId) {
		TimerPanel localCommandSet;
		Menu2 menu;
		ToggleWidget containerWidget;
		AlignedLabel sectionTitle;
		MinSizeWidget sep;
		switch (panelId) {
		case 17002:
			localCommandSet = UiFactory
					.getInstance().createMenuView(panelId);
			menu = UiFactory.newCommandList();
			// Each timer gets a single placeholder item with id -1 and its own
			// FavoriteEditorListener instance for focus changes.
			menu.addItem("", -1);
			localCommandSet.getTotalTimer().setMenu(menu, 1);
			localCommandSet.getTotalTimer().setFocusListener(
					new FavoriteEditorListener());

			menu = UiFactory.newCommandList();
			menu.addItem("", -1);
			localCommandSet.getLeftTimer().setMenu(menu, 1);
			localCommandSet.getLeftTimer().setFocusListener(
					new FavoriteEditorListener());

			// The address must already be in mvcContext under ADDRESS; it seeds the editor text,
			// the two address lines and the category preselection below.
			Address address = (Address) mvcContext.getValue(ADDRESS);

			containerWidget = (ToggleWidget) localCommandSet
					.getLeftTimer();

            containerWidget.getTheme().put(-10000001, ((FavoriteEditorLayout) model).toolbarFocusedBg);
            containerWidget.getTheme().put(-10000000, ((FavoriteEditorLayout) model).widthWidget);
			
            containerWidget.getTheme().put(
                    -10000007,
                    ImageResolver.toolbarImage);

            containerWidget.getTheme().put(
                    -10000006,
                    ImageResolver.toolbarImage);

			sectionTitle = UiFactory.createTextField(0,
					ResourceManager.getInstance().getStringSource().getString(75001, "editfavorite"));
			sectionTitle.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(0));

			sectionTitle.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).toolbarTitleBg);
			sectionTitle.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).toolbarFocusedBg);

			sectionTitle.setFont(Skin.getInstance().getImage(1000));

			containerWidget.addChild(sectionTitle);

			ToggleWidget headLine = UiFactory
					.createWidget(0, false, 10);

			headLine.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).headerLineBg);

			IconLabel addTo = UiFactory
					.getInstance()
					.createAlternateTextEntry(
							0,
							ResourceManager
									.getInstance()
									.getStringSource()
									.getString(
													75003, "editfavorite"));

			addTo.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).headerButtonBg);

			Menu2 favMenu = UiFactory.newCommandList();

			favMenu.addItem("",
					1018002);
			addTo.setMenu(favMenu, 1);
			addTo.setActionListener(this);

			sep = UiFactory.createEmptyWidget(0);
			sep.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).headerDividerBg);

			IconLabel goTo = UiFactory
					.getInstance()
					.createAlternateTextEntry(
							0,
							ResourceManager
									.getInstance()
									.getStringSource()
									.getString(
													75004, "editfavorite"));

			goTo.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).headerButtonBg);

			Menu2 goToMenu = UiFactory.newCommandList();

			goToMenu.addItem("",
					1018003);
			goTo.setMenu(goToMenu, 1);
			goTo.setActionListener(this);

			headLine.addChild(addTo);
			headLine.addChild(sep);
			headLine.addChild(goTo);
			containerWidget.addChild(headLine);

			ToggleWidget editArea = UiFactory
					.createWidget(0, false, 3);
			editArea.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).editAreaFocusedBg);

			editArea.getTheme().put(-10000006,
					ImageResolver.focusedImage);
			editArea.getTheme().put(-10000007,
					ImageResolver.focusedImage);

			ToggleWidget editColumn = UiFactory.createWidget(0,
					true, 2);

			editColumn.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).editColumnBg);

			// Id 16001 is the editor whose trimmed text canPrepareModel stores as EDITED_NAME for
			// command 1018003; its text starts as address.getLabel().
			CitizenInputWidget editorWidget = UiFactory
					.getInstance()
					.createTopBar(
							address.getLabel(),
							50,
							0,
							"",
							16001,
							IconResources.searchboxIconClearUnfocused
									.getImage());

			editorWidget.setInputFlags(Skin.getInstance().getDimension(8));

			editorWidget.setPadding(Skin.getInstance().getDimension(0));

			editorWidget.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).nameEditorFocusedBg);

			editorWidget.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).nameEditorBg);

			int padding = UiFactory
					.getInstance()
					.getCachedValue() / 2;
			editorWidget.setBounds(padding, padding,
					padding, padding);
			editColumn.addChild((Widget) editorWidget);

			AlignedLabel nameLabel = UiFactory.createTextField(
					0, address.getComponents().getPoiName());
			nameLabel.setPadding(Skin.getInstance().getDimension(8),
					Skin.getInstance().getDimension(8));
			nameLabel.setFont(Skin.getInstance().getImage(1011));
			nameLabel.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).addressLineFocusedBg);

			AlignedLabel addressLabel = UiFactory.createTextField(
					0, ResourceManager.getInstance().getConverter().formatAddress(address.getComponents()));
			addressLabel.setPadding(Skin.getInstance().getDimension(8),
					Skin.getInstance().getDimension(8));
			addressLabel.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).addressLineFocusedBg);
			addressLabel.setFont(Skin.getInstance().getImage(1011));

			editColumn.addChild(nameLabel);
			editColumn.addChild(addressLabel);
			editArea.addChild(editColumn);

			ToggleWidget categorySection = UiFactory.createWidget(0,
					true, 1);
			categorySection.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).categorySectionFocusedBg);
			categorySection.setPadding(Skin.getInstance().getDimension(0));
			categorySection.addChild(editArea);

			containerWidget = UiFactory.createWidget(0,
					true, 1);

			containerWidget.setPadding(Skin.getInstance().getDimension(0));
			containerWidget.getTheme().put(-10000000,
					((FavoriteEditorLayout) model).categorySectionBg);
			containerWidget.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).categorySectionFocusedBg);

            containerWidget.getTheme().put(
                    -10000007,
                    ImageResolver.sliderImage);

            containerWidget.getTheme().put(
                    -10000006,
                    ImageResolver.sliderImage);

            containerWidget.setBounds(3, 3, 3, 3);
			
			sectionTitle = UiFactory.createTextField(0,
					"<bold>" + ResourceManager.getInstance().getStringSource().getString(75012, "editfavorite") + "</bold>");

			sectionTitle.getTheme().put(-10000000,
					model.widthWidget);

			sectionTitle.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).categoryTitleFocusedBg);

			sectionTitle
					.setPadding(Skin.getInstance().getDimension(10));

			sectionTitle.getTheme().put(
					-10000009,
					IconResources.shadowBottomUnfocused);

			sectionTitle.setFont(Skin.getInstance().getImage(1000));

			sectionTitle.setPadding(Skin.getInstance().getDimension(8),
					Skin.getInstance().getDimension(8));

			containerWidget.addChild(sectionTitle);

			AddressListItem list = UiFactory.getInstance()
					.createAnimatedItem(0);

			list.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(8));

			list.getTheme().put(-10000001,
					((FavoriteEditorLayout) model).itemFocusedBg);

			list.setFont(Skin.getInstance().getImage(16));
			list.setIconGap(8, 0);
			list.setTitle2(ResourceManager.getInstance().getStringSource().getString(75014, "editfavorite"));
			list.getTheme().put(10001,
					IconResources.listCreateCategoryIconFocused);
			list.getTheme().put(10002,
					IconResources.listCreateCategoryIconUnfocused);

			Menu2 menu1 = UiFactory.newCommandList();
			menu1.addItem("", 1018001);
			list.setMenu(menu1, 1);
			list.setActionListener(this);

			list.setPadding(Skin.getInstance().getDimension(0),
					Skin.getInstance().getDimension(8));
			list.setFont(Skin.getInstance().getImage(1005));

			// Adds 5 to the x value and 10 to the width value read back from the row.
			list.setBounds(list.getX() + 5, list.getY(), list.getWidth() + 10,
					list.getHeight());

			containerWidget.addChild(list);

			ToggleWidget listPanel = UiFactory.createWidget(0,
					true, 1);

			listPanel.getTheme().put(
					-10000000,
					((FavoriteEditorLayout) model).widthWidget);
			listPanel.getTheme().put(
					-10000001,
					((FavoriteEditorLayout) model).categoryListFocusedBg);
			
			// Id 16003 is the switch that handleEvent later fills with a rebuilt group.
			CheckWidget list1 = UiFactory
					.createSwitch(
							16003,
							true);

			// The group gets id 16002, which canPrepareModel reads for the chosen index.
			SelectableItemGroup selectableItemGroup = buildAddressChoices(address);
			list1.addChild(selectableItemGroup); 

			listPanel.addChild(list1);

			containerWidget.addChild(listPanel);

			categorySection.addChild(containerWidget);

			localCommandSet.getTotalTimer().addChild(categorySection);

			break;
		default:
			localCommandSet = null;
			break;
		}

		return localCommandSet;
	}


}
