/*
 * Connects a navigation module to the MVC framework: routeTable feeds the state machine, the view
 * is a menu screen that declines every call, and RouteEventHandler is the controller. handleEvent
 * then reacts to ids from routeTable's third column. It takes route endpoints and flags out of the
 * shared valueStore and opens route planning, the moving map or the turn map. Otherwise it leaves
 * or redirects the module, depending on whether a parent exists. Most values are taken with remove
 * calls, so the first event that reads one consumes it; KEY_START_POI_ID is only read and stays in
 * the store.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.RouteHistory;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.alipay.AlipayTarget;
import com.fenvovel.module.nav.movingmap.MovingMapPage;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

import java.util.Hashtable;

public final class NavigationController extends ActionHandler implements AlipayTarget {
	/**
	 * Each row holds four ints, passed with eventMappingTable to StateMachine. The fourth column
	 * is -1 or one of the command ids RouteEventHandler.handleCommand switches on. The third
	 * column holds the ids handleEvent switches on, plus -2147465644 and -2147465639, which also
	 * lead the rows listing 2019001, 2019002 and 2019003. For example, command 4019003 sits in a
	 * row whose third column is -2147465644, and the row led by that value pairs 2019002 with
	 * -2147465647.
	 */
	private static final int[][] routeTable = {
			{ 5, 3000001, -2147465644, 4019003 },
			{ -2147465644, 2019002, -2147465647, -1 },
			{ -2147465644, 2019003, -2147465642, -1 },
			{ -2147465644, 2019001, -2147465646, 4019001 },
			{ 1, 3001012, -2147465646, 4019001 },
			{ 1, 3001013, -2147465645, 4019002 },
			{ 1, 3001029, -2147465643, -1 },
			{ 1, 3001030, -2147465643, -1 },
			{ 1, 3001068, -2147465647, 4019006 },
			{ 1, 3001046, -2147465641, -1 },
			{ 1, 3001047, -2147465640, -1 },
			{ 1, 3001058, -2147465639, 4019004 },
			{ -2147465639, 2019002, -2147465647, -1 },
			{ -2147465639, 2019003, -2147465642, -1 },
			{ -2147465639, 2019001, -2147465646, 4019001 },
			{ 1, 3001052, -2147465644, 4019005 } };

	public NavigationController(ActivityContext context) {
		super(context);
	}

	@Override
	protected final StateMachine createStateMachine() {
		return new StateMachine(eventMappingTable, routeTable);
	}

	@Override
	protected final ViewBase createView() {
		// Both choices are menu screens that return null, false or -1 from every hook; the first
		// also implements AlipayTarget.
		return ModuleConfig.useNewMenu ? new NoOpAlipayHandler(new NullStateFactory())
				: new NoOpHandler(new NullStateFactory());
	}

	@Override
	protected final Controller createController() {
		return new RouteEventHandler();
	}

	@Override
	protected final void handleEvent(int sourceId, int eventId) {
		switch (eventId) {
			case -2147465647: {
				// Endpoints, waypoints and most flags are removed before planning starts, so a
				// repeated event finds them absent; the resume flag and start POI id are read
				// without removal.
				Address origin = (Address) valueStore.removeValue(mvcId24);
				Address newDest = (Address) valueStore.removeValue(mvcId25);
				ModuleFacade.getInstance().openRoutePlanning(this,
						3000001,
						origin,
						newDest,
						valueStore.removeVector(KEY_WAYPOINTS),
						valueStore.removeBoolean(KEY_IS_MANUAL),
						valueStore.removeBoolean(KEY_REPLAN),
						valueStore.getInt(KEY_START_POI_ID),
						valueStore.getBooleanValue(KEY_RESUME_ROUTE),
						valueStore.removeBoolean(KEY_EXTERNAL_LAUNCH));
				break;
			}

			case -2147465646: {
				Address destAddress = (Address) valueStore.removeValue(mvcId25);
				int contactId = valueStore.removeInt(KEY_ROUTE_CHOICE);
				// KEY_IS_MANUAL decides how the route history is written: setAddress when it is
				// set, otherwise pending is cleared and the address is stored directly.
				boolean calling = valueStore.removeBoolean(KEY_IS_MANUAL);
				
				RouteHistory callInListDao = MiscDao.getInstance().getRouteHistory();
				if (calling) {
					callInListDao.setAddress(destAddress);
				} else {
					callInListDao.pending = null;
					callInListDao.address = destAddress;
					// The timestamp is refreshed only for a non-null destination, while a null one
					// still replaces the stored address.
					if (destAddress != null) {
						callInListDao.timeStamp = System.currentTimeMillis();
					}
				}
				callInListDao.save();
				
				GpsLocation cl = (GpsLocation) valueStore.getValue(KEY_LAST_LOCATION);
				int startPoiId = valueStore.getInt(KEY_START_POI_ID);
				// The moving map gets a fresh ValueStore rather than this one, with nav mode 0;
				// the last location stays in this store because it is read without removal.
				ValueStore params = new ValueStore();
				params.putValue(MvcConstants.mvcId25, destAddress);
				params.putInt(MvcConstants.KEY_ROUTE_CHOICE, contactId);
				params.putBoolean(MvcConstants.KEY_IS_MANUAL, calling);
				params.putInt(MvcConstants.KEY_NAV_MODE, 0);
				params.putValue(MvcConstants.KEY_LAST_LOCATION, cl);
				// A start POI id of -1 means none, so the key is left out of params.
				if (startPoiId != -1)
					params.putInt(MvcConstants.KEY_START_POI_ID, startPoiId);
				new MovingMapPage(this).start(3000001, params);
				break;
			}

			case -2147465645:
				ModuleFacade.openTurnMap(this,
						(Address) valueStore.removeValue(mvcId24),
						(Address) valueStore.removeValue(mvcId25),
						valueStore.removeInt(KEY_ROUTE_CHOICE),
						0,
						true,
						valueStore.getInt(KEY_START_POI_ID));
				break;

			// With no parent, the module is released and leaves through the entry point. Otherwise
			// STARTUP_PAGE "maps" picks 3001029, and any other value, including a missing one,
			// picks 3001030.
			case -2147465643:
				if (parent == null) {
					release();
					ModuleFacade.disableSdkAndOpenEntry();
				} else {
					if ("maps".equals(MiscDao.getInstance().getServerDrivenConfig().resolveValue("STARTUP_PAGE"))) {
						postEvent(3001029, null);
					} else {
						postEvent(3001030, null);
					}
				}
				break;

			case -2147465642: {
				Address start = (Address) valueStore.removeValue(mvcId24);
				Address end = (Address) valueStore.removeValue(mvcId25);
				// Matches the first planning case except for source id 3001048 and a resume flag
				// fixed to false.
				ModuleFacade.getInstance().openRoutePlanning(this,
						3001048,
						start,
						end,
						valueStore.removeVector(KEY_WAYPOINTS),
						valueStore.removeBoolean(KEY_IS_MANUAL),
						valueStore.removeBoolean(KEY_REPLAN),
						valueStore.getInt(KEY_START_POI_ID),
						false, valueStore.removeBoolean(KEY_EXTERNAL_LAUNCH));
				break;
			}

			// Without a parent, the entry is opened and this view finished instead of
			// navigating inside it.
			case -2147465641:
				if (parent == null) {
					ModuleFacade.openEntry(3001046, null);
					finish();
				} else {
					postEvent(3001046, null);
				}
				break;

			case -2147465640: {
				// The request table is read without removal; it is posted wrapped under mvcId63
				// when a parent exists, but handed unwrapped to openEntry otherwise.
				ValueStore params = new ValueStore();
				Hashtable req = (Hashtable) valueStore.getValue(KEY_ALIPAY_PARAMS);
				params.putValue(mvcId63, req);
				if (parent == null) {
					ModuleFacade.openEntry(3001047, req);
					finish();
				} else {
					postEvent(3001047, params);
				}
				break;
			}
			default:
				break;
		}
	}
}
