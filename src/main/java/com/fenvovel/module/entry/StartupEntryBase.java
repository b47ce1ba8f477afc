/*
 * Runs the startup entry page. It picks its view from ModuleConfig, supplies an EntryFlow
 * controller, and drives the flow with a state machine built from eventMappingTable and a
 * transition table. handleEvent switches on the reached state value, then opens login, sync,
 * navigation, map, plugin or upsell screens, or exits the app, before passing control to
 * EntryPage. The shared valueStore carries values between states, such as a sync type written in
 * one state and read in another, and a flag that later suppresses the landing-screen logic.
 * processResult opens a landing screen when the result is 2006.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.callin.CallInInfo;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.nav.NavigationController;
import com.fenvovel.module.sync.SyncModule;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.sdk.maitai.impl.MaiTaiManager;
import com.fenvovel.sdk.plugin.PluginManager;

import java.util.Hashtable;
import java.util.Vector;

public class StartupEntryBase extends EntryPage implements EntryIds {
	public StartupEntryBase(ActivityContext activityContext) {
		super(activityContext);
	}

	@Override
	protected ViewBase createView() {
		ViewBase viewBase;
		// Both choices wrap a fresh EntryLayout; the flag only selects between the presenter and
		// NullEntryDelegate.
		if (ModuleConfig.useEntryPresenter) {
			viewBase = new EntryPresenter(new EntryLayout());
		} else {
			viewBase = new NullEntryDelegate(new EntryLayout());
		}
		return viewBase;
	}

	@Override
	protected void handleEvent(int id, int data) {
		switch (data) {
		case -2147481644:
			// Stores sync type 0 before login, because state -2147481638 later reads syncTypeKey
			// back to start the sync.
			valueStore.putInt(syncTypeKey, 0);
			ModuleFacade.getInstance().openLogin(this, false);
			break;
		case -2147481643:
			// Once set, this flag makes the 2006 state skip its whole landing-screen logic.
			valueStore.putBoolean(thirdMenuId, true);
			ModuleFacade.openSecretKey(this);
			break;
		case -2147481639:
			AppLifecycleManager.getInstance().exitApp();
			break;
		case -2147481638: {
			int syncType = valueStore.getInt(syncTypeKey);
			SyncModule syncModule = new SyncModule(this);
			// This local store shadows the field, so SyncModule receives only the sync type and
			// the page's own store stays unchanged.
			ValueStore valueStore = new ValueStore();
			valueStore.putInt(MvcConstants.syncTypeKey, syncType);
			syncModule.start(3000001, valueStore);
			break;
		}
		case -2147481629: {
			Address lastSearchedAddress = (Address)valueStore.getValue(addressKey);
			// With a stored address, the route overview opens using the saved stops; without one,
			// the map opens with no object.
			if(lastSearchedAddress != null){
		           ModuleFacade.openRouteOverview(this, null, lastSearchedAddress, valueStore.getVector(MvcConstants.stopsKey), false, false);
			}else{
				ModuleFacade.openMapObject(this, 0, null,null);
			}
			break;
		}
		case -2147481628:
			ModuleFacade.openUserGuide(this);
			break;
		case -2147481627:
			// The value under mvcId63 must be a Hashtable or null, otherwise the cast throws
			// ClassCastException.
			ModuleFacade.openPlugin(this, (Hashtable) valueStore.getValue(MvcConstants.mvcId63));
			break;
		case -2147481623:
			// shouldStartMain prefers login over the upsell; the next case repeats this but opens
			// the upsell with no feature name and a true flag.
			if(ModuleConfig.shouldStartMain()){
		        ModuleFacade.getInstance().openLogin(this, true);
			}else{
				ModuleFacade.getInstance().openUpsell(this, "FE_NAVIGATION", false);
			}
			break;
		case -2147481622:
			if(ModuleConfig.shouldStartMain()){
		        ModuleFacade.getInstance().openLogin(this, true);
			}else{
				ModuleFacade.getInstance().openUpsell(this, null, true);
			}
			break;
		case -2147481619: {
	           // Requires a CallInInfo under callInInfoKey, because its fields are read on the
	           // next lines without a null check.
	           CallInInfo valueStore2 = (CallInInfo) valueStore.getValue(callInInfoKey);
	           Address address = valueStore2.address;
		       Vector stops = valueStore.getVector(MvcConstants.stopsKey);
			   int proposedRouteIndex = valueStore2.proposedRouteIndex;
	           ActivityContext module = new NavigationController(this);
	           ValueStore valueStore1 = new ValueStore();
	           valueStore1.putValue(MvcConstants.mvcId24, null);
	           valueStore1.putValue(MvcConstants.mvcId25, address);
	           valueStore1.putBoolean(MvcConstants.routeOverviewFlagKey, false);
	           valueStore1.putValue(MvcConstants.stopsKey, stops);
	           valueStore1.putBoolean(MvcConstants.demoModeKey, false);
	           valueStore1.putBoolean(MvcConstants.callInFlagKey, true);
	           // A value of -1 means there is no proposed route, so the key is left absent rather
	           // than stored.
	           if(proposedRouteIndex != -1){
	        	   valueStore1.putInt(MvcConstants.proposedRouteIndexKey, proposedRouteIndex);
	           }
	           valueStore1.putBoolean(MvcConstants.autoStartKey, true);
		       module.start(3000001, valueStore1);
		       break;
		}
		case 5:
            AppLifecycleManager.getInstance().exitApp();
            break;
		case 2006:
	        // The checks run in a fixed order: the menu flag suppresses everything, then an active
	        // MaiTai session is stopped, then an active plugin is closed, and only otherwise is a
	        // screen opened.
	        if(!valueStore.getBooleanValue(thirdMenuId)){
	        	if(MaiTaiManager.getInstance().isActive()){
	        		MaiTaiManager.getInstance().stopNavigation();
	        	} else if(PluginManager.getInstance().hasActivePlugin()){
	        		PluginManager.getInstance().closeActivePlugin();
	        	} else if ("maps".equals(MiscDao
						.getInstance().getServerDrivenConfig().resolveValue("STARTUP_PAGE"))) {
					ModuleFacade.openMapObject(this,
							0, null, null);
				} else {
	        		// Only the presence of silentFlagKey counts, not its stored value.
	        		boolean silentFlag = valueStore.containsKey(silentFlagKey);
		            ModuleFacade.getInstance().openAddressPanel(this, 19, false, false, silentFlag);
	        	}
	        }
			break;
		default:
			break;
		}
		super.handleEvent(id, data);
	}

	// from state, event, to state, extra id (-1 for none)
	private static final int[][] transitions = {
			{5, 3000001, -2147481647, 4003001}, {5, 3001034, 2006, -1},
			{5, 3001051, 2006, 4003012}, {-2147481647, 2003001, 2002, -1}, {1, 2003015, -2147481626, -1},
			{-2147481626, 1001001, -2147481625, 4003010}, {-2147481626, 1001002, -2147481624, 4003011},
			{-2147481626, 1001003, -2147481624, 4003011}, {1, 2003013, -2147481636, 4003007},
			{-2147481636, 2003025, 2006, 4003006}, {-2147481636, 2003014, 2013, -1}, {2013, 1012, 2013, 4003009},
			{2013, 1013, 2006, 4003006}, {2013, 1014, 2006, 4003008}, {1, 2003002, -2147481641, -1},
			{1, 2003006, -2147481644, -1}, {1, 1011, -2147481643, -1}, {-2147481641, 2003004, 2002, 4003011},
			{-2147481641, 2003005, -2147481640, -1}, {-2147481641, 1001002, -2147481641, -1},
			{-2147481641, 1001003, -2147481641, -1}, {-2147481640, 1001002, -2147481639, 4003004},
			{-2147481640, 1001001, -2147481639, 4003004}, {-2147481640, 1001003, -2147481639, 4003004},
			{-2147481644, 3001006, -2147481645, 4003003}, {-2147481645, 2003012, -2147481639, -1},
			{-2147481645, 2003013, -2147481636, 4003007}, {1, 2003007, -2147481638, -1},
			{-2147481645, 2003007, -2147481638, -1}, {-2147481638, 3001007, -2147481636, 4003007},
			{1, 3001028, -2147481629, -1}, {1, 3001058, -2147481619, -1}, {1, 3001029, -2147444643, 4040002},
			{1, 3001030, -2147444643, 4040001}, {1, 3001031, -2147444643, 4040003}, {1, 3001032, -2147444643, 4040004},
			{-2147444643, 2003002, -2147444644, -1}, {-2147444643, 2003001, -2147444647, -1},
			{-2147444643, 2003003, -2147444646, -1}, {-2147444643, 2003004, -2147444645, -1},
			{1, 3001046, -2147481628, -1}, {1, 3001047, -2147481627, -1}, {1, 2003016, -2147481623, -1},
			{1, 2003017, -2147481622, -1}, {-2147481622, 3001043, -2147481621, 4003013},
			{1, 2003018, -2147481620, 4003013}
		};

	@Override
	protected final Controller createController() {
		return new EntryFlow();
	}

	@Override
	protected StateMachine createStateMachine() {
		StateMachine stateMachine = new StateMachine(eventMappingTable, transitions);
		return stateMachine;
	}

    @Override
    protected final int processResult() {
    	int nextView = super.processResult();
    	// For a 2006 result, the landing screen is chosen by STARTUP_PAGE as in handleEvent, but
    	// without checking the menu flag or active sessions. The address panel always opens
    	// non-silent, and the result is returned unchanged.
    	if (2006 == nextView) {
			if ("maps".equals(MiscDao
					.getInstance().getServerDrivenConfig().resolveValue("STARTUP_PAGE"))) {
				ModuleFacade.openMapObject(this,
						0, null, null);
			} else {
				ModuleFacade.getInstance().openAddressPanel(this, 19, false, false, false);
			}
    	}
    	return nextView;
    }
}
