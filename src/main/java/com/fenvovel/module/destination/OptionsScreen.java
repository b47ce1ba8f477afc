/*
 * Builds the destination options screen by overriding four construction hooks of
 * DestinationScreen: the search box root, a row of four shortcut buttons, a grid of destination
 * source items and an address section that hosts a web form. Every hook reads layout sizes from
 * the inherited model cast to ScreenLayout, and reads or writes values in mvcContext under the
 * ScreenConstants keys. The screen registers itself as listener on the search box, the via item
 * and the keyboard image. The address panel is built once, stored in mvcContext, and moved into
 * the new accordion on later builds.
 */
package com.fenvovel.module.destination;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.CitizenWebComponent;
import com.fenvovel.ui.citizen.CollapsiblePanel;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.LabeledIconWidget;
import com.fenvovel.ui.citizen.AspectImageWidget;
import com.fenvovel.ui.citizen.CitizenSelectableItem;
import com.fenvovel.ui.citizen.TextInputWidget;
import com.fenvovel.ui.citizen.DualIconWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Destination screen with the search box, the shortcut row, the list of
 * destination sources and the address input section.
 */
final class OptionsScreen extends DestinationScreen implements ScreenConstants {

    /**
     * Every hook below casts the inherited model to ScreenLayout, so that model must be a
     * ScreenLayout or those casts throw ClassCastException.
     */
    public OptionsScreen(ScreenLayout layout) {
        super(layout);
    }

    /**
     * Creates the search box and returns it as the root panel, restoring any text kept in
     * mvcContext and storing the box state back there.
     */
    @Override
    protected final Container buildRootPanel() {
        /* get the search box */
        TextInputWidget searchBox = UiFactory.getInstance().createMapPanel(
                11114,
                1001014,
                0,
                ResourceManager.getInstance().getStringSource().getString(5111, "common"),
                IconResources.SEARCH_LOCATION.getImage(),
                IconResources.SEARCH_LOCATION_FOCUSED.getImage(),
                this,
                false,
                false);
        // The screen itself receives the focus, text and action callbacks of the box.
        searchBox.setFocusListener((EventHandler) this);
        searchBox.setTextListener(this);
        searchBox.setActionListener(this);
        searchBox.setSelectionId(1001002);

        /* insert the last value if there is one */
        String lastValue = mvcContext.getString(KEY_SEARCH_TEXT);
        // On a first build nothing is kept under KEY_SEARCH_TEXT, so the box keeps the content it
        // was created with.
        if (lastValue != null) {
            searchBox.setText(lastValue);
        }

        /* insert the background */
        searchBox.setFont(Skin.getInstance().getImage(15));

        /* set the width */
        searchBox.getTheme().put(-10000001, ((ScreenLayout) model).checkBox);

        /* set the height */
        searchBox.getTheme().put(-10000000, model.widthWidget);

        /* store the search box state and return the root panel */
        mvcContext.putValue(KEY_SEARCH_BOX_STATE, searchBox.getState());
        return searchBox;
    }

    /**
     * Builds the route, local, recents and services buttons, in that order, and returns one row
     * holding them: all four directly when stacked, or split into two side panels of two buttons
     * each otherwise.
     */
    @Override
    protected final Container buildRouteRow(boolean stacked, EventHandler2 availableWidth) {
        /* create the row layout */
        Container routeLayout = UiFactory.createWidget(0, !stacked, 17);

        /* resolve the width */
        if (stacked) {
            // When stacked, the row takes the layout's fixed widthWidget and availableWidth is
            // only used through commonWidth; otherwise the row takes availableWidth directly.
            routeLayout.getTheme().put(-10000001, ((ScreenLayout) model).widthWidget);
        } else {

            /* use the available width */
            routeLayout.getTheme().put(-10000001, availableWidth);
        }

        /* set the row height */
        routeLayout.getTheme().put(-10000000, ((ScreenLayout) model).rowHeight);

        /* create the common available width solver */
        EventHandler2 commonWidth = new EventHandler2(BoxingCache.valueOf(0), new WidthProvider(this, availableWidth));


        /* cache font */
        FontMetrics iconFont = Skin.getInstance().getImage(57);
        // One string bundle serves all four labels: the route label comes from the common table,
        // the other three from ac.
        StringBundle stringSource = ResourceManager.getInstance().getStringSource();


        /* create the route button */
        IconLabel routeItem = createButton(
                0,
                stringSource.getString(5158, "common"),
                IconResources.ROUTE.getImage(),
                IconResources.ROUTE_FOCUSED.getImage(),
                1001028);
        // commonWidth is a single EventHandler2 shared by all four buttons and, side by side, by
        // both panels, so each resolves through the same WidthProvider: half of availableWidth
        // minus the layout margin, or the full layout width when the canvas reports a screen width
        // of 1.
        routeItem.getTheme().put(-10000001, commonWidth);
        routeItem.setFont(iconFont);


        /* create the local button */
        IconLabel local = createButton(
                3007,
                stringSource.getString(10004, "ac"),
                IconResources.LOCAL_WHITE.getImage(),
                IconResources.LOCAL.getImage(),
                1005003);
        local.getTheme().put(-10000001, commonWidth);
        local.setFont(iconFont);


        /* create the recents button */
        DualIconWidget recentItem = createTextItem(3002, stringSource.getString(10005, "ac"));


        MiscDao.getInstance().getAddressBook();
        // The recents icon is set only when the history is not empty. createTextItem must return
        // a LabeledIconWidget here, or the cast throws.
        if (AddressBook.getCount() > 0) {
            ((LabeledIconWidget) recentItem).setIcon(IconResources.RECENT.getImage());
            ((LabeledIconWidget) recentItem).setAlignment(16);
        }
        // Height style is one and a half times the factory's cached value, with integer division:
        // a cached value of 21 gives 21 * 3 / 2 = 31.
        recentItem.setHeightStyle((UiFactory.getInstance().getCachedValue() * 3) / 2);
        recentItem.setIcons(IconResources.PRE_ARROW.getImage(), IconResources.PRE_ARROW_FOCUSED.getImage(), 16);
        recentItem.setFont(Skin.getInstance().getImage(57));
        recentItem.setBackgrounds(Skin.getInstance().getImage(0), Skin.getInstance().getImage(41));
        // The recents item is the only button given a value under -10000000 here, taken from
        // recentItemHeight.
        recentItem.getTheme().put(-10000000, ((ScreenLayout) model).recentItemHeight);
        recentItem.getTheme().put(-10000001, commonWidth);


        /* create the services button */
        IconLabel services = createButton(
                3017,
                stringSource.getString(10037, "ac"),
                IconResources.SERVICE_WHITE.getImage(),
                IconResources.SERVICE.getImage(),
                1005018);
        services.getTheme().put(-10000001, commonWidth);
        services.setFont(iconFont);


        /* populate the layout */
        if (stacked) {
            // Both branches give route and services the same -10000006 and -10000007 icon pairs;
            // they differ for local and recents, which get ExitRight and RoundaboutTopleft when
            // stacked, while side by side local gets RoundaboutTopright and HardLeft and recents
            // gets Continue and ExitLeft.
            routeItem.getTheme().put(-10000006, IconResources.turnIconSmallContinueUnfocused);
            routeItem.getTheme().put(-10000007, IconResources.turnIconSmallExitLeftUnfocused);


            local.getTheme().put(-10000006, IconResources.turnIconSmallExitRightUnfocused);
            local.getTheme().put(-10000007, IconResources.turnIconSmallExitRoundaboutTopleftUnfocused);


            recentItem.getTheme().put(-10000006, IconResources.turnIconSmallExitRightUnfocused);
            recentItem.getTheme().put(-10000007, IconResources.turnIconSmallExitRoundaboutTopleftUnfocused);

            services.getTheme().put(-10000006, IconResources.turnIconSmallExitRoundaboutToprightUnfocused);
            services.getTheme().put(-10000007, IconResources.turnIconSmallHardLeftUnfocused);


            // Stacked: the four buttons go straight into the row in the order route, local,
            // recents, services.
            routeLayout.addChild(routeItem);
            routeLayout.addChild(local);
            routeLayout.addChild(recentItem);
            routeLayout.addChild(services);

        } else {
            routeItem.getTheme().put(-10000006, IconResources.turnIconSmallContinueUnfocused);
            routeItem.getTheme().put(-10000007, IconResources.turnIconSmallExitLeftUnfocused);


            local.getTheme().put(-10000006, IconResources.turnIconSmallExitRoundaboutToprightUnfocused);
            local.getTheme().put(-10000007, IconResources.turnIconSmallHardLeftUnfocused);


            recentItem.getTheme().put(-10000006, IconResources.turnIconSmallContinueUnfocused);
            recentItem.getTheme().put(-10000007, IconResources.turnIconSmallExitLeftUnfocused);


            services.getTheme().put(-10000006, IconResources.turnIconSmallExitRoundaboutToprightUnfocused);
            services.getTheme().put(-10000007, IconResources.turnIconSmallHardLeftUnfocused);


            // Inside this branch stacked is false, so both side panels are created with false
            // while the outer row got !stacked, which is true; each panel shares commonWidth and
            // the row height.
            Container leftPanel = UiFactory.createWidget(0, stacked, 3);
            leftPanel.getTheme().put(-10000001, commonWidth);
            leftPanel.getTheme().put(-10000000, ((ScreenLayout) model).rowHeight);
            Container rightPanel = UiFactory.createWidget(0, stacked, 3);
            rightPanel.getTheme().put(-10000001, commonWidth);
            rightPanel.getTheme().put(-10000000, ((ScreenLayout) model).rowHeight);

            // Route and local go into the left panel, recents and services into the right one.
            leftPanel.addChild(routeItem);
            leftPanel.addChild(local);

            rightPanel.addChild(recentItem);
            rightPanel.addChild(services);

            routeLayout.addChild(leftPanel);
            routeLayout.addChild(rightPanel);
        }


        // The same row object is returned on both paths; only its children differ.
        return routeLayout;
    }

    /**
     * Fills itemPanel with the destination source items and returns root unchanged; which items
     * appear depends on orientation, the via flag, the entry type and the saved addresses.
     */
    @Override
    protected final CommandSet buildListPanel(TimerPanel root, ToggleWidget itemPanel, boolean horizontal) {
        StringBundle localization = ResourceManager.getInstance().getStringSource();


        /* set the list height and background */
        itemPanel.getTheme().put(-10000000, model.widthWidget);
        itemPanel.setBgColor(Skin.getInstance().getColor(0));


        /* prepare the list */
        Vector listItems = new Vector();


        /* create the GPS via item */
        com.fenvovel.ui.citizen.AddressListItem vias = null;
        // The GPS via item exists only in a horizontal layout with KEY_VIA_ENABLED set; it is
        // added straight to itemPanel rather than to listItems, so it is added before the grid
        // items are.
        if (horizontal && mvcContext.getBooleanValue(KEY_VIA_ENABLED)) {
            vias = UiFactory.getInstance().createAnimatedItem(3006);
            vias.setTitle2(" " + localization.getString(10022, "ac"));
            vias.getTheme().put(10002, IconResources.GPS);
            vias.getTheme().put(10001, IconResources.GPS_FOCUSED);
            vias.setFont(Skin.getInstance().getImage(11));
            vias.setTitleColors(Skin.getInstance().getColor(0), Skin.getInstance().getColor(20));
            vias.setActionListener(this);


            // This local model shadows the screen's model field only inside this if block; the
            // cast at the alignment step below lies outside the block and still reads the field.
            Menu2 model = UiFactory.newCommandList();
            model.addItem("", 1005009);
            vias.setMenu(model, 1);


            vias.setSecondaryFont(Skin.getInstance().getImage(1005));


            itemPanel.addChild(vias);
        }


        // Entry type 5 leaves out the home, work and address items; the interest, recents, POI,
        // category and location-digits items are added in every case.
        if (mvcContext.getInt(KEY_ENTRY_TYPE) != 5) {


            MiscDao.getInstance().getAddressBook();
            // Home and work items appear only when the address book holds that address; each gets
            // its own menu and passes false as the last argument, where the fixed items pass true.
            if (AddressBook.getHomeAddress() != null) {


                DualIconWidget homeItem = createGridItem(3003, localization.getString(10002, "ac"), IconResources.HOME.getImage(),
                        IconResources.HOME_FOCUSED.getImage(), 1005001, false);
                homeItem.setMenu(buildHomeMenu(), 3);
                listItems.addElement(homeItem);
            }


            MiscDao.getInstance().getAddressBook();
            if (AddressBook.getWorkAddress() != null) {


                DualIconWidget workItem = createGridItem(3005, localization.getString(10024, "ac"), IconResources.WORK.getImage(),
                        IconResources.WORK_FOCUSED.getImage(), 1005010, false);
                workItem.setMenu(buildWorkMenu(), 3);
                listItems.addElement(workItem);
            }


            listItems.addElement(createGridItem(3007, localization.getString(10004, "ac"), IconResources.ADDRESS2.getImage(),
                    IconResources.ADDRESS2_FOCUSED.getImage(), 1005003, true));
        }

        listItems.addElement(createGridItem(3008, localization.getString(10006, "ac"), IconResources.INTEREST.getImage(),
                IconResources.INTEREST_FOCUSED.getImage(), 1005005, true));


        String text = localization.getString(10005, "ac");

        DualIconWidget recentItem;
        MiscDao.getInstance().getAddressBook();
        // Both branches create the same text item; when history exists it also gets the
        // RECENT_LIST icon, which needs createTextItem to return a LabeledIconWidget or the cast
        // throws.
        if (AddressBook.getCount() > 0) {
            recentItem = createTextItem(3002, text);


            ((LabeledIconWidget) recentItem).setIcon(IconResources.RECENT_LIST.getImage());
        } else recentItem = createTextItem(3002, text);
        listItems.addElement(recentItem);


        /* align the via item with the recent item text */
        if (vias != null) {
            // This must run after recentItem exists: the via item is offset by the recents text
            // width plus the pre-arrow width, so 80 + 12 passes 92 as the first bound.
            int preArrowWidth = ((ScreenLayout) model).preArrowWidth.getValue();
            int textWidth = recentItem.getTextWidth();
            vias.setBounds(textWidth + preArrowWidth, 0, 0, 0);
        }


        listItems.addElement(createGridItem(3009, localization.getString(10025, "ac"), IconResources.POI.getImage(),
                IconResources.POI_FOCUSED.getImage(), 1005011, true));

        listItems.addElement(createGridItem(3010, localization.getString(10003, "ac"), IconResources.CATEGORY.getImage(),
                IconResources.CATEGORY_FOCUSED.getImage(), 1005002, true));


        listItems.addElement(createGridItem(3017, localization.getString(10037, "ac"),
                IconResources.LOCATION_DIGITS.getImage(), IconResources.LOCATION_DIGITS_FOCUSED.getImage(), 1005018, true));


        /* add the items */
        addItemsToGrid(itemPanel, listItems);


        return root;
    }

    /**
     * Adds a spacer and an expanded CollapsiblePanel to parent, then fills the panel with the
     * address web panel, which is built on the first call and reused from mvcContext afterwards.
     */
    @Override
    protected final void addAddressSection(Container parent, EventHandler2 availableWidth, boolean horizontal) {
        // panelWidth is shared by the accordion, the web form, the composite panel and the
        // keyboard image.
        EventHandler2 panelWidth = ((ScreenLayout) model).panelWidth;


        /* add the address header */
        MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
        spacer.getTheme().put(-10000000, ((ScreenLayout) model).panelHeight);
        spacer.getTheme().put(-10000001, ((ScreenLayout) model).spacerWidth);
        parent.addChild(spacer);


        /* add the address field */
        CollapsiblePanel accordion = new CollapsiblePanel(0);
        parent.addChild(accordion);
        accordion.setExpanded(true);
        accordion.getTheme().put(-10000001, panelWidth);
        accordion.getTheme().put(-10000000, ((ScreenLayout) model).panelHeight);


        ToggleWidget compositePanel;
        // Anything other than a ToggleWidget under KEY_ADDRESS_PANEL, including null on the first
        // call, leads to a fresh build.
        Object cache = mvcContext.getValue(KEY_ADDRESS_PANEL);


        if (cache instanceof ToggleWidget) {
            compositePanel = (ToggleWidget) cache;


            /* detach the cached panel from its previous parent */
            Container webArea = (Container) compositePanel.getParent();
            // The cached panel is taken out of the accordion it joined on an earlier call so it
            // can be added to the new one at the end; this relies on it still having a parent.
            webArea.removeChild(compositePanel);


        } else {

            com.fenvovel.ui.citizen.SpinnerWidget webArea = UiFactory.createSpinner(0, false);

            // Font sizes come from the shorter screen side: 480x800 gives 480 / 100 = 4 and sizes
            // {4, 3, 2}, while a 240-pixel side gives 2, which is raised to 3, so the smallest set
            // is {3, 2, 1}.
            int minDimension = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
            int webFontSize = minDimension / 100;
            if (webFontSize <= 2) {
                webFontSize = 3;
            }
            webArea.setSizes(new int[]{webFontSize, webFontSize - 1, webFontSize - 2});


            compositePanel = UiFactory.createWidget(0, true, 3);
            compositePanel.setBounds(2, 2, 2, 2);


            // The web form wraps the spinner webArea and is added to compositePanel, with the
            // keyboard image after it.
            CitizenWebComponent textBox = UiFactory.createForm(3016, webArea, true);

            textBox.getTheme().put(-10000001, panelWidth);
            textBox.getTheme().put(-10000000, ((ScreenLayout) model).panelHeight);


            compositePanel.setBgColor(Skin.getInstance().getColor(33));


            compositePanel.getTheme().put(-10000007, IconResources.turnIconSmallHardRightUnfocused);
            compositePanel.getTheme().put(-10000006, IconResources.turnIconSmallHardRightUnfocused);


            compositePanel.getTheme().put(-10000001, panelWidth);
            compositePanel.getTheme().put(-10000000, ((ScreenLayout) model).panelHeight);


            // The context must implement HtmlSdkServiceHandler, or this cast throws.
            textBox.setServiceHandler((HtmlSdkServiceHandler) mvcContext);
            // The built URL is used twice: it is loaded into the form, and it is the text
            // TextInputWatcher compares messages with, ignoring case.
            String titleText = buildBrowserUrl();


            CountProvider panelListener = new CountProvider(192);
            compositePanel.getTheme().put(1200001, panelListener);
            compositePanel.addChild(textBox);


            // The form starts without peer focus; FocusSwapTask later takes focus from the
            // keyboard image and gives it to the form once the watcher sees the expected text,
            // unless an event arrived first.
            textBox.setPeerFocus(false);


            AspectImageWidget inputBox = new AspectImageWidget
                    (0, IconResources.SHOW_KEYBOARD, IconResources.SHOW_KEYBOARD);
            inputBox.getTheme().put(-10000001, panelWidth);
            inputBox.getTheme().put(-10000000, ((ScreenLayout) model).panelHeight);
            inputBox.setDisabled(false);
            inputBox.setAlignment(3);

            // This local model is declared after the width and height settings above, so those
            // earlier casts still read the screen's model field; declaring it above them would
            // make them refer to a Menu2.
            Menu2 model = UiFactory.newCommandList();
            model.addItem("", 1005022);
            inputBox.setMenu(model, 1);

            // The image's menu holds only command 1005022, and the screen is its action listener.
            inputBox.setActionListener(this);

            compositePanel.addChild(inputBox);


            textBox.loadUrl(titleText);

            /*
            * special listener to swap the focus between inputBox and
            * webComponent
            */
            TextInputWatcher inputWatcher = new TextInputWatcher(this, titleText, inputBox, textBox);

            textBox.setLayoutListener(inputWatcher);


            // Caching the panel lets later builds skip the form setup and the URL load and reuse
            // this instance, watcher included.
            mvcContext.putValue(KEY_ADDRESS_PANEL, compositePanel);
        }


        // Reached on both paths, with either the fresh panel or the cached one detached above.
        accordion.addChild(compositePanel);
    }
}
