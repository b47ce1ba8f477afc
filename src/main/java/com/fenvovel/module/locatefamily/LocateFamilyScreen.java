/*
 * Wires the locate-family screen: it creates the view, a LocateFamilyPresenter as controller, and
 * a StateMachine built from the inherited eventMappingTable plus actionTable. Transitions in
 * actionTable pick the next state and the presenter command to run. handleEvent reacts to some of
 * those states by opening other modules: contacts, a map object, POI search, route overview, or a
 * map snapshot for sharing.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.module.ModuleFacade;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.ui.citizen.map.CitizenMapController;

public final class LocateFamilyScreen extends ActionHandler implements LocateFamilyIds
{
    
    public LocateFamilyScreen(ActivityContext context)
    {
        super(context);
    }
    
    @Override
    protected final ViewBase createView()
    {
        return new LocateFamilyController(new LocateFamilyModel());
    }

    @Override
    protected final void handleEvent(int controllerId, int buttonId)
    {
        // Case values are next states from actionTable; for example, event 1049001 in state 48000
        // leads to -2147435646, which opens the contacts picker here.
        switch(buttonId)
        {
            //SHOW ALL CONTACTS 
            case -2147435646:
                ModuleFacade.openContacts(this, 3);
                break;
            case -2147435634:
                // Reads mvcAddress, whereas the other cases read idAddress.
                ModuleFacade.openMapObject(this, 14, (Address)valueStore.getValue(mvcAddress), null);
                break;
            case -2147435638:
            {
                Address addr = (Address)valueStore.getValue(idAddress);
                ModuleFacade.getInstance().openPoiSearchDefault(this, 2, 5, -1, -1,
                                                                -1, -1, false, 
                                                                true, addr, null, null);
                break;
            }
            case -2147435639:
                Address   dest = (Address)valueStore.getValue(idAddress);
                ModuleFacade.openRouteOverview(this, null, dest, null, false, false);
                break;
            // The snapshot is taken in MapSnapshotCallback when the map delivers a frame, and
            // sharing continues from there.
            case -2147435632:
            	// Capture a snapshot of the map to share the location
            	CitizenMapController.getInstance().setLayoutListener(new MapSnapshotCallback(this));
            	break;
            default:
                break;
        }
    }

    @Override
    protected final Controller createController()
    {
        return new LocateFamilyPresenter();
    }

    /**
     * Each row is {current state, event, next state, command}, where commands are
     * LocateFamilyPresenter.handleCommand cases and -1 runs none. For example, in 48000, event
     * 1049001 goes to -2147435646 (contacts). Picking a contact raises 3001011, which goes to
     * -2147435641 with 4049004. That command posts 2049001, which goes to -2147435643 with
     * 4049003, the lookup.
     */
    private static final int[][] actionTable = new int[][]
    {
        {5, 3000001, -2147435636, 2049015},
        {-2147435636, 2049006, 48000, 4049001},
        {-2147483615, 3001056, 48000, 4049001},
        {48000, 1049004, -2147435641, 4049002},
        {48000, 1049001, -2147435646, -1},
        {48000, 1049003, -2147435641, 4049007},
        {48000, 1049012, 48011, -1},
        {-2147435641, 2049001, -2147435643, 4049003},
        {-2147435643, 2001004, 2, 2049016},
        {-2147435641, 2049004, 48006, 2049008},
        {-2147435643, 2049005, -2147435643, 2049009},
        {48006, 2049005, 48006, -1},
        {-2147435643, 2049000, 48006, 2049012},
        {-2147435643, 2049003, 48008, -1},
        {48006, 2049000, 48006, -1},
        {48006, 2049003, 48006, -1},
        {-2147435646, 3001011, -2147435641, 4049004},
        {48008, 1049005, 48008, 4049005},
        {48008, 1049006, 48008, 4049006},
        {48008, 1049007, -2147435643, 4049003},
        {48006, 1049010, -2147435635, 4049010},
        {-2147435635, 1001001, 2, -1},
        {48006, 1049015, -2147435632, -1},
        {48006, 1049008, -2147435639, -1},
        {48006, 1049011, -2147435638, -1},
        {48006, 1001002, 48000, 4049001},
        {48011, 1049013, 48011, 2049013},
        {48011, 1049014, 48011, 2049014},
        {1, 3001028, -2147435634, -1},
        {-2147435643, 2049007, -2147435633, -1},
        {-2147435633, 1049005, -2147435633, 4049005},
        {-2147435633, 1049006, -2147435633, 4049006},
        {-2147435633, 1001002, 48000, 4049001},
    };

    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, actionTable);
    }
}
