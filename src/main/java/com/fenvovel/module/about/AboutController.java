/*
 * ActionHandler for the about pages. It supplies a view chosen by ModuleConfig.aboutPageEnabled, a
 * StateMachine built from the inherited eventMappingTable and the table below, and a
 * GpsStatusController that carries out the table's actions. Its handleEvent does nothing on
 * transitions.
 */
package com.fenvovel.module.about;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class AboutController extends ActionHandler implements AboutPageContract
{

    /**
     * Rows of {state, event, next state, action}; -1 means no action.
     */
    private final static int[][] transitionTable = { 
        { 5, 3000001, 40001, 4041001 },
        { 40001, 1006004, -2147443645, 4041002 },
        { -2147443645, 2041001, 40002, -1 },
        { 40001, 1006001, 40004, -1 },
        { 40001, 1006002, 40005, -1 },
        { 40002, 1006005, -2147443640, 4041004 },
        { -2147443640, 2041001, 40002, -1 },
        { 40001, 1006003, -2147443642,
            4041003 }, { -2147443642, 2041002, -2147443641, -1 },
        { -2147443641, 1001001, 2, -1 } 
    };

    /**
     * @param activityContext
     */
    public AboutController(ActivityContext activityContext)
    {
        super(activityContext);
    }

    @Override
    protected final ViewBase createView()
    {
        AboutLayoutProvider layout = new AboutLayoutProvider();

        ViewBase screenModel = null;

        // When the about page is disabled, a screen that shows nothing is used in its place.
        if (ModuleConfig.aboutPageEnabled)
        {
            screenModel = new AboutPage(layout);
        }
        else
        {
            screenModel = new AboutEmptyListModel(layout);
        }

        return screenModel;
    }


    @Override
    protected final StateMachine createStateMachine()
    {
        return new StateMachine(eventMappingTable, transitionTable);
    }

    @Override
    protected final Controller createController()
    {
        return new GpsStatusController();
    }

    
    /**
     * Transitions need no extra work here; all work is done in the controller's actions.
     */
    @Override
    protected final void handleEvent(int startState, int endState)
    {

    }
}
