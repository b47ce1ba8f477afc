/*
 * Layout used when HTML is disabled in ModuleConfig: it creates no panel, shows no transient view
 * or widget, handles no event and returns -1 for every command, so the browser module shows
 * nothing of its own.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.mvc.MenuScreen;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.widget.ContainerWidget;

public class NullBrowserLayout extends MenuScreen implements BrowserKeys
{

  public NullBrowserLayout(ScreenLayout layout)
  {
    super(layout);
  }

  @Override
  protected int onCommand(int pressedWidgetId, CoreMessage message)
  {
	  
    return -1;
  }
  @Override
  protected ContainerWidget showTransientView(int appId)
  {
    return null;
  }
  @Override
  protected boolean handleEvent(int anInt, CommandSet event)
  {
    return false;
  }
  @Override
  protected boolean showWidget(int uiId, ContainerWidget parent)
  {
    return false;
  }
  @Override
  protected CommandSet createPanel(int featureId)
  {
    return null;
  }
}
