/*
 * Builds and runs a one-box search screen on top of MenuScreen. createPanel builds a widget tree
 * for each panel id: a top bar with input 10001 and a search button, a suggestion list 10003 fed
 * by a SuggestListController, tabbed rows for the home and work inputs, or a title over a result
 * list for ids 32004 and 32008. All state passes through mvcContext. onCommand and onMessage copy
 * the typed or chosen text into search_Text and MAP_SEARCH_STR and set SEARCH_REQUESTED, and
 * onCommand answers command 1033002 for a search. cancelSuggestionRequest and onResults act only
 * on objects that panel building stored earlier, under adapter and RecentSearchHeader.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSession;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.i18n.StringBundle;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.DescribedMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.common.search.SearchQuery;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.TitleListener;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.CountProvider;
import com.fenvovel.ui.citizen.SpinnerWidget;
import com.fenvovel.ui.citizen.TimerPanel;
import com.fenvovel.ui.citizen.ZoomWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.ClickableWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.NumericInputWidget;
import com.fenvovel.ui.frogui.widget.ResultsListener;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

/**
 * Every method casts model to OneboxSearchLayout for its sizes and styles, so the screen works
 * only with that layout type. buildSearchMenu and buildSearchScreen also cast mvcContext to
 * OneBoxSearchController. Through ResultsListener, the SuggestListController built in
 * createResultList reports its result vectors to onResults.
 */
public final class OneBoxSearchScreen extends MenuScreen implements OneBoxCommandIds, ResultsListener
{
    /**
     * No widgets are built here. createPanel builds them for each panel id, and the private
     * builders below serve it.
     */
    public OneBoxSearchScreen(ScreenLayout layout)
    {
        super(layout);
    }

    /**
     * Builds the top bar with input 10001 and a search button that issues 1033002. Outside
     * current-location search, the city button 10012 (the current city) comes first and the input's width is
     * worked out from it. navFirst is passed on to the text change listener.
     */
    private ToggleWidget buildSearchMenu(boolean navFirst)
    {
        boolean isSearchAround = ((OneBoxSearchController) mvcContext).isCurrentLocationSearch();
        // The outer bar keeps id 10007 and gets the full widget width. The inner row widget1 holds
        // the children left to right: the optional profile-id button and a spacer, then the input,
        // a spacer and the search button.
        ToggleWidget ret = UiFactory.createWidget(10007, true, 3);

        // Throughout the class, theme key -10000000 takes the layout values named for widths and
        // key -10000001 takes those named for heights.
        ret.getTheme().put(-10000000, model.widthWidget);
        ret.setBgColor(Skin.getInstance().getColor(8));

        ToggleWidget widget1 = UiFactory.createWidget(0, false, 3);
        widget1.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);
        widget1.getTheme().put(-10000001, ((OneboxSearchLayout) model).rowHeight);
        widget1.setBgColor(Skin.getInstance().getColor(15));

        // String 5128 from the common bundle goes to createTopBar together with the stored
        // search_Text value. Other code finds the input by id 10001 to read the typed text: the
        // 1033002 handler in onMessage and the ENTER handling in onCommand.
        String rs = ResourceManager.getInstance().getStringSource().getString(5128, "common");
        CitizenInputWidget edit;
        edit = UiFactory.getInstance().createTopBar((String) mvcContext.getValue(search_Text), 100,
                0, rs, 10001, IconResources.INPUT_SEARCH_ICON.getImage());
        if (isSearchAround)
        {
            edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidth);
        }
        else
        {
            // The button text is the session profile's id. handleEvent sets it again from the same
            // source whenever panel 32001 is handled, so a changed profile shows up without
            // rebuilding.
            String ownerId = MiscDao.getInstance().getSession().getProfile().getId();

            IconLabel l = UiFactory.getInstance().createTextEntry(10012, ownerId);
            l.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
            l.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
            l.setBounds(5, 0, 5, 0);
            Menu2 fcmds;
            {
                fcmds = UiFactory.newCommandList();
                // The button's only command is 1033015. onMessage in this class has no case for
                // it, so it reaches super.onMessage.
                fcmds.addItem("", 1033015);
            }
            l.setMenu(fcmds, 1);
            l.setFont(Skin.getInstance().getImage(1002));

            l.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);
            // In this branch both widths are computed rather than fixed. The button's width comes
            // from FontSizeProvider on the label, and the input's width comes from
            // ItemOffsetProvider, which is handed the same label. A wider button therefore changes
            // the input's width.
            l.getTheme().put(-10000000, new EventHandler2(null, new FontSizeProvider(this, l)));
            widget1.addChild(l);

            edit.getTheme().put(-10000000,
                    new EventHandler2(BoxingCache.valueOf(0), new ItemOffsetProvider(this, l)));
        }

        MinSizeWidget spacingWidget = UiFactory.createEmptyWidget(0);
        spacingWidget.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);
        widget1.addChild(spacingWidget);

        edit.getTheme().put(-10000001, ((OneboxSearchLayout) model).inputHeight);
        edit.setBounds(3, 3, 3, 3);
        edit.setFont(Skin.getInstance().getImage(1011));
        edit.setActionListener(this);
        edit.setFocusListener(this);
        edit.setSelectionId(1033016);
        
        // A stored MAP_SEARCH_STR that is non-blank replaces the text the input was created with.
        // A null or whitespace-only value leaves that text in place.
        String cachedSting = mvcContext.getString(MAP_SEARCH_STR);
        if(null != cachedSting && cachedSting.trim().length() != 0)
        {
            edit.setText(cachedSting);
        }
        
        // The listener gets navFirst and the cached string exactly as read, so it may receive null
        // or blank text.
        edit.setChangeListener(new TextUpdateListener(this, navFirst, cachedSting));

        IconLabel sbut = UiFactory.getInstance().createTextEntry(0, "");

        sbut.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
        sbut.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
        sbut.setBounds(0, 0, 0, 0);
        sbut.setIcons(IconResources.SEARCH_BUTTON_ICON.getImage(), IconResources.SEARCH_BUTTON_FOCUSED_ICON.getImage(), 17);
        Menu2 btncmds = UiFactory.newCommandList();
        // Command 1033002 is the search command. onMessage answers it by reading box 10001, and
        // canPrepareModel sets SEARCH_REQUESTED when it arrives for panel 32001.
        btncmds.addItem("", 1033002);
        sbut.setMenu(btncmds, 1);
        sbut.getTheme().put(-10000000, ((OneboxSearchLayout) model).buttonWidth);
        sbut.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);

        spacingWidget = UiFactory.createEmptyWidget(0);
        spacingWidget.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);

        // The order of addChild calls sets the left-to-right order in the row, so any new element
        // must be inserted at the matching position.
        widget1.addChild((Widget) edit);
        widget1.addChild(spacingWidget);
        widget1.addChild(sbut);

        ret.addChild(widget1);

        return ret;
    }

    /**
     * Builds one tab label of size dimen by dimen with a single command evt. Every tab gets the
     * selected background under key -10000006. The caller sets key -10000007 to the selected or
     * unselected background, and updateTabSelection later swaps key -10000007 only.
     */
    private IconLabel createMenuItem(int id, String text, int dimen, int evt)
    {
        IconLabel local;

        local = UiFactory.getInstance().createTextEntry(id, text);

        local.getTheme().put(-10000006, ImageResolver.TAB_SELECTED_BG);
        local.getTheme().put(-10000000, ((OneboxSearchLayout) model).tabWidth);
        local.getTheme().put(-10000001, ((OneboxSearchLayout) model).tabHeight);
        local.setSize(dimen, dimen);
        local.setFont(Skin.getInstance().getImage(1018));

        Menu2 lcmds;
        lcmds = UiFactory.newCommandList();
        lcmds.addItem("", evt);
        local.setMenu(lcmds, 1);

        return local;
    }

    /**
     * Builds list 10003 backed by a new SuggestListController and ties it to editBox. The
     * controller becomes editBox's change listener, which replaces any listener set before, and it
     * is stored under adapter for cancelSuggestionRequest. The controller's starting position is
     * chosen in this order: the components of a stored Address, else the first non-null of
     * getLocationByFlags(1), getLocationByFlags(2), getLocation(1) and getLocation(2), else a
     * fixed default.
     */
    private VirtualListWidget createResultList(boolean currentLocationFlg, CitizenInputWidget editBox)
    {
        VirtualListWidget res;

        res = UiFactory.createHeader(10003);

        res.setActionListener(this);

        ParsedAddress curLocation = null;

        // The fixed default below applies only in the else branch. A stored Address whose
        // getComponents returns null therefore passes null on to SuggestListController.
        if (mvcContext.getValue(map_lastSearchResult) instanceof Address)
        {
            curLocation = ((Address) mvcContext.getValue(map_lastSearchResult)).getComponents();
        }
        else
        {
            // Only the latitude and longitude of the found GpsLocation are copied into a fresh
            // ParsedAddress. No other address field is set.
            GpsLocation loc = LocationService.getInstance().getLocationByFlags(1);

            if (loc == null)
            {
                loc = LocationService.getInstance().getLocationByFlags(2);
            }
            if (loc == null)
            {
                loc = LocationService.getInstance().getLocation(1);

                if (loc == null)
                {
                    loc = LocationService.getInstance().getLocation(2);
                }
                if (loc != null)
                {
                    curLocation = new ParsedAddress();
                    curLocation.setLatitude(loc.getLatitude());
                    curLocation.setLongitude(loc.getLongitude());
                }
            }
            else
            {
                curLocation = new ParsedAddress();
                curLocation.setLatitude(loc.getLatitude());
                curLocation.setLongitude(loc.getLongitude());
            }

            // no location known: fall back to a fixed default position
            if (curLocation == null)
            {
                curLocation = new ParsedAddress();
                curLocation.setLatitude(3737220);
                curLocation.setLongitude(-12200021);
            }

        }

        SuggestListController suggest;

        suggest = new SuggestListController(currentLocationFlg, editBox, res, curLocation, (OneboxSearchLayout) model);

        // The request id is the current time in milliseconds as a decimal string. The same string
        // goes into REQUEST_ID and into the controller through setRegion, so both carry the same
        // value for this list.
        String caller = "" + System.currentTimeMillis();
        mvcContext.putValue(REQUEST_ID, caller);
        suggest.setRegion(caller);
        res.setAdapter(suggest);
        editBox.setChangeListener((TitleListener) suggest);
        // The screen registers itself as the controller's results listener, so the controller's
        // result vectors reach onResults.
        suggest.setListener(this);
        mvcContext.putValue(adapter, suggest);
        String categoryName;

        PoiCategoryNode pcn;
        pcn = MiscDao.getInstance().getSavedDao().getLandmark();

        if (pcn != null && pcn.getChildCount() > 0)
        {
            int cnt = pcn.getChildCount();

            for (int i = 0; i < cnt; ++i)
            {
                categoryName = pcn.getChild(i).getName();
                if (categoryName.toLowerCase().startsWith("complete"))
                {
                    break;
                }
            }
        }

        // An empty title change is fed to the controller after it is bound to the list and to
        // editBox, so the controller starts from an empty query.
        suggest.onTitleChanged(null, "");

        return res;
    }

    /**
     * Formats a parsed address through the resource converter with the flag false. handleEvent
     * uses it as the last fallback when an address has neither a first line nor a label.
     */
    static String formatAddress(ParsedAddress addr)
    {
        return ResourceManager.getInstance().getConverter().formatAddress(addr, false);
    }

    /**
     * Builds one row under root for tab 10004 or 10005 and gives it id action + 10006.
     * updateTabSelection shows and hides rows through that same sum. Only these two actions fill
     * edit and toggle, and the shared styling after the switch uses both of them.
     */
    private void addFavoriteRow(ToggleWidget root, int action)
    {
        // The row id is action + 10006: 10004 gives 20010 and 10005 gives 20011. createPanel and
        // updateTabSelection look these ids up, so the offset must stay in step with them.
        ToggleWidget line = UiFactory.createWidget(action + 10006, true, 3);

        ToggleWidget inner = UiFactory.createWidget(0, false, 3);
        inner.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);
        line.addChild(inner);
        line.setBgColor(Skin.getInstance().getColor(15));
        line.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);
        CitizenInputWidget edit = null;

        MinSizeWidget spacer = UiFactory.createEmptyWidget(0);
        spacer.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);

        IconLabel toggle;
        switch (action)
        {
            // Tab 10004 row, left to right: close button (command 1033007), spacer, input 10001,
            // spacer, search button (command 1033002). This is the only input 10001 in the tabbed
            // layout, so findWidget(10001) in createPanel finds it.
            case 10004:
            {
                edit = UiFactory.getInstance().createTopBar("", 100, 0,
                        ResourceManager.getInstance().getStringSource().getString(5128, "common"),
                        10001, IconResources.INPUT_SEARCH_ICON.getImage());
                edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidthWithClose);

                toggle = UiFactory.getInstance().createTextEntry(0, "");
                Menu2 lcmds = UiFactory.newCommandList();
                lcmds.addItem("", 1033002);
                toggle.setMenu(lcmds, 1);

                IconLabel close = UiFactory.getInstance().createTextEntry(0, "");
                close.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
                close.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
                close.setBounds(0, 0, 0, 0);
                close.setIcons(IconResources.CLOSE_BUTTON_ICON.getImage(), IconResources.CLOSE_BUTTON_FOCUSED_ICON.getImage(), 17);
                Menu2 closecmds = UiFactory.newCommandList();
                closecmds.addItem("", 1033007);
                close.setMenu(closecmds, 1);
                close.getTheme().put(-10000000, ((OneboxSearchLayout) model).buttonWidth);
                close.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);

                MinSizeWidget tail = UiFactory.createEmptyWidget(0);
                tail.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);

                inner.addChild(close);
                inner.addChild(spacer);
                inner.addChild((Widget) edit);
                inner.addChild(tail);
                inner.addChild(toggle);

                // The input is reset before it is marked dirty. createPanel uses the same pair on
                // its own inputs.
                line.getTheme().put(-10000001, ((OneboxSearchLayout) model).mapRowHeight);
                edit.reset();
                edit.dirty = true;
                break;
            }
            // Tab 10005 row: home input 10008 with an address list panel and a toggle issuing
            // 1033011, followed by a second row with work input 10009. The 1033011 handler in
            // onMessage reads both inputs by these ids.
            case 10005:
            {
                Theme theme111 = new Theme();
                // A single Theme with the address input style under key 200000 is bound to both
                // inputs, so a change to theme111 affects both.
                theme111.put(200000, ((OneboxSearchLayout) model).addressInputStyle);
                edit = UiFactory.getInstance().createTopBar("", 100, 0,
                        ResourceManager.getInstance().getStringSource().getString(10004, "sethome"),
                        10008, IconResources.INPUT_SEARCH_ICON.getImage());
                edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidth);

                OneBoxSearchPanel oac = new OneBoxSearchPanel();
                edit.bindActions(theme111);
                // The home list takes ADDRESS_LIST and LAST_SCROLL_POS from mvcContext and issues
                // 1033012 when an item is picked. The 1033012 handler finds this panel through
                // ADDRESS_PANEL and uses the item's type as the index into getResults.
                oac.initAddressList(edit, mvcContext.getVector(ADDRESS_LIST), mvcContext.getVector(LAST_SCROLL_POS),
                        1033012, ((OneboxSearchLayout) model).addressListStyle);
                oac.setListener(((OneboxSearchLayout) model).addressListListener);
                oac.setCancelTarget(((OneboxSearchLayout) model).addressListCancelTarget);
                oac.setSelectTarget(this);
                // Only the home panel is stored. The work panel oac2 is never put into mvcContext,
                // so the 1033012 handler can only see the home list.
                mvcContext.putValue(ADDRESS_PANEL, oac);
                toggle = UiFactory.getInstance().createTextEntry(0, "");
                Menu2 lcmds = UiFactory.newCommandList();
                lcmds.addItem("", 1033011);
                toggle.setMenu(lcmds, 1);

                inner.addChild((Widget) edit);
                inner.addChild(spacer);
                inner.addChild(toggle);
                inner.setBounds(0, 0, 0, 5);

                CitizenInputWidget edit2 = UiFactory.getInstance().createTopBar("", 100, 0,
                        ResourceManager.getInstance().getStringSource().getString(10005, "sethome"),
                        10009, IconResources.INPUT_SEARCH_ICON.getImage());
                edit2.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidth);
                edit2.getTheme().put(-10000001, ((OneboxSearchLayout) model).inputHeight);
                edit2.setBounds(3, 3, 3, 3);
                edit2.setFont(Skin.getInstance().getImage(1011));
                edit2.setActionListener(this);
                edit2.setSelectionId(100);

                OneBoxSearchPanel oac2 = new OneBoxSearchPanel();
                edit2.bindActions(theme111);
                // The work list is filled from the saved addresses in the address list store, with
                // a fresh empty vector and 0 in the slots where the home list passes the scroll
                // vector and command 1033012.
                oac2.initPlaceList(edit2, MiscDao.getInstance().getAddressListDao().getAddresses(), new Vector(), 0,
                        ((OneboxSearchLayout) model).addressListStyle);
                oac2.setListener(((OneboxSearchLayout) model).addressListListener);
                oac2.setCancelTarget(((OneboxSearchLayout) model).addressListCancelTarget);

                ToggleWidget workRow = UiFactory.createWidget(0, false, 3);
                workRow.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);

                workRow.addChild((Widget) edit2);
                MinSizeWidget workSpacer = UiFactory.createEmptyWidget(0);
                workSpacer.getTheme().put(-10000000, ((OneboxSearchLayout) model).homeSpacerWidth);
                workRow.addChild(workSpacer);

                line.getTheme().put(-10000001, ((OneboxSearchLayout) model).homeRowHeight);
                line.addChild(workRow);
                // The second row starts hidden. Selecting tab 10005 shows it.
                line.setPeerVisible(false);
                break;
            }
            default:
                toggle = null;
                break;
        }

        // This styling goes to whichever input the case chose: input 10001 for tab 10004, input
        // 10008 for tab 10005. The work input 10009 is styled separately above.
        edit.getTheme().put(-10000001, ((OneboxSearchLayout) model).inputHeight);
        edit.setBounds(3, 3, 3, 3);
        edit.setFont(Skin.getInstance().getImage(1011));
        edit.setActionListener(this);
        edit.setSelectionId(100);
        toggle.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
        toggle.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
        toggle.setIcons(IconResources.SEARCH_BUTTON_ICON.getImage(), IconResources.SEARCH_BUTTON_FOCUSED_ICON.getImage(), 17);
        toggle.getTheme().put(-10000000, ((OneboxSearchLayout) model).buttonWidth);
        toggle.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);
        toggle.setBounds(0, 0, 0, 0);

        // The tabs row is added to root before this method runs, so the children of root end up in
        // the order: tabs row, row 20010, row 20011.
        root.addChild(line);
    }

    /**
     * Looks up the SuggestListController that createResultList stored under adapter and calls
     * cancel2 on it. It does nothing when no controller is stored, for example on panels built
     * without a suggestion list. Callers invoke it before committing search text or a selection.
     */
    private void cancelSuggestionRequest()
    {
        Object listData = mvcContext.getValue(adapter);
        if (listData instanceof SuggestListController)
        {
            ((SuggestListController) listData).cancel2();
        }
    }

    /**
     * Swaps the selected and unselected tab backgrounds, then shows the row of the
     * chosen tab and hides the other. Tab 10004 also shows the suggestion list 10003, while tab 10005 hides it.
     * The current display must be a TimerPanel that holds both tabs and both rows; a missing child
     * makes findChild return null.
     */
    private static void updateTabSelection(int action, int previous)
    {
        DisplayCanvas dc;

        dc = (DisplayCanvas) GraphicsFactory.instance;

        TimerPanel root = (TimerPanel) dc.getCurrentDisplay();

        Widget widget;
        widget = root.findWidget(previous);

        widget.getTheme().put(-10000007, ImageResolver.TAB_UNSELECTED_BG);

        widget.repaint();

        widget = root.findWidget(action);
        widget.getTheme().put(-10000007, ImageResolver.TAB_SELECTED_BG);

        widget.repaint();

        // Example: command 1033009 calls this with action 10004 and previous 10005. That shows row
        // 20010, hides row 20011 and gives list 10003 peer focus. Command 1033010 does the reverse
        // and takes the focus from the list. Any other action changes only the two tab
        // backgrounds.
        switch (action)
        {
            case 10004:
                root.findWidget(action + 10006).setPeerVisible(true);
                root.findWidget(previous + 10006).setPeerVisible(false);
                root.findWidget(10003).setPeerFocus(true);
                break;

            case 10005:
                root.findWidget(action + 10006).setPeerVisible(true);
                root.findWidget(previous + 10006).setPeerVisible(false);
                root.findWidget(10003).setPeerFocus(false);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a spinner whose width and height come from FixedSizeProvider and FixedValueProvider,
     * with rounded corners and eight fading colours. buildSearchScreen and the searchHome panel
     * call it with the same value for both sides.
     */
    private ClickableWidget createGradientBar(int widthDimen, int heightDimen)
    {
        SpinnerWidget ib = UiFactory.createSpinner(0, true);
        ib.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new FixedSizeProvider(this, widthDimen)));
        ib.getTheme().put(-10000001,
                new EventHandler2(BoxingCache.valueOf(0), new FixedValueProvider(this, heightDimen)));

        // The corner size is a ninth of the smaller side, but at least 2. Example: 36 by 36 gives
        // 4; 15 by 15 gives 1, which is raised to 2.
        int cornerSize = Math.min(ib.getWidthStyle(), ib.getHeightStyle()) / 9;
        if (cornerSize < 2)
        {
            cornerSize = 2;
        }
        ib.setSizes(new int[] { cornerSize, cornerSize, cornerSize, cornerSize });

        // fading alpha steps over the skin colour
        int[] gradients = new int[8];
        // Masking with 0xffffff drops any alpha in the skin colour, so the only alpha left is the
        // one the loop below ORs in.
        int color = Skin.getInstance().getColor(47) & 0xffffff;
        int step = 239 / gradients.length;
        for (int i = 0; i < gradients.length; i++)
        {
            // The alpha (202 - step * i, never below 0) goes into the top eight bits and the RGB
            // stays as is. With eight
            // entries, step is 239 / 8 = 29, so alphas run 202, 173, 144, 115 and so on.
            gradients[i] = Math.max(0, 202 - step * i) << 24 | color;
        }
        ib.setColors(gradients);
        return ib;
    }

    /**
     * Builds a panel with the top bar (navFirst false) and a notice bar below it. The notice bar
     * holds a gradient bar and one text line whose wording depends on current-location search.
     * createPanel uses it for id -2147451645 and as the fallback for id -2147451627.
     */
    private CommandSet buildSearchScreen(int id)
    {
        TimerPanel base = UiFactory.getInstance().createMenuView(id);
        // The container is cleared first, so the panel holds only the two bars added here,
        // whatever createMenuView put into it.
        base.getContainer().removeAllChildren();

        base.getContainer().addChild(this.buildSearchMenu(false));

        Container tabgroup = base.getContainer();

        boolean isSearchAround = ((OneBoxSearchController) mvcContext).isCurrentLocationSearch();

        // entrywidth is half the factory's cached value, using a shift. Example: 10 gives 5, and
        // 11 also gives 5. It is used as the bar's offset and handed to PositionOffsetProvider.
        int entrywidth = UiFactory.getInstance().getCachedValue() >> 1;
        ToggleWidget tabs = UiFactory.createWidget(0, false, 6);
        tabs.getTheme().put(-10000000, model.widthWidget);
        tabs.getTheme().put(-10000001, ((OneboxSearchLayout) model).noticeHeight);
        tabs.setBgColor(Skin.getInstance().getColor(26));
        tabs.setBounds(entrywidth, tabs.getY(), tabs.getWidth(), tabs.getHeight());

        // The gradient bar is 60% of the bar's height, truncated. Example: height 40 gives 24.
        int diameter = (int) (tabs.getHeightStyle() * 0.6);
        ClickableWidget ib = this.createGradientBar(diameter, diameter);
        tabs.addChild(ib);

        // A null MAP_SEARCH_STR is shown as empty text.
        StringBuffer buffer = new StringBuffer();
        String strfound = mvcContext.getString(MAP_SEARCH_STR);
        if (strfound == null)
        {
            strfound = "";
        }

        // Current-location text reads "<5181> <location> <5173> <search text>". The location is
        // string 5108 unless the stored Address has a non-blank display label. The other mode
        // reads "<5103> <search text> <5180>".
        if (isSearchAround)
        {

            String AroundString = ResourceManager.getInstance().getStringSource().getString(5181, "common");
            String yourLocation = ResourceManager.getInstance().getStringSource().getString(5108, "common");
            
            if (mvcContext.getValue(map_lastSearchResult) instanceof Address)
            {
                String label = ((Address) mvcContext.getValue(map_lastSearchResult)).getDisplayLabel();
                if(label != null && label.trim().length() != 0)
                {
                    yourLocation = label;
                }
            }
            String search = ResourceManager.getInstance().getStringSource().getString(5173, "common");
            buffer.append(AroundString);
            buffer.append(" ");
            buffer.append(yourLocation);
            buffer.append(" ");
            buffer.append(search);
            buffer.append(" ");
            buffer.append(strfound);
        }
        else
        {
            String favourite = ResourceManager.getInstance().getStringSource().getString(5103, "common");
            String searchTab = ResourceManager.getInstance().getStringSource().getString(5180, "common");
            
            buffer.append(favourite);
            buffer.append(" ");
            buffer.append(strfound);
            buffer.append(" ");
            buffer.append(searchTab);
        }

        FontMetrics fixed = Skin.getInstance().getImage(1003);
        RichTextWidget lines = UiFactory.getInstance().createNamedWidget(0, buffer.toString());
        lines.setFont(fixed);
        lines.setAlignment((byte) 4);
        // The text is offset by half the font ascent. Its width is computed by
        // PositionOffsetProvider from the bar, the gradient bar and entrywidth, so it changes with
        // both.
        lines.setBounds(fixed.getAscent() >> 1, lines.getY(), lines.getWidth(), lines.getHeight());
        lines.getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new PositionOffsetProvider(this, tabs, ib,
                        entrywidth)));
        tabs.addChild(lines);
        tabgroup.addChild(tabs);
        return base;
    }

    /**
     * Only panel 32001 is handled. A chosen suggestion row, or ENTER in a non-blank box 10001,
     * turns into command 1033002. Every other case returns -1.
     */
    @Override
    protected final int onCommand(int id, CoreMessage m)
    {
        switch (id)
        {
            case 32001:
                // A suggestion counts as chosen in either of two event shapes: type 3 with pointer
                // action 1, or type 2 with point (2, 24).
                if (m.source instanceof AddressListItem
                        && (m.type == 3 && m.pointerEvent.action == 1
                                || m.type == 2 && m.point.x == 2 && m.point.y == 24))
                {
                    cancelSuggestionRequest();
                    Widget item = m.source;
                    // The row's getType value is its index into the controller's displayed items.
                    // The bounds check below guards against a stale or out-of-range index.
                    int selidx = m.source.getType();
                    Widget list;
                    // walk up to the list holding the selected item
                    for (list = item.getParent(); list != null && !(list instanceof VirtualListWidget); list = list.getParent())
                    {
                    }
                    if (list != null)
                    {
                        Vector suggestions = ((SuggestListController) ((VirtualListWidget) list).getAdapter()).getDisplayedItems();
                        if (selidx < suggestions.size() && selidx >= 0)
                        {
                            SearchItem suggestion = (SearchItem) suggestions.elementAt(selidx);
                            // The item type is stored before the switch, and the return switch
                            // after it reads the stored value back. If no list was found or the
                            // index was out of range, nothing is stored and the value left by an
                            // earlier selection decides the result.
                            mvcContext.putInt(SELECTED_ITEM_TYPE, suggestion.type);
                            switch (suggestion.type)
                            {
                                case 0:
                                case 1:
                                {
                                    Address addr = suggestion.address;
                                    mvcContext.putValue(search_Text, suggestion.label);
                                    mvcContext.putValue(MAP_SEARCH_STR, suggestion.label);
                                    mvcContext.putValue(SELECTED_ADDRESS, addr);
                                    break;
                                }
                                // Types 2 and 3 split the two values: the query goes into
                                // search_Text, and the label goes into MAP_SEARCH_STR, which the
                                // screens display. What is searched can therefore differ from what
                                // is shown.
                                case 2:
                                case 3:
                                    mvcContext.putValue(search_Text, suggestion.query);
                                    mvcContext.putValue(MAP_SEARCH_STR, suggestion.label);
                                    break;
                                // Type 4 also removes LAST_SELECTION. The other types leave that
                                // key untouched.
                                case 4:
                                    mvcContext.putValue(search_Text, suggestion.label);
                                    mvcContext.remove(LAST_SELECTION);
                                    mvcContext.putValue(MAP_SEARCH_STR, suggestion.label);
                                    break;
                                default:
                                    mvcContext.putValue(search_Text, suggestion.label);
                                    mvcContext.putValue(MAP_SEARCH_STR, suggestion.label);
                                    break;
                            }
                        }
                    }
                    // Types 0 to 4 all answer the search command 1033002. Any other stored type
                    // answers -1.
                    switch (mvcContext.getInt(SELECTED_ITEM_TYPE))
                    {
                        case 0:
                        case 1:
                            return 1033002;
                        case 2:
                            return 1033002;
                        case 3:
                            return 1033002;
                        case 4:
                            return 1033002;
                        default:
                            return -1;
                    }
                }
                // ENTER is type 2 with point (2, 31). Non-blank text in box 10001 is stored under
                // both keys with SEARCH_REQUESTED and answers 1033002. Blank text falls through to
                // -1, and onMessage separately consumes that same blank ENTER.
                if (m.type == 2 && m.point.x == 2 && m.point.y == 31)
                {
                    Widget input = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(10001);
                    if (input instanceof CitizenInputWidget)
                    {
                        cancelSuggestionRequest();
                        String search = ((CitizenInputWidget) input).textField.getText();
                        if (search != null && search.trim().length() > 0)
                        {
                            mvcContext.putValue(search_Text, search);
                            mvcContext.putValue(MAP_SEARCH_STR, search);
                            mvcContext.putBoolean(SEARCH_REQUESTED, true);
                            return 1033002;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * The three ids are panels built in createPanel. For them the method answers false without
     * asking the superclass. All other ids are decided by super.
     */
    @Override
    public final boolean isShownTransientView(int id)
    {
        return id != -2147451645
                && id != -2147451627
                && id != -2147483637 ? super.isShownTransientView(id) : false;
    }

    /**
     * Builds a dialog for a transient view id. Missing strings become "" in the two-button
     * dialogs. Unknown ids return null.
     */
    @Override
    protected final ContainerWidget showTransientView(int id)
    {
        ContainerWidget panel = null;

        switch (id)
        {
            case -2147451645:
            {
                String rs = ResourceManager.getInstance().getStringSource().getString(5112, "common");
                String lastStr = mvcContext.getString(MAP_SEARCH_STR);

                // The message names MAP_SEARCH_STR, or search_Text when MAP_SEARCH_STR is null. An
                // empty MAP_SEARCH_STR is used as it is.
                String s = (lastStr == null ? mvcContext.getString(search_Text) : lastStr);
                String msg = ResourceManager.getInstance().getConverter().format(rs, new String[] { s });

                panel = UiFactory.getInstance().createTitledList(0, msg);

                break;
            }
            // An OK/Cancel dialog titled 30091. OK issues 1001001 and Cancel issues 1001002.
            case -2147451636:
            {
                String title = ResourceManager.getInstance().getStringSource().getString(30091, "poi");
                String ok = ResourceManager.getInstance().getStringSource().getString(5004, "common");
                String cancel = ResourceManager.getInstance().getStringSource().getString(5005, "common");
                Menu2 cmds = UiFactory.newCommandList();
                String text = title == null ? "" : title;
                String cancelText = cancel == null ? "" : cancel;
                cmds.addItem(ok == null ? "" : ok, 1001001);
                cmds.addItem(cancelText, 1001002);

                panel = UiFactory.getInstance().createCommandMenu(-2147451636, text, cmds);
                break;
            }
            // A single-button dialog titled 5021. Its one button, string 5001, issues 1001002.
            case -2147451634:
            {
                StringBundle sb = ResourceManager.getInstance().getStringSource();

                String search = sb.getString(5021, "common");
                Menu2 cmds = UiFactory.newCommandList();

                cmds.addItem(sb.getString(5001, "common"), 1001002);
                panel = UiFactory.getInstance().createCommandMenu(-2147451634, search, cmds);
                break;
            }
            // SELECTED_PLACE must hold a non-null ParsedAddress. Its POI name is formatted into
            // string 30108, and the buttons are the same OK/Cancel pair as above.
            case -2147451628:
            {
                String rs = ResourceManager.getInstance().getStringSource().getString(30108, "poi");
                String place = ResourceManager.getInstance().getConverter().format(rs,
                        new String[] { ((ParsedAddress) mvcContext.getValue(SELECTED_PLACE)).getPoiName() });

                String ok = ResourceManager.getInstance().getStringSource().getString(5004, "common");
                String cancel = ResourceManager.getInstance().getStringSource().getString(5005, "common");
                Menu2 cmds = UiFactory.newCommandList();
                String text = place == null ? "" : place;
                String cancelText = cancel == null ? "" : cancel;
                cmds.addItem(ok == null ? "" : ok, 1001001);
                cmds.addItem(cancelText, 1001002);
                panel = UiFactory.getInstance().createCommandMenu(-2147451628, text, cmds);
                break;
            }
            default:
                break;
        }

        return panel;
    }

    /**
     * Called with a suggestion result vector, which must be non-null. It acts only when the 32001
     * build with ModuleConfig available has stored the header under RecentSearchHeader, and the
     * widget change is posted to the UI thread rather than made here.
     */
    @Override
    public final void onResults(Vector searched)
    {
        Widget box = (Widget) mvcContext.getValue(RecentSearchHeader);
        if (box != null)
        {
            // The flag is true exactly when the vector is empty. Example: zero results give true,
            // and three give false.
            boolean b = searched.size() == 0;

            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ApplyFlagRunnable(this, box, b));
        }
    }

    /**
     * Every path delegates to super. The only extra step is setting SEARCH_REQUESTED when event
     * 1033002 arrives for panel 32001, before super decides.
     */
    @Override
    public final boolean canPrepareModel(int id, int event)
    {
    	switch(id)
    	{
        case 32001:
        	switch(event)
	    	{
	        case 1033002:
	        	mvcContext.putBoolean(SEARCH_REQUESTED, true);
	        	return super.canPrepareModel(id, event);
	        default:
	        	return super.canPrepareModel(id, event);
	    	}
        default:
            break;
    	}
        return super.canPrepareModel(id, event);
    }

    /**
     * For panel 32001 this refreshes label 10002 and the suggestion controller's position from the
     * stored Address, then resets the profile-id button. It always returns false.
     */
    @Override
    protected final boolean handleEvent(int id, CommandSet panel)
    {
    	switch (id)
    	{
	        case 32001:
	        {
	            // The chain of instanceof checks makes every step optional. Without list 10003, a
	            // SuggestListController adapter, an AlignedLabel 10002 or a stored Address with
	            // components, the label update is skipped.
	            Widget listWidget = ((TimerPanel) panel).findWidget(10003);
	            if (listWidget instanceof VirtualListWidget)
	            {
	                WidgetProvider listAdapter = ((VirtualListWidget) listWidget).getAdapter();
	                if (listAdapter instanceof SuggestListController)
	                {
	                    Widget lastName = ((TimerPanel) panel).findWidget(10002);
	                    if(lastName instanceof AlignedLabel)
	                    {
	                        Object o = mvcContext.getValue(map_lastSearchResult);
	                        if(o instanceof Address)
	                        {
	                            ParsedAddress mappedIn = ((Address) o).getComponents();
	                            if (null != mappedIn)
	                            {
	                                String label = "";
	                                // The label is chosen in this order: a non-blank first line,
	                                // then a non-blank label, then formatAddress. If all three are
	                                // empty, string 5108 is shown instead.
	                                if (mappedIn.getFirstLine() != null && mappedIn.getFirstLine().trim().length() > 0)
	                                {
	                                    label = mappedIn.getFirstLine();
	                                }
	                                else if (mappedIn.getLabel() != null && mappedIn.getLabel().trim().length() > 0)
	                                {
	                                    label = mappedIn.getLabel();
	                                }

	                                if (label == null || label.trim().length() == 0)
	                                {
	                                    label = formatAddress(mappedIn);
	                                }

	                                String text = label == null || label.length() == 0
	                                        ? ResourceManager.getInstance().getStringSource().getString(5108, "common") : label;
	                                ((AlignedLabel) lastName).setText2(text);
	                                ((SuggestListController) listAdapter).setLocation(((Address) o).getComponents());
	                            }
	                        }
	                    }
	                }
	            }
	            
	            // The city button, if present, is refreshed each time this panel is handled.
	            Widget l = panel.findWidget(10012);
	            if (l instanceof IconLabel)
	            {
	                ((IconLabel) l).setText2(MiscDao.getInstance().getSession().getProfile().getId());
	            }
	            break;
	        }
	        default:
	            break;
    	}
        return false;
    }

    /**
     * No widget is shown through this hook; it always returns false.
     */
    @Override
    protected final boolean showWidget(int id, ContainerWidget panel)
    {
        return false;
    }

    /**
     * Type-1 messages carry a command in m.holder.value. Most handlers store values in mvcContext
     * and then fall through to super.onMessage. Returning true early consumes the message so super
     * never sees it, which happens for a blank search, for 1033011 with both addresses blank, and
     * for a blank ENTER.
     */
    @Override
    protected final boolean onMessage(CoreMessage m)
    {
    	switch(m.type)
    	{
	    	case 1:
	    	    switch(m.holder.value)
	    	    {
	    	    // The numeric input's text becomes search_Text, and the widget's label is then
	    	    // cleared.
	    	    case 1001014:
	    	        if(m.source != null && m.source instanceof NumericInputWidget)
	    	          {
	    	              NumericInputWidget v = ((NumericInputWidget) m.source);
	    	              String e = v.getText();
	    	        
	    	              mvcContext.putValue(search_Text, e);
	    	              v.setLabel("");
	    	          }
	    	        break;
	    	    // An empty or whitespace-only box 10001 consumes the search command and stores
	    	    // nothing. Non-blank text is stored under both keys with SEARCH_REQUESTED before
	    	    // super sees the command.
	    	    case 1033002:
                {
	                	cancelSuggestionRequest();
	                    Widget panel = ((TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay())
                                .findWidget(10001);

	                if(panel instanceof CitizenInputWidget)
	                {
	                    String search = ((CitizenInputWidget)panel).textField.getText();

	                    if(search == null || search.trim().length() == 0)
	                    {
                              return true;
	                    }
	                    mvcContext.putValue(search_Text, search);
	                    mvcContext.putValue(MAP_SEARCH_STR, search);  
	                    mvcContext.putBoolean(SEARCH_REQUESTED, true);
	                }
                }
                break;
                // A recent-query row's getType is its index into SEARCHQUERIES. The query's
                // searchText becomes search_Text and its query becomes MAP_SEARCH_STR.
                // MAP_OBJ_PSRS must then hold a PoiResultSet, whose name becomes REQUEST_ID.
                case 1033004:
                {
	                Widget v = m.source;
	    
	                if(v instanceof IconLabel)
	                {
	                    int selidx = v.getType();
	    
	                    Vector vec;
                        vec = mvcContext.getVector(SEARCHQUERIES);
	                    if(vec != null && selidx >= 0 && selidx < vec.size())
	                    {
	                        SearchQuery sr = (SearchQuery) vec.elementAt(selidx);
	                        String c = sr.searchText;
	                        String cat = sr.query;
	    
	                        mvcContext.putValue(search_Text, c);
	                        mvcContext.putValue(MAP_SEARCH_STR, cat);
	    
	                        PoiResultSet psr = (PoiResultSet)mvcContext.getValue(MAP_OBJ_PSRS);
	    
	                        mvcContext.putValue(REQUEST_ID, psr.getName());
	    
	                        MisLogManager misLogManager;
	                        misLogManager = MisLogManager.getInstance();
	    
	                        // Log record 614 is built only when the filter enables it. It carries
	                        // the chosen text, the result set name and the row index.
	                        if(misLogManager.getFilter().isEnabled(614))
	                        {
	                            DescribedMisLog record;
	                            record = misLogManager.getHelpers().createLog614();
	                            record.setField(11077L, sr.searchText);
	                            record.timestamp = System.currentTimeMillis();
	                            record.setErrorText(psr.getName());
	                            record.setLimit(0);
	                            record.setPageIndex(selidx);
	                            Log2.logWithArgs(0, getClass().getName(),
	                                "process_mis_log", new Object[] { record });
	                        }
	                    }
	                }
                }
                break;
                // A result row's getType is its index into the PoiResultSet. MAP_PI_CID is set to
                // that index whether or not log 611 is enabled. Inside the logging branch, the
                // item's coordinates are recorded only when it has components.
                case 1033005:
                {
                    Widget u = m.source;
	    
	                if(u instanceof LineWidget)
	                {
	                    int idx = u.getType();
	    
	                    MisLogManager misLogManager;
	    
	                    misLogManager = MisLogManager.getInstance();
	    
	                    if(misLogManager.getFilter().isEnabled(611))
	                    {
	                        DescribedMisLog record;
	                        record = misLogManager.getHelpers().createLog611();
	    
	                        PoiResultSet psr = (PoiResultSet)mvcContext.getValue(MAP_OBJ_PSRS);
	                        Address addr = psr.getItem(idx);
	                        if(addr.getComponents() != null)
	                        {
	                            record.setTimeA((long) addr.getComponents().getLatitude());
	                            record.setTimeB((long) addr.getComponents().getLongitude());
	                        }
	                        record.setTitle(((LineWidget) u).getText());
	                        record.timestamp = System.currentTimeMillis();
	                        record.setErrorText(psr.getName());
	                        record.setLimit(0);
	                        record.setPageIndex(idx);
	                        Log2.logWithArgs(0, getClass().getName(),
	                            "process_mis_log", new Object[] { record });
	                    }
	    
	                    mvcContext.putInt(MAP_PI_CID, idx);
	                }
                }
                break;
	    	    // Clears both the search text and the displayed text to empty strings.
	    	    case 1033006:
                mvcContext.putValue(search_Text, "");
                mvcContext.putValue(MAP_SEARCH_STR, "");
                break;
         // The tab commands come from createMenuItem: 1033009 selects tab 10004 and 1033010
         // selects tab 10005.
         case 1033009:
	       updateTabSelection(10004, 10005);
            break;
        case 1033010:
	       updateTabSelection(10005, 10004);
            break;
	        // Both inputs must exist on the current TimerPanel. If either text is non-blank, both
	        // are stored, even when the other is blank or null, and super then runs. If both are
	        // blank, the command is consumed and nothing is stored.
	        case 1033011:
	        {
	            TimerPanel current = (TimerPanel) ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();

	            String home = ((CitizenInputWidget) current.findWidget(10008)).textField.getText();

	            String work = ((CitizenInputWidget) current.findWidget(10009)).textField.getText();
	            if(home != null && home.trim().length() != 0 || work != null && work.trim().length() != 0)
	            {
	                mvcContext.putValue(HOME_ADDRESS_TEXT, home);
	                mvcContext.putValue(WORK_ADDRESS, work);
	                break;
	            }
	            return true;
	        }
	        // The source must be an AddressListItem, since it is cast without a check. Its type
	        // indexes the stored home panel's results, and the chosen Address's components go into
	        // HOME_ADDRESS_TYPE.
	        case 1033012:
	    	    {
	    	        AddressListItem sws = (AddressListItem) m.source;
	    	        Object listData = mvcContext.getValue(ADDRESS_PANEL);
	    	        if (listData instanceof OneBoxSearchPanel)
	    	        {
	    	            Address addr = (Address)((OneBoxSearchPanel) listData).getResults().elementAt(sws.getType());
	    	            mvcContext.putValue(HOME_ADDRESS_TYPE, addr.getComponents());
	    	        }
	    	    }
	    	    break;
	    	    default:
	    	        break;
	    	    }
	    	    break;
	    	case 2:
	    	    // ENTER (key 31) in a blank box 10001 is consumed, as the blank search command is,
	    	    // so the key does not move the focus on to the next field
	    	    Widget box = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(10001);
	    	    if (m.point.x == 2 && m.point.y == 31 && box instanceof CitizenInputWidget
	    	            && ((CitizenInputWidget) box).textField.getText().trim().length() == 0)
	    	    {
	    	        return true;
	    	    }
	    	    break;
	    	default:
	    	    break;
    	}
		return super.onMessage(m);
	}
	
    /**
     * Builds the panel for id. Each case returns a freshly built TimerPanel, and unknown ids
     * return null.
     */
    @Override
    protected final CommandSet createPanel(int id)
    {
        CommandSet ret = null;
        TimerPanel panel;
    	switch(id)
    	{
        // A top bar with navFirst true, then a notice bar holding only label 5183, with no
        // gradient bar.
        case -2147483637:
        {
            panel = UiFactory.getInstance().createMenuView(id);
            ret = panel;

            panel.getContainer().addChild(this.buildSearchMenu(true));
            Container tabgroup = panel.getContainer();
            int entrywidth = UiFactory.getInstance().getCachedValue() >> 1;
            ToggleWidget tabs = UiFactory.createWidget(0, false, 3);
            tabs.getTheme().put(-10000000, model.widthWidget);
            tabs.getTheme().put(-10000001, ((OneboxSearchLayout) model).noticeHeight);
            tabs.setBgColor(Skin.getInstance().getColor(26));
            tabs.setBounds(entrywidth, tabs.getY(), entrywidth, tabs.getHeight());
            AlignedLabel nameLabel = UiFactory.createTextField(0, ResourceManager.getInstance()
                    .getStringSource().getString(5183, "common"));
            nameLabel.setFont(Skin.getInstance().getImage(1003));
            tabs.addChild(nameLabel);
            tabgroup.addChild(tabs);
            break;
        }
        case -2147451645:
            ret = buildSearchScreen(id);
            break;

        // With searchHome set, this is a variant of the notice bar: gradient bar, text 5182 and a
        // button 5003 issuing 1001003. Otherwise it falls back to buildSearchScreen.
        case -2147451627:
            if (mvcContext.getBooleanValue(searchHome))
            {
                TimerPanel base2 = UiFactory.getInstance().createMenuView(id);
                base2.getContainer().addChild(this.buildSearchMenu(false));
                Container tabgroup2 = base2.getContainer();
                int entrywidth2 = UiFactory.getInstance().getCachedValue() >> 1;
                ToggleWidget tabs2 = UiFactory.createWidget(0, false, 6);
                tabs2.getTheme().put(-10000000, model.widthWidget);
                tabs2.getTheme().put(-10000001, ((OneboxSearchLayout) model).noticeHeight);
                tabs2.setBgColor(Skin.getInstance().getColor(26));
                tabs2.setBounds(entrywidth2, tabs2.getY(), entrywidth2, tabs2.getHeight());

                int h2 = (int) (tabs2.getHeightStyle() * 0.6);
                ClickableWidget ib2 = this.createGradientBar(h2, h2);
                tabs2.addChild(ib2);

                String rs = ResourceManager.getInstance().getStringSource().getString(5003, "common");
                IconLabel button1 = UiFactory.getInstance().createTextEntry(0, rs);
                button1.setFont(Skin.getInstance().getImage(1002));

                // The button gets computed height and width only when string 5003 is non-blank.
                // Otherwise it keeps the sizes it was created with.
                if (rs != null && rs.trim().length() > 0)
                {
                    button1.getTheme().put(-10000001,
                            new EventHandler2(BoxingCache.valueOf(0), new TimeoutDurationProvider(this)));
                    button1.getTheme().put(-10000000,
                            new EventHandler2(BoxingCache.valueOf(0), new LabelWidthProvider(this,
                                    button1, rs)));
                }
                Menu2 lcmds;
                lcmds = UiFactory.newCommandList();
                lcmds.addItem("", 1001003);
                button1.setMenu(lcmds, 1);

                String s = ResourceManager.getInstance().getStringSource().getString(5182, "common");
                FontMetrics fixed = Skin.getInstance().getImage(1003);
                RichTextWidget lines = UiFactory.getInstance().createNamedWidget(0, s);
                lines.setFont(fixed);
                lines.setAlignment((byte) 4);
                lines.setBounds(fixed.getAscent() >> 1, lines.getY(), lines.getWidth(), lines
                        .getHeight());
                // The text's width comes from RemainingWidthProvider, given the bar, the gradient
                // bar, the button and entrywidth, so it adapts to the button beside it.
                lines.getTheme().put(-10000000,
                        new EventHandler2(BoxingCache.valueOf(0), new RemainingWidthProvider(this,
                                tabs2, ib2, button1, entrywidth2)));

                tabs2.addChild(lines);
                tabs2.addChild(button1);

                tabgroup2.addChild(tabs2);
                ret = base2;
                break;
            }
            ret = buildSearchScreen(id);
            break;

        case 32001:
        {
        	// An ENTRY_POINT of 5 picks enter_around_search, and any other value picks
        	// enterOneBoxSearch. This runs before ModuleConfig decides which of the two layouts
        	// below is built.
        	if(mvcContext.getInt(MvcConstants.ENTRY_POINT) == 5)
        		AppDispatcher.enter_around_search();
        	else
        		AppDispatcher.enterOneBoxSearch();
                
        	if(ModuleConfig.isAvailable())
        	{
        		panel = UiFactory.getInstance().createMenuView(32001);
                // This branch reads the favourites flag from FAVORITES_SEARCH. The other branch
                // reads FROM_FAVORITES.
                boolean fav = mvcContext.getBooleanValue(FAVORITES_SEARCH);
                // Either a search type of 7 or a search mode of 13 puts the screen into
                // current-location mode. In that mode the city button is not added.
                boolean current_location_mode = mvcContext.getInt(SEARCH_TYPE) == 7 || mvcContext.getInt(SEARCH_MODE) == 13;
                ToggleWidget tb = UiFactory.createWidget(10007, true, 3);
                tb.getTheme().put(-10000000, model.widthWidget);
                tb.setBgColor(Skin.getInstance().getColor(8));

                ToggleWidget texts = UiFactory.createWidget(0, false, 3);
                texts.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);
                texts.getTheme().put(-10000001, ((OneboxSearchLayout) model).rowHeight);
                texts.setBgColor(Skin.getInstance().getColor(15));

                String rs = ResourceManager.getInstance().getStringSource().getString(5128, "common");
                CitizenInputWidget edit = UiFactory.getInstance().createTopBar((String) mvcContext.getValue(search_Text), 100,
                        0, rs, 10001, IconResources.INPUT_SEARCH_ICON.getImage());

                boolean useKeyboard;
                useKeyboard = mvcContext.getInt(SEARCH_TYPE) == 3;
                // The city button, which narrows the input, appears only outside favorites
                // and current-location mode, and only when the search type is 3.
                if (!fav && !current_location_mode)
                {
                    if (useKeyboard)
                    {
                        String ownerId = MiscDao.getInstance().getSession().getProfile().getId();

                        IconLabel l = UiFactory.getInstance().createTextEntry(10012, ownerId);
                        l.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
                        l.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
                        l.setBounds(5, 0, 5, 0);
                        Menu2 fcmds;
                        {
                            fcmds = UiFactory.newCommandList();
                            fcmds.addItem("", 1033015);
                        }
                        l.setMenu(fcmds, 1);
                        l.setFont(Skin.getInstance().getImage(1002));

                        l.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);
                        l.getTheme().put(-10000000, new EventHandler2(null, new QueryLengthWidthProvider(this, l)));
                        texts.addChild(l);

                        edit.getTheme().put(-10000000,
                                new EventHandler2(BoxingCache.valueOf(0), new ReducedWidthProvider(this, l)));
                    }
                    else
                    {
                        edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidth);
                    }
                }
                else
                {
                    edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidth);
                }

                MinSizeWidget lc = UiFactory.createEmptyWidget(0);
                lc.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);
                texts.addChild(lc);

                edit.getTheme().put(-10000001, ((OneboxSearchLayout) model).inputHeight);
                edit.setBounds(3, 3, 3, 3);
                edit.setFont(Skin.getInstance().getImage(1011));
                edit.setActionListener(this);
                edit.setFocusListener(this);
                edit.setSelectionId(100);

                IconLabel searchButton = UiFactory.getInstance().createTextEntry(0, "");

                searchButton.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
                searchButton.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
                searchButton.setBounds(0, 0, 0, 0);
                searchButton.setIcons(IconResources.SEARCH_BUTTON_ICON.getImage(), IconResources.SEARCH_BUTTON_FOCUSED_ICON.getImage(), 17);
                Menu2 btncmds = UiFactory.newCommandList();
                btncmds.addItem("", 1033002);
                searchButton.setMenu(btncmds, 1);
                searchButton.getTheme().put(-10000000, ((OneboxSearchLayout) model).buttonWidth);
                searchButton.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);

                lc = UiFactory.createEmptyWidget(0);
                lc.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);

                texts.addChild((Widget) edit);

                texts.addChild(lc);
                texts.addChild(searchButton);

                tb.addChild(texts);

                panel.getContainer().addChild(tb);

                // The zoomed container holds the recent-search header and then the suggestion
                // list, one above the other.
                ZoomWidget MovableContainer = new ZoomWidget(0);
                panel.getContainer().addChild(MovableContainer);
                MovableContainer.applyZoom(true);

                ToggleWidget lt = UiFactory.createWidgetSimple(0, true);
                RichTextWidget lines5x = UiFactory.getInstance().createNamedWidget(0, ResourceManager.getInstance().getStringSource()
                        .getString(30107, "poi"));

                lines5x.setFont(Skin.getInstance().getImage(38));
                lines5x.setFontSize(Skin.getInstance().getColor(7));
                // One cached value sets the text padding and half of it the line spacing. Example:
                // 10 gives padding 10 and spacing 5.
                int dimen = UiFactory.getInstance().getCachedValue();
                lines5x.setLineSpacing(dimen / 2);
                
                lines5x.setBounds(dimen, dimen, dimen, 0);
                lt.addChild(lines5x);
                // onResults reads the header back from RecentSearchHeader, so it must be stored
                // here before any suggestion result arrives.
                mvcContext.putValue(RecentSearchHeader, lt);

                lt.getTheme().put(1200001, new CountProvider(17));

                MovableContainer.addChild(lt);

                // createResultList replaces the input's change listener with the suggestion
                // controller, so typing in edit drives the list.
                VirtualListWidget vl = createResultList(current_location_mode, edit);

                vl.getTheme().put(-10000001, ((OneboxSearchLayout) model).listHeight);
                vl.getTheme().put(-10000000, ((OneboxSearchLayout) model).widthWidget);

                vl.getTheme().put(1200001, new CountProvider(17));
                MovableContainer.addChild(vl);

                edit.dirty = true;
                // The input is reset only when no place is selected. When SELECTED_PLACE is set,
                // the input keeps the text it was created with.
                if (mvcContext.getValue(SELECTED_PLACE) == null)
                    edit.reset();

                ret = panel;
        	}
        	else
        	{
        		panel = UiFactory.getInstance().createMenuView(32001);
                String rs1 = ResourceManager.getInstance().getStringSource().getString(5111, "common");

		        boolean fav = mvcContext.getBooleanValue(FROM_FAVORITES);
                boolean current_location_mode = mvcContext.getInt(SEARCH_TYPE) == 7 || mvcContext.getInt(SEARCH_MODE) == 13;
                
                ToggleWidget tb = UiFactory.createWidget(10007, true, 3);
                tb.getTheme().put(-10000000, model.widthWidget);
                tb.setBgColor(Skin.getInstance().getColor(8));

                // IS_INPUT chooses between a single input row above the suggestion list and a
                // tabbed layout with two rows. Both share the top bar tb.
                if (mvcContext.getBooleanValue(IS_INPUT))
                {
                    ToggleWidget texts = UiFactory.createWidget(0, false, 3);
                    texts.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);
                    texts.getTheme().put(-10000001, ((OneboxSearchLayout) model).rowHeight);
                    texts.setBgColor(Skin.getInstance().getColor(15));

                    tb.getTheme().put(-10000001, ((OneboxSearchLayout) model).rowHeight);

                    CitizenInputWidget edit = UiFactory.getInstance().createTopBar("", 100, 0, rs1,
                            10001, IconResources.INPUT_SEARCH_ICON.getImage());
                    // Outside favourites and current-location mode, a close button issuing 1033007
                    // comes first, and the input takes the narrower width meant for use beside it.
                    if (!fav && !current_location_mode)
                    {
                        edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidthWithClose);
                        IconLabel l = UiFactory.getInstance().createTextEntry(0, "");
                        l.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
                        l.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
                        l.setBounds(0, 0, 0, 0);
                        l.setIcons(IconResources.CLOSE_BUTTON_ICON.getImage(), IconResources.CLOSE_BUTTON_FOCUSED_ICON.getImage(), 17);
                        Menu2 lcmds = UiFactory.newCommandList();
                        lcmds.addItem("", 1033007);
                        l.setMenu(lcmds, 1);
                        l.getTheme().put(-10000000, ((OneboxSearchLayout) model).buttonWidth);
                        l.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);

                        MinSizeWidget lc = UiFactory.createEmptyWidget(0);
                        lc.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);

                        texts.addChild(l);
                        texts.addChild(lc);
                    }
                    else
                    {
                        edit.getTheme().put(-10000000, ((OneboxSearchLayout) model).inputWidth);
                    }

                    edit.getTheme().put(-10000001, ((OneboxSearchLayout) model).inputHeight);
                    edit.setBounds(3, 3, 3, 3);
                    edit.setFont(Skin.getInstance().getImage(1011));
                    edit.setActionListener(this);
                    edit.setSelectionId(100);

                    IconLabel searchButton = UiFactory.getInstance().createTextEntry(0, "");
                    searchButton.getTheme().put(-10000007, ImageResolver.BUTTON_FOCUSED_BG);
                    searchButton.getTheme().put(-10000006, ImageResolver.BUTTON_BG);
                    searchButton.setBounds(0, 0, 0, 0);
                    searchButton.setIcons(IconResources.SEARCH_BUTTON_ICON.getImage(), IconResources.SEARCH_BUTTON_FOCUSED_ICON.getImage(), 17);
                    Menu2 btncmds = UiFactory.newCommandList();
                    btncmds.addItem("", 1033002);
                    searchButton.setMenu(btncmds, 1);
                    searchButton.getTheme().put(-10000000, ((OneboxSearchLayout) model).buttonWidth);
                    searchButton.getTheme().put(-10000001, ((OneboxSearchLayout) model).buttonHeight);

                    MinSizeWidget lc = UiFactory.createEmptyWidget(0);
                    lc.getTheme().put(-10000000, ((OneboxSearchLayout) model).spacerWidth);

                    texts.addChild((Widget) edit);
                    texts.addChild(lc);
                    texts.addChild(searchButton);

                    tb.addChild(texts);

                    panel.getContainer().addChild(tb);

                    panel.getContainer().addChild(createResultList(current_location_mode, edit));

                    edit.reset();
                    edit.dirty = true;
                }
                else
                {
                    // Tabbed layout: the tabs row, then the rows of addFavoriteRow for 10004 and
                    // 10005, then the list. Tab 10004 starts with the selected background and tab
                    // 10005 with the unselected one.
                    tb.setBgColor(Skin.getInstance().getColor(10));

                    ToggleWidget texts = UiFactory.createWidget(0, false, 3);
                    texts.getTheme().put(-10000000, ((OneboxSearchLayout) model).rowWidth);
                    texts.getTheme().put(-10000001, ((OneboxSearchLayout) model).tabRowHeight);

                    // The tab size comes from skin colour index 0, used as a number and passed to
                    // createMenuItem as dimen.
                    int widthHint = Skin.getInstance().getColor(0);
                    IconLabel lr = createMenuItem(10004, ResourceManager.getInstance()
                            .getStringSource().getString(5126, "common"), widthHint, 
                            1033009);
                    lr.getTheme().put(-10000007, ImageResolver.TAB_SELECTED_BG);

                    IconLabel fr = createMenuItem(10005, ResourceManager.getInstance()
                            .getStringSource().getString(5127, "common"), widthHint, 
                            1033010);
                    fr.getTheme().put(-10000007, ImageResolver.TAB_UNSELECTED_BG);

                    MinSizeWidget lc = UiFactory.createEmptyWidget(0);
                    lc.getTheme().put(-10000000, ((OneboxSearchLayout) model).tabSpacerWidth);

                    texts.addChild(lr);
                    texts.addChild(lc);
                    texts.addChild(fr);

                    tb.addChild(texts);

                    addFavoriteRow(tb, 10004);
                    addFavoriteRow(tb, 10005);

                    panel.getContainer().addChild(tb);

                    // The input 10001 found here is the one in row 20010, built by addFavoriteRow
                    // for 10004. The cast assumes that row was added first.
                    VirtualListWidget vl = createResultList(current_location_mode, (CitizenInputWidget) panel.findWidget(10001));
                    // The list shows while row 20010 (10004 + 10006) shows, the row of the initially
                    // selected tab. updateTabSelection later toggles both together.
                    vl.setPeerFocus(panel.findWidget(20010).isShowing());

                    panel.getContainer().addChild(vl);

                }
                panel.getContainer().setBgColor(Skin.getInstance().getColor(0));

                ret = panel;
        	}
            break;
        }
        // Title 30109 above a result list backed by SearchResultAdapter. Panel 32008 differs only
        // in using PoiAddressAdapter.
        case 32004:
        {
            panel = UiFactory.getInstance().createMenuView(32004);
            ret = panel;

            ToggleWidget t1 = UiFactory.createWidget(0, false, 3);
            panel.getContainer().addChild(t1);
            t1.setBgColor(Skin.getInstance().getColor(8));
            t1.getTheme().put(-10000000, model.widthWidget);
            t1.getTheme().put(-10000001, ((OneboxSearchLayout) model).titleHeight);

            String title = ResourceManager.getInstance().getStringSource().getString(30109, "poi");
            t1.getTheme().put(-10000007, ImageResolver.TITLE_BG);
            t1.getTheme().put(-10000006, ImageResolver.TITLE_BG);

            AlignedLabel title1 = UiFactory.createTextField(0, title);
            title1.setSize(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
            title1.setFont(Skin.getInstance().getImage(1000));
            t1.addChild(title1);

            Container c2 = panel.getContainer();

            c2.setBgColor(Skin.getInstance().getColor(0));

            VirtualListWidget resultList = UiFactory.createHeader(0);
            c2.addChild(resultList);

            resultList.setAdapter(new SearchResultAdapter(this));
            // removeString takes the message out of mvcContext, so a non-blank error shows as a
            // toast once and not again on the next build.
            String errorMsg = mvcContext.removeString(errorMsgDetail);
            if (errorMsg != null && errorMsg.trim().length() != 0)
            {
                showToast(0, errorMsg);
            }
            break;
        }
        case 32008:
        {
            panel = UiFactory.getInstance().createMenuView(32008);
            ret = panel;

            ToggleWidget t1 = UiFactory.createWidget(0, false, 3);
            panel.getContainer().addChild(t1);
            t1.setBgColor(Skin.getInstance().getColor(8));
            t1.getTheme().put(-10000000, model.widthWidget);
            t1.getTheme().put(-10000001, ((OneboxSearchLayout) model).titleHeight);
            t1.getTheme().put(-10000007, ImageResolver.TITLE_BG);
            t1.getTheme().put(-10000006, ImageResolver.TITLE_BG);

            AlignedLabel title1 = UiFactory.createTextField(0, ResourceManager.getInstance().getStringSource().getString(30109, "poi"));
            title1.setFont(Skin.getInstance().getImage(1000));
            title1.setSize(Skin.getInstance().getColor(0), Skin.getInstance().getColor(0));
            t1.addChild(title1);

            Container c2 = panel.getContainer();

            c2.setBgColor(Skin.getInstance().getColor(0));

            VirtualListWidget resultList = UiFactory.createHeader(0);
            c2.addChild(resultList);

            resultList.setAdapter(new PoiAddressAdapter(this));
            String errorMsg = mvcContext.removeString(errorMsgDetail);
            if (errorMsg != null && errorMsg.trim().length() != 0)
            {
                showToast(0, errorMsg);
            }
            break;
        }
        default:
            break;
        }
        // Null for any id without a case, and for -2147451627 or -2147451645 only if the builders
        // themselves return null.
        return ret;
    }
}
