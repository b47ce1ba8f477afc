/*
 * Builds the favorite editor screen from a view, a FavoriteEditorController and a StateMachine
 * over the transition table below. Each row is matched on its current state and event. Any command
 * id other than -1 is carried out by the controller's handleCommand, whose cases 4018001 to
 * 4018005 match the ids in the table. handleEvent acts on two further ids by itself and ignores
 * the view id.
 */
package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class FavoriteEditor extends ActionHandler implements FavoriteEditorIds {

    // {current state, event, next state, command (-1 for none)}
    private final static int[][] transitionTable = {
        {5, 3000001, -2147466647, 4018001},
        {-2147466647, 2018001, 17002, -1},
        {-2147466647, 2018003, 17007, -1},
        {17007, 1018005, -2147466642, 4018002},
        {17007, 1001003, 2, -1},
        {17002, 1018001, -2147466645, -1},
        {17002, 1018003, -2147466642, 4018002},
        {17002, 1018002, -2147466644, -1},
        {-2147466642, 2018002, -2147466643, 4018003},
        {-2147466643, 1001001, -2147466639, -1},
        {-2147466644, 1001001, -2147466640, 4018004},
        {-2147466644, 1001003, 2, -1},
        {-2147466640, 1001001, -2147466639, -1},
        {1, 3001003, 2, 4018005},
        {1, 3001019, -2147466644, -1},
    };

    public FavoriteEditor(ActivityContext context) {
        super(context);
    }

    @Override
    protected final ViewBase createView() {
        // ModuleConfig.useFullPages picks FavoriteEditorPage. Otherwise FavoriteEditorEmptyHandler
        // is used, and all of its callbacks do nothing.
        if (ModuleConfig.useFullPages) {
            return new FavoriteEditorPage(new FavoriteEditorLayout());
        }
        else {
            return new FavoriteEditorEmptyHandler(new FavoriteEditorLayout());
        }
    }

    @Override
    protected final void handleEvent(int iViewID, int iEventID) {
        switch (iEventID) {
            // This id is the next state in the row for state 17002 and event 1018001. It opens the
            // category editor with a null catalog.
            case -2147466645:
                ModuleFacade.openEditCategory(this, (Catalog) null);
                break;
            // This id is reached from state -2147466643 or -2147466640 on event 1001001, and posts
            // 3001039 with no payload.
            case -2147466639:
                postEvent(3001039, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected final Controller createController() {
        return new FavoriteEditorController();
    }

    @Override
    protected final StateMachine createStateMachine() {
        return new StateMachine(eventMappingTable, transitionTable);
    }
}
