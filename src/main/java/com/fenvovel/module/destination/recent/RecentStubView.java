/*
 * A view that builds and handles nothing: every override returns null, false or -1.
 * RecentAddressController uses it in place of RecentPresenter when ModuleConfig.usePresenter is
 * false, still giving it a fresh RecentModel.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

final class RecentStubView extends MenuScreen implements RecentConstants
{
   public RecentStubView(ScreenLayout layout)
   {
      super(layout);
   }

   @Override
   protected final ContainerWidget showTransientView(int id)
   {
      return null;
   }

   @Override
   protected final boolean showWidget(int widget, ContainerWidget model)
   {
      return false;
   }

   @Override
   protected final CommandSet createPanel(int kind)
   {
      return null;
   }

   @Override
   protected final boolean handleEvent(int id, CommandSet event)
   {
      return false;
   }

   @Override
   protected final int onCommand(int kind, CoreMessage command)
   {
      return -1;
   }
}
