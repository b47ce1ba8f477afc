/*
 * Shows and handles nothing: each override declines, returning false, null or -1, and the
 * controller uses it in place of RouteSummaryPage when ModuleConfig.useFullPageViews is false.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class RouteSummaryStubView extends MenuScreen implements RouteSummaryIds
{
   /**
    * The layout only goes to the MenuScreen constructor; none of its sizes are read in this class.
    */
   public RouteSummaryStubView(ScreenLayout screenLayout)
   {
      super(screenLayout);
   }

   @Override
   protected boolean handleEvent(int commandId, CommandSet handler)
   {
      return false;
   }

   @Override
   protected boolean showWidget(int widgetId, ContainerWidget widget)
   {
      return false;
   }

   @Override
   protected CommandSet createPanel(int panelId)
   {
      return null;
   }

   @Override
   protected int onCommand(int commandId, CoreMessage msg)
   {
      return -1;
   }

   @Override
   protected ContainerWidget showTransientView(int viewId)
   {
      return null;
   }  
}
