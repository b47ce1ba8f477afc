/*
 * Reacts to the states of a POI search-result screen by reading the search context from the shared
 * valueStore. For each state it either posts an event carrying a fresh ValueStore or opens another
 * module through ModuleFacade or MapModule. The state machine is built from eventMappingTable and
 * actionTable, and handleEvent acts only on the stateId it is given. resolveAddress is the shared
 * helper for several states: when no address is stored, it writes a selection into the stored
 * PoiResultSet as well as returning it, so later reads of that set see the updated selected index.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * Glue between the result view, the PoiResultModel controller and the state machine. All screen
 * actions run through handleEvent.
 */
public class PoiResultController extends ActionHandler implements PoiResultConstants {
    public PoiResultController(ActivityContext activitycontext) {
        super(activitycontext);
    }

    // Falls back to the selected search result; without an index, a first entry of type 127 is skipped.
    private Address resolveAddress() {
        // An address stored directly under KEY_ADDRESS wins, and the result set is then neither
        // read nor changed.
        Address address = (Address) valueStore.getValue(KEY_ADDRESS);
        if (address == null) {
            PoiResultSet poiresultset = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT);
            // KEY_SELECTED_INDEX is read with removeInt here, so callers that need the index read
            // it with getInt before calling this method.
            int index = valueStore.removeInt(KEY_SELECTED_INDEX);
            if (index < 0) {
                // Precondition: with a negative index, the result set must hold at least one item,
                // and that first item is dereferenced without a null check.
                Address firstAddress = poiresultset.getItem(0);
                // Example: index -1 with a first item whose POI type is 127 selects item 1, while
                // a first item with no POI or another type selects item 0.
                if (firstAddress.getPoi() != null && firstAddress.getPoi().getType() == 127) poiresultset.setSelectedIndex(1); else poiresultset.setSelectedIndex(0);
            } else {
                poiresultset.setSelectedIndex(index);
            }
            // The result is whatever the result set reports as selected after the setSelectedIndex
            // call above, so the set's own range handling decides the final item.
            address = poiresultset.getSelectedItem();
        }
        return address;
    }

    @Override
    protected final ViewBase createView() {
        PoiResultLayout poiresultlayout = new PoiResultLayout();
        // Both branches wrap the same PoiResultLayout, and ModuleConfig.useResultPage chooses only
        // the wrapper.
        return (ModuleConfig.useResultPage ? new SearchResultPage(poiresultlayout) : new EmptyResultAdapter(poiresultlayout));
    }

    @Override
    protected final void handleEvent(int eventId, int stateId) {
        // Dispatch depends on stateId alone, and any state without a case falls to default and
        // does nothing.
        switch (stateId) {
            default:
                break;

            case -2147473643: 
                // The posted event carries only the resolved address, not the rest of the search
                // context.
                ValueStore valuestore = new ValueStore();
                Address address = resolveAddress();
                valuestore.putValue(KEY_ADDRESS, address);
                postEvent(3001028, valuestore);
                break;

            case -2147473640: 
                ValueStore mapValues = null;
                // Called only for its side effect, so the PoiResultSet handed to the map already
                // has its selected index set.
                resolveAddress();
                PoiResultSet mapResults = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT);
                String mapKeyword = valueStore.getString(MvcConstants.KEY_KEYWORD);
                int mapSearchType = valueStore.getInt(KEY_SEARCH_TYPE);
                int mapMode = valueStore.removeInt(KEY_MAP_MODE);
                int mapEntryType = valueStore.getInt(KEY_ENTRY_TYPE);
                // A map mode of -1 falls back to mode 1.
                if (mapMode == -1) mapMode = 1;
                // If a MapModule activity already exists, the data is posted to it as event
                // 3001053 and includes the caller type. Otherwise a new MapModule is started with
                // 3000001 and given no caller type.
                if (hasActivityNamed(com.fenvovel.module.map.MapModule.class.getName())) {
                    mapValues = new ValueStore();
                    mapValues.putInt(MvcConstants.KEY_MAP_MODE, mapMode);
                    mapValues.putValue(MvcConstants.KEY_POI_RESULT, mapResults);
                    mapValues.putValue(MvcConstants.KEY_KEYWORD, mapKeyword);
                    mapValues.putInt(MvcConstants.KEY_SEARCH_TYPE, mapSearchType);
                    mapValues.putInt(MvcConstants.KEY_CALLER_TYPE, valueStore.getInt(MvcConstants.KEY_CALLER_TYPE));
                    mapValues.putInt(KEY_ENTRY_TYPE, mapEntryType);
                    postEvent(3001053, mapValues);
                } else {
                    mapValues = new ValueStore();
                    mapValues.putInt(MvcConstants.KEY_MAP_MODE, mapMode);
                    mapValues.putValue(MvcConstants.KEY_POI_RESULT, mapResults);
                    mapValues.putValue(MvcConstants.KEY_KEYWORD, mapKeyword);
                    mapValues.putInt(MvcConstants.KEY_SEARCH_TYPE, mapSearchType);
                    mapValues.putInt(MvcConstants.KEY_ENTRY_TYPE, mapEntryType);
                    (new MapModule(this)).start(3000001, mapValues);
                }
                break;

            case -2147473637: 
                int searchType = valueStore.getInt(MvcConstants.KEY_SEARCH_TYPE);
                int callerType = valueStore.getInt(MvcConstants.KEY_CALLER_TYPE);
                int category = valueStore.getInt(MvcConstants.KEY_CATEGORY);
                // The same alongRoute flag fills two separate parameters of
                // openOneboxSearchWithHint.
                boolean alongRoute = valueStore.getBooleanValue(MvcConstants.KEY_ALONG_ROUTE);
                // The search flag is read with removeBoolean, while the other values stay read
                // with getters.
                boolean searchFlag = valueStore.removeBoolean(MvcConstants.KEY_SEARCH_FLAG);
                ModuleFacade.openOneboxSearchWithHint(this, searchType, callerType, category, valueStore.getString(MvcConstants.KEY_QUERY), searchFlag, alongRoute, alongRoute, (Address) valueStore.getValue(MvcConstants.KEY_ANCHOR_ADDRESS), (Address) valueStore.getValue(MvcConstants.KEY_DESTINATION_ADDRESS), (RouteCursor) valueStore.getValue(MvcConstants.KEY_ROUTE), valueStore.getInt(MvcConstants.KEY_ENTRY_TYPE));
                break;

            case -2147473636: 
                // Opens the default address action for the same entry that resolveAddress selects,
                // including its type-127 skip.
                ModuleFacade.getInstance().openAddressDefault(this, resolveAddress());
                break;

            case -2147473630: 
                PoiResultSet favoriteResults = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT);
                int favoriteIndex = valueStore.removeInt(KEY_SELECTED_INDEX);
                // A negative index simply becomes 0 here, without the type-127 skip that
                // resolveAddress applies.
                if (favoriteIndex < 0) favoriteIndex = 0;
                favoriteResults.setSelectedIndex(favoriteIndex);
                // The item is looked up through getSelectedIndex, so the index the result set
                // actually kept decides the entry. A null item opens no editor.
                Address favoriteAddress = favoriteResults.getItem(favoriteResults.getSelectedIndex());
                if (favoriteAddress != null) ModuleFacade.openFavoriteEditor(this, true, favoriteAddress);
                break;

            case -2147473638: 
                // Read with getInt before resolveAddress calls removeInt on the same key. Clamped
                // to 0, it is used only as the value logged with event 703.
                int routeIndex = valueStore.getInt(KEY_SELECTED_INDEX);
                if (routeIndex < 0) routeIndex = 0;
                Address routeAddress = resolveAddress();
                PoiLogHelper.getInstance().logEvent(703, routeIndex);
                // Only caller type 7 sets this flag for the route overview.
                boolean isSpecialCaller = valueStore.getInt(KEY_CALLER_TYPE) == 7;
                // The route points are taken with removeVector, and the first route argument is
                // passed as null.
                ModuleFacade.openRouteOverview(this, null, routeAddress, valueStore.removeVector(MvcConstants.KEY_ROUTE_POINTS), isSpecialCaller, false);
                break;

            case -2147473622: 
                int selectedIndex = valueStore.getInt(KEY_SELECTED_INDEX);
                PoiResultSet selectedResults = (PoiResultSet) valueStore.getValue(KEY_POI_RESULT);
                // The index is used as stored, with no clamp for negative values, unlike the other
                // states.
                selectedResults.setSelectedIndex(selectedIndex);
                // Search type 2 opens the item as a map object in mode 8. Every other type posts
                // 3001028 with the selected address, and type 16 leaves the keyword out.
                if (valueStore.getInt(KEY_SEARCH_TYPE) != 2) {
                    ValueStore detailValues = new ValueStore();
                    Address selectedAddress = selectedResults.getItem(selectedResults.getSelectedIndex());
                    detailValues.putValue(KEY_ADDRESS, selectedAddress);
                    if (valueStore.getInt(KEY_SEARCH_TYPE) != 16) {
                        String detailKeyword = valueStore.getString(MvcConstants.KEY_KEYWORD);
                        detailValues.putValue(MvcConstants.KEY_KEYWORD, detailKeyword);
                    }
                    postEvent(3001028, detailValues);
                } else {
                    String objectKeyword = valueStore.getString(MvcConstants.KEY_KEYWORD);
                    // Reads the item by selectedIndex directly rather than through the result
                    // set's selected index.
                    ModuleFacade.openMapObject(this, 8, selectedResults.getItem(selectedIndex), objectKeyword);
                }
                break;

            case -2147473645: 
                int detailType = valueStore.getInt(KEY_SEARCH_TYPE);
                int detailIndex = valueStore.getInt(KEY_SELECTED_INDEX);
                // Clamped to 0 and read with getInt before resolveAddress calls removeInt, so
                // openPoiDetail still receives the index. resolveAddress also updates the
                // selection inside the result set passed along.
                if (detailIndex < 0) detailIndex = 0;
                resolveAddress();
                ModuleFacade.openPoiDetail(this, detailType, detailIndex, (PoiResultSet) valueStore.getValue(KEY_POI_RESULT), valueStore.getInt(MvcConstants.KEY_CALLER_TYPE));
                break;

            case -2147473634: 
                Object anchor = valueStore.getValue(KEY_ANCHOR_ADDRESS);
                // Counts as an anchor only when one is stored and its components' source type is
                // not 6. A missing anchor gives false.
                boolean hasAnchor = anchor != null ? ((Address) anchor).getComponents().getSourceType() != 6 : false;
                // Opens the address panel in mode 16, passing the anchor flag between two fixed
                // flags.
                ModuleFacade.getInstance().openAddressPanel(this, 16, true, hasAnchor, false);
                break;

            case -2147473628: 
                // Builds a separate store holding the eleven search-context entries listed below,
                // so the receiver of 3001069 does not work on this controller's valueStore.
                ValueStore copiedValues = new ValueStore();
                copiedValues.putValue(KEY_KEYWORD, valueStore.getValue(KEY_KEYWORD));
                copiedValues.putValue(KEY_EXTRA_DATA, valueStore.getValue(KEY_EXTRA_DATA));
                copiedValues.putValue(KEY_SEARCH_CONTEXT, valueStore.getValue(KEY_SEARCH_CONTEXT));
                copiedValues.putValue(KEY_SELECTED_INDEX, valueStore.getValue(KEY_SELECTED_INDEX));
                copiedValues.putValue(KEY_SEARCH_TYPE, valueStore.getValue(KEY_SEARCH_TYPE));
                copiedValues.putValue(KEY_CALLER_TYPE, valueStore.getValue(KEY_CALLER_TYPE));
                copiedValues.putValue(KEY_QUERY, valueStore.getValue(KEY_QUERY));
                copiedValues.putValue(KEY_ANCHOR_ADDRESS, valueStore.getValue(KEY_ANCHOR_ADDRESS));
                copiedValues.putValue(KEY_DESTINATION_ADDRESS, valueStore.getValue(KEY_DESTINATION_ADDRESS));
                copiedValues.putValue(KEY_ALONG_ROUTE, valueStore.getValue(KEY_ALONG_ROUTE));
                copiedValues.putValue(KEY_POI_RESULT, valueStore.getValue(KEY_POI_RESULT));
                postEvent(3001069, copiedValues);
                break;
        }
    }

    @Override
    protected final Controller createController() {
        // The model acting as the controller for this screen is created fresh on each call.
        return new PoiResultModel();
    }

    @Override
    protected final StateMachine createStateMachine() {
        // Several case labels in handleEvent, such as -2147473640, -2147473622 and -2147473630,
        // appear as the third entry of actionTable rows, whose first two entries pair a state with
        // an event id.
        return new StateMachine(eventMappingTable, actionTable);
    }

    // State transition table handed to the state machine.
    private static final int actionTable[][] = {
        {
            5, 3000001, -2147473647, 4011001
        }, {
            -2147473647, 2011001, 10002, -1
        }, {
            10002, 1010001, -2147473641, 4011002
        }, {
            10002, 1010002, -2147473640, 4011021
        }, {
            10002, 1010005, 10002, 4011004
        }, {
            10002, 1010006, 10002, 4011006
        }, {
            10002, 1001014, -2147483634, 4011005
        }, {
            10002, 1010007, -2147473635, 4011015
        }, {
            10002, 1010008, -2147473635, 4011015
        }, {
            10002, 1010009, -2147473638, -1
        }, {
            10002, 1010010, 10002, 4011009
        }, {
            10002, 1010011, -2147473640, 4011022
        }, {
            10002, 1010012, -2147473630, -1
        }, {
            10002, 1010013, -2147473637, -1
        }, {
            10002, 1010014, -2147473636, -1
        }, {
            10002, 1010015, -2147473642, -1
        }, {
            10002, 2011001, 10002, -1
        }, {
            10002, 1010021, -2147473634, 4011023
        }, {
            10002, 1010022, -2147473632, 4011020
        }, {
            -2147473632, 2011003, -2147473620, 4011031
        }, {
            -2147473620, 2011022, -2147473624, 4011028
        }, {
            -2147473620, 2011023, -2147473623, 4011029
        }, {
            -2147473620, 1001002, -2147473620, -1
        }, {
            -2147473632, 2011011, -2147483634, -1
        }, {
            -2147473642, 1010017, -2147473644, 4011003
        }, {
            -2147473642, 1010018, -2147473644, 4011003
        }, {
            -2147473642, 1010019, -2147473644, 4011003
        }, {
            -2147473635, 2011008, -2147473644, 4011007
        }, {
            -2147473635, 2011009, 10002, -1
        }, {
            -2147473641, 2011007, -2147473645, -1
        }, {
            -2147473641, 2011004, -2147473643, -1
        }, {
            -2147473644, 2011006, 10002, -1
        }, {
            -2147473633, 2011001, 10002, 4011016
        }, {
            -2147473633, 2011010, -2147473643, -1
        }, {
            -2147473630, 3001039, 2, -1
        }, {
            1, 3001028, -2147473633, 4011017
        }, {
            1, 3001027, 10002, 4011018
        }, {
            1, 3001022, 10002, -1
        }, {
            10002, 1010024, -2147473626, 4011024
        }, {
            -2147473626, 2011013, 10002, 4011025
        }, {
            -2147473626, 2011014, 10002, 4011029
        }, {
            10002, 2011001, 10002, -1
        }, {
            10002, 2011012, -2147473627, -1
        }, {
            10002, 2011015, 10023, 4011027
        }, {
            10002, 2011016, -2147473622, -1
        }, {
            10002, 2011017, 10002, -1
        }, {
            10002, 2011018, 10027, -1
        }, {
            10002, 2011019, -2147473640, -1
        }, {
            10002, 2011012, -2147473627, -1
        }, {
            10023, 1010003, -2147473619, 4011032
        }, {
            10023, 1001014, -2147483634, -1
        }, {
            10023, 1001002, 5, -1
        }, {
            -2147473619, 2011021, -2147473624, 4011028
        }, {
            -2147473619, 2011020, -2147473623, 4011029
        }, {
            10027, 1010025, -2147473622, -1
        }, {
            10027, 1001014, -2147483634, -1
        }, {
            10027, 1001002, 5, -1
        }, {
            -2147473624, 2011015, 10023, 4011027
        }, {
            -2147473624, 2011016, -2147473622, -1
        }, {
            -2147473624, 2011017, 10002, -1
        }, {
            -2147473624, 2011018, 10027, -1
        }, {
            -2147473624, 2011019, -2147473640, -1
        }, {
            -2147473624, 2011012, -2147473627, -1
        }, {
            -2147473624, 2011020, -2147473623, 4011029
        }, {
            -2147473623, 2011015, 10023, 4011027
        }, {
            -2147473623, 2011016, -2147473622, -1
        }, {
            -2147473623, 2011017, 10002, -1
        }, {
            -2147473623, 2011018, 10027, -1
        }, {
            -2147473623, 2011019, -2147473640, -1
        }, {
            -2147473623, 2011012, -2147473627, -1
        }, {
            -2147473623, 1001003, -2147483637, 4011033
        }, {
            -2147473623, 1001003, 2, 4011033
        }, {
            -2147483637, 1010026, -2147483637, 4011030
        }, {
            -2147483637, 1010022, -2147473620, 4011031
        }
    };
}
