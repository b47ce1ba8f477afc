/*
 * Drives the stop picker and builds the real view or the null view depending on
 * ModuleConfig.uiEnabled. When state -2147447646 is reached, it copies the stop that the view
 * stored under selectedStopKey into a new value store under addressKey and posts it as event
 * 3001038. On 5, it posts 3001035 only for caller type 100001.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class StopsSelectionController extends ActionHandler implements
		StopsSelectionConstants {
	/**
	 * 36001 is the panel id that StopsSelectionView builds, and 1037001 is the command on each
	 * list row's menu. Every row ends in -1.
	 */
	private static final int[][] transitions = {
			{ 5, 3000001, 36001, -1 },
			{ 36001, 1037001, -2147447646, -1 },

			};

	public StopsSelectionController(ActivityContext activityContext) {
		super(activityContext);
	}

	@Override
	protected final ViewBase createView() {
        return ModuleConfig.uiEnabled ? new StopsSelectionView(new StopsSelectionModel())
                : new StopsSelectionNullView(new StopsSelectionModel());
	}

	@Override
	protected final void handleEvent(int fromStateId, int command) {

		switch (command) {
		case -2147447646:

			ValueStore value = new ValueStore();
			value.putValue(addressKey, valueStore.getValue(selectedStopKey));
			postEvent(3001038, value);

			break;

		case 5:
			boolean isFungible = valueStore.getInt(callerTypeKey) == 100001;
			if (isFungible) {
				postEvent(3001035, null);
			}
			break;
		}

	}

	@Override
	protected final Controller createController() {
		return new StopsSelectionHandler();
	}

	@Override
	protected final StateMachine createStateMachine() {
		return new StateMachine(this.eventMappingTable, transitions);
	}

}
