/*
 * Wires the share module together: it supplies ShareController, a page or layout view, and a state
 * machine built from the action table. The table decides which controller action runs on each
 * event in each state. handleEvent adds one extra step, opening the contact picker.
 */
package com.fenvovel.module.share;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class ShareModule extends ActionHandler implements ShareKeys {
    /*
     * { state, event, next state, controller action (-1: none) }
     */
    private static final int[][] actionTable = {
            {5, 3000001, -2147470647, 4014001},
            {-2147470647, 2014001, 13002, -1},
            {-2147470647, 2014005, 13006, -1},
            {-2147470647, 2014006, 13005, -1},
            {13006, 1014008, 13005, -1},
            {13006, 1014009, 13002, 4014007},
            {13006, 1014010, 13002, 4014008},
            {13006, 1014014, 13006, 4014014},
            {13005, 1014011, -2147470641, 4014009},
            {13002, 1014002, 13002, 4014013},
            {13002, 2014007, 13003, -1},
            {13002, 1014003, 13002, 4014004},
            {13002, 2014003, 13004, -1},
            {13002, 1014001, 13002, 4014011},
            {13002, 2014008, -2147470643, -1},
            {-2147470643, 3001011, 2, 4014003},
            {13003, 1014003, 13003, 4014002},
            {13003, 2014002, 13002, -1},
            {13004, 1014004, -2147470642, 4014005},
            {-2147470639, 2014004, 13007, -1},
            {-2147483632, 1014005, 5, -1},
            {-2147483632, 1014013, 5, -1},
            {13002, 1014012, 13002, 4014012}
    };

    /**
     * Create the share module
     * 
     * @param context
     *            owner's context
     */
    public ShareModule(ActivityContext context) {
        super(context);
    }

    /**
     * Factory method for creating controller
     * 
     * @return the share controller
     */
    @Override
    protected final Controller createController() {
        return new ShareController();
    }

    /**
     * Handles the module's events
     */
    @Override
    protected final void handleEvent(int id, int event) {
        switch (event) {
            // -2147470643 is also the state the table enters on 2014008, which 4014011 posts. The
            // picked contact then returns as 3001011 and runs 4014003.
            case -2147470643:
                ModuleFacade.openContacts(this, 3);
                break;

            default:
                break;
        }

    }

    /**
     * Factory method for creating view logic
     * 
     * @return the view
     */
    @Override
    protected final ViewBase createView() {
        // ModuleConfig.usePageView selects SharePage over ShareLayoutAdapter; both wrap a new
        // ShareLayout.
        return ModuleConfig.usePageView ? (ViewBase) new SharePage(new ShareLayout())
                : (ViewBase) new ShareLayoutAdapter(new ShareLayout());
    }

    /**
     * Create a state machine
     * 
     * @return the state machine
     */
    @Override
    protected final StateMachine createStateMachine() {
        // eventMappingTable is not declared in this class and comes from a supertype.
        return new StateMachine(eventMappingTable, actionTable);
    }

}
