package com.fenvovel.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

/**
 * The module machinery: a start event runs the matched row of the state machine, a child's result
 * reaches its parent's state machine, and backing out of a child shows the parent again.
 */
public class ActivityContextTest {

    /** Records what the module machinery asks of the parts a module builds. */
    static final class Module extends ActivityContext {
        final Vector shown = new Vector();
        final Vector actions = new Vector();
        final Vector entered = new Vector();
        private final int[][] rows;

        Module(ActivityContext parent, int[][] rows) {
            super(parent);
            this.rows = rows;
        }

        @Override
        protected ViewBase createView() {
            return new ViewBase() {
                @Override
                protected boolean displayTransientView(int viewId) {
                    return false;
                }

                @Override
                protected boolean displayView(int viewId) {
                    shown.addElement(Integer.valueOf(viewId));
                    return true;
                }

                @Override
                protected void clearViewStack() {
                }
            };
        }

        @Override
        protected Controller createController() {
            return new Controller() {
                @Override
                protected void handleAction(int action) {
                    actions.addElement(Integer.valueOf(action));
                }
            };
        }

        @Override
        protected StateMachine createStateMachine() {
            return new StateMachine(eventMappingTable, rows);
        }

        @Override
        protected void processEvent(int eventId, int state) {
            entered.addElement(Integer.valueOf(state));
        }
    }

    private static final int[][] PARENT_ROWS = { { 5, 3000001, 2002, -1 }, { 1, 3001006, 2006, 4003007 } };

    private static final int[][] CHILD_ROWS = { { 5, 3000001, 2100, 4005001 } };

    @Test
    public void startRunsTheMatchedRowAndShowsItsState() {
        Module module = new Module(null, PARENT_ROWS);
        ValueStore data = new ValueStore();
        data.putInt(MvcConstants.mvcId11, 7);

        module.start(3000001, data);

        assertEquals(7, module.valueStore.getInt(MvcConstants.mvcId11));
        assertEquals("[2002]", module.shown.toString());
        assertEquals("[2002]", module.entered.toString());
        assertEquals("[]", module.actions.toString());
        assertSame(module, ActivityContext.topContext);
    }

    @Test
    public void childResultMovesTheParentStateMachine() {
        Module parent = new Module(null, PARENT_ROWS);
        parent.start(3000001, null);
        Module child = new Module(parent, CHILD_ROWS);
        child.start(3000001, null);
        assertEquals("[4005001]", child.actions.toString());
        assertSame(child, ActivityContext.topContext);

        ValueStore result = new ValueStore();
        result.putBoolean(MvcConstants.mvcId12, true);
        child.postEvent(3001006, result);

        assertSame(parent, ActivityContext.topContext);
        assertEquals("[2002, 2006]", parent.entered.toString());
        assertEquals("[4003007]", parent.actions.toString());
        assertEquals(true, parent.valueStore.getBooleanValue(MvcConstants.mvcId12));
        assertEquals("[2002, 2006]", parent.shown.toString());
    }

    @Test
    public void aMatchedRowToTheSameStateShowsItAgain() {
        // as the route planning's rows: each new set of routes (2025001) shows state 24002
        Module module = new Module(null, new int[][] { { 5, 3000001, 2002, -1 }, { 1, 2025001, 24002, -1 } });
        module.start(3000001, null);
        module.handleControlEvent(2025001);
        module.handleControlEvent(2025001);

        assertEquals("[2002, 24002, 24002]", module.entered.toString());
        assertEquals(false, module.handleControlEvent(2025002));
    }

    @Test
    public void backingOutOfAChildShowsTheParentAgain() {
        Module parent = new Module(null, PARENT_ROWS);
        parent.start(3000001, null);
        Module child = new Module(parent, CHILD_ROWS);
        child.start(3000001, null);

        // 1001002 is the back command of the shared event table: it pops the child's only state.
        child.onViewEvent(1001002);

        assertSame(parent, ActivityContext.topContext);
        assertEquals("[2002, 2002]", parent.shown.toString());
    }

    @Test
    public void aResultTheParentHasNoRowForGoesOnToItsParent() {
        Module top = new Module(null, PARENT_ROWS);
        top.start(3000001, null);
        Module middle = new Module(top, CHILD_ROWS);
        middle.start(3000001, null);
        Module child = new Module(middle, CHILD_ROWS);
        child.start(3000001, null);

        ValueStore result = new ValueStore();
        result.putBoolean(MvcConstants.mvcId12, true);
        child.postEvent(3001006, result);

        assertSame(top, ActivityContext.topContext);
        assertEquals("[4003007]", top.actions.toString());
        assertEquals(true, top.valueStore.getBooleanValue(MvcConstants.mvcId12));
    }
}
