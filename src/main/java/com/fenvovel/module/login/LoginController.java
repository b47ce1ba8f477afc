/*
 * Base login action handler. It picks the view from ModuleConfig.newLoginEnabled, builds the state
 * machine from eventMappingTable and ACTION_TABLE, and reacts to three event codes by posting
 * follow-up events or pausing the map engine first. handleEvent, createController and
 * createStateMachine stay overridable, and ExtendedLoginController replaces all three.
 */
package com.fenvovel.module.login;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.ui.citizen.map.CitizenMapController;

public class LoginController extends ActionHandler implements LoginCommands {

    public LoginController(ActivityContext activityContext) {
        super(activityContext);
    }

    protected final ViewBase createView() {
        // Both branches wrap a new LoginScreenLayout; only the outer view class differs.
        return ModuleConfig.newLoginEnabled ? new LoginPage(
                new LoginScreenLayout()) : new LoginScreenAdapter(
                new LoginScreenLayout());
    }

    /**
     * Codes not listed are ignored.
     */
    protected void handleEvent(int state, int event) {
        switch (event) {
            // In ACTION_TABLE this code is the third entry for states 26026 and 26024 on 1001002.
            case -2147483612:
                postEvent(3001063, null);
                break;
            case -2147457644:
                // The engine is paused before the event is posted, matching the extended
                // controller's handling.
                CitizenMapController.getInstance().pauseEngine();
                postEvent(3001006, null);
                break;
            case -2147457616:
                postEvent(3001056, null);
        }
    }

    /**
     * Rows of four ints passed to StateMachine; 26002, also ERROR_CODE_2, is among the states
     * used.
     */
    private static final int[][] ACTION_TABLE = {
            {5, 3000001, -2147457647, 4027011},
            {-2147457647, 1001002, -2147457647, -1},
            {-2147457647, 2027001, 26002, -1},
            {-2147457647, 2027022, -2147457625, 4027014},
            {-2147457647, 2027024, 26033, -1},
            {1, 2027018, 26026, -1},
            {1, 2027002, -2147457644, -1},
            {1, 2027023, -2147457616, -1},
            {26002, 25011, -2147457617, 4027022},
            {26002, 25012, -2147483614, -1},
            {26002, 1001002, -2147483614, -1},
            {-2147457617, 2027022, -2147457625, 4027014},
            {26026, 1027008, -2147457621, 4027018},
            {26026, 1027009, 26024, -1},
            {26026, 1001002, -2147483612, -1},
            {26024, 1027009, -2147457620, 4027019},
            {26024, 1027008, 26026, -1},
            {26024, 1001002, -2147483612, -1},
            {-2147457621, 2027019, -2147457619, 4027020},
            {-2147457620, 2027020, -2147457618, 4027021},
            {-2147457621, 2027021, 2, -1},
            {-2147457620, 2027021, 2, -1},
            {-2147457619, 2027021, 2, -1},
            {-2147457618, 2027021, 2, -1},
            {-2147457625, 2027025, -2147457614, -1},
            {-2147457613, 2027025, -2147457614, -1},
            {-2147457614, 1001002, -2147457614, -1},
            {-2147457614, 1001001, -2147457613, 4027014},
            {-2147457613, 1001002, -2147457614, -1}
    };

    @Override
    protected Controller createController() {
        // Supplies LoginModel as the controller, in place of the superclass's choice.
        return new LoginModel();
    }

    protected StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, ACTION_TABLE);
    }

}
