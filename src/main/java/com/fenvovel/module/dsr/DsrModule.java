/*
 * Runs the voice-search module. A transition table moves between listening, recognising and
 * searching through controller commands, then reaches opener states. handleEvent turns each opener
 * state into a call that opens another module, or into an event carrying values copied from the
 * shared value store. A module config flag picks the full screen or an empty view, both sized by
 * DsrLayoutSizer, and DsrRecognitionController runs the command states.
 */
package com.fenvovel.module.dsr;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.result.PoiResultController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

import java.util.Vector;

public final class DsrModule extends ActionHandler implements DsrIds {

    /**
     * States: -2147480647 listening, -2147480646 recognising (the hint), -2147480642 searching for
     * the words heard; the others are the openers of handleEvent. State 5 ends the module.
     */
    private static final int[][] noFilters = new int[][] {
        { 5, 3000001, -2147480647, 4004001 },
        { -2147480647, 2011, -2147480646, 4004002 },
        { -2147480647, 2004004, -2147480646, 4004004 },
        { 1, 2004003, -2147480642, 4004005 },
        { 1, 2004005, -2147480647, 4004007 },
        { 1, 2004008, -2147480647, 4004007 },
        { 1, 2004013, -2147480647, 4004001 },
        { 1, 2004006, 5, -1 },
        { 1, 1001002, 5, 4004004 },
        { 1, 2004001, -2147480644, -1 },
        { 1, 2004002, -2147480643, -1 },
        { 1, 2004007, -2147480641, -1 },
        { 1, 2004009, -2147480640, -1 },
        { 1, 2004010, -2147480639, -1 },
        { 1, 2004012, -2147480637, -1 },
        { 1, 2004014, -2147480635, -1 },
        { 1, 2004015, -2147480634, -1 }
    };

    /**
     * Constructor
     *
     * @param context activity context
     */
    public DsrModule(final ActivityContext context) {
        super(context);
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#createView()
     */
    @Override protected ViewBase createView() {
        // Both views get a new DsrLayoutSizer; the flag only picks the view class.
        return ModuleConfig.dsrScreenEnabled ? new DsrScreen(new DsrLayoutSizer())
                : new DsrEmptyView(new DsrLayoutSizer());
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#createController()
     */
    @Override protected Controller createController() {
        return new DsrRecognitionController();
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#createStateMachine()
     */
    @Override protected StateMachine createStateMachine() {
        // Each row of noFilters pairs a state and an event with the next state and a command id,
        // with -1 where no command runs.
        return new StateMachine(eventMappingTable, noFilters);
    }

    /**
     * (non Java doc)
     * 
     * @see ActionHandler#handleEvent(int, int)
     */
    @Override protected void handleEvent(int toId, int event) {
        // Cases match the opener states in noFilters and a few more; any other value does nothing.
        switch (event) {
            case -2147480644:
                // While a navigation worker is alive, the module finishes instead of opening the
                // map.
                if (com.fenvovel.nav.Navigation.getInstance().isWorkerAlive()) {
                    finish();
                    break;
                }
                ModuleFacade.openMapObject(this, 11,
                        (Address) valueStore.getValue(KEY_SELECTED_ADDRESS), null);
                break;
            case -2147480643: {
                if (com.fenvovel.nav.Navigation.getInstance().isWorkerAlive()) {
                    finish();
                    break;
                }
                // removeValue is used, so the selected address leaves this module's store as it is
                // handed on as the from address with search type 8.
                ValueStore values = new ValueStore();
                values.putInt(searchTypeKey, 8);
                values.putValue(KEY_FROM_ADDRESS, valueStore.removeValue(KEY_SELECTED_ADDRESS));
                values.putValue(routeProfilesKey, valueStore
                        .getVector(MvcConstants.routeProfilesKey));
                postEvent(3001026, values);
                break;
            }
            // openHome gets 0 here and 1 for state -2147480635.
            case -2147480641:
                ModuleFacade.getInstance().openHome(this, 0);
                break;
            case -2147480640: {
                // If an activity named as PoiResultController exists, only 3001028 is posted, with
                // no values, and no new result screen is opened here.
                if (hasActivityNamed(PoiResultController.class.getName())) {
                    postEvent(3001028, null);
                    break;
                }
                int searchType = valueStore.getInt(searchTypeKey);
                PoiResultSet resultSet = (PoiResultSet) valueStore.getValue(poiResultKey);
                int searchSource = valueStore.getInt(mvcIdSearchSource);
                int pageSize = valueStore.getInt(pageSizeKey);
                // The stored selected index is applied to the result set before the set is passed
                // to openPoiResult.
                resultSet.setSelectedIndex(valueStore.getInt(KEY_SELECTED_INDEX));

                int parentType = valueStore.getInt(KEY_SEARCH_CATEGORY);
                int radius = valueStore.getInt(radiusKey);
                String mainType = valueStore.getString(mainTypeKey);
                String keyWord = valueStore.getString(KEY_SEARCH_TEXT);
                // Category 7 searches around the anchor address; any other category uses the
                // address under addressKey.
                Address location = parentType == 7 ? (Address) valueStore.getValue(KEY_ANCHOR_ADDRESS)
                        : (Address) valueStore.getValue(addressKey);
                Address destAddress = (Address) valueStore.getValue(destinationKey);
                RouteCursor oriPoint = (RouteCursor) valueStore.getValue(
                        KEY_ROUTE);
                resultSet = (PoiResultSet) valueStore.getValue(poiResultKey);
                ModuleFacade.getInstance();
                ModuleFacade.openPoiResult(this,
                        searchSource,
                        searchType, parentType, pageSize, radius, false,
                        mainType, keyWord, location, destAddress,
                        oriPoint, resultSet);
                break;
            }
            case -2147480639:
                // The route overview starts from the current address held by the address data
                // access object and uses the stored route profiles.
                ModuleFacade.openRouteOverview(this, null,
                        MiscDao.getInstance().getAddressDao().getCurrent(),
                        valueStore.getVector(routeProfilesKey), false, true);
                break;
            case -2147480638: {
                ValueStore values = new ValueStore();
                values.putValue(addressKey, valueStore.getValue(addressKey));
                values.putValue(routeProfilesKey, valueStore
                        .getVector(MvcConstants.routeProfilesKey));
                postEvent(3001028, values);
                break;
            }
            case -2147480637:
                // Stops selection gets the candidate locations, with -1 and an empty string.
                ModuleFacade.openStopsSelection(this, valueStore.getVector(KEY_CANDIDATE_LOCATIONS), -1, "");
                break;
            case -2147480636: {
                // The destination may already be an Address or a ParsedAddress. For a
                // ParsedAddress, the Address at the same position in KEY_CANDIDATE_ADDRESSES is
                // used when both lists exist and the parsed one is found; a match at index 2 takes
                // element 2.
                Object destObj = valueStore.getValue(KEY_SELECTED_ADDRESS);
                Address destinationAddress;

                if (destObj instanceof Address) {
                    destinationAddress = (Address) destObj;
                } else if (destObj instanceof ParsedAddress) {
                    ParsedAddress address = (ParsedAddress) destObj;

                    Vector addresses = (Vector) valueStore.getValue(KEY_CANDIDATE_LOCATIONS);
                    Vector wrappedAddressList = (Vector) valueStore
                            .getValue(KEY_CANDIDATE_ADDRESSES);
                    int index;
                    if (addresses != null && wrappedAddressList != null
                            && (index = addresses.indexOf(address)) != -1) {
                        destinationAddress = (Address) wrappedAddressList
                                .elementAt(index);
                    } else {
                        destinationAddress = null;
                    }

                    // With no matching entry, a new Address is built from the parsed components.
                    if (destinationAddress == null) {
                        destinationAddress = new Address((byte) 11);
                        destinationAddress.setComponents(address);
                    }
                } else {
                    // Any other object, including null, leaves the destination null, and it is
                    // still posted under addressKey.
                    destinationAddress = null;
                }

                ValueStore values = new ValueStore();
                values.putValue(addressKey, destinationAddress);
                values.putValue(routeProfilesKey, valueStore
                        .getVector(MvcConstants.routeProfilesKey));
                postEvent(3001028, values);
                break;
            }
            case -2147480635:
                ModuleFacade.getInstance().openHome(this, 1);
                break;
            case -2147480634: {
                boolean mapOpen = hasActivityNamed(MapModule.class.getName());
                PoiResultSet resultSet = (PoiResultSet) valueStore.getValue(poiResultKey);
                int index = valueStore.getInt(KEY_SELECTED_INDEX);
                // A negative stored index falls back to a default pick from the start of the
                // results.
                if (index < 0) {
                    Address first = resultSet.getItem(0);
                    // a leading entry of type 127 is skipped
                    if (first.getPoi() != null && first.getPoi().getType() == 127) {
                        resultSet.setSelectedIndex(1);
                    } else {
                        resultSet.setSelectedIndex(0);
                    }
                } else {
                    resultSet.setSelectedIndex(index);
                }
                resultSet.getSelectedItem();

                PoiResultSet pois = (PoiResultSet) valueStore.getValue(poiResultKey);
                final String userKeyword = valueStore.getString(
                        KEY_SEARCH_TEXT);
                int searchType = valueStore.getInt(searchTypeKey);
                int oneboxType = valueStore.getInt(oneboxTypeKey);

                // A one-box type of -1 is replaced by 1 before it is passed on.
                if (oneboxType == -1) {
                    oneboxType = 1;
                }

                // With a map module already open, the results go to it through event 3001053;
                // otherwise the same four values go to openMapPoi.
                if (mapOpen) {
                    ValueStore values = new ValueStore();
                    values.putInt(MvcConstants.oneboxTypeKey, oneboxType);
                    values.putValue(MvcConstants.poiResultKey, pois);
                    values.putValue(MvcConstants.mainTypeKey, userKeyword);
                    values.putInt(MvcConstants.searchTypeKey, searchType);

                    postEvent(3001053, values);
                    break;
                }

                ModuleFacade.openMapPoi(this, oneboxType, pois, userKeyword, searchType);
                break;
            }
            default:
                break;
        }
    }

}
