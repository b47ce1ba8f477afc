/*
 * Runs the Alipay purchase flow as a state machine, with AlipayTransaction doing the work and
 * AlipayView showing the popup. On reaching state -2147427643 or -2147427642, it posts event
 * 3001071 or 3001070 respectively.
 */
package com.fenvovel.module.alipay;

import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class AlipayController extends ActionHandler implements AlipayTarget {
	/**
	 * In each row, a fourth value other than -1 is a handleCommand case of AlipayTransaction. The
	 * second values 2057001 to 2057007 are events that the transaction and its tasks post. For
	 * example, 2057003, posted by 4057001, leads to the row carrying 4057002.
	 */
	private static int[][] transitions = { { 5, 3000001, -2147427647, 4057001 },
			{ -2147427647, 1001002, -2147427647, -1 }, { -2147427647, 2057003, -2147427646, 4057002 },
			{ -2147427646, 1001002, 5, -1 }, { -2147427646, 2057001, -2147427645, 4057003 },
			{ -2147427646, 2057005, -2147427643, -1 }, { -2147427646, 2057006, -2147427642, -1 },
			{ -2147427645, 2057004, 5, -1 }, { -2147427645, 2057006, -2147427642, -1 },
			{ -2147427645, 2057007, -2147427643, -1 }, };

	public AlipayController(ActivityContext activityContext) {
		super(activityContext);
	}

	@Override
	protected final ViewBase createView() {
        return new AlipayView(new AlipayModel());
	}

	@Override
	protected final void handleEvent(int fromStateId, int command) {
		switch (command) {
		case -2147427643:
			postEvent(3001071, null);
			break;
		case -2147427642:
			postEvent(3001070, null);
			break;
		}
	}

	@Override
	protected final Controller createController() {
		return new AlipayTransaction();
	}

	@Override
	protected final StateMachine createStateMachine() {
		return new StateMachine(this.eventMappingTable, transitions);
	}
}
