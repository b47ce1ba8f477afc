/*
 * Drives an extended route-planning screen as a state machine built from the inherited
 * eventMappingTable and this class's own extendedActionTable, and acts in handleEvent on values
 * from that table's next-state column. Compared with RoutePlanningPage, the table adds states for
 * bus routes, a route summary and more route settings. The handler opens modules directly (turn
 * map, bus map, location picker) where the parent posts 3001013. Every handler reads its inputs
 * from the shared valueStore, so the addresses, route arrays and selection indices must be stored
 * before the matching transition runs. The view and the controller are replaced by extended
 * variants.
 */
package com.fenvovel.module.nav.routeplanning;

public final class ExtendedRoutePlanningPage extends RoutePlanningPage{

    /**
     * The whole array goes to the StateMachine in createStateMachine and the parent's
     * basicActionTable does not, so rows the two screens share, such as {1, 3001042, 2, -1}, are
     * repeated here. Several events can lead into one handler state: for example, both 1025008 and
     * 1025009 from 24018 reach -2147459641, as do the same two events from 24019.
     */
    private static final int[][] extendedActionTable = new int[][] { 
            //Current State Event Next State Command
               { 5, 3000001, -2147459647, 4025001}
              ,{1, 2025001, 24002, 4025012}
              ,{-2147459647, 2025013, -2147459626, 4025010}
              ,{24002, 2025007, 24020, -1}
              ,{24002, 2025008, 24021, -1}
              ,{24002, 1025013, 24021, 4025011}
              ,{24002, 1025012, 24020, 4025011}
              ,{24002, 1025006, -2147459626, 4025010}
              ,{1, 2025002, -2147459643, -1}
              ,{-2147459643, 1025004, 2, 4025002}
              ,{-2147459643, 1001002, -2147459626, 4025016}
              ,{24020, 1025001, -2147459625, 4025017}
              ,{-2147459625, 2001010, -2147459636, 4025007}
              ,{-2147459625, 2001011, -2147459624, -1}
              ,{-2147459624, 1001036, -2147459623, 4025018}
              ,{-2147459636, 2025004, -2147459645, -1}
              ,{24020, 1025002, -2147459636, 4025015}
              ,{-2147459636, 2025010, -2147459621, 4025020}
              ,{-2147459621, 2025014, -2147459620, -1}
              ,{24020, 1025003, 24020, 4025021}
              ,{24020, 1025013, 24002, 4025011}
              ,{24020, 1001002, 5, -1}
              ,{24020, 1025006, -2147459626, 4025010}
              ,{24020, 2025015, 24020, -1}
              ,{24021, 1025015, -2147459636, 4025013}
              ,{-2147459636, 2025011, -2147459632, -1}
              ,{24021, 1025003, 24021, -1}
              ,{24021, 1025012, 24002, 4025011}
              ,{24021, 1001002, 5, -1}
              ,{24021, 1025006, -2147459626, 4025010}
              ,{-2147459626, 2025007, 24018, -1}
              ,{-2147459626, 2025008, 24019, -1}
              ,{-2147459626, 2025012, 5, -1}
              ,{24018, 1025008, -2147459641, -1}
              ,{24018, 1025009, -2147459641, -1}
              ,{24018, 1025014, 24018, -1}
              ,{24018, 1025010, -2147459638, -1}
              ,{24018, 1025011, -2147459637, -1}
              ,{24018, 1025017, -2147459619, -1}
              ,{24018, 1001002, -2147459626, 4025006}
              ,{24018, 1025013, -2147459626, 4025010}
              ,{24018, 1025007, -2147459634, 4025009}
              ,{-2147459634, 2025005, -2147459647, 4025004}
              ,{-2147459634, 2025006, -2147459633, -1}
              ,{-2147459634, 2001001, -2147459622, -1}
              ,{-2147459622, 1001002, 2, -1}
              ,{-2147459622, 1001001, 2, -1}
              ,{24019, 1025007, -2147459634, 4025019}
              ,{24019, 1025008, -2147459641, -1}
              ,{24019, 1025009, -2147459641, -1}
              ,{24019, 1025014, 24019, -1}
              ,{24019, 1025016, -2147459631, -1}
              ,{24019, 1001002, -2147459626, 4025006}
              ,{24019, 1025012, -2147459626, 4025010}
              ,{-2147459641, 3001028, -2147459626, 4025003}
              ,{1, 3001042, 2, -1}
              ,{-2147483637, 1001001, -2147459626, 4025016}
              ,{-2147483637, 1001002, -2147459626, 4025016}
              ,{5, 3001048, -2147459626, 4025008}
              ,{-2147483615, 3001056, -2147459636, 4025014}
            };

    public ExtendedRoutePlanningPage(com.fenvovel.mvc.ActivityContext context){
        super(context);
    }

    @Override
    protected final com.fenvovel.mvc.ViewBase createView(){
        // The same flag as the parent decides the view, but here it picks between
        // ExtendedRoutePlanningView and the null page, both sized by RoutePlanningSizes.
        return com.fenvovel.module.ModuleConfig.useNewRoutePlanning ? (com.fenvovel.mvc.ViewBase)new ExtendedRoutePlanningView(new RoutePlanningSizes()) :(com.fenvovel.mvc.ViewBase)new NullRoutePlanningPage(new RoutePlanningSizes());
    }

    /**
     * Each case label is a value from the next-state column of extendedActionTable. A state with
     * no case, such as 24002, leaves the switch with no effect, and eventIndex is not read.
     */
    @Override
    protected final void handleEvent(int eventIndex, int event){
        switch(event){
        // The follow-up event comes from the server-driven STARTUP_PAGE value: "maps" posts
        // 3001029 and anything else posts 3001030. Because equals is called on the literal, a null
        // value also takes the 3001030 path.
        case 5:
            if ("maps".equals(com.fenvovel.data.dao.misc.MiscDao.getInstance()
                    .getServerDrivenConfig()
                    .resolveValue("STARTUP_PAGE")))
            {
                postEvent(3001029, null);
            }
            else
            {
                postEvent(3001030, null);
            }
            break;
        // Reached from -2147459636 on 2025011. BUS_ROUTES_KEY must hold an array and
        // SELECTED_BUS_KEY must index into it, or the case throws IllegalArgumentException. For
        // example, with 3 routes, index 2 starts the bus map while 3 or -1 throws.
        case -2147459632:
            {
                com.fenvovel.data.datatypes.address.Address origin         = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24);
                com.fenvovel.data.datatypes.address.Address destination    = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId25);
                com.fenvovel.data.datatypes.bus.BusInfo routes[] = (com.fenvovel.data.datatypes.bus.BusInfo[])valueStore.getValue(BUS_ROUTES_KEY);
                if(routes!=null){
                    int selectedBusIndex = valueStore.getInt(SELECTED_BUS_KEY);
                    if(selectedBusIndex < routes.length&&selectedBusIndex >=0){
                        com.fenvovel.data.datatypes.bus.BusInfo busInfo = routes[selectedBusIndex];
                        int selectRouteIndex = valueStore.getInt(SELECT_ROUTE_INDEX_KEY);
                        com.fenvovel.mvc.ValueStore params = new com.fenvovel.mvc.ValueStore();
                        params.putValue(com.fenvovel.mvc.MvcConstants.mvcId24, origin);
                        params.putValue(com.fenvovel.mvc.MvcConstants.mvcId25, destination);
                        params.putValue(com.fenvovel.mvc.MvcConstants.BUS_INFO_KEY, busInfo);
                        // The route index is forwarded only when it is not -1; otherwise params
                        // carries no value under SELECT_ROUTE_INDEX_KEY.
                        if(selectRouteIndex!=-1)
                            params.putInt(com.fenvovel.mvc.MvcConstants.SELECT_ROUTE_INDEX_KEY, selectRouteIndex);

                        // Starts the bus map with the collected params under 3000001. The return
                        // after it keeps this path away from the throw below, which every other
                        // path reaches.
                        new com.fenvovel.module.nav.busmap.BusMapModule(this).start(3000001, params);
                        return;
                    }
                }
                throw new IllegalArgumentException("BusRoute is not valid");
            }
        // Four states open route settings, each with its own id: -2147459638 uses 3001040,
        // -2147459637 uses 3001041, -2147459631 uses 3001054 and -2147459619 uses 3001072. All
        // four pass false as the last argument.
        case -2147459637:
            com.fenvovel.module.ModuleFacade.openRouteSetting(this, 3001041, false);
            break;
        case -2147459638:
            com.fenvovel.module.ModuleFacade.openRouteSetting(this, 3001040, false);
            break;
        // Opens the location picker for one end of the trip. With IS_CURRENT_LOCATION_KEY set, it
        // checks the origin (mvcId24) at start position 2; otherwise it checks the destination
        // (mvcId25) at position 3. sourceChanged is true when the checked address is null, has no
        // components, or has a source type other than 6. For example, a destination of source type
        // 6 gives sourceChanged false and position 3. Unlike the parent, both addresses are
        // null-checked before getComponents.
        case -2147459641:
            {
                boolean  sourceChanged = false;
                int pickerType = 14;
                int startPosition = 2;
                if(valueStore.getBooleanValue(IS_CURRENT_LOCATION_KEY)){
                    com.fenvovel.data.datatypes.address.Address origin = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24);
                    com.fenvovel.data.datatypes.address.ParsedAddress originComp = origin==null ? null : origin.getComponents();

                    sourceChanged = originComp==null||(originComp.getSourceType() != 6);
                } else {
                    com.fenvovel.data.datatypes.address.Address destination = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId25);
                    com.fenvovel.data.datatypes.address.ParsedAddress destinationComp = destination==null ? null : destination.getComponents();
                    sourceChanged = (destinationComp==null || (destinationComp.getSourceType() != 6));
                    startPosition = 3;
                }
                
                com.fenvovel.module.ModuleFacade.openLocationPickup(this, pickerType, true, sourceChanged, false, startPosition);
            }
            break;
        // The origin decides the path. An origin with components of source type 6 goes through the
        // FE_NAVIGATION upsell check, and any other origin, null included, goes to the turn-map
        // branch. vs carries both addresses and is used only when 3001012 is posted.
        case -2147459633:
            {
                com.fenvovel.mvc.ValueStore vs = new com.fenvovel.mvc.ValueStore();
                com.fenvovel.data.datatypes.address.Address originPoint = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24);
                com.fenvovel.data.datatypes.address.Address destinationPoint = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId25);
                vs.putValue(mvcId24, originPoint);
                vs.putValue(mvcId25, destinationPoint);

                if((originPoint!=null && originPoint.getComponents()!=null) && originPoint.getComponents().getSourceType() == 6){
                    int upSellResult = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_NAVIGATION");
                    // Status 1 opens login when ModuleConfig requires it and the FE_NAVIGATION
                    // upsell otherwise. Any other status posts 3001012 with the two addresses. All
                    // three outcomes return before the turn-map branch.
                    if(upSellResult == 1){
                        if(com.fenvovel.module.ModuleConfig.isLoginRequired()){
                            com.fenvovel.module.ModuleFacade.getInstance().openLogin(this, true);
                        }else{
                            com.fenvovel.module.ModuleFacade.getInstance().openUpsell(this, "FE_NAVIGATION", false);
                        }
                    }else{
                        postEvent(3001012, vs);
                    }
                    return;
                } else {
                    // The turn map opens only when ROUTES_KEY holds an array and
                    // SELECTED_ROUTE_KEY is below its length; otherwise nothing happens and the
                    // case breaks. The turn map gets mode -1 and the separate
                    // SELECT_ROUTE_INDEX_KEY value, not a mode read from the route.
                    com.fenvovel.datatypes.route.Route[] routes = (com.fenvovel.datatypes.route.Route[]) valueStore.getValue(ROUTES_KEY);
                    if(routes != null){
                        int selectedRouteIndex = valueStore.getInt(SELECTED_ROUTE_KEY);
                        if(selectedRouteIndex < routes.length){
                            int selectRouteIndex = valueStore.getInt(SELECT_ROUTE_INDEX_KEY);
                            
                            com.fenvovel.module.ModuleFacade.openTurnMap(this, originPoint, destinationPoint, -1, 0, true, selectRouteIndex);
                            return;
                        }
                    }
                }
            }
            break;
        // Reached from -2147459636 on 2025004. The case throws IllegalArgumentException when
        // ROUTES_KEY is absent or SELECTED_ROUTE_KEY is at or past the array's end. It then posts
        // 3001012 with the destination, the selected route's mode under KEY_ROUTE_CHOICE,
        // KEY_IS_MANUAL and the last GPS location. For example, with 2 routes and index 1, the
        // mode comes from routes[1].
        case -2147459645:
            {
                com.fenvovel.mvc.ValueStore params = null;

                com.fenvovel.datatypes.route.Route[] routes = (com.fenvovel.datatypes.route.Route[])valueStore.getValue(ROUTES_KEY);
                if(routes==null)
                    throw new IllegalArgumentException("Route ID is not valid");

                int selectedRouteId = valueStore.getInt(SELECTED_ROUTE_KEY);
                if(selectedRouteId>=routes.length)
                    throw new IllegalArgumentException("Route ID is not valid");

                int mode               = routes[selectedRouteId].getMode();
                com.fenvovel.location.GpsLocation currentLoc = (com.fenvovel.location.GpsLocation)valueStore.getValue(KEY_LAST_LOCATION);

                params   = new com.fenvovel.mvc.ValueStore();
                params.putValue(mvcId25, valueStore.getValue(mvcId25));
                params.putInt(KEY_ROUTE_CHOICE, mode);
                params.putValue(KEY_IS_MANUAL, valueStore.getValue(KEY_IS_MANUAL));
                params.putValue(KEY_LAST_LOCATION, currentLoc);
                postEvent(3001012, params);
            }
            break;
        // Validates the routes the same way as the case above, but opens the turn map directly
        // with the selected route's mode and the SELECT_ROUTE_INDEX_KEY value instead of posting
        // an event.
        case -2147459644:
            {
                com.fenvovel.data.datatypes.address.Address origin         = (com.fenvovel.data.datatypes.address.Address) valueStore.getValue(mvcId24);
                com.fenvovel.data.datatypes.address.Address destination    = (com.fenvovel.data.datatypes.address.Address) valueStore.getValue(mvcId25);
                com.fenvovel.datatypes.route.Route[] routes          = (com.fenvovel.datatypes.route.Route[]) valueStore.getValue(ROUTES_KEY);

                if(routes==null)
                    throw new IllegalArgumentException("Route ID is not valid");

                int selectedRouteId = valueStore.getInt(SELECTED_ROUTE_KEY);
                if(selectedRouteId>=routes.length)
                    throw new IllegalArgumentException("Route ID is not valid");

                int mode = routes[selectedRouteId].getMode();

                com.fenvovel.module.ModuleFacade.openTurnMap(this, origin, destination, mode, 0, true, valueStore.getInt(SELECT_ROUTE_INDEX_KEY));
            }
            break;
        case -2147459631:
            com.fenvovel.module.ModuleFacade.openRouteSetting(this, 3001054, false);
            break;
        case -2147459619:
            com.fenvovel.module.ModuleFacade.openRouteSetting(this, 3001072, false);
            break;
        // Reached from -2147459621 on 2025014. Opens the route summary under 3001009 for the
        // stored origin and destination, passing the ROUTE_PREFERENCE_KEY value as the last
        // argument.
        case -2147459620: {
            com.fenvovel.data.datatypes.address.Address destination = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId25);
            com.fenvovel.data.datatypes.address.Address origin = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24);
            com.fenvovel.module.ModuleFacade.openRouteSummary(this, 3001009, origin, destination, null, true, 0, false, valueStore.getInt(ROUTE_PREFERENCE_KEY));
        } break;
        }
    }

    /**
     * Supplies ExtendedRoutePlanModel in place of the parent's RoutePlanModel.
     */
    @Override
    protected final com.fenvovel.mvc.Controller createController(){
        return new ExtendedRoutePlanModel();
    }

    /**
     * Pairs the inherited eventMappingTable with extendedActionTable alone, so basicActionTable
     * plays no part for this page.
     */
    @Override
    protected final com.fenvovel.mvc.StateMachine createStateMachine(){
        return new com.fenvovel.mvc.StateMachine(eventMappingTable, extendedActionTable);
    }
}
