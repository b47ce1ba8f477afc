/*
 * Extends the login flow with its own action table, the LoginHandler controller and a different
 * set of handled events. createStateMachine pairs the inherited eventMappingTable with
 * EXTENDED_ACTION_TABLE. handleEvent reacts to five codes: it pauses the map engine and posts an
 * event, saves and exits, opens the upsell, posts another event, or exits. Other codes are
 * ignored, and the superclass handleEvent is not called, so its case for -2147483612 does not run
 * here.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.ui.citizen.map.CitizenMapController;

public final class ExtendedLoginController extends LoginController {

    public ExtendedLoginController(ActivityContext activityContext) {
        super(activityContext);
    }

    protected final void handleEvent(int state, int event) {
        switch (event) {
            case -2147457644:
                CitizenMapController.getInstance().pauseEngine();
                postEvent(3001006, null);
                break;
            case -2147457639:
                // The session is saved before the settings are cleared and the app exits, so it is
                // written while the app is still running.
                MiscDao.getInstance().getSession().save();
                MiscDao.getInstance().getSettings().clear();
                AppLifecycleManager.getInstance().exitApp();
                break;
            case -2147457633:
                ModuleFacade.getInstance().openUpsell(this, null, true);
                break;
            case -2147457616:
                postEvent(3001056, null);
                break;
            // Event 5 exits straight away, without the session save done for -2147457639.
            case 5:
                AppLifecycleManager.getInstance().exitApp();
        }
    }

    @Override
    protected final Controller createController() {
        return new LoginHandler();
    }

    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, EXTENDED_ACTION_TABLE);
    }

    /**
     * Rows of four ints are handed to StateMachine along with eventMappingTable. Several
     * third-column values, such as -2147457639, -2147457644 and -2147457633, are codes that
     * handleEvent switches on.
     */
    private static final int[][] EXTENDED_ACTION_TABLE = {
            {5, 3000001, -2147457647, 4027011},
            {-2147457647, 2027001, 26002, -1},
            {-2147457647, 2027002, -2147457644, 4027013},
            {1, 2027002, -2147457644, -1},
            {1, 2027007, 26010, -1},
            {1, 2027010, -2147457627, 4027001},
            {1, 2027015, -2147457626, -1},
            {26010, 25017, -2147457637, 4027012},
            {26010, 1001004, -2147457639, -1},
            {26010, 1001002, -2147457639, -1},
            {26010, 25016, -2147457636, 4027005},
            {-2147457636, 2027008, -2147457635, -1},
            {-2147457635, 1001001, 2, -1},
            {-2147457637, 2027009, -2147457631, -1},
            {-2147457637, 2027012, -2147457645, 4027002},
            {-2147457637, 2027011, -2147457630, 4027008},
            {1, 2027006, -2147483637, -1},
            {-2147457626, 1001001, -2147457639, -1},
            {-2147457626, 1001003, -2147457639, -1},
            {-2147457626, 1001002, -2147457639, -1},
            {-2147457630, 2027014, 26019, -1},
            {26019, 1001004, -2147457639, -1},
            {26019, 1001002, -2147457639, -1},
            {26019, 25017, -2147457628, 4027009},
            {-2147457628, 2027012, -2147457645, 4027010},
            {-2147457628, 2027013, -2147483637, -1},
            {-2147457628, 2027016, 2, -1},
            {-2147457645, 2027004, -2147457633, -1},
            {-2147457633, 3001043, -2147457632, 4027006},
            {26005, 25014, -2147457642, -1},
            {26005, 1001002, -2147457639, -1},
            {-2147457642, 1001001, -2147457641, 4027003},
            {-2147457642, 1001003, 26005, -1},
            {-2147457642, 1001002, 26005, -1},
            {26002, 25011, -2147457645, 4027002},
            {26002, 25012, -2147483614, -1},
            {26002, 1001002, -2147483614, -1}
    };
}
