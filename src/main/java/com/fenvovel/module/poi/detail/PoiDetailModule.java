/*
 * Place-detail page that ties PoiDetailView, a state machine and PoiDetailController together.
 * createStateMachine pairs the inherited eventMappingTable with actionTable, whose rows set event
 * ids beside other ids, including the controller's handleCommand ids. handleEvent answers two ids
 * itself: one shows the place or result list on the map, reusing a map already in the activity
 * stack, and the other forwards the address with event 3001028. Every other id goes to
 * BrowserPage.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.browsersdk.BrowserPage;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.ViewBase;

public final class PoiDetailModule extends BrowserPage implements PoiDetailIds {
    public PoiDetailModule(ActivityContext context) {
        super(context);
    }

    @Override
    protected final ViewBase createView() {
        PoiDetailLayout layout = new PoiDetailLayout();
        return ModuleConfig.useNewLayout ? new PoiDetailView(layout) : new PoiDetailView(layout);
    }

    @Override
    public final void handleEvent(int mvcIid, int commandId) {
        switch(commandId) {
            // The table row pairing 2026003 with this id leads here, and
            // PoiDetailController.handleCall posts 2026003 after setting the list's selection.
            case -2147458644: {
                // show the POI list or the single address on the map, reusing an open map module
                boolean mapInStack = hasActivityNamed(MapModule.class.getName());
                PoiResultSet poiList = (PoiResultSet) valueStore.getValue(KEY_POI_LIST);
                if (poiList != null) {
                    String searchText = valueStore.getString(MvcConstants.KEY_SEARCH_TEXT);
                    // An empty or missing stored search text falls back to the one the list
                    // carries.
                    if (searchText == null || searchText.length() == 0) {
                        searchText = poiList.getSearchText();
                    }
                    int selectedIndex = valueStore.getInt(KEY_SELECTED_INDEX);
                    PoiLogHelper.getInstance().setEnabled(false);
                    // With a map already in the stack, the list, text, index, from-type 3, detail
                    // flag and search type travel in event 3001053, and no new map is opened.
                    if (mapInStack) {
                        ValueStore mapValues = new ValueStore();
                        mapValues.putValue(MvcConstants.KEY_POI_LIST, poiList);
                        mapValues.putValue(MvcConstants.KEY_SEARCH_TEXT, searchText);
                        mapValues.putValue(MvcConstants.KEY_SELECTED_INDEX, selectedIndex);
                        mapValues.putValue(MvcConstants.KEY_FROM_TYPE, 3);
                        mapValues.putBoolean(MvcConstants.KEY_FROM_DETAIL, true);
                        mapValues.putValue(MvcConstants.KEY_SEARCH_TYPE, valueStore.getInt(MvcConstants.KEY_SEARCH_TYPE));
                        postEvent(3001053, mapValues);
                        break;
                    }
                    ModuleFacade.openMapPoi(this, 3, poiList, searchText, selectedIndex);
                    break;
                }
                // Without a list, the single stored address and search text take the same two
                // routes, with no selected index or search type.
                Address address = (Address) valueStore.getValue(MvcConstants.KEY_ADDRESS);
                String searchText = valueStore.getString(MvcConstants.KEY_SEARCH_TEXT);
                if (mapInStack) {
                    ValueStore mapValues = new ValueStore();
                    mapValues.putValue(MvcConstants.KEY_ADDRESS, address);
                    mapValues.putValue(MvcConstants.KEY_SEARCH_TEXT, searchText);
                    mapValues.putValue(MvcConstants.KEY_FROM_TYPE, 3);
                    mapValues.putBoolean(MvcConstants.KEY_FROM_DETAIL, true);
                    postEvent(3001053, mapValues);
                    break;
                }
                ModuleFacade.openMapObject(this, 3, address, searchText);
                break;
            }
            case -2147448642: {
                ValueStore addressValues = new ValueStore();
                // Only the stored address is forwarded, under the same key, in event 3001028.
                addressValues.putValue(MvcConstants.KEY_ADDRESS, valueStore.getValue(MvcConstants.KEY_ADDRESS));
                PoiDetailModule.this.postEvent(3001028, addressValues);
                break;
            }
            default:
                super.handleEvent(mvcIid, commandId);
                break;
        }
    }

    /**
     * Rows hold four ints, and the last is -1 or a command id. 4036001 and 4036002 sit on rows
     * that start with 35001, the state PoiCardClearer requires, next to events 1036001 and
     * 1036004.
     */
    private static final int actionTable [][] = {
        {5, 3000001, -2147458647, 4026001},
        {-2147458647, 2026001, 35001, -1},
        {1, 2026002, -2147458645, -1},
        {1, 2026003, -2147458644, -1},
        {1, 2026004, -2147458643, -1},
        {1, 2026005, 35001, -1},
        {1, 2026007, -2147458641, -1},
        {-2147458645, 3001028, 2, 4026002},
        {1, 2026012, -2147458638, -1},
        {1, 3001050, 35001, -1},
        {1, 2026013, -2147458637, -1},
        {1, 2026006, -2147458642, -1},
        {-2147458641, 3001028, -2147448642, -1},
        {35001, 1036001, 35001, 4036001},
        {1, 1036002, -2147458643, -1},
        {1, 1036003, -2147458643, -1},
        {35001, 1036004, 2, 4036002}
    };

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, actionTable);
    }

    @Override
    protected final Controller createController() {
        // Its handleCommand carries out the table's 4036001 and 4036002 entries.
        return new PoiDetailController();
    }
}
