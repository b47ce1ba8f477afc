/*
 * Screen handler for the moving map. It builds the view, a MovingMapModel controller and a
 * StateMachine from eventMappingTable and the static transitionTable. In handleEvent it opens
 * other modules or shuts the SDK down. The case values in handleEvent are the same numbers
 * transitionTable lists as next states, so a table row decides which branch an event reaches.
 * Values travel through valueStore under MovingMapKeys constants, such as the destination under
 * mvcId25 and the stops vector under stopsKey. The preference branch and onVisibilityChanged work
 * as a pair through settingValueKey.
 */
package com.fenvovel.module.nav.movingmap;

import java.util.Vector;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.RouteHistory;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.entry.StartupEntryBase;
import com.fenvovel.module.nav.NavigationController;
import com.fenvovel.module.nav.RouteSource;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;
import com.fenvovel.nav.Navigation;
import com.fenvovel.sdk.maitai.impl.MaiTaiManager;
import com.fenvovel.sdk.plugin.PluginManager;

public final class MovingMapPage
   extends ActionHandler implements MovingMapKeys
{
   // rows: {current state, event, next state, follow-up event}
   private static final int[][] transitionTable;

   public MovingMapPage(ActivityContext parent)
   {
      super(parent);
   }

   @Override
   protected final ViewBase createView()
   {
      // Both view types wrap a fresh MovingMapLayout, and only the outer class depends on
      // ModuleConfig.useAlternateLayout.
      return ModuleConfig.useAlternateLayout ? new MovingMapScreen(new MovingMapLayout()) : new MovingMapWidget(new MovingMapLayout());
   }

   @Override
   protected final void handleEvent(int src, int event)
   {
      // Each case value appears as a next state in transitionTable; for example, row {19001,
      // 1001040, -2147464646, -1} reaches the first route-summary case. Any value not listed falls
      // to the default and does nothing.
      switch (event) {
         case -2147483619 :
            // Each branch that leaves this module calls release first, before control passes to
            // the entry screen, the app exit or the startup entry.
            release();
            ModuleFacade.disableSdkAndOpenEntry();
            break;

         case -2147464646 :
            // The three route-summary cases differ only in the request code. transitionTable also
            // holds row {1, 3001009, -2147464646, -1}, which maps this same code back to this
            // state.
            ModuleFacade.openRouteSummary(this, 3001009, null, (Address)valueStore.getValue(mvcId25), (RouteSource)controller, false, 0,
                     valueStore.getBooleanValue(routeFlagKey), valueStore.getInt(routeModeKey));
            break;

         case -2147464645 :
            ModuleFacade.openRouteSummary(this, 3001008, null, (Address)valueStore.getValue(mvcId25), (RouteSource)controller, false, 0,
                     valueStore.getBooleanValue(routeFlagKey), valueStore.getInt(routeModeKey));
            break;

         case -2147464644 :
            // Passes the current fix without checking, unlike the POI search below, which first
            // checks whether the worker is alive.
            ModuleFacade.openDsrSearch(this, 0, -1, -1, (Address)valueStore.getValue(mvcId25), Navigation.getInstance().getCurrentFix());
            break;

         case -2147464643 :
            // When the navigation worker is not alive, null goes in place of a fix.
            ModuleFacade.getInstance().openPoiSearchWithIndex(this, 0, 7, -1, -1, -1, null, (Address)valueStore.getValue(mvcId25),
                     Navigation.getInstance().isWorkerAlive() ? Navigation.getInstance().getCurrentFix() : null, 2);
            break;

         case -2147464642 :
            ModuleFacade.openRouteSummary(this, 3001010, null, (Address)valueStore.getValue(mvcId25), (RouteSource)controller, false, 0,
                     valueStore.getBooleanValue(routeFlagKey), valueStore.getInt(routeModeKey));
            break;

         case -2147464637 :
         {
            Address destination = (Address)valueStore.getValue(mvcId25);
            new ValueStore().putValue(mvcId25, destination);
            Vector stops = valueStore.getVector(stopsKey);
            // Starts a NavigationController with code 3000001 for the stored destination and
            // stops. It clears routeKey and routeFlagKey and sets autoStartKey and skipConfirmKey
            // to true.
            ActivityContext cnc = new NavigationController(this);
            ValueStore vs = new ValueStore();
            vs.putValue(routeKey, null);
            vs.putValue(mvcId25, destination);
            vs.putBoolean(routeFlagKey, false);
            vs.putValue(stopsKey, stops);
            vs.putBoolean(autoStartKey, true);
            vs.putBoolean(skipConfirmKey, true);
            cnc.start(3000001, vs);
         }
            break;

         case -2147464634 :
            release();
            // Unlike the other release branches, this one exits the whole app instead of opening
            // an entry screen.
            AppLifecycleManager.getInstance().exitApp();
            break;

         case -2147464630 :
            release();
            ModuleFacade.disableSdkAndOpenEntry();
            break;

         case -2147464628 :
            ModuleFacade.openRouteSetting(this, 3001040, true);
            break;

         case -2147464627 :
         {
            Address destination = (Address)valueStore.getValue(mvcId25);
            // Only an entryTypeKey of exactly 7 sets this flag for the overview, and any other
            // value passes false.
            boolean is = valueStore.getInt(entryTypeKey) == 7;
            ModuleFacade.openRouteOverview(this, null, destination, valueStore.getVector(stopsKey), is, false);
         }
            break;

         case -2147464625 :
            // This branch reads the address under mvcId24, not the destination under mvcId25.
            ModuleFacade.openMapObject(this, 10, (Address)valueStore.getValue(mvcId24), null);
            break;

         case -2147464621 :
         {
            release();
            // The MaiTai and plugin managers are both deactivated before the startup entry is
            // started with code 3001051.
            MaiTaiManager.getInstance().setActive(false);
            PluginManager.getInstance().setActive(false);
            new StartupEntryBase(null).start(3001051, null);
         }
            break;

         case -2147464618 :
         case -2147464617 :
         {
            ValueStore vs2 = new ValueStore();
            RouteHistory trip = MiscDao.getInstance().getRouteHistory();
            // The destination key is left out entirely when the route history has no destination.
            if (trip.getDestination() != null) {
               vs2.putValue(mvcId25, trip.getDestination());
            }
            // Both events build the same store, and alternateEntryKey is true only for
            // -2147464617. Row {1, 2020018, -2147464617, -1} reaches that case after a preference
            // change.
            vs2.putBoolean(alternateEntryKey, event == -2147464617);
            postEvent(3001068, vs2);
         }
            break;

         case -2147464616 :
         {
            PreferenceValue preference = MiscDao.getInstance().getSettings().getPreference(0);
            // Saves the current count of preference 0 before the preference screen opens, so that
            // onVisibilityChanged can later tell whether it changed.
            valueStore.putInt(settingValueKey, preference.count);
            ModuleFacade.getInstance().openPreference(this);
         }
            break;

         default :
            break;
      }
   }

   @Override
   protected final void onVisibilityChanged(boolean visible)
   {
      // Orientation is set to -1 here, while onPause and onResume set 0; each sets it before
      // calling super.
      AppLifecycleManager.getInstance().setOrientation(-1);
      super.onVisibilityChanged(visible);
      int cMsgId = valueStore.getInt(settingValueKey);
      // -1 marks that no check is pending. Example: if 3 was saved and preference 0 now reads 5,
      // the key resets to -1 and model event 2020018 is posted. If it still reads 3, the saved 3
      // stays and is compared again on the next visibility change.
      if (cMsgId != -1 && cMsgId != MiscDao.getInstance().getSettings().getPreference(0).count) {
         valueStore.putInt(settingValueKey, -1);
         controller.postModelEvent(2020018);
      }
   }

   @Override
   protected final Controller createController()
   {
      // The route-summary branches cast controller to RouteSource, so the object returned here has
      // to implement it, or those casts throw.
      return new MovingMapModel();
   }

   @Override
   protected final StateMachine createStateMachine()
   {
      // transitionTable is filled in the static block, which runs before any constructor, so it is
      // already set when the state machine is created.
      return new StateMachine(eventMappingTable, transitionTable);
   }

   @Override
   protected final void onPause()
   {
      AppLifecycleManager.getInstance().setOrientation(0);
      super.onPause();
   }

   @Override
   protected final void onResume()
   {
      AppLifecycleManager.getInstance().setOrientation(0);
      super.onResume();
   }

   static {
      // Each row reads as current state, triggering event, next state and follow-up. Many rows
      // start from state 1 or 19001, and 3000001 takes state 5 to 19001. Row {1, 2020020, 1, -1}
      // keeps state 1 on event 2020020, the number that MapDataLoadTask and MapResetAndNotifyTask
      // notify.
      transitionTable = (new int[][] { {5, 3000001, 19001, 4020001}, {19001, 2001011, -2147464619, -1},
               {-2147464619, 1001036, -2147464619, 4020018}, {-2147464619, 2001010, 19001, 4020001},
               {-2147464619, 1001002, -2147464619, -1}, {-2147464619, 1020011, -2147464630, -1},
               {1, 2020008, -2147464629, 4020011}, {1, 2020010, -2147464625, -1}, {1, 2020006, -2147464630, -1},
               {1, 2020014, -2147464621, -1}, {1, 2020001, 19001, 4020002}, {19001, 2020002, -2147464630, -1},
               {19001, 2000001, 19001, -1}, {1, 2020005, 19001, -1}, {19001, 2020004, -2147464639, 4020010},
               {19001, 2020009, -2147464626, -1}, {1, 2020013, -2147464622, 4020014},
               {-2147464622, 2020015, 19001, 4020015}, {1, 3001018, -2147464620, 4020016},
               {-2147464620, 2020017, 19001, 4020017}, {1, 2001003, 19001, -1}, {1, 2020007, -2147464632, -1},
               {-2147464632, 1001002, -2147464632, -1}, {-2147464632, 2001001, -2147464631, -1},
               {-2147464631, 1001001, -2147464618, -1}, {-2147464631, 1001002, -2147464618, -1},
               {1, 2020019, -2147464631, -1}, {-2147483637, 1001001, -2147464618, -1}, {1, 2020018, -2147464617, -1},
               {19001, 1001009, -2147464643, -1}, {19001, 1001008, -2147464644, -1},
               {-2147464639, 1001009, -2147464639, -1}, {-2147464639, 1001008, -2147464639, -1},
               {-2147464639, 1001002, -2147464639, 4020012}, {-2147464639, 2020011, -2147464624, -1},
               {-2147464624, 1001002, -2147464630, -1}, {-2147464624, 1020011, -2147464637, 4020008},
               {19001, 1001040, -2147464646, -1}, {19001, 1020003, -2147464645, -1},
               {-2147464636, 1020003, -2147464645, -1}, {19001, 1020008, -2147464642, -1},
               {19001, 1001002, -2147464623, 4020013}, {-2147464623, 2001004, 19001, -1},
               {-2147464623, 2020012, -2147464641, -1}, {19001, 1001030, -2147464636, -1},
               {-2147464636, 1020007, -2147464635, 4020003}, {-2147464635, 1001002, 2, 4020004},
               {-2147464641, 1001002, 2, -1}, {-2147464641, 1001039, -2147464630, -1},
               {-2147464641, 1020011, -2147464637, 4020008}, {-2147464639, 1020014, -2147464639, -1},
               {19001, 1020009, 19001, 4020005}, {19001, 1020010, 19001, 4020006}, {19001, 1020013, 19001, 4020009},
               {19001, 1001039, -2147464641, -1}, {19001, 1020016, -2147464628, -1},
               {-2147464639, 1001039, -2147464639, 4020012}, {1, 3001009, -2147464646, -1},
               {1, 3001010, -2147464642, -1}, {1, 3001004, -2147464643, -1}, {1, 3001012, 2, -1},
               {1, 3001036, -2147464630, -1}, {1, 3001037, -2147464637, 4020008}, {1, 3001042, -2147464627, -1},
               {1, 1001011, -2147464616, -1}, {1, 3001033, 19001, 4020007}, {1, 2020003, -2147464640, -1},
               {-2147464640, 1001002, -2147464630, -1}, {-2147483637, 1001001, -2147464630, -1},
               {-2147483637, 1001002, -2147464630, -1}, {1, 1001005, -2147483619, -1}, {1, 3001052, 2, -1},
               {1, 2020016, -2147464630, 4020010}, {1, 2020020, 1, -1} });
   }
}
