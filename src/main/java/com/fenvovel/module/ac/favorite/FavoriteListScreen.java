/*
 * Builds and drives the favorites screens: a main list of favorites followed by recent entries, a
 * per-category page, two selection-mode variants of those, and transient title and dialog views.
 * createPanel builds each page's widget tree by screen id, and handleEvent later refreshes that
 * tree from values held in mvcContext, such as the search text, the sync flag and the favorites,
 * recents and filtered vectors. Each time a list adapter is bound, the items field is rebuilt in
 * the same order first. That lets canPrepareModel and onMessage turn a stored row index or a
 * packed menu code back into the Address or Catalog on screen. Search edits flow through
 * onTitleChanged into searchTextKey, which decides whether the full or the filtered vectors are
 * bound.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

/**
 * Registers itself as change listener on the search fields it creates and as action listener on
 * the buttons, links and list rows it builds, so edits and taps come back to onTitleChanged and
 * onMessage of this same instance.
 */
final class FavoriteListScreen extends MenuScreen implements FavoriteActions, TitleListener {
    /**
     * Flat copy of the rows the current list shows: favorites first, then recents, or only a
     * category's addresses. Only replaceItems writes it, and every list bind calls replaceItems
     * right before setting an adapter, so an index in selectedIndexKey or inside a packed menu
     * code resolves to the object shown on screen. It can hold Catalog or Address objects;
     * canPrepareModel casts according to the action code, and onMessage checks with instanceof.
     */
    private Vector items = new Vector();

    public FavoriteListScreen(ScreenLayout screenLayout) {
        super(screenLayout);
    }

    /**
     * Looks a widget up by id inside a page built by createPanel, whose pages are TimerPanel
     * instances. A null page gives null instead of a lookup; casting null is legal in Java, so the
     * cast before the check does not throw. Callers cast the result to the type they expect, such
     * as 7001 to CitizenInputWidget.
     */
    private static Widget getChildWidget(CommandSet content, int widId) {
        TimerPanel view = (TimerPanel) content;
        return content != null ? view.findWidget(widId) : null;
    }

    /**
     * Context menu for an address row whose address carries a POI. Each entry's data comes from
     * prepareModelData, built from the row index and an action code, and onMessage later splits it
     * apart again with getModelValue and getModelType. The entries match buildDefaultMenu, except
     * that a telephone entry labelled with string 5015 plus the number is inserted second.
     */
    final Menu2 buildAddressMenu(int index, PoiRecord poi) {
        Menu2 contextMenu = com.fenvovel.ui.UiFactory.newCommandList();
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5101, "common"),
                prepareModelData(index, 1009015));
        if (poi.getDetail() != null) {
            String s = poi.getDetail().getTelephone();
            // A number made only of spaces counts as absent, so no entry with a blank number is
            // offered. When this entry is picked, onMessage reads the number again and stores it
            // in selectedNameKey.
            if (s != null && s.trim().length() > 0) {
                String label = ResourceManager.getInstance().getStringSource().getString(5015, "common")
                        + " " + s;
                contextMenu.addItem(label,
                        prepareModelData(index, 1001033));
            }
        }
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5102, "common"),
                prepareModelData(index, 1009016));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5014, "common"),
                prepareModelData(index, 1001032));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5006, "common"),
                prepareModelData(index, 1001017));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5114, "common"),
                prepareModelData(index, 1001015));

        return contextMenu;
    }

    /**
     * Rebuilds toolbar slot 7006 from scratch. removeAllChildren runs first so repeated refreshes
     * do not stack widgets. If the slot is not found, nothing changes. With no sync requested, it
     * shows a spacer and the link from createSyncLink.
     */
    private void refreshToolbar(CommandSet view) {
        // A false syncRequestedKey selects the idle layout. handleEvent for page 8002 clears this
        // flag when coming back from the category page, so that path always lands in this branch.
        if (!mvcContext.getBooleanValue(syncRequestedKey)) {
            Container toolbar = ((TimerPanel) view).getTotalTimer();
            ToggleWidget wrapper = (ToggleWidget) toolbar.findDescendantById(toolbar, 7006);
            if (wrapper != null) {
                wrapper.removeAllChildren();
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, false, 2);
                MinSizeWidget cancel = createSpacer();
                content.addChild(cancel);
                content.addChild(createSyncLink());
                wrapper.addChild(content);
            }
        } else {
            // a sync is running: show a spinner with a label instead of the sync button
            Container toolbar = ((TimerPanel) view).getTotalTimer();
            ToggleWidget wrapper = (ToggleWidget) toolbar.findDescendantById(toolbar, 7006);
            if (wrapper != null) {
                wrapper.removeAllChildren();
                // The busy row holds three children in order: a spacer, the holder wrapping the
                // spinner, and the bold status label built from string 60007.
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, false, 3);
                MinSizeWidget cancel = createSpacer();
                content.addChild(cancel);

                // The spinner holder gets an inset of 3 on each side and the sync indicator style
                // in both theme style slots. Its two image slots get blank images.
                ToggleWidget content2 = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                content2.setBounds(3, 3, 3, 3);
                content2.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).syncIndicatorStyle);
                content2.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).syncIndicatorStyle);
                content2.getTheme().put(-10000006, ImageResolver.blankImage);
                content2.getTheme().put(-10000007, ImageResolver.blankImage);
                content2.setPeerVisible(false);

                SpinnerWidget spinner = com.fenvovel.ui.UiFactory.createSpinner(0, true);
                spinner.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).syncSpinnerStyle);
                spinner.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).syncSpinnerStyle);
                content2.addChild(spinner);
                // Each refresh in this branch creates and schedules a new spinner with the value
                // 150, because the previous one was removed along with the wrapper's children.
                TnuiCoreState.getInstance().schedule(spinner, 150);

                content.addChild(content2);

                AlignedLabel syncLabel = com.fenvovel.ui.UiFactory.createTextField(0, "<bold>"
                        + ResourceManager.getInstance().getStringSource().getString(60007, "recent")
                        + "</bold>");
                syncLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                syncLabel.setFont(Skin.getInstance().getImage(1001));
                content.addChild(syncLabel);
                wrapper.addChild(content);
            }
        }
    }

    /**
     * Binds a plain list of addresses through AddressItemAdapter, passing isPainted on unchanged;
     * it is true only for page 8021. Every caller runs replaceItems(null, stops) first, so items
     * matches the adapter's vector.
     */
    private void bindItems(VirtualListWidget pageList, Vector stops, boolean isPainted) {
        AddressItemAdapter adapter = new AddressItemAdapter(this, stops, isPainted);
        pageList.setAdapter(adapter);
    }

    /**
     * Picks the category rows: stopsKey when the stored search text is empty, otherwise
     * filteredStopsKey. replaceItems runs before the adapter is set, so items already mirrors the
     * new rows once they are bound.
     */
    private void loadAndBindItems(VirtualListWidget pageList, boolean isPainted) {
        Vector stops;
        if (mvcContext.getString(searchTextKey).equals("")) {
            stops = mvcContext.getVector(stopsKey);
        } else {
            stops = mvcContext.getVector(filteredStopsKey);
        }
        replaceItems(null, stops);
        bindItems(pageList, stops, isPainted);
    }

    /**
     * Rebuilds items in place as favorites followed by recents, skipping either vector if it is
     * null. Example: favorites [F1, F2] and recents [R1] give [F1, F2, R1], so index 2 resolves to
     * R1. Clearing first means a shorter new list leaves no stale entries at the end. Only element
     * references are copied; the vectors themselves are not kept.
     */
    private void replaceItems(Vector favorites, Vector recents) {
        items.removeAllElements();
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                items.addElement(favorites.elementAt(i));
            }
        }
        if (recents != null) {
            for (int i = 0; i < recents.size(); i++) {
                items.addElement(recents.elementAt(i));
            }
        }
    }

    /**
     * Source of the main list. With empty search text it uses favoritesKey and recentsKey.
     * Otherwise it uses filteredFavoritesKey for the first part and filteredStopsKey for the
     * second. The adapter receives the same two vectors that replaceItems just flattened in
     * favorites-then-recents order. isCategory is true only on selection page 8020.
     */
    private void loadAndBindSyncedItems(VirtualListWidget pageList, boolean isCategory) {
        Vector favorites;
        Vector recents;
        if (mvcContext.getString(searchTextKey).equals("")) {
            favorites = mvcContext.getVector(favoritesKey);
            recents = mvcContext.getVector(recentsKey);
        } else {
            favorites = mvcContext.getVector(filteredFavoritesKey);
            recents = mvcContext.getVector(filteredStopsKey);
        }
        replaceItems(favorites, recents);
        FavoriteSectionAdapter adapter = new FavoriteSectionAdapter(this, favorites, recents,
                isCategory);
        pageList.setAdapter(adapter);
    }

    /**
     * Builds the toolbar link with id 7011 and text string 35015. A tap sends code 1009009 to this
     * screen through the one-item menu. createPanel for 8002 and the idle branch of refreshToolbar
     * each create their own instance instead of sharing one.
     */
    private IconLabel createSyncLink() {
        IconLabel labelWidget = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(7011,
                ResourceManager.getInstance().getStringSource().getString(35015, "favorite"));

        labelWidget.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
        labelWidget.setFont(Skin.getInstance().getImage(1002));
        labelWidget.setBounds(0, 0, 0, 0);

        Menu2 contextMenu = com.fenvovel.ui.UiFactory.newCommandList();
        contextMenu.addItem("", 1009009);
        labelWidget.setMenu(contextMenu, 1);
        labelWidget.setActionListener(this);

        return labelWidget;
    }

    /**
     * Empty widget styled with spacerStyle that separates toolbar links; each call makes a new
     * one, so one can be added under each parent that needs it.
     */
    private MinSizeWidget createSpacer() {
        MinSizeWidget cancel = com.fenvovel.ui.UiFactory.createEmptyWidget(0);
        cancel.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).spacerStyle);
        return cancel;
    }

    /**
     * Titled list used by showTransientView for both title ids: the view id becomes the list's
     * type and string 35004 its heading.
     */
    private static ContainerWidget createTitle(int type) {
        ContainerWidget content3 = com.fenvovel.ui.UiFactory.getInstance().createTitledList(type,
                ResourceManager.getInstance().getStringSource().getString(35004, "favorite"));
        return content3;
    }

    /**
     * Context menu for an address row without a POI. It has the same five entries, in the same
     * order, as buildAddressMenu without the telephone entry. onMessage handles both menus through
     * one packed code, so keep the two in step when adding actions.
     */
    final Menu2 buildDefaultMenu(int index) {
        Menu2 contextMenu = com.fenvovel.ui.UiFactory.newCommandList();

        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5101, "common"),
                prepareModelData(index, 1009015));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5102, "common"),
                prepareModelData(index, 1009016));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5014, "common"),
                prepareModelData(index, 1001032));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5006, "common"),
                prepareModelData(index, 1001017));
        contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5114, "common"),
                prepareModelData(index, 1001015));

        return contextMenu;
    }

    /**
     * Returns -1 whatever the arguments; this screen's actions arrive through onMessage and
     * canPrepareModel instead.
     */
    @Override
    protected final int onCommand(int viewId, CoreMessage message) {
        return -1;
    }

    /**
     * Creates or recycles the row at position for an address. dataVector holds the entries listed
     * after the favorites, so its index is position minus favorites.size(): with 3 favorites,
     * position 5 reads dataVector[2], while position 1 gives -2 and is clamped to 0. An empty
     * dataVector throws a RuntimeException instead of producing a row.
     */
    protected final Widget createAddressItem(int position,
                                             Widget currentWidget, Vector favorites, Vector dataVector, boolean setTextSize) {
        if (dataVector.size() == 0) {
            throw new RuntimeException("the count of favorites is not syncronized with list!!!");
        }
        // entries of dataVector are listed after the favorites
        int dataIndex = position - favorites.size();
        Address address = (Address) dataVector.elementAt(dataIndex < 0 ? 0 : dataIndex);
        String title = address.getDisplayLabel();
        AddressListItem widget;
        // A recycled widget keeps its object but is given the new position through setType.
        // onMessage reads getType back as the selected index, so without setType a tap would
        // select the widget's previous row.
        if (currentWidget == null) {
            widget = com.fenvovel.ui.UiFactory.getInstance().createAnimatedItem(position);
        } else {
            widget = (AddressListItem) currentWidget;
            widget.setType(position);
        }
        // The context menu, set at slot 3 and labelled with the row title, is built only outside
        // selection mode and while editing is not locked. Addresses without a POI get
        // buildDefaultMenu; the others get buildAddressMenu with its telephone check.
        if (!setTextSize && !mvcContext.getBooleanValue(MvcConstants.editLockedKey)) {
            Menu2 contextMenu;
            if (address.getPoi() == null) {
                contextMenu = buildDefaultMenu(position);
            } else {
                contextMenu = buildAddressMenu(position, address.getPoi());
            }
            contextMenu.label = title;
            widget.setMenu(contextMenu, 3);
        }

        // styleListItem sets the icons, fonts and the tap menu at slot 1 before the texts below
        // are filled in.
        styleListItem(widget, setTextSize);

        widget.setTitle2(title);
        // The subtitle is cleared on every call, so a recycled widget drops any subtitle set
        // earlier; the second line shows the formatted address components instead.
        widget.setSubtitle((String) null);
        widget.setAddress2(ResourceManager.getInstance().getConverter().formatAddress(
                address.getComponents(), false));

        return widget;
    }

    /**
     * Builds or recycles the row for a Catalog. Here position indexes dataVector directly, without
     * the favorites offset that createAddressItem subtracts. The context menu with codes 1009013
     * and 1009014 follows the same conditions as for address rows. In selection mode a tap sends
     * 1009008, which actionId also holds; otherwise the arrow icons are shown and a tap sends
     * 1009001. canPrepareModel turns either code into selectedCategoryKey through items.
     */
    protected final Widget createCategoryItem(int position,
                                              Widget currentWidget, Vector dataVector, boolean setTextSize) {
        if (dataVector.size() == 0) {
            throw new RuntimeException("the count of categories is not syncronized with list!!!");
        }
        Catalog cata = (Catalog) dataVector.elementAt(position);
        AddressListItem wid2;
        if (currentWidget == null) {
            wid2 = com.fenvovel.ui.UiFactory.getInstance().createAnimatedItem(position);
        } else {
            wid2 = (AddressListItem) currentWidget;
            wid2.setType(position);
        }
        if (!setTextSize && !mvcContext.getBooleanValue(MvcConstants.editLockedKey)) {
            Menu2 contextMenu = com.fenvovel.ui.UiFactory.newCommandList();

            contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5014, "common"),
                    prepareModelData(position, 1009013));
            contextMenu.addItem(ResourceManager.getInstance().getStringSource().getString(5006, "common"),
                    prepareModelData(position, 1009014));

            contextMenu.label = cata.getName();
            wid2.setMenu(contextMenu, 3);
        }

        wid2.setIconGap(5, 0);
        wid2.getTheme().put(10002, IconResources.listFavoritesFolderIconUnfocused);
        wid2.getTheme().put(10001, IconResources.listFavoritesFolderIconFocused);

        wid2.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
        wid2.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
        wid2.setSubtitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(7));

        wid2.setFont(Skin.getInstance().getImage(1005));
        wid2.setSecondaryFont(Skin.getInstance().getImage(48));
        // Address and share lines are cleared on every call, so a recycled row drops any address
        // text that was set on it earlier.
        wid2.setAddress2((String) null);
        wid2.setShareInfo((String) null);

        Menu2 menu2 = com.fenvovel.ui.UiFactory.newCommandList();
        if (!setTextSize) {
            wid2.getTheme().put(10006, IconResources.categoryArrowIcon);
            wid2.getTheme().put(10005, IconResources.categoryArrowFocusedIcon);
            menu2.addItem("", 1009001);
        } else {
            wid2.getTheme().put(10004, ImageResolver.blankImage);
            wid2.getTheme().put(10003, ImageResolver.blankFocusedImage);
            wid2.getTheme().put(10006, IconResources.selectionIcon);
            wid2.getTheme().put(10005, IconResources.selectionFocusedIcon);
            wid2.getTheme().put(10000, ((FavoriteLayoutConfig) model).selectedItemStyle);
            menu2.addItem("", 1009008);
            wid2.actionId = 1009008;
        }

        wid2.setMenu(menu2, 1);
        wid2.setActionListener(this);

        wid2.setTitle2(cata.getName());
        // The count comes from a new address-book search by the category name each time a row is
        // built, not from the list on screen. For example, a category with 4 matching addresses
        // shows " (4)".
        wid2.setSubtitle(" (" + MiscDao.getInstance().getAddressBook().searchAddresses(cata.getName(), false).size() + ")");

        return wid2;
    }

    /**
     * Builds transient views by id. Both title ids give the same titled list. The two other ids
     * give a dialog showing message 35019: the first has buttons sending 1009006 and 1009011, the
     * second only the 1009011 button. Any other id returns null.
     */
    @Override
    protected final ContainerWidget showTransientView(int id) {
        ContainerWidget widget = null;
        switch (id) {
            case -2147475634:
                widget = createTitle(id);
                break;
            case -2147475625:
                widget = createTitle(id);
                break;
            case -2147475624: {
                widget = com.fenvovel.ui.UiFactory.createPanel(id);
                ToggleWidget title = com.fenvovel.ui.UiFactory.createWidgetSimple(0, true);
                title.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogBackgroundStyle);
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                // Padding scales with the longer screen side relative to 480. On an 800 by 480
                // screen max is 800, the first three bounds are 800*20/480 = 33 and the fourth is
                // 800*10/480 = 16, because integer division drops the fraction.
                int max = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                int border = max * 20 / 480;
                content.setBounds(border, border, border, max * 10 / 480);
                content.getTheme().put(-10000006, ImageResolver.dialogBackground);
                content.getTheme().put(-10000007, ImageResolver.dialogBackground);
                RichTextWidget text1 = com.fenvovel.ui.UiFactory.getInstance().createNamedWidget(0,
                        ResourceManager.getInstance().getStringSource().getString(35019, "favorite"));
                text1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogContentStyle);
                text1.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogMessageFocusedStyle);
                text1.setAlignment((byte) 1);
                text1.setFontSize(Skin.getInstance().getColor(9));
                text1.setFont(Skin.getInstance().getImage(1024));
                content.addChild(text1);

                // button panel
                ToggleWidget buttonPanel1 = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                buttonPanel1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogContentStyle);
                IconLabel button1 = com.fenvovel.ui.UiFactory.getInstance().createTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35017, "favorite"));
                button1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogButtonStyle);
                button1.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogButtonFocusedStyle);
                Menu2 contextMenu1 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu1.addItem("", 1009006);
                button1.setMenu(contextMenu1, 1);
                button1.setActionListener(this);

                MinSizeWidget spacer = com.fenvovel.ui.UiFactory.createEmptyWidget(0);
                spacer.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogSpacerStyle);

                IconLabel button2 = com.fenvovel.ui.UiFactory.getInstance().createTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35018, "favorite"));
                button2.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogButtonStyle);
                button2.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogButtonFocusedStyle);
                Menu2 contextMenu2 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu2.addItem("", 1009011);
                button2.setMenu(contextMenu2, 1);
                button2.setActionListener(this);

                MinSizeWidget spacer2 = com.fenvovel.ui.UiFactory.createEmptyWidget(0);
                spacer2.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogSpacerStyle);

                // Buttons and spacers alternate in the panel. Each button's one-item menu carries
                // its code and this screen is its listener, so a tap returns here as a message
                // carrying that code.
                buttonPanel1.addChild(button1);
                buttonPanel1.addChild(spacer);
                buttonPanel1.addChild(button2);
                buttonPanel1.addChild(spacer2);
                content.addChild(buttonPanel1);

                title.addChild(content);
                widget.setChild(title);
                widget.setLayoutListener((com.fenvovel.tnui.core.LayoutListener) this);
                break;
            }
            case -2147475623: {
                widget = com.fenvovel.ui.UiFactory.createPanel(id);
                ToggleWidget title = com.fenvovel.ui.UiFactory.createWidgetSimple(0, true);
                title.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogBackgroundStyle);
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                // Same scaled padding as the two-button dialog: 20/480 of the longer screen side
                // for the first three bounds and 10/480 for the fourth.
                int max = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                int border = max * 20 / 480;
                content.setBounds(border, border, border, max * 10 / 480);
                content.getTheme().put(-10000006, ImageResolver.dialogBackground);
                content.getTheme().put(-10000007, ImageResolver.dialogBackground);
                RichTextWidget text1 = com.fenvovel.ui.UiFactory.getInstance().createNamedWidget(0,
                        ResourceManager.getInstance().getStringSource().getString(35019, "favorite"));
                text1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogContentStyle);
                text1.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogMessageFocusedStyle);
                text1.setAlignment((byte) 1);
                text1.setFontSize(Skin.getInstance().getColor(9));
                text1.setFont(Skin.getInstance().getImage(1024));
                content.addChild(text1);

                // button panel
                ToggleWidget buttonPanel1 = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                buttonPanel1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogContentStyle);
                IconLabel button1 = com.fenvovel.ui.UiFactory.getInstance().createTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35018, "favorite"));
                button1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).dialogButtonStyle);
                button1.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogButtonFocusedStyle);
                Menu2 contextMenu1 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu1.addItem("", 1009011);
                button1.setMenu(contextMenu1, 1);
                button1.setActionListener(this);

                MinSizeWidget spacer = com.fenvovel.ui.UiFactory.createEmptyWidget(0);
                spacer.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).dialogSpacerStyle);

                // Only one button here; it sends 1009011, the same code as the second button of
                // the other dialog.
                buttonPanel1.addChild(button1);
                buttonPanel1.addChild(spacer);
                content.addChild(buttonPanel1);

                title.addChild(content);
                widget.setChild(title);
                widget.setLayoutListener((com.fenvovel.tnui.core.LayoutListener) this);
                break;
            }
            default:
                break;
        }
        return widget;
    }

    /**
     * Each change stores the whole field text before triggering 1009010. loadAndBindItems and
     * loadAndBindSyncedItems read searchTextKey to decide between the full and the filtered
     * vectors.
     */
    @Override
    public final void onTitleChanged(Widget widget, String title) {
        // cache the text change value to mvc.
        mvcContext.putValue(searchTextKey, title);
        handleViewEvent(1009010);
    }

    /**
     * Applies the shared look of address rows and sets their tap menu at slot 1. Selection mode
     * shows the selection icons and selectedItemStyle and sends 1009007, also stored in actionId;
     * otherwise a tap sends 1009002. canPrepareModel resolves both codes to selectedAddressKey.
     */
    protected final void styleListItem(AddressListItem wid2, boolean setTextSize) {
        wid2.setIconGap(5, 0);
        wid2.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(20));

        wid2.getTheme().put(10002, IconResources.listFavoriteIconUnfocused);
        wid2.getTheme().put(10001, IconResources.listFavoriteIconFocused);

        wid2.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(8));
        wid2.setFont(Skin.getInstance().getImage(1006));
        wid2.setSecondaryFont(Skin.getInstance().getImage(1007));
        Menu2 menu2 = com.fenvovel.ui.UiFactory.newCommandList();
        if (setTextSize) {
            wid2.getTheme().put(10004, ImageResolver.blankImage);
            wid2.getTheme().put(10003, ImageResolver.blankFocusedImage);
            wid2.getTheme().put(10006, IconResources.selectionIcon);
            wid2.getTheme().put(10005, IconResources.selectionFocusedIcon);
            wid2.getTheme().put(10000, ((FavoriteLayoutConfig) model).selectedItemStyle);
            wid2.actionId = 1009007;
            menu2.addItem("", 1009007);
        } else {
            // Removing these keys drops selection icons that an earlier selection-mode call may
            // have put on this widget's theme.
            wid2.getTheme().remove(10006);
            wid2.getTheme().remove(10005);
            menu2.addItem("", 1009002);
        }

        wid2.setMenu(menu2, 1);
        wid2.setActionListener(this);
    }

    /**
     * The result always comes from super. When mvcContext is active, this method first stores in
     * mvcContext the object the action concerns, so the base class finds the selection already in
     * place. Rows are resolved through items at selectedIndexKey, which onMessage stores on each
     * row tap; if items did not match the bound list, the wrong object would be stored.
     */
    @Override
    public final boolean canPrepareModel(int id, int actionEventId) {
        boolean flag;
        if (!mvcContext.active) {
            flag = super.canPrepareModel(id, actionEventId);
        } else {
            switch (actionEventId) {
                case 1009001:
                case 1009008:
                    // Category tap codes store the Catalog only on pages 8002 and 8020; on other
                    // pages nothing is stored before delegating.
                    switch (id) {
                        case 8002:
                        case 8020: {
                            int index = mvcContext.getInt(selectedIndexKey);
                            Catalog catalog = (Catalog) items.elementAt(index);
                            mvcContext.putValue(selectedCategoryKey, catalog);
                            break;
                        }
                        default:
                            break;
                    }
                    break;

                // Address tap codes store the Address on all four list pages, 8002, 8009, 8020 and
                // 8021.
                case 1009002:
                case 1009007:
                    switch (id) {
                        case 8002:
                        case 8009:
                        case 8020:
                        case 8021: {
                            int index = mvcContext.getInt(selectedIndexKey);
                            Address address = (Address) items.elementAt(index);
                            mvcContext.putValue(selectedAddressKey, address);
                            break;
                        }
                        default:
                            break;
                    }
                    break;

                // On the category page, code 1009017 fills filteredStopsKey with every address of
                // the selected category, filtered by the current search text. createPanel for 8021
                // binds its list from this same key.
                case 1009017:
                    switch (id) {
                        case 8009: {
                            String title = ((Catalog) mvcContext.getValue(selectedCategoryKey)).getName();
                            Vector stops = MiscDao.getInstance().getAddressBook().searchAddresses(title, false);
                            mvcContext.putValue(filteredStopsKey, com.fenvovel.comm.TransferState.filter(
                                    mvcContext.getString(searchTextKey), stops));
                            break;
                        }
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
            flag = super.canPrepareModel(id, actionEventId);
        }
        return flag;
    }

    /**
     * Refreshes a page that was already built when it is shown again, returning true for the four
     * list pages and false for any other id. Each branch rebinds through the loaders, so items and
     * the adapter are replaced together.
     */
    @Override
    protected final boolean handleEvent(int id, CommandSet content) {
        boolean flag;
        switch (id) {
            case 8002: {
                // The search field is cleared when returning from a category page, because the
                // stored search text is reset below, and also when no search text is
                // stored.
                if (mvcContext.previousState == 8009 || "".equals(mvcContext.getString(searchTextKey))) {
                    ((CitizenInputWidget) getChildWidget(content, 7001)).setText("");
                }
                // Leaving the category page resets the search text and the sync flag and calls
                // cancel on the app config for "SyncNewStops", so the main page comes back
                // unfiltered and refreshToolbar draws its idle layout.
                if (mvcContext.previousState == 8009) {
                    // back from category
                    mvcContext.putValue(searchTextKey, "");
                    mvcContext.putBoolean(syncRequestedKey, false);
                    AppContext.getInstance().getConfig().cancel("SyncNewStops");
                }
                // The order matters: the flag is cleared above before refreshToolbar reads it, and
                // the list is rebound before the field is set from the stored text.
                refreshToolbar(content);
                loadAndBindSyncedItems((VirtualListWidget) getChildWidget(content, 7003), false);
                ((CitizenInputWidget) getChildWidget(content, 7001)).setText(mvcContext.getString(searchTextKey));

                // show the "empty list" label only while the list is empty
                ToggleWidget tb = (ToggleWidget) getChildWidget(content, 7008);
                AlignedLabel emptyListLabelWidget = (AlignedLabel) getChildWidget(content, 7009);
                // items was just rebuilt by loadAndBindSyncedItems, so during a search this checks
                // the filtered rows. The label keeps id 7009, so the next refresh finds it through
                // getChildWidget instead of adding a second one.
                if (items != null && items.size() != 0) {
                    if (emptyListLabelWidget != null && tb != null) {
                        tb.removeChild(emptyListLabelWidget);
                    }
                } else if (emptyListLabelWidget == null && tb != null) {
                    AlignedLabel emptyListLabel = com.fenvovel.ui.UiFactory.createTextField(7009,
                            ResourceManager.getInstance().getStringSource().getString(35014, "favorite"));
                    emptyListLabel.getTheme().put(-10000000, this.model.widthWidget);
                    emptyListLabel.setAlignment(1);
                    tb.addChild(emptyListLabel);
                }

                flag = true;
                break;
            }

            // Category page refresh: clears field 7002 when no text is stored, redraws the toolbar
            // and rebinds from stopsKey or filteredStopsKey.
            case 8009: {
                if ("".equals(mvcContext.getString(searchTextKey))) {
                    ((CitizenInputWidget) getChildWidget(content, 7002)).setText("");
                }
                refreshToolbar(content);
                mvcContext.getValue(selectedCategoryKey);
                loadAndBindItems((VirtualListWidget) getChildWidget(content, 7004), false);
                ((CitizenInputWidget) getChildWidget(content, 7002)).setText(mvcContext.getString(searchTextKey));
                flag = true;
                break;
            }

            // Selection-mode pages only rebind with the selection flag set to true; their search
            // fields and toolbars are left as built.
            case 8020:
                loadAndBindSyncedItems((VirtualListWidget) getChildWidget(content, 7003), true);
                flag = true;
                break;

            case 8021: {
                mvcContext.getValue(selectedCategoryKey);
                loadAndBindItems((VirtualListWidget) getChildWidget(content, 7004), true);
                flag = true;
                break;
            }

            default:
                flag = false;
                break;
        }

        return flag;
    }

    /**
     * Returns false whatever the arguments.
     */
    @Override
    protected final boolean showWidget(int i, ContainerWidget containerwidget) {
        return false;
    }

    /**
     * Row taps store the row's position and then fall through to the default handling.
     * Context-menu picks from the screen's root container carry one packed code that is split into
     * an action with getModelValue and a row index with getModelType.
     */
    @Override
    protected final boolean onMessage(CoreMessage message) {
        boolean flag;
        if (!mvcContext.active) {
            flag = super.onMessage(message);
        } else {
            switch (message.type) {
                case 1: {
                    Widget source = message.source;
                    if (source instanceof AddressListItem) {
                        // getType holds the row position given by createAddressItem or
                        // createCategoryItem. After it is stored, break leads on to
                        // super.onMessage, and canPrepareModel later resolves the index through
                        // items.
                        int viewId = ((AddressListItem) source).getType();
                        mvcContext.putInt(selectedIndexKey, viewId);
                        break;
                    }
                    // Only messages whose source is the root container of the current display and
                    // that carry a holder are treated as context-menu picks; the holder's value is
                    // the code packed by prepareModelData.
                    if (source instanceof ToggleWidget
                            && source == ((TimerPanel) ((com.fenvovel.tnui.core.DisplayCanvas) GraphicsFactory.instance)
                                    .getCurrentDisplay()).getContainer()
                            && message.holder != null) {
                        int eventId = message.holder.value;
                        // Code 1001004 is left to super.onMessage, like any message that fails the
                        // checks above.
                        if (getModelValue(eventId) != 1001004) {
                            int actId = getModelValue(eventId);
                            int index = getModelType(eventId);
                            // Example: a code packed from row 2 and 1001015 takes items[2], stores
                            // it as selectedAddressKey and eventAddressKey, then fires 1001015.
                            // When items is empty, nothing is stored but the action still fires.
                            // Both paths return true and skip the base class.
                            if (items != null && items.size() != 0) {
                                Object obj = items.elementAt(index);
                                if (obj instanceof Address) {
                                    Address address = (Address) obj;
                                    mvcContext.putValue(selectedAddressKey, address);
                                    if (actId == 1001015) {
                                        mvcContext.putValue(eventAddressKey, address);
                                    } else if (actId == 1001033) {
                                        PoiRecord poiRecord = address.getPoi();
                                        if (poiRecord != null && poiRecord.getDetail() != null) {
                                            mvcContext.putValue(selectedNameKey, poiRecord.getDetail().getTelephone());
                                        }
                                    }
                                } else if (obj instanceof Catalog) {
                                    Catalog catalog = (Catalog) obj;
                                    mvcContext.putValue(selectedCategoryKey, catalog);
                                }
                                handleViewEvent(actId);
                                return true;
                            }
                            handleViewEvent(actId);
                            return true;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            flag = super.onMessage(message);
        }
        return flag;
    }

    /**
     * Builds a page's full widget tree by id: 8002 is the main list, 8009 a category page, 8020
     * and 8021 their selection-mode variants. Any other id returns null. Each list page calls
     * replaceItems before its adapter is bound, which keeps items aligned with the rows.
     */
    @Override
    protected final CommandSet createPanel(int i) {
        TimerPanel slide;
        switch (i) {
            case 8002: {
                // enterFavourite runs only when the main page is built, not when handleEvent
                // refreshes it.
                com.fenvovel.app.AppDispatcher.enterFavourite();
                slide = com.fenvovel.ui.UiFactory.getInstance().createMenuView(i);
                ToggleWidget title = (ToggleWidget) slide.getLeftTimer();
                title.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleBarStyle);
                title.getTheme().put(-10000007, ImageResolver.titleBarBackground);
                title.getTheme().put(-10000006, ImageResolver.titleBarBackground);

                AlignedLabel titleLabel = com.fenvovel.ui.UiFactory.createTextField(0, "<bold>"
                        + ResourceManager.getInstance().getStringSource().getString(35001, "favorite") + "</bold>");
                titleLabel.setBounds(0, 0, 0, 0);
                titleLabel.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).titleLabelStyle);
                titleLabel.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleLabelFocusedStyle);
                titleLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                titleLabel.setFont(Skin.getInstance().getImage(1000));
                titleLabel.setAlignment(4);
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, false, 10);
                content.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).toolbarStyle);
                // normal state: add link
                if (!mvcContext.getBooleanValue(MvcConstants.editLockedKey)) {
                    // The add link has id 7010 and sends 1009017. The sync link and a spacer are
                    // placed before it, and all three are left out while editing is locked.
                    IconLabel addSymbol = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(7010,
                            ResourceManager.getInstance().getStringSource().getString(35016, "favorite"));
                    addSymbol.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
                    addSymbol.setFont(Skin.getInstance().getImage(1002));
                    addSymbol.setBounds(0, 0, 0, 0);

                    Menu2 addItem = com.fenvovel.ui.UiFactory.newCommandList();
                    addItem.addItem("", 1009017);
                    addSymbol.setMenu(addItem, 1);
                    addSymbol.setActionListener(this);

                    content.addChild(createSyncLink());
                    content.addChild(createSpacer());
                    content.addChild(addSymbol);
                }
                title.addChild(titleLabel);
                title.addChild(content);

                // search entry
                ToggleWidget searchEntry = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                searchEntry.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchBarStyle);
                searchEntry.setBgColor(Skin.getInstance().getColor(10));
                searchEntry.getTheme().put(-10000000, this.model.widthWidget);
                searchEntry.getTheme().put(-10000009, IconResources.searchBoxBackground);

                // Field 7001 starts empty here; handleEvent for 8002 copies the stored search text
                // into it on each refresh. Because this screen is the change listener, edits reach
                // onTitleChanged.
                CitizenInputWidget textField = com.fenvovel.ui.UiFactory.getInstance().createTopBar("", 100, 0,
                        ResourceManager.getInstance().getStringSource().getString(35002, "favorite"),
                        7001, IconResources.searchIcon.getImage());
                textField.setTextColor(Skin.getInstance().getColor(0));
                textField.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).searchFieldStyle);
                textField.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchFieldFocusedStyle);
                textField.setHintColor(Skin.getInstance().getColor(24));
                textField.setFont(Skin.getInstance().getImage(1011));
                textField.setChangeListener((TitleListener) this);
                // The inset on all four sides is half the factory's cached value, so a cached
                // value of 12 gives 6.
                int searchTextBoundSize = com.fenvovel.ui.UiFactory.getInstance().getCachedValue() / 2;
                textField.setBounds(searchTextBoundSize, searchTextBoundSize,
                        searchTextBoundSize, searchTextBoundSize);
                searchEntry.addChild((Widget) textField);
                slide.getTotalTimer().addChild(searchEntry);
                slide.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));

                // middle canvas
                ToggleWidget middle = com.fenvovel.ui.UiFactory.createWidgetSimple(7008, true);
                middle.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).listPanelStyle);
                VirtualListWidget addressComponent = com.fenvovel.ui.UiFactory.createHeader(7003);
                Vector favorites = mvcContext.getVector(favoritesKey);
                Vector recents = mvcContext.getVector(recentsKey);
                // At build time the label depends only on the unfiltered favorites and recents: it
                // appears when both are null or empty. Later refreshes decide from items instead.
                if ((favorites == null || favorites.size() == 0) && (recents == null || recents.size() == 0)) {
                    AlignedLabel emptyListLabel = com.fenvovel.ui.UiFactory.createTextField(7009,
                            ResourceManager.getInstance().getStringSource().getString(35014, "favorite"));
                    emptyListLabel.getTheme().put(-10000000, this.model.widthWidget);
                    emptyListLabel.setAlignment(1);
                    middle.addChild(emptyListLabel);
                }
                middle.addChild(addressComponent);
                // loadAndBindSyncedItems also fills items, so the main page is ready for row taps
                // as soon as it is built.
                loadAndBindSyncedItems(addressComponent, false);
                slide.getTotalTimer().addChild(middle);
                break;
            }

            // category page
            case 8009: {
                slide = com.fenvovel.ui.UiFactory.getInstance().createMenuView(i);
                // selectedCategoryKey must already hold a Catalog, as canPrepareModel stores it
                // for 1009001 and 1009008; a null value fails at getName below.
                Catalog cata = (Catalog) mvcContext.getValue(selectedCategoryKey);
                ToggleWidget title = (ToggleWidget) slide.getLeftTimer();
                title.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleBarStyle);
                title.getTheme().put(-10000007, ImageResolver.titleBarBackground);
                title.getTheme().put(-10000006, ImageResolver.titleBarBackground);

                AlignedLabel titleLabel = com.fenvovel.ui.UiFactory.createTextField(0, "<bold>"
                        + cata.getName() + "</bold>");
                titleLabel.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).titleLabelStyle);
                titleLabel.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleLabelFocusedStyle);
                titleLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                titleLabel.setFont(Skin.getInstance().getImage(1000));
                titleLabel.setAlignment(4);
                titleLabel.setBounds(0, 0, 0, 0);
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, false, 10);
                content.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).toolbarStyle);
                // normal state: add link
                if (!mvcContext.getBooleanValue(MvcConstants.editLockedKey)) {
                    // This add link has id 0, unlike 7010 on the main page, and no sync link or
                    // spacer come before it.
                    IconLabel addSymbol = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(0,
                            ResourceManager.getInstance().getStringSource().getString(35016, "favorite"));
                    addSymbol.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
                    addSymbol.setBounds(0, 0, 0, 0);
                    addSymbol.setFont(Skin.getInstance().getImage(1002));
                    Menu2 addItem = com.fenvovel.ui.UiFactory.newCommandList();
                    addItem.addItem("", 1009017);
                    addSymbol.setMenu(addItem, 1);
                    addSymbol.setActionListener(this);

                    content.addChild(addSymbol);
                }
                title.addChild(titleLabel);
                title.addChild(content);

                // second title: search text entry
                mvcContext.putValue(searchTextKey, "");
                String cache = mvcContext.getString(searchTextKey);

                CitizenInputWidget textField = com.fenvovel.ui.UiFactory.getInstance().createTopBar(cache, 50, 0,
                        ResourceManager.getInstance().getStringSource().getString(35002, "favorite"),
                        7002, IconResources.searchIcon.getImage());
                textField.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchFieldFocusedStyle);
                textField.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).searchFieldStyle);
                textField.setTextColor(Skin.getInstance().getColor(0));
                int searchTextBoundSize = com.fenvovel.ui.UiFactory.getInstance().getCachedValue() / 2;
                textField.setBounds(searchTextBoundSize, searchTextBoundSize,
                        searchTextBoundSize, searchTextBoundSize);
                textField.setHintColor(Skin.getInstance().getColor(24));
                textField.setChangeListener((TitleListener) this);

                ToggleWidget searchEntry = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                searchEntry.getTheme().put(-10000000, this.model.widthWidget);
                searchEntry.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchBarStyle);
                searchEntry.setBgColor(Skin.getInstance().getColor(10));
                searchEntry.addChild((Widget) textField);
                searchEntry.getTheme().put(-10000009, IconResources.searchBoxBackground);
                slide.getTotalTimer().addChild(searchEntry);
                slide.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));

                // middle canvas
                String categoryName = cata.getName();
                ToggleWidget middle = com.fenvovel.ui.UiFactory.createWidget(0, true, 1);
                middle.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).listPanelStyle);
                VirtualListWidget addressComponent = com.fenvovel.ui.UiFactory.createHeader(7004);
                // The rows come straight from an address-book search by category name, not from
                // stopsKey. handleEvent for 8009 rebinds later from stopsKey or filteredStopsKey
                // instead.
                Vector stops = MiscDao.getInstance().getAddressBook().searchAddresses(categoryName, false);
                // items is replaced before bindItems runs, so the two stay matched even though the
                // list is attached to the panel in between.
                replaceItems(null, stops);
                middle.addChild(addressComponent);
                slide.getTotalTimer().addChild(middle);
                bindItems(addressComponent, stops, false);
                break;
            }

            // Selection variant of the main list: its toolbar buttons send 1009019 and 1009018
            // instead of the sync and add links, and the list binds with isCategory set to true.
            case 8020: {
                slide = com.fenvovel.ui.UiFactory.getInstance().createMenuView(i);
                ToggleWidget title = (ToggleWidget) slide.getLeftTimer();
                title.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleBarStyle);
                title.getTheme().put(-10000007, ImageResolver.titleBarBackground);
                title.getTheme().put(-10000006, ImageResolver.titleBarBackground);

                AlignedLabel titleLabel = com.fenvovel.ui.UiFactory.createTextField(0, "<bold>"
                        + ResourceManager.getInstance().getStringSource().getString(35007, "favorite") + "</bold>");
                titleLabel.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).titleLabelStyle);
                titleLabel.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleLabelFocusedStyle);
                titleLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                titleLabel.setFont(Skin.getInstance().getImage(1000));
                titleLabel.setAlignment(4);
                titleLabel.setBounds(0, 0, 0, 0);
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, false, 10);
                content.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).toolbarStyle);

                IconLabel button1 = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35010, "favorite"));
                button1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
                button1.setFont(Skin.getInstance().getImage(1002));
                button1.setBounds(0, 0, 0, 0);
                Menu2 contextMenu1 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu1.addItem("", 1009019);
                button1.setMenu(contextMenu1, 1);
                button1.setActionListener(this);
                content.addChild(button1);
                content.addChild(createSpacer());

                IconLabel button2 = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35009, "favorite"));
                button2.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
                button2.setFont(Skin.getInstance().getImage(1002));
                button2.setBounds(0, 0, 0, 0);
                Menu2 contextMenu2 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu2.addItem("", 1009018);
                button2.setMenu(contextMenu2, 1);
                button2.setActionListener(this);
                content.addChild(button2);

                title.addChild(titleLabel);
                title.addChild(content);

                // second title: search
                ToggleWidget searchEntry = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                searchEntry.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchBarStyle);
                searchEntry.setBgColor(Skin.getInstance().getColor(10));
                searchEntry.getTheme().put(-10000000, this.model.widthWidget);
                searchEntry.getTheme().put(-10000009, IconResources.searchBoxBackground);

                String cache = mvcContext.getString(searchTextKey);
                // Unlike on the main page, the field starts with the stored search text. It reuses
                // id 7001, the id handleEvent for 8002 looks up.
                CitizenInputWidget textField = com.fenvovel.ui.UiFactory.getInstance().createTopBar(cache, 100, 0,
                        ResourceManager.getInstance().getStringSource().getString(35002, "favorite"),
                        7001, IconResources.searchIcon.getImage());
                textField.setTextColor(Skin.getInstance().getColor(0));
                textField.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).searchFieldStyle);
                textField.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchFieldFocusedStyle);
                textField.setHintColor(Skin.getInstance().getColor(24));
                textField.setChangeListener((TitleListener) this);
                int searchTextBoundSize = com.fenvovel.ui.UiFactory.getInstance().getCachedValue() / 2;
                textField.setBounds(searchTextBoundSize, searchTextBoundSize,
                        searchTextBoundSize, searchTextBoundSize);
                searchEntry.addChild((Widget) textField);
                slide.getTotalTimer().addChild(searchEntry);
                slide.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));

                // middle canvas
                ToggleWidget middle = com.fenvovel.ui.UiFactory.createWidgetSimple(0, true);
                middle.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).listPanelStyle);
                VirtualListWidget addressComponent = com.fenvovel.ui.UiFactory.createHeader(7003);
                middle.addChild(addressComponent);
                loadAndBindSyncedItems(addressComponent, true);
                slide.getTotalTimer().addChild(middle);
                break;
            }

            // Selection variant of the category page. Its rows come from filteredStopsKey, which
            // canPrepareModel fills on the category page for 1009017, so that vector must be
            // present when this page is built.
            case 8021: {
                slide = com.fenvovel.ui.UiFactory.getInstance().createMenuView(i);
                ToggleWidget title = (ToggleWidget) slide.getLeftTimer();
                title.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleBarStyle);
                title.getTheme().put(-10000007, ImageResolver.titleBarBackground);
                title.getTheme().put(-10000006, ImageResolver.titleBarBackground);

                AlignedLabel titleLabel = com.fenvovel.ui.UiFactory.createTextField(0, "<bold>"
                        + ResourceManager.getInstance().getStringSource().getString(35007, "favorite") + "</bold>");
                titleLabel.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).titleLabelStyle);
                titleLabel.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).titleLabelFocusedStyle);
                titleLabel.setColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
                titleLabel.setFont(Skin.getInstance().getImage(1000));
                titleLabel.setAlignment(4);
                titleLabel.setBounds(0, 0, 0, 0);
                ToggleWidget content = com.fenvovel.ui.UiFactory.createWidget(0, false, 10);
                content.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).toolbarStyle);

                IconLabel button1 = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35010, "favorite"));
                button1.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
                button1.setFont(Skin.getInstance().getImage(1002));
                button1.setBounds(0, 0, 0, 0);
                Menu2 contextMenu1 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu1.addItem("", 1009019);
                button1.setMenu(contextMenu1, 1);
                button1.setActionListener(this);
                content.addChild(button1);
                content.addChild(createSpacer());

                IconLabel button2 = com.fenvovel.ui.UiFactory.getInstance().createAlternateTextEntry(0,
                        ResourceManager.getInstance().getStringSource().getString(35009, "favorite"));
                button2.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).linkButtonStyle);
                button2.setFont(Skin.getInstance().getImage(1002));
                button2.setBounds(0, 0, 0, 0);
                Menu2 contextMenu2 = com.fenvovel.ui.UiFactory.newCommandList();
                contextMenu2.addItem("", 1009018);
                button2.setMenu(contextMenu2, 1);
                button2.setActionListener(this);
                content.addChild(button2);

                title.addChild(titleLabel);
                title.addChild(content);

                // second title: search
                ToggleWidget searchEntry = com.fenvovel.ui.UiFactory.createWidget(0, true, 3);
                searchEntry.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchBarStyle);
                searchEntry.setBgColor(Skin.getInstance().getColor(10));
                searchEntry.getTheme().put(-10000000, this.model.widthWidget);
                searchEntry.getTheme().put(-10000009, IconResources.searchBoxBackground);

                String cache = mvcContext.getString(searchTextKey);
                CitizenInputWidget textField = com.fenvovel.ui.UiFactory.getInstance().createTopBar(cache, 100, 0,
                        ResourceManager.getInstance().getStringSource().getString(35002, "favorite"),
                        7001, IconResources.searchIcon.getImage());
                textField.setTextColor(Skin.getInstance().getColor(0));
                textField.getTheme().put(-10000000, ((FavoriteLayoutConfig) model).searchFieldStyle);
                textField.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).searchFieldFocusedStyle);
                textField.setHintColor(Skin.getInstance().getColor(24));
                textField.setChangeListener((TitleListener) this);
                // A fixed inset of 5 on each side here, not half the cached value as on the other
                // pages.
                textField.setBounds(5, 5, 5, 5);
                searchEntry.addChild((Widget) textField);
                slide.getTotalTimer().addChild(searchEntry);
                slide.getTotalTimer().setBgColor(Skin.getInstance().getColor(0));

                // middle canvas
                ToggleWidget middle = com.fenvovel.ui.UiFactory.createWidget(0, true, 1);
                middle.getTheme().put(-10000001, ((FavoriteLayoutConfig) model).listPanelStyle);
                VirtualListWidget addressComponent = com.fenvovel.ui.UiFactory.createHeader(7004);
                // replaceItems(null, stops) keeps items equal to the filtered vector that
                // bindItems passes to the adapter, so taps resolve to the addresses shown.
                Vector stops = mvcContext.getVector(filteredStopsKey);
                replaceItems(null, stops);
                middle.addChild(addressComponent);
                slide.getTotalTimer().addChild(middle);
                bindItems(addressComponent, stops, true);
                break;
            }

            default:
                slide = null;
                break;
        }
        return slide;
    }
}
