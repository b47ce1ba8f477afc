/*
 * Drives the turn map panel: createView picks TurnMapView or TurnMapPanel by
 * ModuleConfig.newLayout, createController supplies a TurnMapModel that serves as the valueStore,
 * and createStateMachine builds the state machine from EVENT_TABLE. handleEvent then switches on
 * the state that was reached. Five cases branch on KEY_IS_COMPUTED_ROUTE: with the flag set they
 * call into ModuleFacade using addresses and route data from the store, and without it four of
 * them post an event instead. The (TurnMapModel) casts in handleEvent depend on createController
 * returning that type.
 */
package com.fenvovel.module.nav.turnmap;

import java.util.Vector;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/**
 * Controller of the turn map panel.
 * 
 */
public final class TurnMapController extends ActionHandler implements TurnMapIds
{
    // Declare the state-event map.
    private static final int[][] EVENT_TABLE = {
        /* 00 */{ 5, 3000001, -2147449647, 4035001 },
        /* 01 */{ -2147449647, 2035001, -2147449646, 4035002 },
        /* 02 */{ -2147449646, 1001002, 5, -1 },
        /* 03 */{ -2147449646, 2001001, -2147449635, -1 },
        /* 04 */{ -2147449635, 1001001, 5, -1 },
        /* 05 */{ -2147449635, 1001002, 5, -1 },
        /* 06 */{ 1, 2035002, 34003, 4035010 },
        /* 07 */{ 1, 2035003, -2147449644, 4035005 },
        /* 08 */{ -2147449644, 1001002, 2, 4035006 },
        /* 09 */{ 34003, 1035003, 34003, 4035003 },
        /* 10 */{ 34003, 1035004, 34003, 4035004 },
        /* 11 */{ 34003, 1035034, 34003, 4035010 },
        /* 12 */{ 34003, 1001040, -2147449643, -1 },
        /* 13 */{ 34003, 1035002, -2147449642, -1 },
        /* 14 */{ 34003, 1035008, -2147449638, -1 },
        /* 15 */{ 34003, 1001009, -2147449641, -1 },
        /* 16 */{ 34003, 1035007, -2147449639, -1 },
        /* 17 */{ 1, 3001013, 34003, 4035007 },
        /* 18 */{ 1, 3001004, -2147449641, -1 },
        /* 19 */{ 1, 3001009, -2147449643, -1 },
        /* 20 */{ 1, 3001010, -2147449638, -1 },
        /* 21 */{ 1, 3001008, -2147449642, -1 },
        /* 22 */{ 34003, 1001002, 5, -1 },
        /* 23 */{ 34003, 1001039, 5, -1 },
        /* 24 */{ -2147449640, 1035005, -2147449636, -1 },
        /* 25 */{ 1, 3001036, -2147449636, -1 },
        /* 26 */{ 1, 3001044, -2147449647, 4035007 },
        /* 27 */{ 1, 3001045, 34003, -1 },
        /* 28 */{ 1, 1035012, 1, 4035008 },
        /* 29 */{ -2147483615, 3001056, 2, 4035009 },
        /* 30 */{ 34003, 1001044, -2147449634, -1 } };

  
    /**
     * @param context The owner of this handler.
     */
    public TurnMapController(ActivityContext context)
    {
        // Only hands the owning context to ActionHandler; the view, model and state machine come
        // from the create overrides below.
        super(context);
    }

    /**
     * Creates the view, depending on the layout configuration.
     * 
     * @return The view for this controller.
     */
    @Override
    protected final ViewBase createView()
    {
        // ModuleConfig.newLayout picks TurnMapView over TurnMapPanel; both get a new
        // TurnMapLayout.
        return ModuleConfig.newLayout ? (ViewBase) new TurnMapView(new TurnMapLayout()) : (ViewBase) new TurnMapPanel(new TurnMapLayout());
    }

    /**
     * Handles the work to be done when the controller reaches a state.
     * 
     * @param currentEvent
     *            The event causing the state change.
     * @param currentState
     *            The state of the controller.
     */
    @Override
    protected final void handleEvent(int currentEvent, int currentState)
    {
        // The switch keys on the state reached and never reads currentEvent; any state without a
        // case falls to default and does nothing.
        switch (currentState)
        {
            case -2147449643:
            {
                // There is no branch on the flag here: it is copied into a fresh ValueStore and
                // posted with 3001009, so the receiver gets that one key and none of the rest of
                // this controller's store.
                boolean isComputedRoute = valueStore.getBooleanValue(MvcConstants.KEY_IS_COMPUTED_ROUTE);
                ValueStore stdvs = new ValueStore();
                stdvs.putBoolean(MvcConstants.KEY_IS_COMPUTED_ROUTE, isComputedRoute);
                postEvent(3001009, stdvs);
                break;
            }
            
            case -2147449642:

            {
                // A computed route opens the route summary directly with the start and end
                // addresses, the fetcher's current index and the stored route style. 3001008 is
                // passed as its event id, the same id the other branch posts with only the flag.
                boolean isComputedRoute = valueStore.getBooleanValue(MvcConstants.KEY_IS_COMPUTED_ROUTE);
                if (isComputedRoute)
                {
                    // Both addresses are cast from Object, so whatever stored values under these
                    // keys must have stored Address instances or the cast throws.
                    Address realStartAddr = (Address) valueStore.getValue(MvcConstants.KEY_START_ADDRESS);
                    Address realEndAddr = (Address) valueStore.getValue(MvcConstants.KEY_END_ADDRESS);
                    // call new route summary method
                    ModuleFacade.openRouteSummary(this, 3001008,
                            realStartAddr, realEndAddr,null, isComputedRoute, 
                            ((TurnMapModel)valueStore).getFetcher().getCurrentIndex(), false, valueStore.getInt(MvcConstants.KEY_ROUTE_STYLE));
                }
                else
                {
                    ValueStore stdvs = new ValueStore();
                    stdvs.putBoolean(MvcConstants.KEY_IS_COMPUTED_ROUTE, isComputedRoute);
                    postEvent(3001008, stdvs);
                }
                break;
            }

           case -2147449639:
            {                
                // A computed route opens the route overview with the end address and the stored
                // route list but no start address; otherwise 3001012 is posted with no payload.
                boolean isComputedRoute = valueStore.getBooleanValue(MvcConstants.KEY_IS_COMPUTED_ROUTE);                              
                if (isComputedRoute)
                {
                    Address realEndAddr = (Address) valueStore.getValue(MvcConstants.KEY_END_ADDRESS);
                    Vector allCurrentRoutes = valueStore.removeVector(MvcConstants.KEY_ROUTES);
                    // call new route overview method
                    boolean isComputedRouteReplaceFavourite = false;
                    // Both boolean arguments to openRouteOverview are constant false on this path.
                    boolean isFavourite = false;                   
                    ModuleFacade.openRouteOverview(this, null,
                            realEndAddr, allCurrentRoutes, isComputedRouteReplaceFavourite, isFavourite);                    
                }
                else
                {
                    postEvent(3001012, null);
                }
                break;
            }

            case -2147449638:
            {
                // Follows the same pattern as the summary case above, with 3001010 as both the
                // summary's event id and the fallback event.
                boolean isComputedRoute = valueStore.getBooleanValue(MvcConstants.KEY_IS_COMPUTED_ROUTE);
                if (isComputedRoute)
                {
                    Address realStartAddr = (Address) valueStore.getValue(MvcConstants.KEY_START_ADDRESS);
                    Address realEndAddr = (Address) valueStore.getValue(MvcConstants.KEY_END_ADDRESS);
                    ModuleFacade.openRouteSummary(this, 3001010,
                            realStartAddr, realEndAddr, null, isComputedRoute,
                            ((TurnMapModel)valueStore).getFetcher().getCurrentIndex(), false, valueStore.getInt(MvcConstants.KEY_ROUTE_STYLE));
                }
                else
                {
                    ValueStore stdvs = new ValueStore();
                    stdvs.putBoolean(MvcConstants.KEY_IS_COMPUTED_ROUTE, isComputedRoute);
                    postEvent(3001010, stdvs);
                }
                break;
            }
            
           
            case -2147449641: {
            	// A computed route opens a simple POI search with the start and end addresses and
            	// the fixed arguments 13, 5, -1, -1, -1; other routes post 3001004 with no
            	// payload.
            	boolean isComputedRoute = valueStore.getBooleanValue(MvcConstants.KEY_IS_COMPUTED_ROUTE);
            	if (isComputedRoute) {
	            	Address from = (Address) valueStore.getValue(MvcConstants.KEY_START_ADDRESS);
	            	Address remain = (Address) valueStore.getValue(MvcConstants.KEY_END_ADDRESS);
	            	ModuleFacade.getInstance().openPoiSearchSimple(this, 13, 5, -1, -1, -1, from, remain, null);
            	} else {
            		postEvent(3001004, null);
            	}
            }
            // This break sits after the closing brace but still ends the case, so control does not
            // fall through into the next label.
            break;
            
            case -2147449636:
            {
                // Only a computed route triggers work here, in this order: release this
                // controller, stop the media player, then call disableSdkAndOpenEntry. For other
                // routes the state is reached with no action.
                boolean isComputedRoute = valueStore.getBooleanValue(MvcConstants.KEY_IS_COMPUTED_ROUTE);
                if (isComputedRoute)
                {
                    release();
                    MediaAudioManager.getInstance().getPlayer().stop();
                    ModuleFacade.disableSdkAndOpenEntry();                    
                }
                break;
            }
                        
            case -2147449634: {
                // Posts 3001065 without reading the route flag and without any payload.
                postEvent(3001065, null);
                break;
            }
            
            default:
            {
                break;
            }
        }
    }

    @Override
    protected final void onActivate(boolean resumeCurrentState)
    {
        // Passes resumeCurrentState straight to ActionHandler with no extra work.
        super.onActivate(resumeCurrentState);
    }

    /**
     * Create the controller instance.
     * 
     * @return The object instance for the controller.
     */
    @Override
    protected final Controller createController()
    {
        // Returns a TurnMapModel, the type handleEvent casts valueStore to.
        return new TurnMapModel();
    }

    /**
     * This method creates a state machine object which will take care the
     * flipping among different controller states.
     * 
     * @return The available state machine object.
     */
    @Override
    protected final StateMachine createStateMachine()
    {
        // eventMappingTable is inherited. Each case label in handleEvent appears as the third
        // entry of at least one EVENT_TABLE row, for example -2147449643 in rows 12 and 19 and
        // -2147449634 in row 30.
        return new StateMachine(eventMappingTable, EVENT_TABLE);
    }
}
