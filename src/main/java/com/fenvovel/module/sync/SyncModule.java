/*
 * Sets up the sync module. createView puts a SyncValueProvider layout under either SyncMapScreen
 * or NullSyncView, depending on whether the map screen is in use. createController supplies a
 * SyncFlow, and createStateMachine pairs the shared event mapping table with stepTable.
 * handleEvent answers event -2147454643 by posting 3001007 with NAV_ROUTE_CALC_START set to true.
 */
package com.fenvovel.module.sync;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class SyncModule extends ActionHandler implements SyncConstants {
    /**
     * Each row holds four ints for the StateMachine. The second column holds event codes, among
     * them the 203000x events that SyncFlow posts. The fourth column holds 403xxxx command values,
     * the kind SyncFlow.handleCommand switches on, or -1. -2147454643, the event handleEvent
     * answers, appears as the third entry of the row for 2030004.
     */
    private final static int[][] stepTable = { { 5, 3000001, -2147454647, 4030001 },
            { -2147454647, 2030001, 29002, 4030006 }, { -2147454647, 2030002, -2147454645, 4030003 },
            { -2147454647, 2030003, -2147454644, 4030004 },
            { 29002, 2030001, 29002, 4030002 }, { -2147483614, 2030001, -2147483614, 4030002 },
            { -2147483637, 1001001, 2, 4030005 },
            { -2147483637, 1001002, 2, 4030005 },
            { -2147483637, 1001003, 2, 4030005 },
            { 1, 2030004, -2147454643, -1 },
            { -2147483614, 2030004, -2147483614, 4030008 }, { 29002, 1001002, 29002, -1 },
            { -2147483614, 1001002, 29002, 4030007 }, { -2147483614, 1001003, 29002, 4030007 },
            { 29002, 2030005, 29002, -1 }, { -2147483613, 3001056, 29002, 4030002 } };

    public SyncModule(ActivityContext context) {
        super(context);
    }

    @Override
    protected final ViewBase createView() {
        ScreenLayout layout = new SyncValueProvider();
        return ModuleConfig.useMapScreen ? new SyncMapScreen(layout) : new NullSyncView(layout);
    }

    @Override
    protected final void handleEvent(int src, int event) {
        switch (event) {
            case -2147454643:
                ValueStore store = new ValueStore();
                store.putBoolean(NAV_ROUTE_CALC_START, true);

                postEvent(3001007, store);
                break;
        }//switch
    }//method handleEvent

    @Override
    protected final Controller createController() {
        return new SyncFlow();
    }//method createHandler

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, stepTable);
    }//method createStateTable

}//class SyncModule
