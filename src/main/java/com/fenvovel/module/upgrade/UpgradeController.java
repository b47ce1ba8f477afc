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

    private static final int[][] EMPTY_TABLE = new int[][] {};
}
