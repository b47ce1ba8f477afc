/*
 * Drives the work and location-pick part of the address flow with workMenuTable, reusing the
 * set-home views and HomeAddressHandler. Its handleEvent cases open other modules, or forward the
 * selected address onward. On 1032006 in state 31003, command 4032010 looks up the current
 * position, and the resulting 2032010 opens the map on the address under selectedAddressKey.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.module.ModuleConfig;

public final class WorkAddressController extends ActionHandler implements
		SetHomeKeys {
	public WorkAddressController(ActivityContext context) {
		super(context);
	}

	@Override
	protected ViewBase createView() {
		return ModuleConfig.richUiEnabled ? (ViewBase) new SetHomeScreen(
				new HomeLayoutDimensions()) : new PlainHomeView(
				new HomeLayoutDimensions());
	}

	// Rows: {state, event, next state, command (-1 for none)}
	private static final int[][] workMenuTable = {
			{ 5, 3000001, -2147452631, -1 },
			{ 1, 3001028, -2147452638, 4032009 },
			{ 31003, 1032006, -2147452632, 4032010 },
			{ -2147452632, 2032010, -2147452644, -1 },
			{ 31003, 1032008, -2147452643, -1 },
			{ 31003, 1032009, -2147452642, -1 },
			{ 31003, 1032010, -2147452641, -1 } };

	@Override
	protected void handleEvent(int viewId, int eventId) {
		switch (eventId) {
		// Entered from state 5 on 3000001. The current stateQueryKey value is passed to the
		// location pickup as its last argument.
		case -2147452631:
			ModuleFacade.openLocationPickup(this, 16, true, true, false,
					valueStore.getInt(stateQueryKey));
			break;
		case -2147452638: {
			// A fresh ValueStore carries the address so the posted event does not share this
			// controller's store.
			ValueStore init = new ValueStore();
			init.putValue(selectedAddressKey, valueStore
					.getValue(selectedAddressKey));
			postEvent(3001028, init);
		}
			break;
		case -2147452644:
			ModuleFacade.openMapObject(this, 13,
					valueStore.getValue(selectedAddressKey), null);
			break;
		case -2147452642:
			ModuleFacade.openContacts(this, valueStore
					.getInt(contactModeKey));
			break;
		case -2147452633:
			ModuleFacade.openOneboxSearch(this, 4, 3, -1,
					null, false, false, null, null, null);
			break;
		case -2147452641:
			// The two settings entries differ only in the boolean: 1032010 passes true and 1032008
			// passes false.
			ModuleFacade.getInstance().onSettingsChanged(this, true);
			break;
		case -2147452643:
			ModuleFacade.getInstance().onSettingsChanged(this, false);
			break;
		}
	}

	@Override
	protected Controller createController() {
		return new HomeAddressHandler();
	}

	@Override
	protected StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, workMenuTable);
	}

}
