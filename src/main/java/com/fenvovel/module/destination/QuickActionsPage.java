/*
 * Turns navigation events into destination screens: home, work, recent, favorite, airport,
 * contacts, POI and DSR search, route overviews, map objects, and a weather page for the current
 * location. createStateMachine pairs ruleTable with eventMappingTable. handleEvent either posts
 * event 3001028 with an address in a fresh ValueStore or calls ModuleFacade, and it sends unknown
 * ids to BrowserPage. Data moves between these steps through the inherited valueStore, which
 * createView also writes.
 */
package com.fenvovel.module.destination;

import com.fenvovel.app.AppContext;
import com.fenvovel.comm.Url;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.browsersdk.BrowserPage;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.res.ResourceManager;

public final class QuickActionsPage extends BrowserPage implements ScreenConstants {
    /**
     * Each four-int row goes to StateMachine unchanged. Third-column values such as -2147479644
     * and -2147479601 are the ids handleEvent switches on. A new such id is handled here only if a
     * case is added; otherwise handleEvent passes it to BrowserPage.
     */
    private static final int[][] ruleTable = new int[][] {
            {5, 3000001, -2147479647, 4005001},
            {-2147479647, 2005001, 4002, -1},
            {4002, 1001002, 4002, 4005008},
            {4002, 1005001, -2147479645, 4005002},
            {4002, 1005010, -2147479626, 4005004},
            {4002, 1005011, -2147479622, -1},
            {4002, 1005004, -2147479640, -1},
            {4002, 1005003, -2147479637, -1},
            {4002, 1005002, -2147479634, -1},
            {4002, 1005006, -2147479636, -1},
            {4002, 2005006, 4002, -1},
            {4002, 1005005, -2147479638, -1},
            {4002, 1005007, -2147479630, -1},
            {4002, 1005012, -2147479623, -1},
            {4002, 1005016, -2147479620, -1},
            {4002, 1005009, -2147479633, 4005005},
            {4002, 1001008, -2147479617, -1},
            {4002, 1005015, -2147479616, -1},
            {4002, 1005013, -2147479615, -1},
            {4002, 1005014, -2147479614, -1},
            {4002, 1005017, -2147479613, -1},
            {4002, 2005014, 4002, -1},
            {-2147479633, 2005010, -2147479619, 4005003},
            {-2147479619, 2005011, -2147479618, 4005006},
            {-2147479619, 2005009, -2147479627, -1},
            {-2147479619, 2005012, -2147479612, 4005007},
            {-2147479618, 2005009, -2147479627, -1},
            {-2147479618, 2005012, -2147479612, 4005007},
            {-2147479612, 2005013, -2147479627, -1},
            {-2147479645, 2005005, -2147479642, -1},
            {-2147479645, 2005002, -2147479644, -1},
            {-2147479626, 2005008, -2147479624, -1},
            {-2147479626, 2005007, -2147479625, -1},
            {1, 2026012, -2147458638, -1},
            {4002, 1005019, 4002, 4005009},
            {4002, 2005022, 4002, -1},
            {4002, 1005023, -2147479601, -1}
    };

    public QuickActionsPage(ActivityContext context) {
        super(context);
    }

    @Override
    protected final ViewBase createView() {
        ScreenLayout layout = new ScreenLayout();
        // The taller of the two layout values is stored under heightKey before the view exists, so
        // it is in place whichever view class is chosen.
        int topHeight = Math.max(layout.speedLabel.getValue(), layout.weatherIcon.getValue());
        this.valueStore.putInt(heightKey, topHeight);
        // The flag is read on each call, and both branches wrap the same layout instance.
        return ModuleConfig.useNewLayout
                ? new DestinationScreen(layout)
                : new NullLayoutAdapter(layout);
    }

    @Override
    protected final Controller createController() {
        // showNoLocation casts this controller to TransactionHandler, so whatever is returned here
        // must implement it, or the no-location path throws ClassCastException.
        return new EtaPage();
    }

    @Override
    public final void handleEvent(int from, int eventId) {
        switch (eventId) {
            // Some pairs of ids share one action; the openHome calls differ only in their int
            // argument (0, 1 or 99).
            case -2147479644:
            case -2147479630:
                ModuleFacade.getInstance().openHome(this, 0);
                break;
            case -2147479642: {
                // On each path that reads AddressBook, load runs first.
                MiscDao.getInstance().load();
                ParsedAddress pAddr = AddressBook.getHomeAddress();
                // The home address is copied into a new Address built with byte 13, the same form
                // that the work, map-object and route-overview cases use.
                Address item = new Address((byte) 13);
                item.setComponents(pAddr);
                ValueStore args = new ValueStore();
                args.putValue(addressKey, item);
                // The new screen receives only the wrapped home address, under addressKey.
                postEvent(3001028, args);
                break;
            }
            case -2147479640:
                ModuleFacade.getInstance();
                ModuleFacade.openRecent(this, valueStore.getInt(sourceKey), false);
                break;
            case -2147479638: {
                Object val = this.valueStore.getValue(itemKey);
                Object destination = this.valueStore.getValue(destinationKey);
                // A value of the wrong type becomes null rather than throwing, so
                // openPoiSearchWithFlag may receive a null address or route cursor.
                Address address = val instanceof Address ? (Address) val : null;
                Object routeObj = this.valueStore.getValue(routeKey);
                RouteCursor routeCursor = routeObj instanceof RouteCursor ? (RouteCursor) routeObj : null;
                boolean autoLaunch = valueStore.getBooleanValue(autoLaunchKey);
                ModuleFacade.getInstance().openPoiSearchWithFlag(this, valueStore.getInt(sourceKey), valueStore.getInt(targetKey), -1, -1, -1, autoLaunch, null, address, routeCursor);
                break;
            }
            case -2147479637:
                ModuleFacade.getInstance();
                ModuleFacade.openFavorite(this, valueStore.getInt(sourceKey), false);
                break;
            case -2147479636:
                ModuleFacade.openAirportSearch(this, valueStore.getInt(sourceKey));
                break;
            case -2147479634:
                ModuleFacade.openContacts(this, valueStore.getInt(sourceKey));
                break;
            case -2147479627: {
                ValueStore args = new ValueStore();
                // Forwards whatever this page holds under addressKey, possibly null, instead of
                // looking up home or work.
                args.putValue(addressKey, this.valueStore.getValue(addressKey));
                postEvent(3001028, args);
                break;
            }
            case -2147479625:
            case -2147479623:
                ModuleFacade.getInstance().openHome(this, 1);
                break;
            case -2147479624: {
                MiscDao.getInstance().load();
                ParsedAddress pAddr = AddressBook.getWorkAddress();
                Address item = new Address((byte) 13);
                item.setComponents(pAddr);
                ValueStore args = new ValueStore();
                args.putValue(addressKey, item);
                postEvent(3001028, args);
                break;
            }
            case -2147479622:
                ModuleFacade.getInstance().openHome(this, 99);
                break;
            case -2147479620:
                // The address list comes from this page's store under addressListKey, while the
                // current entry comes from the address book.
                ModuleFacade.openRouteOverview(this, null, MiscDao.getInstance().getAddressBook().getCurrent(), this.valueStore.removeVector(addressListKey), false, true);
                break;
            case -2147479617:
                ModuleFacade.openDsrSearch(this, 17, -1, -1, null, null);
                break;
            case -2147479616: {
                MiscDao.getInstance().load();
                ParsedAddress pAddr = AddressBook.getHomeAddress();
                Address item = new Address((byte) 13);
                item.setComponents(pAddr);
                // The home and work cases both pass 7; only the address differs.
                ModuleFacade.openMapObject(this, 7, item, null);
                break;
            }
            case -2147479615: {
                MiscDao.getInstance().load();
                ParsedAddress pAddr = AddressBook.getWorkAddress();
                Address item = new Address((byte) 13);
                item.setComponents(pAddr);
                ModuleFacade.openMapObject(this, 7, item, null);
                break;
            }
            case -2147479614: {
                MiscDao.getInstance().load();
                ParsedAddress pAddr = AddressBook.getHomeAddress();
                Address item = new Address((byte) 13);
                item.setComponents(pAddr);
                // Unlike the -2147479620 case, no address list is passed and the last flag is
                // false.
                ModuleFacade.openRouteOverview(this, null, item, null, false, false);
                break;
            }
            case -2147479613: {
                MiscDao.getInstance().load();
                ParsedAddress pAddr = AddressBook.getWorkAddress();
                Address item = new Address((byte) 13);
                item.setComponents(pAddr);
                ModuleFacade.openRouteOverview(this, null, item, null, false, false);
                break;
            }
            case -2147479601: {
                boolean isLocationAvailable = true;
                // A fix from getLocationByFlags(3) is preferred and getLocation(3) is the
                // fallback. Only if both return null is the error shown, and then no page opens.
                GpsLocation location = LocationService.getInstance().getLocationByFlags(3);
                if (location == null) {
                    location = LocationService.getInstance().getLocation(3);
                    if (location == null) {
                        isLocationAvailable = false;
                        showNoLocation();
                    }
                }
                if (isLocationAvailable) {
                    Url server = AppContext.getInstance().getConfig().getServiceLocator().getUrl("LocalAppActions");
                    // The URL is the LocalAppActions base plus /weather/?lat=...&lon=..., built
                    // from the location's getLatitude and getLongitude values as returned.
                    String weatherUrl = new BrowserUrl(server).toUrlString() + "/weather/";
                    weatherUrl += "?lat=" + location.getLatitude();
                    weatherUrl += "&lon=" + location.getLongitude();
                    ModuleFacade.openBrowserUrl(this, weatherUrl);
                    break;
                }
                break;
            }
            default:
                // Ids without a case here, including any ruleTable ids added later, are handled by
                // BrowserPage.
                super.handleEvent(from, eventId);
                break;
        }
    }

    @Override
    protected final StateMachine createStateMachine() {
        // Each call builds a new StateMachine over the same static ruleTable.
        return new StateMachine(eventMappingTable, ruleTable);
    }

    /**
     * No current or last known fix: the controller's error dialog shows the common error text.
     */
    private void showNoLocation() {
        ((TransactionHandler) controller).showError(
                ResourceManager.getInstance().getStringSource().getString(5020, "common"));
    }
}
