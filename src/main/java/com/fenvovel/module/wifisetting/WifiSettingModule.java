/*
 * Assembles the Wi-Fi settings module: WifiSettingScreen with WifiSettingDimens as the view,
 * WifiSettingController as the controller, and a state machine built from routeTable. When param
 * -2147429647 reaches handleEvent, the connected flag is copied into a new ValueStore and posted
 * with event 3001064. The table reaches -2147429647 after a successful ping (2055007), a
 * successful login (2055010), or 2055015 from state 1.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.module.entry.EntryPage;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class WifiSettingModule extends EntryPage implements
		WifiSettingKeys {

	/**
	 * The fourth column holds controller commands, with -1 for none. Example path: 2055002 leads
	 * from -2147429646 to -2147429645 with 4055002 (scan), then 2055006 to list state 54005, then
	 * 1001001 to -2147429637 with 4055009. For a secured network, 2055017 leads to -2147429636,
	 * and 1055001 then connects with 4055010.
	 */
	private static final int[][] routeTable = {
			{ 5, 3000001, -2147429646, 4055001 },
			{ -2147429646, 2055002, -2147429645, 4055002 },
			{ -2147429646, 2055003, -2147429642, 4055004 },
			{ -2147429646, 2055004, -2147429644, 4055004 },
			{ -2147429646, 2001004, -2147429638, 4055008 },
			{ -2147429646, 1001002, -2147429638, 4055008 },
			{ -2147429645, 2055005, -2147429638, 4055008 },
			{ -2147429645, 2055006, 54005, -1 },
			{ -2147429645, 2001004, -2147429638, 4055008 },
			{ -2147429645, 1001002, -2147429638, 4055008 },
			{ 54005, 1055002, -2147429645, 4055002 },
			{ 54005, 2001004, -2147429638, 4055008 },
			{ 54005, 1001002, -2147429638, 4055008 },
			{ 54005, 2055016, -2147429646, 4055001 },
			{ 54005, 1001001, -2147429637, 4055009 },
			{ 54005, 2055018, 54005, -1 },
			{ 54005, 2055013, 54005, -1 },
			{ -2147429637, 2001004, 2, -1 },
			{ -2147429637, 2055017, -2147429636, -1 },
			{ -2147429637, 2055019, -2147429635, 4055010 },
			{ -2147429636, 1001002, 54005, -1 },
			{ -2147429636, 1055001, -2147429635, 4055010 },
			{ -2147429635, 2055020, 54005, 4055011 },
			{ -2147429635, 2055016, -2147429646, 4055001 },
			{ -2147429635, 1001002, 54005, -1 },
			{ -2147429642, 2055007, -2147429647, -1 },
			{ -2147429642, 2055008, -2147429645, 4055002 },
			{ -2147429642, 2055009, 54007, -1 },
			{ -2147429642, 2001004, -2147429638, 4055008 },
			{ -2147429642, 1001002, -2147429638, 4055008 },
			{ -2147429644, 2055007, -2147429647, -1 },
			{ -2147429644, 2055008, -2147429645, 4055002 },
			{ -2147429644, 2001004, -2147429638, 4055008 },
			{ -2147429644, 1001002, -2147429638, 4055008 },
			{ 54007, 1055001, -2147429639, 4055007 },
			{ 54007, 1001002, -2147429645, 4055012 },
			{ -2147429639, 2055013, 2, -1 },
			{ -2147429639, 2055014, -2147429640, 4055005 },
			{ -2147429640, 2055010, -2147429647, -1 },
			{ -2147429640, 2055013, 54007, -1 },
			{ -2147429640, 1001002, 54007, -1 },
			{ 1, 2055015, -2147429647, -1 } };

	@Override
	protected final ViewBase createView() {
		return new WifiSettingScreen(new WifiSettingDimens());
	}

	@Override
	protected final StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, routeTable);
	}

	@Override
	protected final Controller createController() {
		return new WifiSettingController();
	}

	@Override
	protected final void handleEvent(int e, int param) {
		switch (param) {
		case -2147429647: {
			final ValueStore arg = new ValueStore();
			// The controller writes connectedKey in onConnectFinished, in onPingFinished, for
			// command 4055008 and for Wi-Fi event type 0.
			boolean b = valueStore.getBooleanValue(connectedKey);
			arg.putBoolean(connectedKey, b);
			// Only the connected flag is forwarded, in a new store.
			postEvent(3001064, arg);
			break;
		}
		default:
			break;
		}

	}

	public WifiSettingModule(ActivityContext sc) {
		super(sc);
	}
}
