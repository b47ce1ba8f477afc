package com.fenvovel.module.preference.language;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ViewBase;

public final class LanguagePreferenceScreen extends ActionHandler implements LanguageConstants {
	public LanguagePreferenceScreen(ActivityContext c) {
		super(c);
	}
	
	/**
	 * The fourth column holds the 4044xxx ids that LocaleChangeTask.handleCommand acts on; -1
	 * matches none of them.
	 */
	private static final int[][] menuItems = {
		{ 5, 3000001, -2147440646, 4044001 }, 
		{ 1, 2044004, -2147440643, -1 }, 
		{ -2147440646, 1001003, -2147440643, 4044002 }, 
		{ -2147440646, 1001002, -2147440643, 4044002 },
		{ -2147483632, 1001001, -2147440642, 4044003 },
		{ -2147440642, 2044005, -2147440641, -1 },
		{ -2147440642, 2044006, -2147440643, -1 }
	};
	
	@Override
	protected final StateMachine createStateMachine() { return new StateMachine(eventMappingTable, menuItems); }
	
	@Override
	protected final Controller createController() { return new LocaleChangeTask(); }
	
	@Override
	protected final ViewBase createView() {
		// Both presenters get a layout that resolves every value to null.
		return ModuleConfig.frogUiEnabled ? new PreferenceView(new EmptyValueProvider()) : new EmptyPreferenceView(new EmptyValueProvider());
	}
	
	@Override
	protected final void handleEvent(int menuId, int eventId) {
		switch (eventId) {
		// Rows 1 to 3 and 6 lead here, so success (2044004), cancel and the non-navigation exit
		// all close the screen and reset the registry.
		// The location service stops first: a stop in its GPS source's restart pause waits for that
		// restart (GpsDataSource.run), so finish() and the start anew still run back to back.
		case -2147440643: LocationService.getInstance().stop(); finish(); ModuleFacade.getInstance().openEntryHome(); break;
		// Reached only via 2044005, which the task posts while the navigation worker is alive.
		case -2147440641: postEvent(3001052, null); break;
		default: break;
		}
	}
}
