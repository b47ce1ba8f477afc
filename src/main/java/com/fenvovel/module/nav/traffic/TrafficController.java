/*
 * Runs the traffic step of navigation as a table-driven state machine. routeTable is paired with
 * the shared eventMappingTable, and handleEvent turns most action codes into a single event posted
 * without data. TrafficModel is the controller. One TrafficLayoutModel backs whichever view
 * ModuleConfig.useNewLayout selects, TrafficNavScreen or TrafficNullDelegate.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

/** Controller of the route traffic screen. */
public final class TrafficController extends ActionHandler implements TrafficCommandIds
{
	public TrafficController(ActivityContext parent)
	{
		super(parent);
	}

	@Override
	protected final ViewBase createView()
	{
		TrafficLayoutModel layoutModel = new TrafficLayoutModel();
		if (ModuleConfig.useNewLayout)
		{
			return new TrafficNavScreen(layoutModel);
		}
		else
		{
			return new TrafficNullDelegate(layoutModel);
		}
	}

	@Override
	protected final Controller createController()
	{
		return new TrafficModel();
	}

	@Override
	protected final StateMachine createStateMachine()
	{
		return new StateMachine(eventMappingTable, routeTable);
	}

	// rows: state, event, action, next state
	private static final int[][] routeTable = 
		{
			{ 5, 3000001, -2147461647, 1 },
			{ -2147461647, 2023001, 22002, -1 },
			{ -2147461647, 1001002, -2147461638, -1 },
			{ -2147461644, 2023015, 22005, 3 },
			{ -2147461644, 2023016, 2, -1 },
			{ 1, 2023004, 22007, -1 },
			{ 22002, 1001040, -2147461645, -1 },
			{ 22002, 1023013, -2147461639, -1 },
			{ 22002, 1001009, -2147461640, -1 },
			{ 22002, 1001038, -2147461630, -1 },
			{ 22002, 1001037, 5, -1 },
			{ 22002, 1001039, -2147461635, -1 },
			{ -2147461635, 1023019, -2147461634, -1 },
			{ -2147461635, 1023020, -2147461633, -1 },
			{ 22002, 1023006, -2147461642, 7 },
			{ 22002, 1023010, 22002, 12 },
			{ 22002, 1023002, -2147461644, 17 },
			{ 1, 1023004, -2147461642, 5 },
			{ 22007, 1023008, -2147461642, 9 },
			{ 22007, 1001002, -2147461636, -1 },
			{ -2147461642, 1001002, -2147461642, -1 },
			{ 22002, 1001002, 5, -1 },
			{ 22002, 1001044, -2147461631, -1 },
			{ 1, 2023012, -2147461637, -1 },
			{ 1, 2023017, -2147461632, -1 } 
		};

	/**
	 * Action codes not listed here, including 22002, 22005 and 22007 from routeTable, reach
	 * default and do nothing in this method.
	 */
	@Override
	protected final void handleEvent(int sourceId, int eventId)
	{
		switch (eventId)
		{
			case -2147461645:
				// Both hand-offs are skipped while the inherited controller field is null.
				if (controller != null)
				{
					// When the mvcId36 flag is set, 3001066 is posted instead and the break leaves
					// the switch before the hand-off. SummaryController fills this key as
					// forCurrentLocation.
					if (valueStore.getBooleanValue(mvcId36))
					{
						postEvent(3001066, null);
						break;
					}
					// hand this controller to the parent so it can come back to it
					ValueStore original = new ValueStore();
					original.putValue(mvcId46, this);
					// In SummaryController's actionTable, 3001009 starts RouteSummaryController
					// and 3001010 starts MapModule, both with follow-up 4038002. On 4038002,
					// SummaryPanel moves mvcId46 into mvcId45.
					postEvent(3001009, original);
				}
				break;
			case -2147461640:
				postEvent(3001004, null);
				break;
			case -2147461639:
				if (controller != null)
				{
					ValueStore original = new ValueStore();
					original.putValue(mvcId46, this);
					postEvent(3001010, original);
				}
				break;
			case -2147461638:
				postEvent(3001015, null);
				break;
			case -2147461637:
				postEvent(3001033, null);
				break;
			case -2147461636:
				// Same mvcId36 check as -2147461645 but without the controller test; 3001018 is
				// posted only when the flag is clear.
				if (valueStore.getBooleanValue(mvcId36))
				{
					postEvent(3001066, null);
					break;
				}
				postEvent(3001018, null);
				break;
			case -2147461634:
				postEvent(3001036, null);
				break;
			case -2147461633:
				postEvent(3001037, null);
				break;
			case -2147461632:
				postEvent(3001044, null);
				break;
			case -2147461631:
				postEvent(3001065, null);
				break;
			case -2147461630:
				postEvent(3001067, null);
				break;
			default:
				break;
		}
	}
}
