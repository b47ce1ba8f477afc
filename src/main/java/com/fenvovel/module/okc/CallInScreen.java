/*
 * Wires the call-in screen together: CallInPresenter as the controller, CallInView over a new
 * CallInDataProvider as the view, and a state machine built from transitionTable.
 */
package com.fenvovel.module.okc;

import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class CallInScreen extends ActionHandler implements CallInCommands {
    /**
     * Each row reads as state, event, next state and action, with -1 for no action; the actions
     * are the values CallInPresenter.handleCommand switches on. For example, in state -2147436648,
     * event 2048001 moves to -2147436647 and runs 4048001.
     */
    private static int[][] transitionTable = {{5, 3000001, -2147436641, 4048002}, {-2147436641, 2048004, -2147436642, -1},
            {-2147436641, 2048005, -2147436648, 4048000}, {-2147436642, 1047000, -2147436648, 4048000},
            {-2147436642, 1001002, 5, -1}, {-2147436648, 2048000, 5, -1}, {-2147436648, 2048001, -2147436647, 4048001},
            {1, 2048002, -2147436645, -1}, {-2147436647, 2048003, -2147436643, -1}, {-2147436647, 1001002, 5, -1},
            {-2147436643, 1001001, 5, -1}, {-2147436643, 1001002, 5, -1}, {-2147483615, 3001056, -2147436642, -1}};

    public CallInScreen(ActivityContext aca) {
        super(aca);
    }

    @Override
    protected final Controller createController() {
        return new CallInPresenter();
    }

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(this.eventMappingTable, transitionTable);
    }

    @Override
    protected final ViewBase createView() {
        return new CallInView(new CallInDataProvider());
    }

    @Override
    protected final void handleEvent(int event, int state) {
        switch (state) {
            case -2147436645:
                // Only the fetched CallInInfo is copied into a new store and sent with event
                // 3001058.
                ValueStore vs2 = new ValueStore();
                vs2.putValue(CMD_CHECK_CALL_IN, valueStore.getValue(CMD_CHECK_CALL_IN));
                postEvent(3001058, vs2);
                return;
            default:
                return;
        }
    }
}
