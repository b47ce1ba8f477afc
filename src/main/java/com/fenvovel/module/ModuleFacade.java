package com.fenvovel.module;

import static com.fenvovel.mvc.MvcConstants.*;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.bitmap.BitmapBuffer;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.module.destination.QuickActionsPage;
import com.fenvovel.module.ac.addressValidator.ValidateAddressController;
import com.fenvovel.module.ac.airport.AirportController;
import com.fenvovel.module.address.contacts.ContactsController;
import com.fenvovel.module.ac.favorite.FavoriteListController;
import com.fenvovel.module.ac.favorite.editcategory.EditCategoryController;
import com.fenvovel.module.destination.favorite.favoriteeditor.FavoriteEditor;
import com.fenvovel.module.destination.home.HomeAddressController;
import com.fenvovel.module.ac.locationpickup.LocationPickerScreen;
import com.fenvovel.module.destination.recent.RecentAddressController;
import com.fenvovel.module.ac.stopsselection.StopsSelectionController;
import com.fenvovel.module.browsersdk.BrowserPage;
import com.fenvovel.module.dsr.DsrModule;
import com.fenvovel.module.entry.StartupEntryBase;
import com.fenvovel.module.entry.secretkey.SecretKeyPage;
import com.fenvovel.module.feedback.FeedbackModule;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.nav.NavigationController;
import com.fenvovel.module.nav.RouteSource;
import com.fenvovel.module.nav.routeplanning.RoutePlanningPage;
import com.fenvovel.module.nav.summarycontrol.SummaryController;
import com.fenvovel.module.nav.turnmap.TurnMapController;
import com.fenvovel.module.oneboxsearch.OneboxSearchController;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.detail.PoiDetailModule;
import com.fenvovel.module.poi.result.PoiResultController;
import com.fenvovel.module.poi.search.PoiSearchController;
import com.fenvovel.module.preference.PreferenceController;
import com.fenvovel.module.preference.routesetting.RouteSettingScreen;
import com.fenvovel.module.recommend.RecommendScreen;
import com.fenvovel.module.share.ShareModule;
import com.fenvovel.module.upsell.UpsellController;
import com.fenvovel.module.userguide.UserGuideModule;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.sdk.maitai.impl.MaiTaiManager;
import com.fenvovel.sdk.maitai.module.MaitaiEntryModule;
import com.fenvovel.sdk.plugin.PluginManager;
import com.fenvovel.sdk.plugin.module.PluginModule;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Entry points that start app modules. Each opener builds a fresh ValueStore, fills it and starts
 * one controller or page. Most use start id 3000001. openRouteSummary, openEditCategoryAt,
 * openRouteSetting and openRoutePlanning take the id from the caller, and disableSdkAndOpenEntry
 * uses 3001034. A key's meaning depends on the module being started: mvcId11, for example, carries
 * a request id for most openers, but the route tab in openRouteSummary and the from value in
 * openMapPoi. Static methods have fixed behavior. Non-final instance methods are hooks a subclass
 * can replace.
 */
public class ModuleFacade {
	/**
	 * The hashtable is stored under mvcId63 only when non-null, so with null the entry sees no
	 * mvcId63 key at all. The entry starts with the given activity id and no action handler.
	 */
	public static void openEntry(int activityId, Hashtable data) {
		ValueStore valueStore = new ValueStore();
		if (data != null) {
			valueStore.putValue(mvcId63, data);
		}
		new StartupEntryBase(null).start(activityId, valueStore);
	}

	/**
	 * Set only through setInstance. getInstance returns null until then, and a later setInstance
	 * replaces the earlier instance without any check.
	 */
	private static ModuleFacade instance;

	/**
	 * Get the registered instance
	 */
	public static ModuleFacade getInstance() {
		return instance;
	}

	public static void setInstance(ModuleFacade aInstance) {
		instance = aInstance;
	}

	public static void openAirportSearch(ActionHandler frontController, int requestId) {
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, requestId);
		new AirportController(frontController).start(3000001, valueStore);
	}

	/**
	 * Open the search POI page
	 */
	private static void openPoiSearch(ActionHandler frontController, int requestId, int poiType, int what,
			int poiExperience, int searchSubType, int defaultTabIndex, boolean showMap, boolean showFavoritesTab,
			Address address, Address origAddress, RouteCursor cursor, int isUp) {
		// Shared by the POI search openers. A negative poiType falls back to 5. searchSubType is
		// forced to 0 only when it is negative and the type is 7, so a negative subtype with any
		// other type is stored unchanged. Example: poiType -1 and searchSubType -1 give type 5 and
		// subtype -1, while poiType 7 and searchSubType -1 give subtype 0.
		ActivityContext container = new PoiSearchController(frontController);
		if (poiType < 0) {
			poiType = 5;
		}
		if (searchSubType < 0 && poiType == 7) {
			searchSubType = 0;
		}
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, requestId);
		valueStore.putInt(mvcId19, poiType);
		valueStore.putInt(mvcId15, searchSubType);
		// The address is stored only when non-null, whereas origAddress and cursor below are
		// stored even when null.
		if (null != address) {
			valueStore.putValue(mvcId24, address);
		}
		// -1 keeps mvcId26 out of the store entirely; any other value, including other negatives,
		// is stored.
		if (defaultTabIndex != -1) {
			valueStore.putInt(mvcId26, defaultTabIndex);
		}
		valueStore.putValue(mvcId25, origAddress);
		valueStore.putValue(mvcId27, cursor);
		valueStore.putInt(mvcId20, what);
		valueStore.putInt(mvcId21, poiExperience);
		valueStore.putBoolean(mvcId55, showMap);
		valueStore.putBoolean(mvcId81, showFavoritesTab);
		valueStore.putInt(KEY_PANEL_STYLE, isUp);
		container.start(3000001, valueStore);
	}

	/**
	 * Open the search POI result page
	 */
	public static void openPoiResult(ActionHandler frontController, int poiExperience, int requestId, int tabIndex,
			int itemIndex, int searchSubType, boolean showMap, String poiQuery, String details,
			Address address, Address origAddress, RouteCursor cursor, PoiResultSet poiResults) {
		// Same defaulting as openPoiSearch, applied to tabIndex. The key layout differs from
		// openPoiSearch: here mvcId26 holds poiExperience, mvcId19 the tab index and mvcId21 the
		// item index.
		ActivityContext container = new PoiResultController(frontController);
		ValueStore valueStore = new ValueStore();

		if (tabIndex < 0) {
			tabIndex = 5;
		}
		if (searchSubType < 0 && tabIndex == 7) {
			searchSubType = 0;
		}
		valueStore.putInt(mvcId26, poiExperience);
		valueStore.putInt(mvcId11, requestId);
		valueStore.putInt(mvcId19, tabIndex);
		valueStore.putInt(mvcId15, searchSubType);
		if (null != address) {
			valueStore.putValue(mvcId24, address);
		}
		valueStore.putValue(mvcId25, origAddress);
		valueStore.putValue(mvcId27, cursor);
		valueStore.putValue(mvcId22, details);
		valueStore.putValue(mvcId23, poiQuery);
		valueStore.putInt(mvcId21, itemIndex);
		valueStore.putValue(mvcId52, poiResults);
		valueStore.putBoolean(mvcId55, showMap);
		container.start(3000001, valueStore);
	}

	public static void openDsrSearch(ActionHandler handler, int requestId, int what, int searchSubType,
			Address origAddress, RouteCursor cursor) {
		// No defaulting here, so a negative what or searchSubType is stored as given. what goes
		// under mvcId19, the key the other search openers use for the POI type.
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId19, what);
		valueStore.putValue(mvcId25, origAddress);
		valueStore.putValue(mvcId27, cursor);
		valueStore.putInt(mvcId15, searchSubType);
		valueStore.putInt(mvcId11, requestId);
		new DsrModule(handler).start(3000001, valueStore);
	}

	public static void openOneboxSearch(ActionHandler frontController, int requestId, int poiType,
			int poiSearchSubType, String categoryName, boolean multipleListType, boolean showMap,
			Address searchCenterAddress, Address origAddress, RouteCursor cursor) {
		// Same defaulting as openPoiSearch, and searchCenterAddress is stored only when non-null.
		ActivityContext container = new OneboxSearchController(frontController);
		if (poiType < 0) {
			poiType = 5;
		}
		if (poiSearchSubType < 0 && poiType == 7) {
			poiSearchSubType = 0;
		}
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, requestId);
		valueStore.putInt(mvcId19, poiType);
		valueStore.putInt(mvcId15, poiSearchSubType);
		// The same categoryName is stored under both mvcId22 and mvcId23.
		valueStore.putValue(mvcId22, categoryName);
		valueStore.putValue(mvcId23, categoryName);
		if (null != searchCenterAddress) {
			valueStore.putValue(mvcId24, searchCenterAddress);
		}
		valueStore.putValue(mvcId25, origAddress);
		valueStore.putValue(mvcId27, cursor);
		valueStore.putBoolean(mvcId55, showMap);
		valueStore.putBoolean(mvcId81, false);
		valueStore.putBoolean(mvcId16, multipleListType);
		container.start(3000001, valueStore);
	}

	public static void openOneboxSearchWithHint(ActionHandler frontController, int requestId, int poiType,
			int poiSearchSubType, String categoryName, boolean multipleListType, boolean showMap,
			boolean showFavoritesTab, Address searchCenterAddress, Address origAddress, RouteCursor cursor,
			int categoryID) {
		// Same defaulting and key layout as openOneboxSearch, plus categoryID under mvcId74.
		ActivityContext container = new OneboxSearchController(frontController);
		if (poiType < 0) {
			poiType = 5;
		}
		if (poiSearchSubType < 0 && poiType == 7) {
			poiSearchSubType = 0;
		}
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, requestId);
		valueStore.putInt(mvcId19, poiType);
		valueStore.putInt(mvcId15, poiSearchSubType);
		valueStore.putValue(mvcId22, categoryName);
		valueStore.putValue(mvcId23, categoryName);
		if (null != searchCenterAddress) {
			valueStore.putValue(mvcId24, searchCenterAddress);
		}
		valueStore.putValue(mvcId25, origAddress);
		valueStore.putValue(mvcId27, cursor);
		valueStore.putBoolean(mvcId55, showMap);
		valueStore.putBoolean(mvcId81, showFavoritesTab);
		valueStore.putBoolean(mvcId16, multipleListType);
		valueStore.putInt(mvcId74, categoryID);
		container.start(3000001, valueStore);
	}

	public static void openPoiDetail(ActionHandler frontController, int requestId, int index, PoiResultSet poiResults,
			int type) {
		// A new Url is built from the "BrowserPoiDetail" config entry on every call. Its path is
		// replaced with the fixed POI detail path before it is wrapped for the browser.
		Url url = AppContext.getInstance().getConfig().getServiceLocator().getUrl("BrowserPoiDetail");
		url.path = "/poi_service/html/poidetail.do";

		BrowserUrl poiDetailHtmlUrlData = new BrowserUrl(url);

		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, requestId);
		valueStore.putInt(mvcId18, index);
		valueStore.putValue(mvcId52, poiResults);
		valueStore.putValue(mvcId53b, poiDetailHtmlUrlData);
		valueStore.putInt(mvcId19, type);

		new PoiDetailModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Open the route summary page
	 */
	public static void openRouteSummary(ActionHandler frontController, int requestId, Address startAddress,
			Address endAddress, RouteSource routeSource, boolean forceRecalculate, int routeType,
			boolean showRouteSummaryPage, int openRouteTab) {
		// Unlike most openers, requestId is the start id rather than a stored value, and mvcId11
		// carries openRouteTab.
		ValueStore valueStore = new ValueStore();

		// Save source address
		valueStore.putValue(mvcId24, startAddress);
		// Save destination address
		valueStore.putValue(mvcId25, endAddress);
		valueStore.putValue(mvcId37, routeSource);
		// Save flag of recalculate route
		valueStore.putBoolean(mvcId36, forceRecalculate);
		// Save route type
		valueStore.putInt(mvcId40, routeType);
		valueStore.putBoolean(mvcId47, showRouteSummaryPage);
		valueStore.putInt(mvcId11, openRouteTab);

		new SummaryController(frontController).start(requestId, valueStore);
	}

	/**
	 * Open the map with a list of POIs
	 */
	public static void openMapPoi(ActionHandler frontController, int requestId, PoiResultSet poiResults,
			String invokeParam, int from) {
		ValueStore valueStore = new ValueStore();
		// requestId goes under mvcId48 and the caller's from value under mvcId11.
		valueStore.putInt(mvcId48, requestId);
		valueStore.putValue(mvcId52, poiResults);
		valueStore.putValue(mvcId23, invokeParam);
		valueStore.putInt(mvcId11, from);
		new MapModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Open the map with one address or an array of addresses
	 */
	public static void openMapObject(ActionHandler frontController, int requestId, Object data, String invokeParam) {
		ValueStore valueStore = new ValueStore();

		valueStore.putInt(mvcId48, requestId);
		// The array test comes first. Any other type, including null, stores neither mvcId14 nor
		// mvcId12, which leaves only the request id and invokeParam.
		if (data instanceof Address[]) {
			valueStore.putValue(mvcId14, data);
		} else if (data instanceof Address) {
			valueStore.putValue(mvcId12, data);
		}
		valueStore.putValue(mvcId23, invokeParam);

		new MapModule(frontController).start(3000001, valueStore);
	}

	public static void openFavorite(ActionHandler frontController, int entry, boolean finishable) {
		ActivityContext container = new FavoriteListController(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, entry);
		valueStore.putBoolean(mvcId55, finishable);
		container.start(3000001, valueStore);
	}

	/**
	 * Open the location pickup page
	 */
	public static void openLocationPickup(ActionHandler frontController, int requestId, boolean canEdit,
			boolean setDetail, boolean fromContact, int from) {
		// 0 enters home setting and 1 enters company setting before the picker starts. Any other
		// value skips the dispatcher and is still stored as the address type.
		if (from == 0) {
			AppDispatcher.enterHomeSetting();
		} else if (from == 1) {
			AppDispatcher.enterCompanySetting();
		}
		ActivityContext container = new LocationPickerScreen(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(KEY_REQUEST_TYPE, requestId);
		valueStore.putBoolean(KEY_SHOW_CURRENT_LOCATION, true);
		valueStore.putBoolean(mvcId59, setDetail);
		valueStore.putBoolean(mvcId76, fromContact);
		valueStore.putInt(KEY_ADDRESS_TYPE, from);
		container.start(3000001, valueStore);
	}

	/**
	 * Open Turn Map
	 */
	public static void openTurnMap(ActionHandler frontController, Address startAddress, Address endAddress, int turnSeq,
			int nRequestId, boolean showUpButton, int routeIndex) {
		ValueStore valueStore = new ValueStore();
		// Save source address
		valueStore.putValue(mvcId24, startAddress);
		// Save destination address
		valueStore.putValue(mvcId25, endAddress);
		// Save turn sequence
		valueStore.putInt(mvcId28, turnSeq);
		// Save route type
		valueStore.putInt(mvcId40, 0);
		// Save flag of recalculate route, true
		valueStore.putBoolean(mvcId36, true);
		// Save request id, always 13 here
		valueStore.putInt(mvcId11, 13);
		// -1 keeps mvcId78 out of the store; other values, including other negatives, are stored.
		if (routeIndex != -1) {
			valueStore.putInt(mvcId78, routeIndex);
		}
		new TurnMapController(frontController).start(3000001, valueStore);
	}

	/**
	 * Open Route Overview Page
	 */
	public static void openRouteOverview(ActionHandler frontController, Address startAddress, Address endAddress,
			Vector poiSearchResult, boolean searchOnTheRoute, boolean isNewRoute) {
		ActivityContext container = new NavigationController(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(mvcId24, startAddress); // old source address
		valueStore.putValue(mvcId25, endAddress); // old destination address
		valueStore.putBoolean(mvcId47, searchOnTheRoute);
		// Save poiSearchResult
		valueStore.putValue(mvcId39, poiSearchResult);
		// Save flag indicate whether route is new
		valueStore.putBoolean(mvcId67, isNewRoute);
		container.start(3000001, valueStore);
	}

	/**
	 * Open Share Address
	 */
	public static void openShare(ActionHandler frontController, Address address, BitmapBuffer imageBuff, boolean finish) {
		// imageBuff may be null; openAddressDefault passes null.
		ValueStore valueStore = new ValueStore();

		valueStore.putValue(mvcId44, address);
		valueStore.putValue(mvcId89, imageBuff);
		valueStore.putBoolean(mvcId91, finish);
		new ShareModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Edit catalog
	 */
	public static void openEditCategory(ActionHandler frontController, Catalog catalog) {
		ActivityContext container = new EditCategoryController(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(mvcId34, catalog);
		container.start(3000001, valueStore);
	}

	/**
	 * Builds the same store as openEditCategory; only the start id differs, taken from requestId.
	 */
	public static void openEditCategoryAt(ActionHandler handler, Catalog catalog, int requestId) {
		EditCategoryController controller = new EditCategoryController(handler);
		ValueStore values = new ValueStore();
		values.putValue(MvcConstants.mvcId34, catalog);
		controller.start(requestId, values);
	}

	public static void openBrowserUrl(ActionHandler frontController, String browserUrl) {
		// Split the scheme from the rest of the address
		int offset = browserUrl.indexOf("://");
		// Only the scheme is trimmed; whitespace after "://" stays in url.
		String protocol = browserUrl.substring(0, offset).trim();
		String url = browserUrl.substring(offset + 3);
		Url url2 = AppContext.getInstance().getConfig().getServiceLocator().createUrl(protocol, url, 0);
		BrowserUrl data = new BrowserUrl(url2);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(mvcId53b, data);
		valueStore.putValue(viewCacheKey, "local_app");
		valueStore.putBoolean(com.fenvovel.module.browsersdk.BrowserKeys.reloadKey, true);
		new BrowserPage(frontController).start(3000001, valueStore);
	}

	/**
	 * Open address validator module
	 * 
	 * @param frontController
	 *            the controller
	 */
	public static void openAddressValidator(ActionHandler frontController, String commandId, String title,
			int errorType) {
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(KEY_ADDRESS_LINE1, commandId);
		valueStore.putValue(KEY_ADDRESS_LINE2, title);
		valueStore.putInt(KEY_CALLER_TYPE, errorType);
		new ValidateAddressController(frontController).start(3000001, valueStore);
	}

	/**
	 * Open plugin module.
	 * 
	 * @param frontController
	 *            the controller
	 * @param parameter
	 *            parameter hashtable
	 */
	public static void openPlugin(ActionHandler frontController, Hashtable parameter) {
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(mvcId63, parameter);
		new PluginModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Open the StopsSelection page.
	 * 
	 * @param frontController
	 *            the controller
	 * @param stopsList
	 *            the stops address list
	 * @param defStopSelected
	 *            the default selected the stop.
	 * @param mode
	 *            the mode of this page.
	 */
	public static void openStopsSelection(ActionHandler frontController, Vector stopsList, int defStopSelected,
			String mode) {
		ActivityContext container = new StopsSelectionController(frontController);
		ValueStore valueStore = new ValueStore();
		// mvcId49 carries the default stop here but the error type in openAddressValidator; the
		// meaning depends on the module started.
		valueStore.putValue(MvcConstants.mvcId57, stopsList);
		valueStore.putInt(MvcConstants.mvcId49, defStopSelected);
		valueStore.putValue(MvcConstants.mvcId69, mode);
		container.start(3000001, valueStore);
	}

	/**
	 * Method openFavoriteEditor.
	 * 
	 * @param handler
	 *            ActionHandler
	 * @param isAddNew
	 *            boolean
	 * @param address
	 *            Address
	 */
	public static void openFavoriteEditor(ActionHandler handler, boolean isAddNew, Address address) {
		ActivityContext container = new FavoriteEditor(handler);
		ValueStore valueStore = new ValueStore();
		valueStore.putBoolean(KEY_IS_ADDING, isAddNew);
		valueStore.putValue(KEY_ADDRESS, address);
		container.start(3000001, valueStore);
	}

	public static void openRecent(ActionHandler handler, int requestId, boolean isForgetfulRetrieveMode) {
		ActivityContext container = new RecentAddressController(handler);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, requestId);
		// mvcId55 carries the retrieve mode here, not a show-map or finishable flag.
		valueStore.putBoolean(mvcId55, isForgetfulRetrieveMode);
		container.start(3000001, valueStore);
	}

	public static void openFeedback(ActionHandler handler, boolean isFromSettingPage) {
		ActivityContext container = new FeedbackModule(handler);
		ValueStore valueStore = new ValueStore();
		valueStore.putBoolean(MvcConstants.mvcId96, isFromSettingPage);
		container.start(3000001, valueStore);
	}

	public static void disableSdkAndOpenEntry() {
		// Both managers are deactivated before the entry starts, so the entry runs with both
		// inactive.
		MaiTaiManager.getInstance().setActive(false);
		PluginManager.getInstance().setActive(false);
		new StartupEntryBase(null).start(3001034, null);
	}

	public static void openSecretKey(ActionHandler handler) {
		new SecretKeyPage(handler).start(3000001, null);
	}

	/**
	 * @param frontController
	 * @param requestId
	 */
	public static void openContacts(ActionHandler frontController, int requestId) {
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(KEY_SEARCH_TYPE, requestId);
		new ContactsController(frontController).start(3000001, valueStore);
		// Enabling happens only after start returns, so whatever start does synchronously sees the
		// plugin manager's earlier state.
		PluginManager.getInstance().setActive(true);
	}

	/**
	 * entrance is used as the start id.
	 */
	public static void openRouteSetting(ActionHandler frontController, int entrance, boolean isOptional) {
		RouteSettingScreen screen = new RouteSettingScreen(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putBoolean(MvcConstants.mvcId100, isOptional);
		screen.start(entrance, valueStore);
	}

	public static void openMaitai(ActionHandler frontController) {
		new MaitaiEntryModule(frontController).start(3000001, null);
	}

	public static void openUserGuide(ActionHandler frontController) {
		new UserGuideModule(frontController).start(3000001, null);
	}

	/**
	 * No-op here; subclasses may override it.
	 */
	public void onBeforeLaunch(ActionHandler frontController) {

	}

	/**
	 * Opens the share module with no image and finish set to false.
	 */
	public final void openAddressDefault(ActionHandler frontController, Address address) {
		openShare(frontController, address, null, false);
	}

	/**
	 * Arguments map by position. tabIndex becomes openPoiSearch's what, itemIndex its
	 * poiExperience, and currentSerialNumber its defaultTabIndex, where -1 leaves mvcId26 out.
	 * isUp is always 0.
	 */
	public final void openPoiSearchDefault(ActionHandler frontController, int requestId, int searchCenterType,
			int tabIndex, int itemIndex, int searchSubType, int currentSerialNumber, boolean showMap,
			boolean showFavoritesTab, Address address, Address origAddress, RouteCursor cursor) {
		openPoiSearch(frontController, requestId, searchCenterType, tabIndex, itemIndex, searchSubType,
				currentSerialNumber, showMap, showFavoritesTab, address, origAddress, cursor, 0);
	}

	public final void openPoiSearchSimple(ActionHandler frontController, int requestId, int searchCenterType,
			int tabIndex, int itemIndex, int searchSubType, Address address, Address origAddress, RouteCursor cursor) {
		openPoiSearchWithFlag(frontController, requestId, searchCenterType, -1, -1, -1, false, address, origAddress,
				cursor);
	}

	public final void openPoiSearchWithIndex(ActionHandler frontController, int requestId, int searchCenterType,
			int tabIndex, int itemIndex, int searchSubType, Address address, Address origAddress, RouteCursor cursor,
			int index) {
		// Passing -1 as defaultTabIndex keeps mvcId26 out of the store. index is stored as isUp
		// under KEY_PANEL_STYLE.
		openPoiSearch(frontController, requestId, searchCenterType, -1, -1, -1, -1, false, false, address,
				origAddress, cursor, index);
	}

	/**
	 * Open the POI search page.
	 * 
	 * @param frontController
	 *            ActionHandler
	 * @param requestId
	 *            int
	 * @param searchCenterType
	 *            int
	 * @param tabIndex
	 *            int
	 * @param itemIndex
	 *            int
	 * @param searchSubType
	 *            int
	 * @param showFavoritesTab
	 *            boolean
	 * @param address
	 *            Address
	 * @param origAddress
	 *            Address
	 * @param cursor
	 *            RouteCursor
	 */
	public final void openPoiSearchWithFlag(final ActionHandler frontController, final int requestId,
			int searchCenterType, int tabIndex, int itemIndex, int searchSubType, boolean showFavoritesTab,
			Address address, Address origAddress, RouteCursor cursor) {
		openPoiSearchDefault(frontController, requestId, searchCenterType, tabIndex, itemIndex, searchSubType, -1,
				showFavoritesTab, showFavoritesTab, address, origAddress, cursor);
	}

	/**
	 * Open route planning page.
	 * 
	 * @param frontController
	 *            ActionHandler
	 * @param entrance
	 *            int
	 * @param startAddress
	 *            Address
	 * @param endAddress
	 *            Address
	 * @param poiSearchResult
	 *            Vector
	 * @param searchOnTheRoute
	 *            boolean
	 * @param isNewRoute
	 *            boolean
	 * @param calcSettingMode
	 *            int
	 * @param isLatestDriveDirection
	 *            boolean
	 * @param isOptional
	 *            boolean
	 */
	public void openRoutePlanning(ActionHandler frontController, int entrance, Address startAddress, Address endAddress,
			Vector poiSearchResult, boolean searchOnTheRoute, boolean isNewRoute, int calcSettingMode,
			boolean isLatestDriveDirection, boolean isOptional) {
		// entrance is the start id.
		RoutePlanningPage page = new RoutePlanningPage(frontController);

		ValueStore value = new ValueStore();
		value.putValue(MvcConstants.mvcId24, startAddress); // old source address
		value.putValue(MvcConstants.mvcId25, endAddress); // old destination
															// address
		value.putBoolean(MvcConstants.mvcId47, searchOnTheRoute);
		value.putValue(MvcConstants.mvcId39, poiSearchResult);
		value.putBoolean(MvcConstants.mvcId67, isNewRoute);
		value.putBoolean(MvcConstants.mvcId99, isOptional);
		// -1 leaves mvcId78 unset; any other value, including other negatives, is stored.
		if (calcSettingMode != -1) {
			value.putInt(MvcConstants.mvcId78, calcSettingMode);
		}
		page.start(entrance, value);
	}

	/**
	 * Open address panel
	 * 
	 * @param frontController
	 *            ActionHandler
	 * @param entryId
	 *            int
	 * @param showMap
	 *            boolean
	 * @param fromRouteCal
	 *            boolean
	 * @param fromContact
	 *            boolean
	 */
	public void openAddressPanel(ActionHandler frontController, int entryId, boolean showMap, boolean fromRouteCal,
			boolean fromContact) {
		// mvcId55, mvcId59 and mvcId76 carry showMap, fromRouteCal and fromContact, the same keys
		// openLocationPickup fills.
		ActivityContext container = new QuickActionsPage(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId11, entryId);
		valueStore.putBoolean(mvcId55, showMap);
		valueStore.putBoolean(mvcId59, fromRouteCal);
		valueStore.putBoolean(mvcId76, fromContact);
		container.start(3000001, valueStore);
	}

	/**
	 * Open upsell module.
	 * 
	 * @param url
	 *            The URL to access
	 * @param isOptional
	 *            Optional or not
	 */
	public void openUpsell(ActionHandler handler, String url, boolean isOptional) {
		// The page URL comes from the "Login" config entry with a fixed upsell path. The caller's
		// url travels separately under mvcId60, and mvcId61 is always "Navigation".
		Url upsellHtmlUrl = AppContext.getInstance().getConfig().getServiceLocator().getUrl("Login");
		upsellHtmlUrl.path = "/login_startup_service/html/upsell.do";
		BrowserUrl upsellHtmlUrlData = new BrowserUrl(upsellHtmlUrl);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(MvcConstants.mvcId53b, upsellHtmlUrlData);
		valueStore.putValue(MvcConstants.mvcId60, url);
		valueStore.putValue(MvcConstants.mvcId61, "Navigation");
		valueStore.putBoolean(MvcConstants.mvcId66, isOptional);
		new UpsellController(handler).start(3000001, valueStore);
	}

	/**
	 * Open login module.
	 * 
	 * @param isOptional
	 *            Optional or not
	 */
	public void openLogin(ActionHandler handler, boolean isOptional) {

		ValueStore valueStore = new ValueStore();
		valueStore.putBoolean(MvcConstants.mvcId95, isOptional);
		new LoginController(handler).start(3000001, valueStore);

	}

	/**
	 * @param isOptional
	 *            Optional or not
	 * @param msg
	 *            message
	 */
	public void onLoginHint(ActionHandler handler, boolean isOptional, String msg) {
	}

	/**
	 * No-op here; subclasses may override it.
	 */
	public void onNetworkHint(ActionHandler handler, boolean isWifiCaused, boolean isChinaTelecom) {

	}

	/**
	 * Starts the entry with no action handler and no value store.
	 */
	public void openEntryHome() {
		new StartupEntryBase(null).start(3000001, null);
	}

	public void openPreference(ActionHandler frontController) {

		new PreferenceController(frontController).start(3000001, null);
	}

	public void openHome(ActionHandler frontController, int entry) {

		ValueStore valueStore = new ValueStore();
		valueStore.putInt(mvcId54, entry);
		new HomeAddressController(frontController).start(3000001, valueStore);
	}

	/**
	 * No-op here; subclasses may override it.
	 */
	public void onSettingsChanged(ActionHandler handler, boolean isNaviSetting) {
	}

	/**
	 * No-op here; subclasses may override it.
	 */
	public void onUpgradeHint(ActionHandler frontController, int upgradeLevel) {

	}

	public void openUpsellWithoutMessage(ActionHandler frontController) {

		// onLoginHint is empty in this class, so this call does nothing unless a subclass
		// overrides onLoginHint.
		onLoginHint(frontController, false, null);

	}

	/**
	 * No-op here; subclasses may override it.
	 */
	public void onRecommendHint(ActionHandler frontController, int type) {

	}

	/**
	 * No-op here; subclasses may override it.
	 */
	public void onCancel(ActionHandler frontController) {

	}

	public void openRecommend(ActionHandler frontController) {

		new RecommendScreen(frontController).start(3000001, null);
	}

}
