/*
 * Wires the recent-address screen into the MVC framework. createStateMachine pairs the inherited
 * eventMappingTable with ACTION_TABLE, whose rows give a state, an event, the next state and a
 * command. Commands run in RecentAddressSync, which createController supplies. handleEvent turns
 * some next-state values into calls that open other modules with the address stored under mvcId12.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class RecentAddressController extends ActionHandler implements RecentConstants
{
   // each row: state, event, target, command
   private static final int[][] ACTION_TABLE =
   {
      { 5, 3000001, -2147469647, 4015001 },
      { -2147469647, 2015001, 14002, -1 },
      { 14002, 2015002, -2147469644, -1 },
      { 14002, 1015001, 14002, 4015002 },
      { 14002, 1015002, -2147469645, -1 },
      { 14002, 1015003, -2147469644, 4015003 },
      { -2147483615, 3001056, -2147469644, 4015003 },
      { 14002, 1015005, -2147469642, -1 },
      { 14002, 1015007, -2147469641, -1 },
      { 14002, 1015006, -2147469640, -1 },
      { 14002, 1001025, -2147469639, -1 },
      { 14002, 1001017, -2147469638, -1 },
      { 14002, 1001033, 14002, 4015007 },
      { 14002, 1001034, -2147469637, -1 },
      { -2147469638, 1001003, 2, -1 },
      { -2147469638, 1001001, 2, 4015005 },
      { -2147469644, 1001002, 2, 4015006 },
      { -2147469644, 2015003, 14002, -1 },
      { -2147483637, 1015004, 14002, -1 },
      { -2147469642, 1001001, 2, 4015004 },
      { -2147469642, 1001003, 2, -1 },
      { -2147469639, 3001039, 2, -1 },
   };

   /**
    * Class constructor
    *
    * @param context Activity context
    */
   public RecentAddressController(ActivityContext context)
   {
      super(context);
   }

   @Override
   protected final ViewBase createView()
   {
      // ModuleConfig.usePresenter is checked on each call, and either view gets its own new
      // RecentModel.
      return (ModuleConfig.usePresenter) ?
         new RecentPresenter(new RecentModel()) :
         new RecentStubView (new RecentModel());
   }

   @Override
   protected final void handleEvent(final int id, final int nextEventId)
   {
      // The cases are next-state values from ACTION_TABLE rows for state 14002; for example, event
      // 1015002 leads to -2147469645. Any other value does nothing here.
      switch (nextEventId)
      {
      case -2147469645:
         {
            // A new ValueStore sends event 3001028 only the mvcId11 int and the selected address,
            // moved from mvcId12 to KEY_ADDRESS, rather than the whole controller store.
            final ValueStore vs = new ValueStore();
            vs.putInt    (mvcId11, valueStore.getInt    (mvcId11));
            vs.putValue (KEY_ADDRESS, valueStore.getValue(mvcId12));
            postEvent(3001028, vs);
            break;
         }
      case -2147469639:
         ModuleFacade.openFavoriteEditor(this, true, (Address)valueStore.getValue(mvcId12));
         break;

      case -2147469640:
         ModuleFacade.openRouteOverview(this, null, (Address)valueStore.getValue(mvcId12), valueStore.getVector(mvcId39), false, false);
         break;

      case -2147469641:
         ModuleFacade.openMapObject(this, 5, (Address)valueStore.getValue(mvcId12), null);
         break;

      default:
         break;
      }
   }

   @Override
   protected final Controller createController()
   {
      return new RecentAddressSync();
   }

   @Override
   protected final StateMachine createStateMachine()
   {
      // Example: the first row takes state 5 on event 3000001 to -2147469647 with command 4015001.
      // RecentAddressSync answers that command by posting 2015001, and the second row then moves
      // the machine to 14002.
      return new StateMachine(eventMappingTable, ACTION_TABLE);
   }
}
