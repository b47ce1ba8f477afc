/*
 * A preference controller variant whose state machine runs on its own transition table. It adds
 * three action ids to the base handling: one calls onUpgradeHint, one calls openUserGuide, and one
 * calls the dispatcher's offline-map entry and then onRecommendHint. Each event passes through
 * this handleEvent first and then always through the base one, so the base controller's cases
 * still apply.
 */
package com.fenvovel.module.preference;

import com.fenvovel.app.AppDispatcher;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.StateMachine;

public final class OfflineMapPreferenceController extends PreferenceController
{
    /**
     * Each row is four ints passed to StateMachine together with the inherited eventMappingTable;
     * the ids caught in handleEvent (-2147478626, -2147478622 and -2147478619) appear here in the
     * third column.
     */
    private static final int transitionTable[][] = {
            { 5, 3000001, -2147478646, 4006001 },
            { -2147478646, 2006001, 5001, -1 },
            { 5001, 1001001, 5003, -1 },
            { 5003, 1001002, -2147478644, 4006002 },
            { 5003, 1006008, -2147478636, 4006006 },
            { -2147478644, 2002003, 5001, -1 },
            { -2147478636, 2002005, 5011, -1 },
            { 5003, 1006005, -2147478641, -1 },
            { 1, 3001042, 2, 4006005 },
            { 5003, 1006015, -2147478625, -1 },
            { 5001, 1006006, -2147478632, 4006007 },
            { -2147478632, 2001005, -2147478629, -1 },
            { -2147478629, 1006009, -2147478639, -1 },
            { -2147478629, 1006010, 5001, -1 },
            { -2147478632, 2001006, -2147478634, -1 },
            { -2147478634, 1006009, -2147478639, -1 },
            { -2147478634, 1006010, 5001, -1 },
            { 5001, 1006007, -2147478631, 4006008 },
            { -2147478631, 2001007, -2147478630, -1 },
            { -2147478630, 1006009, -2147478638, -1 },
            { -2147478630, 1006010, 5001, -1 },
            { -2147478631, 2001008, -2147478633, -1 },
            { -2147478633, 1006009, -2147478638, -1 },
            { -2147478633, 1006010, 5001, -1 },
            { -2147478639, 3001028, 2, -1 },
            { -2147478638, 3001028, 2, -1 },
            { 5001, 1006011, -2147483615, 4006011 },
            { 5001, 1006012, -2147478628, 4006009 },
            { 5001, 1006020, -2147478619, -1 },
            { 5001, 1006016, 5025, -1 },
            { 5025, 1006017, -2147478622, -1 },
            { 5025, 1006018, 5027, -1 },
            { 5025, 1006019, 5028, -1 },
            { -2147478628, 2002006, -2147478627, -1 },
            { -2147478628, 2002007, -2147478626, -1 },
            { -2147478622, 3001061, 2, -1 },
            { 1, 3001060, 5001, -1 },
    };

    public OfflineMapPreferenceController(ActivityContext context)
    {
        super(context);
    }

    @Override
    protected final void handleEvent(int status, int actionId)
    {
        // No case returns early, so every id, handled here or not, then reaches super.handleEvent;
        // ids like 5001 still get the base controller's work.
        switch (actionId)
        {
            case -2147478626:
            {
                ModuleFacade.getInstance().onUpgradeHint(this, 0);
                break;
            }
            case -2147478622:
            {
                ModuleFacade.openUserGuide(this);
                break;
            }
            case -2147478619:
            {
               AppDispatcher.enter_offline_map_from_setting();
                ModuleFacade.getInstance().onRecommendHint(this, 0);
                break;
            }
            default:
                break;
        }
        super.handleEvent(status, actionId);
    }

    @Override
    protected final StateMachine createStateMachine()
    {
        // Overrides the base method so that this class's table, not the base class's private one,
        // drives the transitions.
        return new StateMachine(eventMappingTable, transitionTable);
    }
}
