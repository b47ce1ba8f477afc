/*
 * Entry point of the secret-key menu. It pairs SecretKeyModel with SecretKeyPanel or
 * SecretKeyEmptyView, uses SecretKeyActions as the controller, and builds a StateMachine from the
 * inherited eventMappingTable and the transition table below. Of all events, only 6006 is acted
 * on, and it exits the app.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class SecretKeyPage extends ActionHandler implements
        SecretKeyIds {

    public SecretKeyPage(ActivityContext context) {
        super(context);
    }

    // {state, command, next state, action}
    private static final int[][] transitionTable =
            new int[][] {
            { 5, 3000001, 6001, 1 },
            { 6001, 1007001, 6002, 2 },
            { 6002, 1001001, -2147477633, 10 },
            { -2147477633, 1007011, 6003, -1 },
            { 6001, 1007002, 6004, 3 },
            { 6001, 1007003, 6005, 4 },
            { 6001, 1007014, 6018, 13 },
            { 6001, 1007004, 6007, 5 },
            { 6001, 1007005, 6008, -1 },
            { 6001, 1007006, 6010, -1 },
            { 6001, 1007007, 6011, -1 },
            { 6001, 1007008, 6012, -1 },
            { 6001, 1007012, 6016, -1 },
            { 6001, 1007009, 6013, -1 },
            { 6001, 1001003, 6006, -1 },
            { 6001, 1001002, 6006, -1 },
            { 6008, 1007010, 6009, 6 },
            { 6010, 1007010, 6014, 7 },
            { 6011, 1007010, 6014, 8 },
            { 6012, 1007010, 6014, 9 },
            { 6016, 1007010, 6014, 11 },
            { 1, 1001001, 6001, 1 },
            { 6003, 1001002, 6001, 1 },
            { 6014, 1001002, 6001, 1 },
            { 6001, 1007013, 6017, -1 },
            { 6017, 1007010, 6001, 12 }, };

    @Override
    protected final ViewBase createView() {
        // The real panel is used only when customization is on; otherwise the empty view is
        // created with its own model.
        return ModuleConfig.isCustomization
                ? new SecretKeyPanel(new SecretKeyModel())
                : new SecretKeyEmptyView(new SecretKeyModel());
    }

    @Override
    protected final void handleEvent(int viewKey, int eventID) {
        // Every event id other than 6006 is ignored.
        switch (eventID) {
            case 6006: {
                AppLifecycleManager.getInstance().exitApp();
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected final Controller createController() {
        return new SecretKeyActions();
    }

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, transitionTable);
    }

}
