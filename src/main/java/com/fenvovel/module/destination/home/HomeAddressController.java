/*
 * Drives the set-home flow by running the shared event mapping and its own menuTable through a
 * StateMachine, with HomeAddressHandler executing each command. The view is chosen by
 * ModuleConfig.richUiEnabled. For example, state 5 on event 3000001 runs command 4032001, which
 * builds the address list and posts 2032001, moving to state 31002.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class HomeAddressController extends ActionHandler implements
		SetHomeKeys {

	public HomeAddressController(ActivityContext context) {
		super(context);
	}

	@Override
	protected ViewBase createView() {
		// Each call builds a fresh HomeLayoutDimensions, so the rich and plain views never share
		// one layout instance.
		return ModuleConfig.richUiEnabled ? (ViewBase) new SetHomeScreen(
				new HomeLayoutDimensions()) : new PlainHomeView(
				new HomeLayoutDimensions());
	}

	// Rows: {state, event, next state, command (-1 for none)}
	private static final int[][] menuTable = {
			{ 5, 3000001, -2147452647, 4032001 },
			{ -2147452647, 2032001, 31002, -1 },
			{ 31002, 1032003, -2147452640, 4032002 },
			{ -2147452640, 2032006, -2147452636, 4032004 },
			{ 31002, 1032001, -2147452640, 4032002 },
			{ -2147452640, 2032004, -2147452637, -1 },
			{ -2147452637, 3001014, -2147452636, 4032004 },
			{ -2147452636, 2032002, -2147452635, 4032003 },
			{ -2147452636, 2032003, -2147452635, 4032005 },
			{ -2147452636, 2032005, -2147452634, -1 },
			{ -2147483632, 1001001, -2147452634, -1 } };

	@Override
	protected void handleEvent(int viewId, int eventId) {
		switch (eventId) {
		// Reached through event 2032004 after command 4032002 accepts the two typed address lines,
		// so both strings are non-blank when the validator opens.
		case -2147452637:
			ModuleFacade.getInstance().openAddressValidator(this,
					valueStore.getString(firstAddressKey),
					valueStore.getString(secondAddressKey), -1);
			break;
		// Reached on 2032005, which command 4032004 posts when stateQueryKey is neither 0 nor 1;
		// the parsed address is wrapped in a new Address built with byte 13.
		case -2147452634: {
			ParsedAddress address = (ParsedAddress) valueStore
					.getValue(addressKey);
			Address actualAddress = new Address((byte) 13);
			actualAddress.setComponents(address);
			ValueStore init = new ValueStore();
			init.putValue(selectedAddressKey, actualAddress);
			// The selected address travels in a fresh ValueStore, so this controller's own store
			// is left unchanged.
			postEvent(3001028, init);
		}

			break;
		}

	}

	@Override
	protected Controller createController() {
		return new HomeAddressHandler();
	}

	@Override
	protected StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, menuTable);
	}

}
