package com.fenvovel.module.networksetting;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.entry.EntryPage;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.Controller;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.StateMachine;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.mvc.ViewBase;

public final class NetworkSettingModule extends EntryPage
  implements NetworkSettingKeys
{
  private static final int[][] layoutRows = new int[0][];

  public NetworkSettingModule(ActivityContext activityContext)
  {
    super(activityContext);
  }

  @Override
  protected final ViewBase createView()
  {
    return new NetworkSettingPage(new NetworkSettingLayout());
  }

  @Override
  protected final Controller createController()
  {
    return new NetworkSettingController();
  }

  @Override
  protected final StateMachine createStateMachine()
  {
    return new StateMachine(this.eventMappingTable, layoutRows);
  }

  @Override
  protected final void handleEvent(int state, int event)
  {
    switch (event)
    {
    case -2147433646:
      ValueStore valueStore = new ValueStore();
      valueStore.putValue(MvcConstants.mvcId90, this.valueStore.getValue(MvcConstants.mvcId90));
      postEvent(3001055, valueStore);
      break;
    case -2147433643:
      AppLifecycleManager.getInstance().exit(true, null);
      break;
    case 50027:
      ModuleFacade.getInstance().onCancel(this);
      break;
    default:
      break;
    }
  }
}
