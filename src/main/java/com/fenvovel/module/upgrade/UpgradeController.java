/*
 * Runs the upgrade flow as a table-driven state machine. It builds UpgradeScreen over
 * UpgradeDimens for the views and UpgradeTask for the work, and EMPTY_TABLE ties button and task
 * events to the next view and the task command to run. Every way out of the flow lands on
 * -2147431647, which handleEvent turns into leaving the flow, or into quitting the app when the
 * offered upgrade is forced.
 */
package com.fenvovel.module.upgrade;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class UpgradeController extends ActionHandler implements UpgradeActions {

    public UpgradeController(ActivityContext context) {
        super(context);
    }

    @Override
    protected final ViewBase createView() {
        return new UpgradeScreen(new UpgradeDimens());
    }

    @Override
    protected final void handleEvent(int id, int command) {
        // Only -2147431647 is handled. When the proxy name reads FORCE in any letter case,
        // declining is not allowed, so the app exits instead of posting 3001060.
        switch (command) {
            case -2147431647:
                if ("FORCE".equalsIgnoreCase(MiscDao.getInstance().getProxyConfigDao()
                                                     .getProxyName())) {
                    AppLifecycleManager.getInstance().exit(true, null);
                } else {
                    postEvent(3001060, null);
                }
        }
    }

    @Override
    protected final Controller createController() {
        return new UpgradeTask();
    }

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, EMPTY_TABLE);
    }

    /**
     * Each row reads {state, event, next state, task command}, with -1 for no command. For
     * example, the upgrade button's 1053001 in 52003 moves to -2147431646 and runs 4053003. That
     * storage check then posts either 1053001 (download view 52004, command 4053001) or 2053004
     * (storage view 52005).
     */
    private static final int[][] EMPTY_TABLE = new int[][] {
            // the offer (title and text of the new version): upgrade, or later or BACK (a forced one exits)
            {5, 3000001, 52003, 4053004}, {52003, 1053004, -2147431647, -1}, {52003, 1001002, -2147431647, -1},
            {52003, 1053001, -2147431646, 4053003}, {-2147431646, 1053001, 52004, 4053001},
            // no writable storage: try again or leave
            {-2147431646, 2053004, 52005, -1}, {52005, 1053003, -2147431646, 4053003},
            {52005, 1053004, -2147431647, -1},
            // the download with its progress: cancel (or BACK), done (the installer opens) or failed
            {52004, 1053004, -2147431647, 4053002}, {52004, 1001002, -2147431647, 4053002}, {52004, 2053001, -2147431647, -1},
            {52004, 2053002, 52009, -1}, {52004, 2053006, 52009, -1}, {52009, 1053004, -2147431647, -1},
    };
}
