/*
 * Controller for the upsell screens that supplies an MspUpSellView over an MspLayoutModel, an
 * MspSubscriptionHandler for the business side, and a StateMachine built from the inherited
 * eventMappingTable and TABLE. Each TABLE row gives a from-state, an event, a to-state and a
 * command. State 1 has four outgoing rows, and event 1001002 appears from several states with
 * different targets. handleEvent acts on one event only.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class MspUpSellController extends ActionHandler implements MspIds {

	/**
	 * The state machine transition table: from, event, to, command.
	 */
	private final static int[][] TABLE = {
			/*1*/  {5, 3000001, -2147471648, 4013000},
			/*2*/  {-2147471648, 2013002, -2147471646, 4013001},
			/*3*/  {-2147471646, 2013000, 12001, -1},
			/*4*/  {12001, 1013000, -2147471646, 4013001},
			/*5*/  {1, 2013001, -2147471644, 4013002},
			/*6*/  {-2147471644, 2013004, -2147471645, -1},
			/*7*/  {1, 2013005, -2147471643, -1},
			/*8*/  {-2147471643, 1013001, 5, -1},
			/*9*/  {12001, 1001002, 12001, 4013004},
			/*10*/ {1, 2013006, 5, -1},
			/*11*/ {-2147471646, 1001002, 2, 4013003},
			/*12*/ {-2147471644, 1001002, 2, 4013003},
			/*13*/ {-2147471648, 2013007, 12006, -1},
			/*14*/ {12006, 1013002, -2147471641, 4013005},
			/*15*/ {12006, 1001002, -2147471640, 4013006},
			/*16*/ {-2147471641, 2013006, -2147471640, 4013006},
			/*17*/ {-2147471641, 1001002, -2147471640, 4013006},
			/*18*/ {-2147471641, 1013001, 5, -1},
			/*19*/ {-2147471641, 2013008, 12006, -1},
			/*20*/ {-2147471641, 2013007, 12006, -1},
			/*21*/ {-2147471640, 1001002, -2147471640, -1},
			/*22*/ {-2147471640, 2013010, 5, -1},
			/*23*/ {1, 3001056, -2147471648, 4013000},
	};

	/**
	 * Construct the controller.
	 *
	 * @param ac the activity context
	 */
	public MspUpSellController(ActivityContext ac) {
		super(ac);
	}

	/**
	 * Create the top view.
	 *
	 * @return the view
	 */
	@Override
	protected ViewBase createView() {
		return new MspUpSellView(new MspLayoutModel());
	}

	/**
	 * Create the state machine.
	 *
	 * @return the state machine
	 */
	@Override
	protected StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, TABLE);
	}

	/**
	 * Create the business handler.
	 *
	 * @return the handler
	 */
	@Override
	protected Controller createController() {
		return new MspSubscriptionHandler();
	}

	@Override
	protected void handleEvent(int message, int event) {
		switch (event) {
		// Event -2147471645, which is also the state TABLE enters from -2147471644 on 2013004,
		// re-posts the controller's forwardKey string in a fresh ValueStore as event 3001056.
		// TABLE maps that event from state 1 to -2147471648 with command 4013000; no other event
		// is handled here.
		case -2147471645: {
			ValueStore vs = new ValueStore();
			vs.putValue(forwardKey, valueStore.getString(forwardKey));
			postEvent(3001056, vs);
			break;
		}
		default:
			break;
		}
	}
}
