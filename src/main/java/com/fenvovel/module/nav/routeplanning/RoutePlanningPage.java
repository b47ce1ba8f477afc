/*
 * Runs the basic route-planning screen as a state machine: basicActionTable rows, paired with the
 * inherited eventMappingTable, move the page between states. handleEvent acts on values from the
 * table's next-state column by opening settings or the address panel, or by posting 3001012 or
 * 3001013 with a new ValueStore. The handlers read shared state from valueStore: addresses under
 * mvcId24 and mvcId25, the route array and the selection. That state has to be filled before the
 * matching transition runs. ExtendedRoutePlanningPage overrides the view, the controller, the
 * state machine and the handler.
 */
package com.fenvovel.module.nav.routeplanning;

public class RoutePlanningPage extends com.fenvovel.mvc.ActionHandler implements RoutePlanningKeys{
    /**
     * Private, so a subclass that overrides createStateMachine must bring its own table. Several
     * events share a target state: 1025008 and 1025009 from 24006 both reach -2147459641. 24006 on
     * 1001002 returns to 5 with command 4025006.
     */
    private static final int[][] basicActionTable = new int[][]{
            //Current State Event Next State Command
            { 5, 3000001, -2147459647, 4025001}
            ,{1, 2025001, 24002, -1}
            ,{24002, 2025002, -2147459643, -1}
            ,{-2147459643, 1025004, 24002, 4025002}
            ,{-2147459643, 1001002, 24006, -1}
            ,{24002, 1025001, -2147459636, 4025007}
            ,{-2147459636, 2025004, -2147459645, -1}
            ,{24002, 1025002, -2147459644, -1}
            ,{24002, 1025003, 24002, -1}
            ,{24002, 1025006, 24006, 4025005}
            ,{24006, 1025007, -2147459634, 4025009}
            ,{-2147459634, 2025005, -2147459647, 4025001}
            ,{-2147459634, 2025006, -2147459633, -1}
            ,{24006, 1025008, -2147459641, -1}
            ,{24006, 1025009, -2147459641, -1}
            ,{24006, 1025010, -2147459638, -1}
            ,{24006, 1025011, -2147459637, -1}
            ,{24006, 1001002, 5, 4025006}
            ,{-2147459641, 3001028, 24006, 4025003}
            ,{1, 3001042, 2, -1}
            ,{-2147483637, 1001001, 24006, -1}
            ,{-2147483637, 1001002, 24006, -1}
            ,{5, 3001048, 24006, 4025008}
            ,{-2147483615, 3001056, -2147459636, 4025014}
    };

    public RoutePlanningPage(com.fenvovel.mvc.ActivityContext context){
        super(context);
    }

    /**
     * RoutePlanningView is picked when ModuleConfig.useNewRoutePlanning is set, and
     * NullRoutePlanningPage otherwise; both get a new LayoutSizeController.
     */
    @Override
    protected com.fenvovel.mvc.ViewBase createView(){
        return com.fenvovel.module.ModuleConfig.useNewRoutePlanning ? (com.fenvovel.mvc.ViewBase)new RoutePlanningView(new LayoutSizeController()) :(com.fenvovel.mvc.ViewBase)new NullRoutePlanningPage(new LayoutSizeController());
    }

    @Override
    protected void handleEvent(int eventIndex, int event){
        switch(event){
        // Posts 3001029 when the server-driven STARTUP_PAGE is "maps", and 3001030 for any other
        // value, null included, since equals is called on the literal.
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
        // These two states open route settings with 3001041 and 3001040 respectively, passing
        // false as the last argument.
        case -2147459637:
            com.fenvovel.module.ModuleFacade.openRouteSetting(this, 3001041, false);
            break;
        case -2147459638:
            com.fenvovel.module.ModuleFacade.openRouteSetting(this, 3001040, false);
            break;
        // Opens the address panel with picker type 14. sourceChanged stays false unless
        // IS_CURRENT_LOCATION_KEY is set and the origin has no components or a source type other
        // than 6. The destination is not inspected here.
        case -2147459641:
            {
                boolean  sourceChanged = false;
                int pickerType = 14;
                if(valueStore.getBooleanValue(IS_CURRENT_LOCATION_KEY)){
                    // This requires mvcId24 to hold an Address whenever IS_CURRENT_LOCATION_KEY
                    // is set, because getComponents is called on it directly.
                    com.fenvovel.data.datatypes.address.ParsedAddress originComp = ((com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24)).getComponents();

                    sourceChanged = originComp==null||(originComp.getSourceType() != 6);
                }
                com.fenvovel.module.ModuleFacade.getInstance().openAddressPanel(this, pickerType, true, sourceChanged, false);
            }
            break;
        // An origin of source type 6 runs the FE_NAVIGATION upsell check. Status 1 opens login or
        // the upsell depending on ModuleConfig.isLoginRequired, and other statuses post 3001012;
        // each of these returns. Any other origin, null included, falls through to post 3001013
        // with the same origin and destination.
        case -2147459633:
            {
                com.fenvovel.mvc.ValueStore vs = new com.fenvovel.mvc.ValueStore();
                com.fenvovel.data.datatypes.address.Address originPoint = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24);
                com.fenvovel.data.datatypes.address.Address destinationPoint = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId25);
                vs.putValue(mvcId24, originPoint);
                vs.putValue(mvcId25, destinationPoint);

                if((originPoint!=null && originPoint.getComponents()!=null) && originPoint.getComponents().getSourceType() == 6){
                    int upSellResult = com.fenvovel.module.upsell.UpsellStatus.parseStatus("FE_NAVIGATION");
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
                }

                postEvent(3001013, vs);
            }
            break;
        // Throws IllegalArgumentException when no route array is stored or SELECTED_ROUTE_KEY is
        // not below its length. For example, with 3 routes, index 3 throws while index 0 uses
        // routes[0].getMode().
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

                // The origin is not passed here. Only the destination, the selected route's mode,
                // KEY_IS_MANUAL and the GPS location go into 3001012.
                params   = new com.fenvovel.mvc.ValueStore();
                params.putValue(mvcId25, valueStore.getValue(mvcId25));
                params.putInt(KEY_ROUTE_CHOICE, mode);
                params.putValue(KEY_IS_MANUAL, valueStore.getValue(KEY_IS_MANUAL));
                params.putValue(KEY_LAST_LOCATION, currentLoc);
                postEvent(3001012, params);
            }
            break;
        // Validates the selection like the case above, then posts 3001013 with origin, destination
        // and the selected route's mode under KEY_ROUTE_CHOICE. This is the same event the
        // -2147459633 case posts without a mode.
        case -2147459644:
            {
                com.fenvovel.data.datatypes.address.Address origin         = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId24);
                com.fenvovel.data.datatypes.address.Address destination    = (com.fenvovel.data.datatypes.address.Address)valueStore.getValue(mvcId25);
                com.fenvovel.datatypes.route.Route[] routes            = (com.fenvovel.datatypes.route.Route[])valueStore.getValue(ROUTES_KEY);

                if(routes==null)
                    throw new IllegalArgumentException("Route ID is not valid");

                int selectedRouteId = valueStore.getInt(SELECTED_ROUTE_KEY);
                if(selectedRouteId>=routes.length)
                    throw new IllegalArgumentException("Route ID is not valid");

                int mode = routes[selectedRouteId].getMode();

                com.fenvovel.mvc.ValueStore params = new com.fenvovel.mvc.ValueStore();
                params.putValue(mvcId24, origin);
                params.putValue(mvcId25, destination);
                params.putInt(KEY_ROUTE_CHOICE, mode);
                postEvent(3001013,params);
            }
            break;
        }
    }

    /**
     * RoutePlanModel is the controller here; the extended page swaps in ExtendedRoutePlanModel.
     */
    @Override
    protected com.fenvovel.mvc.Controller createController(){
        return new RoutePlanModel();
    }

    /**
     * Combines the inherited eventMappingTable with this class's basicActionTable.
     */
    @Override
    protected com.fenvovel.mvc.StateMachine createStateMachine(){
        return new com.fenvovel.mvc.StateMachine(this.eventMappingTable, basicActionTable) ;
    }
}
