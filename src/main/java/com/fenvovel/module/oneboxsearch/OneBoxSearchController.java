/*
 * Drives the one-box search screen by turning command ids into model values and model events,
 * running POI searches and sending their outcomes back as screen events or error messages.
 * handleCommand prepares the screen (merged history and favorites, a home-city offer, a suggest
 * proxy) and starts searches through doSearch. doSearch reads the query text and search mode from
 * shared model keys, resolves a source address, and hands a PoiResultSet to a new
 * PoiSearchController with this object as listener. Replies arrive in onSearchResult. When no
 * source address exists, doSearch asks LocationService for a fix, and the onLocations callback
 * reruns doSearch.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.DescribedMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.location.LocationBatchListener;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.PoiSearchController;
import com.fenvovel.module.poi.PoiSearchListener;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

/**
 * Acts as the command handler, the location listener and the POI search listener at once. All
 * state passes through the model keys inherited from TransactionHandler, so a value one command
 * stores is read by later commands or callbacks.
 */
public final class OneBoxSearchController extends TransactionHandler implements LocationBatchListener, OneBoxCommandIds,
                PoiSearchListener {

    @Override
    public final void showError(String errorMsg) {
        // The message is stored before the event is posted, so whatever handles 2001001 can
        // already read it from mvcId31.
        putValue(MvcConstants.mvcId31, errorMsg);
        postModelEvent(2001001);
    }

    @Override
    protected final void handleCommand(int commandId) {
        switch (commandId) {
            // Enters city search and cancels pending "OneBox" configuration work, then runs a full
            // search with init set to true.
            case 4032001:
                AppDispatcher.enterCitySearch();
                AppContext.getInstance().getConfig().cancel(
                                "OneBox");
                doSearch(true);

                break;
            case 4032002:
                int tapFeature = MiscDao.getInstance().getServerDrivenConfig().getIntValue(
                                "ONEBOX_SEARCH_TAB_FEATURE");
                // A server config value of 0 sets commandId32006 to true; any other value,
                // including a missing one that does not read as 0, sets it to false.
                putBoolean(commandId32006, tapFeature == 0);

                Vector history = MiscDao.getInstance().getAddressDao()
                                .getPastAddresses();
                Vector bookMarks = MiscDao.getInstance().getAddressDao()
                                .getFavorites();
                // vText holds the formatted text of each kept address in the same order as vAll,
                // so contains() compares formatted strings rather than Address objects.
                Vector vAll = new Vector();
                Vector vText = new Vector();
                // merge history and favorites, skipping entries with the same text
                for (int i = 0; i < history.size(); i++) {
                    Address addr = (Address) history.elementAt(i);
                    if (!vText.contains(ResourceManager.getInstance()
                                    .getConverter().formatAddress(
                                                    addr.getComponents(),
                                                    false))) {
                        vAll.addElement(addr);
                        vText.addElement(ResourceManager.getInstance()
                                        .getConverter().formatAddress(
                                                        addr.getComponents(),
                                                        false));
                    }
                }
                // Favorites are scanned after history, so when a history entry and a favorite
                // format to the same text, only the history entry is kept.
                for (int i = 0; i < bookMarks.size(); i++) {
                    Address addr = (Address) bookMarks.elementAt(i);
                    if (!vText.contains(ResourceManager.getInstance()
                                    .getConverter().formatAddress(
                                                    addr.getComponents(),
                                                    false))) {
                        vAll.addElement(addr);
                        vText.addElement(ResourceManager.getInstance()
                                        .getConverter().formatAddress(
                                                        addr.getComponents(),
                                                        false));
                    }
                }
                putValue(commandId32009, vAll);
                putValue(commandId32010, vAll);

                // The suggest proxy is created only when commandId32006 is false and the address
                // book is empty, and it is started only if LocationService has a location for 3;
                // otherwise it is created but never started.
                if (!getBooleanValue(commandId32006) && MiscDao.getInstance().getAddressBook()
                                .getCount() == 0) {
                    GpsLocation loc = LocationService.getInstance().getLocation(3);
                    CallinProxy proxy = ServerProxyFactory.createSuggestProxy(
                                    null, AppContext.getInstance()
                                                    .getConfig(), this);
                    if (loc != null) {
                        proxy.startWithLocation(loc.getLatitude(), loc
                                        .getLongitude());
                    }
                }
                // In mode 3 the bookmarked home is offered only when its city and province are
                // both non-empty and differ, ignoring case, from the current city. With no current
                // city, nothing is offered.
                if (getInt(mvcId19) == 3) {
                    ParsedAddress bookmarkedHome = AddressBook.getHomeAddress();
                    if (bookmarkedHome != null
                                    && bookmarkedHome.getCity() != null
                                    && bookmarkedHome.getCity().length() > 0
                                    && bookmarkedHome.getProvince() != null
                                    && bookmarkedHome.getProvince()
                                                    .length() > 0) {

                        // check whether current city/province is same as
                        // bookmark home
                        ParsedAddress curHomeAdd = MiscDao.getInstance().getSettings().getCurrentAddress();
                        // Example: home "Springfield"/"IL" with current "springfield"/"il" matches
                        // on both fields ignoring case, so nothing is offered, while current
                        // "Chicago"/"IL" differs on city, so the home is stored under
                        // commandId32013.
                        if (curHomeAdd != null
                                        && !((bookmarkedHome.getCity()
                                                        .equalsIgnoreCase(curHomeAdd
                                                                        .getCity())) && (bookmarkedHome
                                                        .getProvince()
                                                        .equalsIgnoreCase(curHomeAdd
                                                                        .getProvince())))) {
                            putValue(commandId32013, bookmarkedHome);
                        }
                    }
                }
                // removeBoolean consumes the flag, so it affects only this opening of the screen.
                // A last search of only spaces trims to length 0 and leads to 3033005, just like
                // null.
                boolean editLastSearchLocation = removeBoolean(mvcId16);
                String lastSearch = getString(mvcId22);
                if (editLastSearchLocation && lastSearch != null
                                && lastSearch.trim().length() > 0) {
                    postModelEvent(3033004);
                } else
                    postModelEvent(3033005);
                break;
            case 4032003:
                // Copies the extras vector of the result set stored under mvcId52 into
                // commandId32003 for the view.
                Vector vector = ((PoiResultSet) getValue(mvcId52)).getExtras();
                putValue(commandId32003, vector);
                break;
            case 4032004:
                // Moves the chosen value from mvcId12 to mvcId24; doSearch later uses mvcId24 as
                // the source address when it holds an Address.
                Object list = removeValue(mvcId12);
                if (null != list) {
                    putValue(mvcId24, list);
                }
                break;
            case 4032005:
                // Posts 3033005 when the previous state equals that constant or nothing is stored
                // under mvcId12, and 3033007 otherwise.
                if (previousState == -2147451639
                                || getValue(mvcId12) == null) {
                    postModelEvent(3033005);
                } else {
                    postModelEvent(3033007);
                }
                break;
            case 4032006:

                // Clears the stored search history and sets commandId32004 so the view can tell
                // the history was cleared.
                MiscDao.getInstance().getAddressDao().clearSearchHistory();
                putBoolean(commandId32004, true);

                break;
            case 4032007:
                AppContext.getInstance().getConfig().cancel(
                                "OneBox");
                doSearch(true);
                break;
            case 4032008:
                // Posts 3033011 only while a home-city offer from 4032002 is still stored.
                ParsedAddress parsedAddr = (ParsedAddress) getValue(commandId32013);
                if (parsedAddr != null) {
                    postModelEvent(3033011);
                }
                break;
            case 4032009:

                // Accepting the offer removes it so it is not shown again, then makes its province
                // and city the current city in settings.
                Object addrCity = removeValue(commandId32013);
                ParsedAddress bookedHomeAdd = (ParsedAddress) addrCity;
                String state = bookedHomeAdd.getProvince();
                String city = bookedHomeAdd.getCity();
                AddressBook mAddressSource = MiscDao.getInstance().getAddressBook();
                MiscDao.getInstance().getSettings().setCurrentCity(state, city);
                break;
            case 4032010:
                // Declining the offer just drops it from the model.
                remove(commandId32013);
                break;
            case 4032011:
                // The route-detail flag is set before the search runs, so it is already in the
                // model while doSearch builds the request; init is false here.
                if (previousState == -2147451645) {
                    putBoolean(commandIdFromRouteDetail, true);
                }
                doSearch(false);
                break;

            case 4032012:
                // Clears both query texts, the address text under mvcId23 and the one-box text
                // under mvcId22, to empty strings.
                putValue(mvcId23, "");
                putValue(mvcId22, "");
                break;
            case 4032013:
                ParsedAddress parsedAddress = null;
                // Modes 0 and 5 check the device location; every other mode checks the saved
                // current address from settings.
                if (isCurrentLocationSearch()) {
                    parsedAddress = getCurrentLocationAddress();
                } else {
                    parsedAddress = MiscDao.getInstance().getSettings().getCurrentAddress();
                }
                
                // With an address, its latitude and longitude are tested against region data; with
                // none, the check falls back to whether any usable region exists. True posts
                // 3033014, false posts 3033015.
                boolean isInDefaultRegion = parsedAddress != null ? 
                                RegionDataManager.getInstance().isLatLonInRegion(parsedAddress.getLatitude(), parsedAddress.getLongitude()) 
                                : RegionDataManager.getInstance().hasUsableRegions();
                
                if (isInDefaultRegion) {
                    postModelEvent(3033014);
                } else {
                    postModelEvent(3033015);
                }
                break;
            case 4032014 :
                // A pinned result set posts 3033012; a null or unpinned one posts 3033013.
                PoiResultSet resultSet = (PoiResultSet) getValue(mvcId52);
                if (resultSet != null && resultSet.isPinned()) {
                    postModelEvent(3033012);
                } else {
                    postModelEvent(3033013);
                }
                break;
            case 4032015:
                // Only cancels pending "OneBox" configuration work, with no search and no event.
                AppContext.getInstance().getConfig().cancel(
                                "OneBox");
                break;

        }
    }

    /**
     * Checks run in a fixed order: the exact hidden code, then the "*#*" prefix, then the upsell
     * gate, and only then the real search. init is passed through unchanged to
     * PoiSearchController.search.
     */
    private void doSearch(boolean init) {
        String allInOneValue = (String) getValue(mvcId22);
        if ("#*32522".equals(allInOneValue)) {
            // An exact match posts 3033010 and does nothing else.
            postModelEvent(3033010);
        }else if (allInOneValue != null &&
                        allInOneValue
                         .startsWith("*#*")) {
            // hidden code: store the entered license code and reload the map licenses
            String code = allInOneValue
                            .substring(3);
            // substring(3) drops the three-character prefix, so "*#*ABC" stores "ABC" under
            // setting 1044. The settings store is flushed, the license data is reset and saved,
            // the engine receives the licenses, and region states are refreshed before 2001004 is
            // posted.
            MiscSettings editor = MiscDao.getInstance().getSettings();
            editor.put(1044, code);
            editor.store.flush();
            ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().saveLicenses(
                            null);
            ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().save();
            MicroEngineJNI.updateMapLicenses(((MiscDao) MiscDao.getInstance())
                            .getMapLicenseDao().getLicenses());
            RegionDataManager.getInstance().refreshRegionStates();
            postModelEvent(2001004);
        }  else if (1 == UpsellStatus
                        .parseStatus("FE_ONE_BOX_SEARCH")) {
            // When the upsell status for the feature parses to 1, no search runs; the feature name
            // goes to mvcId60 and 2001009 is posted.
            putValue(mvcId60,
                            "FE_ONE_BOX_SEARCH");
            postModelEvent(2001009);
        } else {
            Address sourceAddr = null;
            String address = getString(mvcId23);
            // A stored mode of -1 is treated as mode 0.
            int searchMode = 0;
            if (-1 != getInt(mvcId19)) {
                searchMode = getInt(mvcId19);
            }
            boolean fromMenuIcon = false;
            // The flag is consumed here; when it was set, the address text is saved as the last
            // search and written out before the search starts.
            fromMenuIcon = removeBoolean(commandId32005);
            if (fromMenuIcon) {
                MiscDao.getInstance().getAddressDao()
                                .setLastSearch(address);
                MiscDao.getInstance().getAddressDao().save();
            }
            // Mode 3 always searches in the current city (the city chosen) and drops any stored
            // suggestion id before it is read below.
            if (searchMode == 3) {
                sourceAddr = new Address();
                sourceAddr
                                .setComponents(MiscDao.getInstance().getSettings().getCurrentAddress());
                remove(mvcId26);
            } else {
                // In the other modes, an Address placed in mvcId24 (see 4032004) is used first;
                // otherwise the current location from getCurrentLocationAddress is used.
                if (getValue(mvcId24) instanceof Address) {
                    sourceAddr = (Address) getValue(mvcId24);
                } else {
                    ParsedAddress currentLocAdd = getCurrentLocationAddress();
                    if (null != currentLocAdd) {
                        sourceAddr = new Address();
                        sourceAddr.setComponents(currentLocAdd);
                    }
                }
                if (sourceAddr == null || sourceAddr.getComponents() == null) {
                    // no source address yet: request a location fix and search when it arrives
                    LocationService.getInstance().stop();
                    // Any running location work is stopped first, then a new request with a 12 *
                    // 1000 = 12000 value is made with this object as listener. The return ends
                    // this call, and onLocations runs doSearch again when a fix arrives.
                    LocationService.getInstance().requestLocations(
                                    LocationService.defaultMaxAge,
                                    LocationService.defaultTimeout, 12 * 1000,
                                    this, 3, 1);
                    return;
                }
            }
            // A search needs either non-blank text or a suggestion id of 0 or more. Example: text
            // "  " with id -1 shows error 30074, while text "  " with id 5 goes on.
            int suggestId = getInt(mvcId26);
            if ((allInOneValue == null || allInOneValue.trim().length() == 0)
                            && (suggestId < 0)) {
                showError(ResourceManager.getInstance().getStringSource()
                                .getString(30074, "poi"));
                return;
            }
            Address destAddr = null;
            RouteCursor routeCursor = null;
            int detourTime = -1;
            // Mode 7 needs a RouteCursor under mvcId27 and an Address under mvcId25, or it shows
            // the same error. detourTime becomes 0 unless mvcId15 holds something other than -1;
            // outside mode 7 it stays -1 and both the destination and the cursor stay null.
            if (searchMode == 7) {
                Object addressObj = getValue(mvcId27);
                Object routeObj = getValue(mvcId25);
                if (!(addressObj instanceof RouteCursor)
                                || !(routeObj instanceof Address)) {
                    showError(ResourceManager.getInstance().getStringSource()
                                    .getString(30074, "poi"));
                    return;
                }
                detourTime = 0;
                if (-1 != getInt(mvcId15)) {
                    detourTime = getInt(mvcId15);
                }
                destAddr = (Address) routeObj;
                routeCursor = (RouteCursor) addressObj;
            }

            int forceSearchType;
            // Only a positive id forces search type 3 and is kept. Any other id, including 0,
            // becomes -2 with type -1, so after this step suggestId is either positive or -2.
            if (suggestId > 0) {
                forceSearchType = 3;
            } else {
                forceSearchType = -1;
                suggestId = -2;
            }

            putInt(mvcId21, forceSearchType);
            putInt(mvcId26, suggestId);
            // The session id is consumed from mvcId69; when none is stored, the current time in
            // milliseconds, as text, is used.
            String etaSessionID = removeString(mvcId69);
            if (etaSessionID == null || etaSessionID.length() == 0) {

                etaSessionID = Long.toString(
                                System.currentTimeMillis());
            }

            // When a SuggestListController is stored, it gets a fresh time-based region string,
            // which is also put in mvcId69, so the next search consumes it as its session id.
            Object suggestController = getValue(commandId32002);
            if (null != suggestController
                            && suggestController instanceof SuggestListController) {
                SuggestListController controller = (SuggestListController) suggestController;
                String region = "" + System.currentTimeMillis();
                controller.setRegion(region);
                putValue(mvcId69, region);
            }
            PoiResultSet resultSet = new PoiResultSet(etaSessionID);
            // Because suggestId is now either positive or -2, this branch runs only for a forced
            // suggestion search, and it clears the query text both locally and in mvcId22.
            if (suggestId >= 0) {
                allInOneValue = "";
                putValue(mvcId22, "");
            }
            int maxItems = getInt(mvcId74);
            // A non-negative value in mvcId74 selects resetWithMax with that limit; otherwise
            // reset is called with the same other arguments.
            if (maxItems >= 0) {
                resultSet.resetWithMax(0, searchMode, -1, detourTime,
                                forceSearchType, suggestId, 0, 10,
                                allInOneValue, address, sourceAddr,
                                destAddr, routeCursor, maxItems);
            } else {
                resultSet.reset(0, searchMode, -1, detourTime,
                                forceSearchType, suggestId, 0, 10,
                                allInOneValue, address, sourceAddr,
                                destAddr, routeCursor);
            }
            // A new PoiSearchController is made for each search, and results come back through
            // onSearchResult on this object.
            new PoiSearchController().search(resultSet, this, init);
        }
    }

    @Override
    public final void onSearchResult(int searchType, int result,
                    String desc, PoiResultSet resultSet) {
        // For search type 0, the result set and its label are always stored before the result code
        // is examined. Types 1 and 2 depend on whether the set is pinned, and type 3 always shows
        // an error.
        switch (searchType) {
            case 0:
                putValue(mvcId52, resultSet);
                putValue(mvcId10, resultSet.getLabel());
                switch (result) {
                    case 1:
                        // Only the first item is examined. Quality 2 posts 3033008 when mvcId11 is
                        // 18, otherwise 3033003. Quality 3 outside mode 7 with mvcId11 not 13
                        // resets mvcId18 to 0, then posts 3033003 after converting sponsored items
                        // when there are two or more items, or 3033002 for a single item. Any
                        // other quality posts nothing.
                        Vector vector = null;
                        if (resultSet.getCount() > 0) {
                            vector = new Vector();
                            vector.addElement(resultSet.getItem(0));
                        }
                        Address addr = vector != null
                                        && vector.size() > 0 ? (Address) vector
                                        .firstElement() : null;
                        if (null != addr) {
                            switch (addr.getQuality()) {
                                case 2:
                                    if (getInt(mvcId11) == 18) {
                                        postModelEvent(3033008);
                                    } else {
                                        postModelEvent(3033003);
                                    }
                                    break;
                                case 3:
                                    if (getInt(mvcId19) != 7
                                                    && getInt(mvcId11) != 13) {
                                        putInt(mvcId18, 0);
                                        if (resultSet.getCount() > 1) {
                                            resultSet.convertSponsoredItems();
                                            postModelEvent(3033003);
                                        } else {
                                            postModelEvent(3033002);
                                        }
                                    } else {
                                        String header = ResourceManager
                                                        .getInstance()
                                                        .getStringSource()
                                                        .getString(
                                                                        30068,
                                                                        "poi");
                                        // The address text is preferred, and the one-box text is
                                        // used only when it is null; the same fallback is repeated
                                        // in cases 1 and 3.
                                        String searchText = getString(mvcId23);
                                        if (searchText == null) {
                                            searchText = getString(mvcId22);
                                        }
                                        String temp1 = ResourceManager
                                                        .getInstance()
                                                        .getConverter().format(
                                                                        header,
                                                                        new String[] { searchText });
                                        showError(temp1);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 2:
                        
                        // When the log filter enables id 613 (605 + 8), a log is written with the
                        // extras count, or 0 when there are no extras, and the set name as its
                        // error text. 3033001 is posted whether or not the log is written.
                        MisLogManager mManager = MisLogManager.getInstance();
                        Vector v = resultSet.getExtras();
                        if (mManager.getFilter().isEnabled(605 + 8)) {
                            DescribedMisLog l = mManager.getHelpers()
                                            .createLog613();
                            l.timestamp = System.currentTimeMillis();
                            if (v != null) {
                                l.setMatchCount(v.size());
                            } else {
                                l.setMatchCount(0);
                            }
                            l.setErrorText(resultSet.getName());
                            Log2.logWithArgs(0,
                                            this.getClass().getName(), "process_mis_log",
                                            new Object[] { l });
                        }

                        postModelEvent(3033001);
                        break;
                    default:
                    	// Any other result code shows the 30068 string as it is, without putting
                    	// the search text into it.
                    	showError(ResourceManager.getInstance().getStringSource().getString(30068, "poi"));
                        break;

                }
                break;
            case 1:
                // A null or pinned result set shows the formatted 30068 error with the search
                // text; otherwise 3033012 is posted.
                if (resultSet == null || resultSet.isPinned()) {
                    String formatStr = ResourceManager.getInstance()
                                    .getStringSource().getString(
                                                    30068,
                                                    "poi");
                    String searchText = getString(mvcId23);
                    if (searchText == null) {
                        searchText = getString(mvcId22);
                    }
                    String temp = ResourceManager.getInstance().getConverter()
                                    .format(formatStr,
                                                    new String[] { searchText });
                    showError(temp);
                } else {
                    postModelEvent(3033012);
                }
                break;
            case 2:
                if (resultSet == null || resultSet.isPinned()) {
                    // A null or pinned result set shows desc, or the common string 5020 when desc
                    // is null or empty; otherwise 3033012 is posted.
                    showError(desc == null || desc.length() == 0 ? ResourceManager
                                    .getInstance().getStringSource().getString(
                                                    5020,
                                                    "common")
                                    : desc);
                } else {
                    postModelEvent(3033012);
                }
                break;
            case 3: {
                // Always shows the 30068 error with the search text, whatever the result set
                // holds.
                String formatStr = ResourceManager.getInstance()
                                .getStringSource().getString(
                                                30068,
                                                "poi");
                String searchText = getString(mvcId23);
                if (searchText == null) {
                    searchText = getString(mvcId22);
                }
                String temp = ResourceManager.getInstance().getConverter()
                                .format(formatStr,
                                                new String[] { searchText });
                showError(temp);
                break;
            }
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest transaction,
                    String error) {
    }

    @Override
    public final void onLocations(GpsLocation[] locations, int park) {
        // A search runs only when the fix is complete (park 0) and the first location is non-null;
        // any other outcome posts 3033009 and no search runs.
        if (park == 0 && locations[0] != null) {
            AppContext.getInstance().getConfig().cancel(
                            "OneBox");
            doSearch(true);
        } else {
            postModelEvent(3033009);
        }
    }

    public final boolean isCurrentLocationSearch() {
        // Only modes 5 and 0 count as searching around the current location.
        int searchMode = getInt(mvcId19);
        if (searchMode == 5
                        || searchMode == 0) {
            return true;
        }
        return false;
    }

    private static ParsedAddress getCurrentLocationAddress() {
        ParsedAddress currentLocAdd = null;
        // Lookup order is getLocationByFlags(1), getLocationByFlags(2), getLocation(1), then
        // getLocation(2), and the first non-null result wins. The address carries only latitude,
        // longitude and source type 6, and null is returned when all four lookups give null.
        GpsLocation gpsLoc = LocationService.getInstance()
                        .getLocationByFlags(1);
        if (gpsLoc == null) {
            gpsLoc = LocationService.getInstance().getLocationByFlags(2);
        }
        if (gpsLoc == null) {
            gpsLoc = LocationService.getInstance().getLocation(1);
            if (gpsLoc == null) {
                gpsLoc = LocationService.getInstance().getLocation(2);
            }

            if (null != gpsLoc) {
                currentLocAdd = new ParsedAddress();
                currentLocAdd.setSourceType((byte) 6);
                currentLocAdd.setLatitude(gpsLoc.getLatitude());
                currentLocAdd.setLongitude(gpsLoc.getLongitude());
            }
        } else {
            currentLocAdd = new ParsedAddress();
            currentLocAdd.setSourceType((byte) 6);
            currentLocAdd.setLatitude(gpsLoc.getLatitude());
            currentLocAdd.setLongitude(gpsLoc.getLongitude());
        }
        return currentLocAdd;
    }
}
