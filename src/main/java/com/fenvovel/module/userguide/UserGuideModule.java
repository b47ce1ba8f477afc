/*
 * Wires the guide screen together: it supplies the page view with its layout, the backlight
 * controller, and a state machine built from routeTable. handleEvent reacts only when param is
 * -2147430647, the value in the third column of the table's two rows that leave 53000, and then
 * posts 3001061.
 */
package com.fenvovel.module.userguide;

import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class UserGuideModule extends ActionHandler implements AlipayTarget {
    public UserGuideModule(ActivityContext sc) {
        super(sc);
    }

    @Override
    protected final ViewBase createView() {
        return new UserGuidePage(new UserGuideDimens());
    }


    @Override
    protected final void handleEvent(int e, int param) {
        // e is not read; only param decides.
        switch (param) {
            case -2147430647:
                postEvent(3001061, null);
                break;
            default:
                break;
        }
    }


    @Override
    protected final Controller createController() {
        return new UserGuideController();
    }

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, routeTable);
    }

    /**
     * Each row holds four ints. 53000 is the panel id that UserGuidePage.createPanel builds, and
     * both 1001002 and 10002 lead from it to -2147430647.
     */
    private static final int[][] routeTable = {
            {5, 3000001, 53000, -1},
            {53000, 1001002, -2147430647, -1},
            {53000, 10002, -2147430647, -1}
    };
}
