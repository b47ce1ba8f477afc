/*
 * Wires the bus map into the MVC framework by building the view, a BusMapController and a
 * StateMachine fed with the inherited eventMappingTable and the routeTable below. It also reacts
 * to one event by finishing the module, stopping the media player and opening the entry point, in
 * that order.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.media.MediaAudioManager;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

/**
 * The <code>ActionHandler</code> of the bus map view.
 */
public final class BusMapModule extends ActionHandler implements BusMapKeys
{
    /**
     * Rows of four ints handed to StateMachine. The last entry of most rows equals a command code
     * handled in BusMapController.handleCommand, and the last row carries -1 there. 2050001 is the
     * event the controller posts after it loads a route.
     */
    private static final int routeTable[][] = new int[][] {
            { 5, 3000001, -2147434647, 4050001 },
            { -2147434647, 2050001, 49003, 4050007 },
            { 49002, 1050002, 49002, 4050002 },
            { 49002, 1050003, 49002, 4050003 },
            { 1, 1050001, 49003, 4050007 },
            { 1, 1050006, 49005, 4050008 },
            { 1, 1050011, 49002, 4050008 },
            { 49003, 1050010, 49002, 4050005 },
            { 49003, 1001002, 5, 4050006 },
            { 1, 1001002, 49003, 4050007 },
            { 1, 1050005, 5, 4050006 },
            { 1, 1050012, 1, 4050009 },
            { -2147483615, 3001056, 2, 4050010 },
            { -2147483614, 1001002, 2, -1 }
    };

    public BusMapModule(ActivityContext context)
    {
        super(context);
    }

    @Override
    protected final ViewBase createView()
    {
        // Both view kinds wrap a new BusMapLayout; ModuleConfig.useScreenView picks which one.
        if (ModuleConfig.useScreenView)
        {
            return new BusMapScreen(new BusMapLayout());
        } else
        {
            return new BusMapAdapter(new BusMapLayout());
        }
    }

    @Override
    protected final void handleEvent(int state, int event)
    {
        switch (event)
        {
            case -2147434642:
                finish();
                MediaAudioManager.getInstance().getPlayer().stop();
                ModuleFacade.disableSdkAndOpenEntry();
                break;
        }
    }

    @Override
    protected final Controller createController()
    {
        return new BusMapController();
    }


    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, routeTable);
    }
}
