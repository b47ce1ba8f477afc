/*
 * Runs the route summary screen: createStateMachine pairs the inherited eventMappingTable with
 * routeTable, and handleEvent acts on event codes, most of which appear in routeTable's third
 * column. Cases that depend on the mvcId36 flag either start a turn map or reopen this summary
 * through ModuleFacade, or, with the flag clear, post an event to the parent carrying this
 * controller. The other cases only post a new code back to this controller. createController
 * supplies the presenter, and createView picks the page or the stub view by a config flag.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.nav.turnmap.TurnMapController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class RouteSummaryController extends ActionHandler implements RouteSummaryIds
{
   /**
    * Rows of four ints handed to StateMachine; second-column codes 2000001, 2022001 and 2022002
    * are the ones RouteSummaryPresenter posts, the non -1 fourth-column codes are among that
    * presenter's commands, and every negative third-column code but -2147462642 is a handleEvent
    * case.
    */
   private static final int[][] routeTable = new int[][] 
   {
      { 5, 3000001, 21001, 4022001 },
      { 21001, 2000001, 21001, -1 },
      { 21001, 1022002, -2147462646, -1 },
      { 21001, 1022004, -2147462643, -1 },
      { 21001, 1022003, -2147462645, -1 },
      { 21001, 1001009, -2147462644, -1 },
      { 21001, 1001002, 5, -1 },
      { 21001, 1001037, 5, -1 },
      { 21001, 1001038, 21001, 4022003 },
      { 21001, 1001039, -2147462642, -1 },
      { 21001, 1001044, 5, -1 },
      
      { 21001, 2022002, -2147462645, 4022003 },
      { 21001, 2022001, 5, -1 },
      
      { -2147462642, 1022008, -2147462641, -1 },
      { -2147462642, 1022009, -2147462640, -1 },
      { 1, 3001009, 21001, 4022001 },
      { 1, 3001010, -2147462643, -1 },
      { 1, 3001008, -2147462646, -1 },
      { 1, 3001004, -2147462644, -1 },
      { 1, 3001065, 21001, -1 },
      { 1, 3001044, 21001, 4022001 },
      { 1, 3001037, 21001, -1 },
      { 1, 3001066, 21001, -1 },
      { 1, 3001067, -2147462645, -1 }
   };
      
   
   public RouteSummaryController(ActivityContext context)
   {
      super(context);      
   }
   
   
   @Override
   protected ViewBase createView()
   {
      // Each view gets its own new RouteSummaryLayout; when useFullPageViews is false the stub
      // view, which shows nothing, is used.
      return ModuleConfig.useFullPageViews ? new RouteSummaryPage(
       new RouteSummaryLayout()) : new RouteSummaryStubView(new RouteSummaryLayout());   
   }

  
   @Override
   protected void handleEvent(int module, int event)
   {
      switch(event)
      {
         case -2147462645:
         {
            // The mvcId36 flag is passed on to the turn map and also sets mvcId11 there: 13 when
            // set, 0 when clear.
            final boolean isGoCheckRouteRtn = (Boolean)valueStore.getBooleanValue(mvcId36);
            final int navMode       = valueStore.getInt(mvcId40);
            final Address fromAddress    = (Address)valueStore.getValue(mvcId24);
            final Address toAddress      = (Address)valueStore.getValue(mvcId25);
            final ValueStore paramStore  = new ValueStore();
            
            paramStore.putValue(mvcId24, fromAddress);
            paramStore.putValue(mvcId25, toAddress);
            paramStore.putInt(mvcId28, -1);
            paramStore.putInt(mvcId40, navMode);
            paramStore.putBoolean(mvcId36, isGoCheckRouteRtn);
                
            if(isGoCheckRouteRtn)
            {
               paramStore.putInt(mvcId11, 13);
            }
            else
            {
               paramStore.putInt(mvcId11, 0);
            }
            
            // 3000001 is also the event code in routeTable's first row.
            new TurnMapController(this).start(3000001, paramStore);
            break;
         }
         
         case -2147462646:
         {
            final boolean isGoCheckRouteRtn =
               (Boolean)valueStore.getBooleanValue(mvcId36);

            // With the flag set the summary is reopened through ModuleFacade with code 3001008,
            // the same addresses, null in the fifth argument and the stored mvcId40 and mvcId11
            // values.
            if(isGoCheckRouteRtn)
            {
                final Address fromAddress    = (Address)valueStore.getValue(mvcId24);
                final Address toAddress      = (Address)valueStore.getValue(mvcId25);
                ModuleFacade.openRouteSummary(
                     this, 
                     3001008, 
                     fromAddress, 
                     toAddress,
                     null,
                     isGoCheckRouteRtn,
                     (Integer)valueStore.getInt(mvcId40),
                     false,
                     (Integer)valueStore.getInt(mvcId11));                 
            }
            else
            {
               // With no parent the event is dropped; otherwise the parent gets 3001008 with this
               // controller stored under mvcId46.
               if(getParent() != null)
               {
                  final ValueStore paramStore  = new ValueStore();
                  paramStore.putValue(mvcId46, this);
                  getParent().postEvent(3001008, paramStore);
               }
            }
            
            break;
         }   
         
         case -2147462643:
         {
            final boolean isGoCheckRouteRtn =
               (Boolean)valueStore.getBooleanValue(mvcId36);
    
            if(isGoCheckRouteRtn)
            {
                final Address fromAddress    = (Address)valueStore.getValue(mvcId24);
                final Address toAddress      = (Address)valueStore.getValue(mvcId25);
    
                // Same as the -2147462646 case but with code 3001010; the literal true matches the
                // flag, which is known to be set inside this branch.
                ModuleFacade.openRouteSummary(
                     this, 
                     3001010, 
                     fromAddress, 
                     toAddress,
                     null,
                     true,
                     (Integer)valueStore.getInt(mvcId40),
                     false,
                     (Integer)valueStore.getInt(mvcId11));  
            }
            else
            {
               if(getParent() != null)
               {
                  final ValueStore paramStore  = new ValueStore();
                  paramStore.putValue(mvcId46, this);
                  getParent().postEvent(3001010, paramStore);
               }
            }
            
            break;
         }

         case -2147462644:
         {  
            // This case and the next two only post a new code to this controller with no
            // parameters; 3001004 and 3001037 are event codes in routeTable rows whose first
            // column is 1.
            this.postEvent(3001004, null);

            break;
         }

         case -2147462640:
         {  
            this.postEvent(3001037, null);
            break;
         }

         case -2147462641:
         {
            this.postEvent(3001036, null);

            break;
         }
      }
   }
   

   @Override
   protected Controller createController()
   {
      return new RouteSummaryPresenter();
   }

   
   @Override
   protected StateMachine createStateMachine()
   {
      return new StateMachine(eventMappingTable, routeTable);
   }

}
