/*
 * Sets up the route settings activity from three parts: the menuItems table, a
 * RouteSettingController for commands, and a view chosen by ModuleConfig.frogUiEnabled over a
 * RouteSettingItems layout. handleEvent turns the two target ids of the table into posted events.
 * -2147442645 posts 3001042. -2147442643 posts 3001068 with state or 1001002, depending on two
 * stored flags.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.RouteHistory;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class RouteSettingScreen extends ActionHandler implements RouteSettingConstants {
	public RouteSettingScreen(ActivityContext context) {
		super(context);
	}
	
	/**
	 * Each row holds two ids, a target id and a command id, where -1 means no command. All four
	 * rows with 1042001 carry command 4042001 and lead to -2147442645.
	 */
	private static final int[][] menuItems = {
		{ 5, 3001040, -2147442647, 4042000 }, 
		{ 5, 3001041, -2147442646, -1 },
		{ 5, 3001072, -2147442642, -1 },
		{ 5, 3001054, -2147442644, -1 },
		{ -2147442647, 1042001, -2147442645, 4042001 },
		{ -2147442646, 1042001, -2147442645, 4042001 },
		{ -2147442642, 1042001, -2147442645, 4042001 },
		{ -2147442644, 1042001, -2147442645, 4042001 },
		{ -2147442647, 1042002, -2147442643, -1 }
	};
	
	@Override
	protected final ViewBase createView() {
		RouteSettingItems layout = new RouteSettingItems();
		return ModuleConfig.frogUiEnabled ? new RouteSettingView(layout) : new EmptyRouteSettingView(layout);
	}
	
	@Override
	protected final void handleEvent(int menuId, int eventId) {
		switch (eventId) {
		case -2147442645: postEvent(3001042, null); break;
		case -2147442643:
			// Both mvcId100 and routeOptionsId must be true. The fresh store then carries mvcId99
			// set to true, plus the destination under mvcId25 only when one exists.
			if (valueStore.getBooleanValue(mvcId100) && valueStore.getBooleanValue(routeOptionsId)) {
				ValueStore state = new ValueStore();
				RouteHistory data = MiscDao.getInstance().getRouteHistory();
				if (data.getDestination() != null)
					state.putValue(MvcConstants.mvcId25, data.getDestination());
				state.putBoolean(mvcId99, true);
				postEvent(3001068, state);
			}
			else postEvent(1001002, null);
			break;
		default: break;
		}
	}
	
	@Override
	protected final Controller createController() { return new RouteSettingController(); }
	
	@Override
	protected final StateMachine createStateMachine() { return new StateMachine(MvcConstants.eventMappingTable, menuItems); }
}
