/*
 * Feeds route timing to the summary screen: command 4022001 registers it with Navigation, and each
 * type-4 NavEvent afterwards is copied into a RouteParams stored under routeSummaryId before model
 * event 2000001 is posted. The mvcId36 flag gates every listener add and remove, so registration
 * and removal stay paired, and it also picks which model event command 4022003 posts. onRelease
 * removes the listener before the base release runs.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.module.nav.RouteParams;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.nav.NavListener;
import com.fenvovel.nav.Navigation;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.RouteInfoEvent;

final class RouteSummaryPresenter extends CommandHandler implements RouteSummaryIds, NavListener
{

	@Override
   protected void handleCommand(int command)
	{
      switch(command)
      {
         case 4022001:
         {
           if(! getBooleanValue(mvcId36))
           {
              Navigation.getInstance().addListener(this);
           }
           
           break;
         }   
         
         case 4022002:
         {
            if(! getBooleanValue(mvcId36))
            {
               Navigation.getInstance().removeListener(this);
            }

            break;
         }   
         
         case 4022003:
         {
            final boolean isFromMapRoute =
               (Boolean)getBooleanValue(mvcId36);

            if(isFromMapRoute)
            {
               postModelEvent(2022002);
            }
            else
            {
               postModelEvent(2022001);
            }
            
            break;
         }
      }
	}

   
   @Override
   public void onEvent(NavEvent event)
   {
      int type = event.getType();
      
      switch  (type)
      {
         case 4:
         { 
            // Only type 4 is handled, and the cast requires such an event to be a RouteInfoEvent;
            // other types are ignored.
            final RouteInfoEvent evt = (RouteInfoEvent)event;  
            
            RouteParams myParams = null;
            
            myParams = new RouteParams();
            myParams.sortOrder = evt.getDuration();
            myParams.label = evt.getTitle();
            myParams.routeCount = evt.getRemainingTime();
            if(RouteController.getInstance().isRouteActive())
            {
               // While a route is active the interval is scaled by 1.4 and truncated by the int
               // cast: 1000 gives 1400, 7 gives 9.
               myParams.endTimeMillis = (int)((double)evt.getInterval() * 1.4);
            }
            else
            {
               myParams.endTimeMillis = evt.getInterval();
            }
            
            myParams.startTimeMillis = evt.getTimestamp();
            putValue(routeSummaryId, myParams);
            
            postModelEvent(2000001);
            break;
         }
      }
   }

   
   @Override
   protected void onRelease()
   {
      if(! getBooleanValue(mvcId36))
      {
         Navigation.getInstance().removeListener(this);
      }
   
      super.onRelease();
   }

}
