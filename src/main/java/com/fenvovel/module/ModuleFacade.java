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
 * uses 3001034. A key's meaning depends on the module being started: MvcId11, for example, carries
 * a request id for most openers, but the route tab in openRouteSummary and the from value in
 * openMapPoi. Static methods have fixed behavior. Non-final instance methods are hooks a subclass
 * can replace.
 */
public class ModuleFacade {
	/**
	 * The hashtable is stored under MvcId63 only when non-null, so with null the entry sees no
	 * MvcId63 key at all. The entry starts with the given activity id and no action handler.
	 */
	public static void openEntry(int activityId, Hashtable data) {
		ValueStore valueStore = new ValueStore();
		if (data != null) {
			valueStore.putValue(MvcId63, data);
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
		valueStore.putInt(MvcId11, requestId);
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
		valueStore.putInt(MvcId11, requestId);
		valueStore.putInt(MvcId19, poiType);
		valueStore.putInt(MvcId15, searchSubType);
		// The address is stored only when non-null, whereas origAddress and cursor below are
		// stored even when null.
		if (null != address) {
			valueStore.putValue(MvcId24, address);
		}
		// -1 keeps MvcId26 out of the store entirely; any other value, including other negatives,
		// is stored.
		if (defaultTabIndex != -1) {
			valueStore.putInt(MvcId26, defaultTabIndex);
		}
		valueStore.putValue(MvcId25, origAddress);
		valueStore.putValue(MvcId27, cursor);
		valueStore.putInt(MvcId20, what);
		valueStore.putInt(MvcId21, poiExperience);
		valueStore.putBoolean(MvcId55, showMap);
		valueStore.putBoolean(MvcId81, showFavoritesTab);
		valueStore.putInt(MvcId85, isUp);
		container.start(3000001, valueStore);
	}

	/**
	 * Open the search POI result page
	 */
	public static void openPoiResult(ActionHandler frontController, int poiExperience, int requestId, int tabIndex,
			int itemIndex, int searchSubType, boolean showMap, String poiQuery, String details,
			Address address, Address origAddress, RouteCursor cursor, PoiResultSet poiResults) {
		// Same defaulting as openPoiSearch, applied to tabIndex. The key layout differs from
		// openPoiSearch: here MvcId26 holds poiExperience, MvcId19 the tab index and MvcId21 the
		// item index.
		ActivityContext container = new PoiResultController(frontController);
		ValueStore valueStore = new ValueStore();

		if (tabIndex < 0) {
			tabIndex = 5;
		}
		if (searchSubType < 0 && tabIndex == 7) {
			searchSubType = 0;
		}
		valueStore.putInt(MvcId26, poiExperience);
		valueStore.putInt(MvcId11, requestId);
		valueStore.putInt(MvcId19, tabIndex);
		valueStore.putInt(MvcId15, searchSubType);
		if (null != address) {
			valueStore.putValue(MvcId24, address);
		}
		valueStore.putValue(MvcId25, origAddress);
		valueStore.putValue(MvcId27, cursor);
		valueStore.putValue(MvcId22, details);
		valueStore.putValue(MvcId23, poiQuery);
		valueStore.putInt(MvcId21, itemIndex);
		valueStore.putValue(MvcId52, poiResults);
		valueStore.putBoolean(MvcId55, showMap);
		container.start(3000001, valueStore);
	}

	public static void openDsrSearch(ActionHandler handler, int requestId, int what, int searchSubType,
			Address origAddress, RouteCursor cursor) {
		// No defaulting here, so a negative what or searchSubType is stored as given. what goes
		// under MvcId19, the key the other search openers use for the POI type.
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId19, what);
		valueStore.putValue(MvcId25, origAddress);
		valueStore.putValue(MvcId27, cursor);
		valueStore.putInt(MvcId15, searchSubType);
		valueStore.putInt(MvcId11, requestId);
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
		valueStore.putInt(MvcId11, requestId);
		valueStore.putInt(MvcId19, poiType);
		valueStore.putInt(MvcId15, poiSearchSubType);
		// The same categoryName is stored under both MvcId22 and MvcId23.
		valueStore.putValue(MvcId22, categoryName);
		valueStore.putValue(MvcId23, categoryName);
		if (null != searchCenterAddress) {
			valueStore.putValue(MvcId24, searchCenterAddress);
		}
		valueStore.putValue(MvcId25, origAddress);
		valueStore.putValue(MvcId27, cursor);
		valueStore.putBoolean(MvcId55, false);
		valueStore.putBoolean(MvcId81, false);
		valueStore.putBoolean(MvcId16, multipleListType);
		container.start(3000001, valueStore);
	}

	public static void openOneboxSearchWithHint(ActionHandler frontController, int requestId, int poiType,
			int poiSearchSubType, String categoryName, boolean multipleListType, boolean showMap,
			boolean showFavoritesTab, Address searchCenterAddress, Address origAddress, RouteCursor cursor,
			int categoryID) {
		// Same defaulting and key layout as openOneboxSearch, plus categoryID under MvcId74.
		ActivityContext container = new OneboxSearchController(frontController);
		if (poiType < 0) {
			poiType = 5;
		}
		if (poiSearchSubType < 0 && poiType == 7) {
			poiSearchSubType = 0;
		}
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId11, requestId);
		valueStore.putInt(MvcId19, poiType);
		valueStore.putInt(MvcId15, poiSearchSubType);
		valueStore.putValue(MvcId22, categoryName);
		valueStore.putValue(MvcId23, categoryName);
		if (null != searchCenterAddress) {
			valueStore.putValue(MvcId24, searchCenterAddress);
		}
		valueStore.putValue(MvcId25, origAddress);
		valueStore.putValue(MvcId27, cursor);
		valueStore.putBoolean(MvcId55, showMap);
		valueStore.putBoolean(MvcId81, showFavoritesTab);
		valueStore.putBoolean(MvcId16, multipleListType);
		valueStore.putInt(MvcId74, categoryID);
		container.start(3000001, valueStore);
	}

	public static void openPoiDetail(ActionHandler frontController, int requestId, int index, PoiResultSet poiResults,
			int type) {
		// A new Url is built from the "BrowserPoiDetail" config entry on every call. Its path is
		// replaced with the fixed POI detail path before it is wrapped for the browser.
		Url url = AppContext.getInstance().getConfig().getUrlFactory().createUrl("BrowserPoiDetail");
		url.path = "/poi_service/html/poidetail.do";

		BrowserUrl poiDetailHtmlUrlData = new BrowserUrl(url);

		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId11, requestId);
		valueStore.putInt(MvcId18, index);
		valueStore.putValue(MvcId52, poiResults);
		valueStore.putValue(MvcId53b, poiDetailHtmlUrlData);
		valueStore.putInt(MvcId19, type);

		new PoiDetailModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Open the route summary page
	 */
	public static void openRouteSummary(ActionHandler frontController, int requestId, Address startAddress,
			Address endAddress, RouteSource routeSource, boolean forceRecalculate, int routeType,
			boolean showRouteSummaryPage, int openRouteTab) {
		// Unlike most openers, requestId is the start id rather than a stored value, and MvcId11
		// carries openRouteTab.
		ValueStore valueStore = new ValueStore();

		// Save source address
		valueStore.putValue(MvcId24, startAddress);
		// Save destination address
		valueStore.putValue(MvcId25, endAddress);
		valueStore.putValue(MvcId37, routeSource);
		// Save flag of recalculate route
		valueStore.putBoolean(MvcId36, forceRecalculate);
		// Save route type
		valueStore.putInt(MvcId40, routeType);
		valueStore.putBoolean(MvcId47, showRouteSummaryPage);
		valueStore.putInt(MvcId11, openRouteTab);

		new SummaryController(frontController).start(requestId, valueStore);
	}

	/**
	 * Open the map with a list of POIs
	 */
	public static void openMapPoi(ActionHandler frontController, int requestId, PoiResultSet poiResults,
			String invokeParam, int from) {
		ValueStore valueStore = new ValueStore();
		// requestId goes under MvcId48 and the caller's from value under MvcId11.
		valueStore.putInt(MvcId48, requestId);
		valueStore.putValue(MvcId52, poiResults);
		valueStore.putValue(MvcId23, invokeParam);
		valueStore.putInt(MvcId11, from);
		new MapModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Open the map with one address or an array of addresses
	 */
	public static void openMapObject(ActionHandler frontController, int requestId, Object data, String invokeParam) {
		ValueStore valueStore = new ValueStore();

		valueStore.putInt(MvcId48, requestId);
		// The array test comes first. Any other type, including null, stores neither MvcId14 nor
		// MvcId12, which leaves only the request id and invokeParam.
		if (data instanceof Address[]) {
			valueStore.putValue(MvcId14, data);
		} else if (data instanceof Address) {
			valueStore.putValue(MvcId12, data);
		}
		valueStore.putValue(MvcId23, invokeParam);

		new MapModule(frontController).start(3000001, valueStore);
	}

	public static void openFavorite(ActionHandler frontController, int entry, boolean finishable) {
		ActivityContext container = new FavoriteListController(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId11, entry);
		valueStore.putBoolean(MvcId55, finishable);
		container.start(3000001, valueStore);
	}

	/**
	 * Open the location pickup page
	 */
	public static void openLocationPickup(ActionHandler frontController, int requestId, boolean canEdit,
			boolean setDetail, boolean fromContact, int from) {
		// 0 enters home setting and 1 enters company setting before the picker starts. Any other
		// value skips the dispatcher and is still stored under MvcId54.
		if (from == 0) {
			AppDispatcher.enterHomeSetting();
		} else if (from == 1) {
			AppDispatcher.enterCompanySetting();
		}
		ActivityContext container = new LocationPickerScreen(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId11, requestId);
		valueStore.putBoolean(MvcId55, true);
		valueStore.putBoolean(MvcId59, setDetail);
		valueStore.putBoolean(MvcId76, false);
		valueStore.putInt(MvcId54, from);
		container.start(3000001, valueStore);
	}

	/**
	 * Open Turn Map
	 */
	public static void openTurnMap(ActionHandler frontController, Address startAddress, Address endAddress, int turnSeq,
			int nRequestId, boolean showUpButton, int routeIndex) {
		ValueStore valueStore = new ValueStore();
		// Save source address
		valueStore.putValue(MvcId24, startAddress);
		// Save destination address
		valueStore.putValue(MvcId25, endAddress);
		// Save turn sequence
		valueStore.putInt(MvcId28, turnSeq);
		// Save route type
		valueStore.putInt(MvcId40, 0);
		// Save flag of recalculate route, true
		valueStore.putBoolean(MvcId36, true);
		// Save request id, always 13 here
		valueStore.putInt(MvcId11, 13);
		// -1 keeps MvcId78 out of the store; other values, including other negatives, are stored.
		if (routeIndex != -1) {
			valueStore.putInt(MvcId78, routeIndex);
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
		valueStore.putValue(MvcId24, startAddress); // old source address
		valueStore.putValue(MvcId25, endAddress); // old destination address
		valueStore.putBoolean(MvcId47, searchOnTheRoute);
		// Save poiSearchResult
		valueStore.putValue(MvcId39, poiSearchResult);
		// Save flag indicate whether route is new
		valueStore.putBoolean(MvcId67, isNewRoute);
		container.start(3000001, valueStore);
	}

	/**
	 * Open Share Address
	 */
	public static void openShare(ActionHandler frontController, Address address, BitmapBuffer imageBuff, boolean finish) {
		// imageBuff may be null; openAddressDefault passes null.
		ValueStore valueStore = new ValueStore();

		valueStore.putValue(MvcId44, address);
		valueStore.putValue(MvcId89, imageBuff);
		valueStore.putBoolean(MvcId91, finish);
		new ShareModule(frontController).start(3000001, valueStore);
	}

	/**
	 * Edit catalog
	 */
	public static void openEditCategory(ActionHandler frontController, Catalog catalog) {
		ActivityContext container = new EditCategoryController(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(MvcId34, catalog);
		container.start(3000001, valueStore);
	}

	/**
	 * Builds the same store as openEditCategory; only the start id differs, taken from requestId.
	 */
	public static void openEditCategoryAt(ActionHandler handler, Catalog catalog, int requestId) {
		EditCategoryController controller = new EditCategoryController(handler);
		ValueStore values = new ValueStore();
		values.putValue(MvcConstants.MvcId34, catalog);
		controller.start(requestId, values);
	}

	public static void openBrowserUrl(ActionHandler frontController, String browserUrl) {
		// Split the scheme from the rest of the address
		int offset = browserUrl.indexOf("://");
		// Only the scheme is trimmed; whitespace after "://" stays in url.
		String protocol = browserUrl.substring(0, offset).trim();
		String url = browserUrl.substring(offset + 3);
		Url url2 = AppContext.getInstance().getConfig().getUrlFactory().createUrl(protocol, url, 0);
		BrowserUrl data = new BrowserUrl(url2);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(MvcId53b, data);
		valueStore.putValue(MvcId82, "local_app");
		valueStore.putBoolean(MvcId83, true);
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
		valueStore.putValue(MvcId41, commandId);
		valueStore.putValue(MvcId42, title);
		valueStore.putInt(MvcId49, errorType);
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
		valueStore.putValue(MvcId63, parameter);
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
		// MvcId49 carries the default stop here but the error type in openAddressValidator; the
		// meaning depends on the module started.
		valueStore.putValue(MvcConstants.MvcId57, stopsList);
		valueStore.putInt(MvcConstants.MvcId49, defStopSelected);
		valueStore.putValue(MvcConstants.MvcId69, mode);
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
		valueStore.putBoolean(MvcId51, isAddNew);
		// MvcId12 is also the single-address key in openMapObject.
		valueStore.putValue(MvcConstants.MvcId12, address);
		container.start(3000001, valueStore);
	}

	public static void openRecent(ActionHandler handler, int requestId, boolean isForgetfulRetrieveMode) {
		ActivityContext container = new RecentAddressController(handler);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId11, requestId);
		// MvcId55 carries the retrieve mode here, not a show-map or finishable flag.
		valueStore.putBoolean(MvcId55, isForgetfulRetrieveMode);
		container.start(3000001, valueStore);
	}

	public static void openFeedback(ActionHandler handler, boolean isFromSettingPage) {
		ActivityContext container = new FeedbackModule(handler);
		ValueStore valueStore = new ValueStore();
		valueStore.putBoolean(MvcConstants.MvcId96, isFromSettingPage);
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
		valueStore.putInt(MvcId11, requestId);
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
		valueStore.putBoolean(MvcConstants.MvcId100, isOptional);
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
	 * poiExperience, and currentSerialNumber its defaultTabIndex, where -1 leaves MvcId26 out.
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
		openPoiSearchWithFlag(frontController, requestId, 5, -1, -1, -1, false, address, origAddress, null);
	}

	public final void openPoiSearchWithIndex(ActionHandler frontController, int requestId, int searchCenterType,
			int tabIndex, int itemIndex, int searchSubType, Address address, Address origAddress, RouteCursor cursor,
			int index) {
		// Passing -1 as defaultTabIndex keeps MvcId26 out of the store. index is stored as isUp
		// under MvcId85.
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
		value.putValue(MvcConstants.MvcId24, startAddress); // old source address
		value.putValue(MvcConstants.MvcId25, endAddress); // old destination
															// address
		value.putBoolean(MvcConstants.MvcId47, searchOnTheRoute);
		value.putValue(MvcConstants.MvcId39, poiSearchResult);
		value.putBoolean(MvcConstants.MvcId67, isNewRoute);
		value.putBoolean(MvcConstants.MvcId99, isOptional);
		// -1 leaves MvcId78 unset; any other value, including other negatives, is stored.
		if (calcSettingMode != -1) {
			value.putInt(MvcConstants.MvcId78, calcSettingMode);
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
		// MvcId55, MvcId59 and MvcId76 carry showMap, fromRouteCal and fromContact, the same keys
		// openLocationPickup fills.
		ActivityContext container = new QuickActionsPage(frontController);
		ValueStore valueStore = new ValueStore();
		valueStore.putInt(MvcId11, entryId);
		valueStore.putBoolean(MvcId55, showMap);
		valueStore.putBoolean(MvcId59, fromRouteCal);
		valueStore.putBoolean(MvcId76, fromContact);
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
		// url travels separately under MvcId60, and MvcId61 is always "Navigation".
		Url upsellHtmlUrl = AppContext.getInstance().getConfig().getUrlFactory().createUrl("Login");
		upsellHtmlUrl.path = "/login_startup_service/html/upsell.do";
		BrowserUrl upsellHtmlUrlData = new BrowserUrl(upsellHtmlUrl);
		ValueStore valueStore = new ValueStore();
		valueStore.putValue(MvcConstants.MvcId53b, upsellHtmlUrlData);
		valueStore.putValue(MvcConstants.MvcId60, url);
		valueStore.putValue(MvcConstants.MvcId61, "Navigation");
		valueStore.putBoolean(MvcConstants.MvcId66, isOptional);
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
		valueStore.putBoolean(MvcConstants.MvcId95, isOptional);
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
	public void onNetworkHint(ActionHandler handler, boolean isWifiCasued, boolean isChinaTelecom) {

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
		valueStore.putInt(MvcId54, entry);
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
