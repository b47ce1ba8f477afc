/*
 * Drives the map module as an MVC action handler. It builds either an AddressMapScreen or a
 * MapLayerController view, depending on configuration. Its state machine runs on the transitions
 * table and the inherited event mapping. handleEvent turns the state-machine codes it handles into
 * follow-up events, parent posts, re-parenting of the context chain, or calls into ModuleFacade to
 * open other screens. These calls read inputs from the shared valueStore, and some of them remove
 * those entries as they go.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.entry.StartupEntryBase;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.result.PoiResultController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;

public class MapModule extends ActionHandler implements MapActions {

    public MapModule(ActivityContext parent) {
        super(parent);
    }

    @Override
    protected final ViewBase createView() {
        // The configuration flag is read each time a view is created, and both view types get a
        // fresh MapLayout.
        if (ModuleConfig.useAddressMapScreen) {
            return new AddressMapScreen(new MapLayout());
        }
        else {
            return new MapLayerController(new MapLayout());
        }
    }

    @Override
    protected final void handleEvent(int state, int event) {
        // Only event is switched on; state is not used. Codes not listed fall through to the
        // default and do nothing.
        switch (event) {
            case -2147476644:
                postEvent(3001004, null);
                break;
            case -2147476643:

                // With no result set the type is treated as 5, so only a result set whose type is
                // 7 marks the route as going to a result from that set.
                PoiResultSet poiResult = (PoiResultSet) valueStore.getValue(MvcConstants.mvcId52);

                boolean isRouteToLest = (poiResult != null ? poiResult.getType() : 5) == 7;
                PoiLogHelper.getInstance().logEvent(703, valueStore.getInt(MvcConstants.mvcId18));

                // removeVector takes the route vector out of the store, so a second call does not
                // see it.
                ModuleFacade.openRouteOverview(this, null,
                        (Address) valueStore.getValue(MapActions.mvcId12),
                        valueStore.removeVector(MvcConstants.mvcId39),
                        isRouteToLest, false);
                break;

            // The actions path is taken when the stored result type is 13 or the result-set type
            // is 7 (5 when absent). Otherwise, if the route-overview flag is set, event 3001066 is
            // posted. Failing both, the parent receives 3001009 with this module stored under
            // OUT_OBJ.
            case -2147476641:

                poiResult = (PoiResultSet) valueStore.getValue(MvcConstants.mvcId52);
                int temType = poiResult != null ? poiResult.getType() : 5;
                boolean goingToOpenActions = (valueStore.getInt(MvcConstants.mvcId11) == 13 ||
                        temType == 7 ? true : false);

                if (goingToOpenActions) {
                    postEvent(3001009, null);
                }
                else if (valueStore.getBooleanValue(MapActions.mvcIdRouteOverview)) {
                    postEvent(3001066, null);
                }
                else {
                    if (getParent() != null) {
                        ValueStore params = new ValueStore();
                        params.putValue(MapActions.OUT_OBJ, this);
                        getParent().postEvent(
                                3001009, params);
                    }
                }

                break;

            case -2147476640:
                // At the root there is no parent, so nothing is posted.
                if (getParent() != null) {
                    ValueStore params = new ValueStore();
                    params.putValue(MapActions.OUT_OBJ, this);
                    getParent().postEvent(
                            3001008, params);
                }
                break;

            case -2147476639:
                PoiResultSet poiResultSet = (PoiResultSet) valueStore
                        .getValue(MvcConstants.mvcId52);

                int poiType = valueStore.getInt(MvcConstants.mvcId11);
                int poiPosition = valueStore.getInt(MvcConstants.mvcId19);
                // A result set is required here; it supplies the selected index passed along with
                // the stored type and position.
                ModuleFacade.openPoiDetail(this, poiType, poiResultSet
                        .getSelectedIndex(), poiResultSet, poiPosition);
                break;

            case -2147476635:
                postEvent(3001015, null);
                break;

            case -2147476633:

                // First checks whether any ancestor is a MapModule, stopping at the root.
                ActivityContext tempCtx = getParent();
                while (!(tempCtx instanceof MapModule)) {
                    tempCtx = tempCtx.getParent();
                    if (tempCtx == null) {
                        break;
                    }
                }
                // When one is found, the walk finishes contexts on the way up to it, and this
                // module is then attached to that MapModule's parent. The address panel opens in
                // either case.
                if (tempCtx instanceof MapModule) {
                    ActivityContext parent = getParent();
                    while (!(parent instanceof MapModule)) {
                        parent = parent.getParent();
                        parent.finish();
                    }
                    this.parent = parent.getParent();
                }
                ModuleFacade moduleFacade = ModuleFacade.getInstance();
                // removeBoolean clears the fourth-menu flag as it is read, and the negated value
                // is what is passed on.
                moduleFacade.openAddressPanel(this, 2, true, !valueStore
                        .removeBoolean(MapActions.fourthMenuId), false);
                break;

            case -2147476632:
                boolean hasDealResultActivity = hasActivityNamed(PoiResultController.class.getName());
                int requestType = valueStore.getInt(MapActions.mvcId26);
                int sourceTypeInput = valueStore.getInt(MvcConstants.mvcId21);
                int poiTypeInput = valueStore.getInt(MvcConstants.mvcId18);
                int resultTypeInput = valueStore.getInt(MvcConstants.mvcId11);
                // Any result type other than 0 or 13 is normalised to 2; a stored 5 becomes 2.
                if (resultTypeInput != 0 && resultTypeInput != 13) {
                    resultTypeInput = 2;
                }
                int requestSourceInput = valueStore.getInt(MvcConstants.mvcId19);
                int typeInput = valueStore.getInt(MvcConstants.mvcId15);
                String searchCondition1 = valueStore.getString(MvcConstants.mvcId23);
                String oldSearchCondition1 = valueStore.getString(MvcConstants.mvcId22);
                Address mStartAddressInput = (Address) valueStore.getValue(MvcConstants.mvcId25);
                RouteCursor cursorInput = (RouteCursor) valueStore.getValue(MvcConstants.mvcId27);
                boolean isFromRecentInput = valueStore.getBooleanValue(MvcConstants.mvcIdIsRecent);
                PoiResultSet poiResultSetInput = (PoiResultSet) valueStore.getValue(MvcConstants.mvcId52);

                // An empty Address is used when there is no result set, so the value stored under
                // mvcId24 is not left unset by this step.
                Address startAddress = new Address();
                if (poiResultSetInput != null) {
                    startAddress = poiResultSetInput.getStartAddress();
                }
                valueStore.putValue(MvcConstants.mvcId24, startAddress);

                String currentSearchCondition = valueStore.getString(MvcConstants.mvcId22);
                // If a PoiResultController activity already exists, the inputs are copied into a
                // new store and posted as 3001022 to reuse it, and nothing new is opened.
                // Otherwise a new result screen opens with the same inputs.
                if (hasDealResultActivity) {
                    ValueStore tempValueStore = new ValueStore();

                    // a negative type from request source 7 (5 when unset) is passed on as 0
                    int adjustedType = typeInput < 0 && (requestSourceInput < 0 ? 5 : requestSourceInput) == 7 ? 0 : typeInput;

                    tempValueStore.putInt(MvcConstants.mvcId18,
                            poiTypeInput);
                    tempValueStore.putInt(MvcConstants.mvcId11,
                            resultTypeInput);
                    tempValueStore.putInt(MvcConstants.mvcId15,
                            adjustedType);
                    tempValueStore.putValue(MvcConstants.mvcId24,
                            startAddress);
                    tempValueStore.putValue(MvcConstants.mvcId25,
                            mStartAddressInput);
                    tempValueStore.putValue(MvcConstants.mvcId27,
                            cursorInput);

                    // Title
                    tempValueStore.putValue(MvcConstants.mvcId22, currentSearchCondition);
                    tempValueStore.putValue(MvcConstants.mvcId23, searchCondition1);
                    //Source
                    tempValueStore.putInt(MvcConstants.mvcId21, sourceTypeInput);
                    tempValueStore.putValue(MvcConstants.mvcId52, poiResultSetInput);
                    tempValueStore.putBoolean(MvcConstants.mvcIdIsRecent, isFromRecentInput);
                    postEvent(3001022,
                            tempValueStore);
                    break;
                }
                ModuleFacade.openPoiResult(this, requestType, resultTypeInput, requestSourceInput, sourceTypeInput, typeInput, isFromRecentInput, searchCondition1, oldSearchCondition1, startAddress, mStartAddressInput, cursorInput, poiResultSetInput);
                break;

            case -2147476629:
                postEvent(3001036, null);
                break;
            case -2147476628:
                postEvent(3001037, null);
                break;

            case -2147476623:
                String searchItem = valueStore.getString(MvcConstants.mvcId23);

                // A non-empty mvcId23 string is used as the search text; otherwise the mvcId22
                // string is used.
                ModuleFacade.openOneboxSearchWithHint(this, 2, 3, -1,
                        searchItem != null && searchItem.length() != 0 ? searchItem : valueStore.getString(MvcConstants.mvcId22),
                        false, false, false, (Address) valueStore.getValue(MapActions.mvcId12), null, null,
                        valueStore.getInt(MvcConstants.mvcIdSearchSource));
                break;
            case -2147476620:
                postEvent(3001012, null);
                break;
            case -2147476619:
                postEvent(3001013, null);
                break;

            case -2147476616:
                // Walks up the parents and finishes every context passed that is not a MapModule.
                // It stops at a StartupEntryBase, where the radius is reset to 0, or at the root.
                // The context it stops on is not finished and becomes this module's parent.
                tempCtx = getParent();
                while (tempCtx != null) {
                    if (tempCtx instanceof StartupEntryBase) {
                        valueStore.putInt(MapActions.radius, 0);
                        break;
                    }
                    if (tempCtx.getParent() != null) {
                        if (!(tempCtx instanceof MapModule)) {
                            tempCtx.finish();
                        }
                        tempCtx = tempCtx.getParent();
                    }
                    else {
                        break;
                    }
                }
                this.parent = tempCtx;
                break;

            case -2147476613:
                showAddressOnMap((Address) valueStore.getValue(MapActions.mvcId12));
                break;
            case -2147476608:
                // The address goes into a new store under KEY_ADDRESS, so the handler for event
                // 3001028 gets it without reading this module's store.
                ValueStore params = new ValueStore();
                Address address = (Address) valueStore.getValue(MapActions.mvcId12);
                params.putValue(MvcConstants.KEY_ADDRESS, address);
                postEvent(3001028, params);
                break;
            case -2147476607:

                address = (Address) valueStore.getValue(MapActions.mvcId12);
                ModuleFacade.getInstance().openPoiSearchDefault(this, 2, 5, -1, -1, -1, -1, false, true, address, null, null);
                break;
            case -2147476604:
                //open weather browser
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new WeatherOpener(this));
                break;

            case -2147476602:
                showAddressOnMap((Address) valueStore.getValue(MapActions.addressKey));
                break;

            case -2147476601:
                address = (Address) valueStore.getValue(MapActions.addressKey);
                ModuleFacade.getInstance().openPoiSearchDefault(this, 2, 5, -1, -1, -1, -1, false, true, address, null, null);
                break;

            case -2147476600:
                // Both endpoints and the route vector are removed from the store as they are read,
                // so the next overview request starts clean.
                ModuleFacade.openRouteOverview(this, (Address) valueStore.removeValue(MapActions.routeStartKey), (Address) valueStore.removeValue(MapActions.routeEndKey), valueStore.removeVector(MvcConstants.mvcId39), false, false);
                break;

            case -2147476599:
                postEvent(3001065, null);
                break;
            case -2147476597:
                postEvent(3001067, null);
                break;
            default:
                break;
        }
    }

    /**
     * The weather page or the shared map picture could not be made (no coordinates, no captured
     * frame): the module shows its current state again instead.
     */
    final void showFallbackView() {
        // processResult is inherited and is not shown here.
        processResult();
    }

    @Override
    protected final Controller createController() {
        return new MapController();
    }

    private void showAddressOnMap(Address address) {
        // The map capture happens asynchronously: AddressBitmapCallback runs when the map
        // controller reports a frame, not during this call.
        CitizenMapController.getInstance().setLayoutListener(new AddressBitmapCallback(this, address));
    }

    @Override
    protected final StateMachine createStateMachine() {
        // Built from eventMappingTable, which comes from the base class, and the transitions table
        // below.
        return new StateMachine(eventMappingTable, transitions);
    }

    /**
     * Each row holds four ints. Several third-column values, such as -2147476643 in {7001,
     * 1008116, -2147476643, -1}, are the same codes handleEvent switches on.
     */
    private static final int[][] transitions = {
            {5, 3000001, -2147476609, 0}, {-2147476609, 2008016, 7001, 21},
            {-2147476609, 2028005, 7002, -1}, {7001, 1001002, -2147476609, 1}, {-2147476609, 2008017, 5, -1},
            {7001, 2008011, 7001, -1}, {7001, 1008107, -2147476632, -1}, {7001, 1008116, -2147476643, -1},
            {7001, 1008113, -2147476639, -1}, {7001, 1008114, -2147476613, -1}, {7001, 1008115, 7001, 4},
            {7001, 1001040, -2147476641, -1}, {7001, 1001038, -2147476619, -1}, {7001, 1001037, -2147476620, -1},
            {7001, 1001039, -2147476630, -1}, {7001, 1008133, -2147476614, 11}, {-2147476614, 2008016, 7001, -1},
            {-2147476614, 2028005, 7002, -1}, {7002, 1008133, -2147476614, 11}, {7002, 1001001, -2147476608, -1},
            {7001, 1008125, -2147476607, -1}, {7001, 1008127, -2147476621, 19}, {7001, 1008136, -2147476621, 19},
            {-2147476621, 1001001, 2, -1}, {7001, 1008130, -2147476613, -1}, {7001, 1008128, -2147476643, -1},
            {7001, 1008123, -2147476618, -1}, {7001, 1008145, 7001, -1}, {-2147476618, 1008124, 2, -1},
            {7001, 2008013, -2147476615, -1}, {7001, 1001026, -2147476633, -1}, {7001, 1008122, -2147476625, 8},
            {7001, 1008131, -2147476616, 10}, {7001, 1001014, -2147476623, -1}, {-2147476616, 2008012, 7001, -1},
            {1, 1008230, 1, 6}, {-2147476633, 3001028, 7001, 5}, {-2147476623, 3001028, 7001, 5},
            {-2147476632, 3001028, 7001, 5}, {-2147476639, 3001028, 7001, 5}, {-2147476607, 3001028, 7001, 5},
            {1, 3001010, -2147476634, 3}, {-2147476634, 2028003, -2147476636, -1}, {-2147476636, 2028002, 7006, -1},
            {-2147476636, 1001002, -2147476635, -1}, {-2147476625, 2028008, 7001, -1}, {-2147476634, 2028002, 7006, -1},
            {7006, 1001002, 5, -1}, {7006, 1001040, -2147476641, -1}, {7006, 1008002, -2147476640, -1},
            {7006, 1001009, -2147476644, -1}, {7006, 1001038, -2147476597, -1}, {7006, 1001037, 5, -1},
            {7006, 1001039, -2147476630, -1}, {7006, 1008123, -2147476618, -1}, {7006, 1001044, -2147476599, -1},
            {-2147476630, 1008111, -2147476629, -1}, {-2147476630, 1008112, -2147476628, -1}, {1, 3001025, 7001, 9},
            {1, 3001053, 7001, -1}, {-2147476627, 3001056, 2, 14}, {-2147483615, 3001056, 2, 14},
            {-2147476609, 2008018, -2147483614, -1}, {1, 1008134, -2147476606, 17},
            {-2147476606, 1008135, -2147476605, 18}, {7001, 2008021, -2147476606, 17}, {7001, 2008020, 7001, -1},
            {1, 1008137, -2147476604, -1}, {7001, 1008138, -2147476603, -1}, {-2147476603, 1008142, -2147476601, -1},
            {-2147476603, 1008141, -2147476602, -1}, {-2147476603, 1008143, -2147476603, 20},
            {-2147476603, 1008140, -2147476600, -1}, {-2147476603, 1008139, -2147476600, -1},
            {1, 1008129, -2147476598, -1}, {-2147476598, 1008142, -2147476601, -1},
            {-2147476598, 1008141, -2147476602, -1}, {-2147476598, 1008143, -2147476598, 20},
            {-2147476598, 1008140, -2147476600, -1}, {-2147476598, 1008139, -2147476600, -1}
    };
}
