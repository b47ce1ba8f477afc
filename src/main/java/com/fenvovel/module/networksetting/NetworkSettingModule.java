/*
 * Wires the network-setting entry page: the view built on NetworkSettingLayout, the controller,
 * and a state machine built from layoutRows. handleEvent acts on three of the states the table
 * leads to: it reports the result on the online state, exits the app on the exit state, and
 * cancels the module on the WLAN-settings state.
 */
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
  /**
   * States: 50006 the network problems page, 50027 the WLAN settings (onCancel); transient (sign
   * bit set) -2147433627 the check in progress, -2147433623 the ping of the activation page,
   * -2147433624 the offline dialog, -2147433626 the choice of Wi-Fi or cellular, -2147433630,
   * -2147433629 and -2147433628 the Wi-Fi, data and cellular notices, -2147433646 online (the
   * result goes back as 3001055) and -2147433643 exit. The problems page's footer offers the
   * choice of -2147433626: Wi-Fi (1051010) opens the WLAN settings, cellular (1051005) 4051005.
   */
  private static final int[][] layoutRows = {
    { 5, 3000001, -2147433627, 4051001 },
    { -2147433627, 2051001, -2147433646, -1 },
    { -2147433627, 2051002, 50006, -1 },
    { -2147433627, 2051003, 50006, -1 },
    { -2147433627, 2051009, -2147433630, -1 },
    { -2147433627, 2051010, -2147433628, -1 },
    { -2147433627, 2051011, -2147433629, -1 },
    { -2147433627, 2051012, -2147433623, 4051010 },
    { -2147433627, 2051013, -2147433624, -1 },
    { -2147433627, 2051015, -2147433624, -1 },
    { -2147433627, 2051016, -2147433623, 4051010 },
    { -2147433627, 2051018, -2147433626, -1 },
    { -2147433627, 2051019, 50027, -1 },
    { -2147433627, 1001002, 50006, 4051011 },
    { -2147433623, 2051001, -2147433646, -1 },
    { -2147433623, 2051015, -2147433624, -1 },
    { -2147433623, 1001002, 50006, 4051011 },
    { -2147433630, 1001002, 50006, -1 },
    { -2147433629, 1001002, 50006, -1 },
    { -2147433628, 1001002, 50006, -1 },
    { -2147433626, 1051002, 50027, -1 },
    { -2147433626, 1051003, 50006, 4051005 },
    { -2147433626, 1001002, 50006, -1 },
    { -2147433624, 1051013, -2147433627, 4051013 },
    { -2147433624, 1001004, -2147433643, -1 },
    { 50006, 1051007, 50006, 4051006 },
    { 50006, 1051006, 50006, 4051004 },
    { 50006, 1051009, 50006, 4051007 },
    { 50006, 2051014, -2147433627, 4051009 },
    { 50006, 2051017, 50006, -1 },
    { 50006, 1051010, 50027, -1 },
    { 50006, 1051005, 50006, 4051005 },
    { 50006, 1001004, -2147433643, -1 },
    { 50006, 1001002, -2147483614, -1 },
    { 50027, 3001064, -2147433627, 4051002 }
  };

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

  /**
   * Each row reads as state, event, next state, and a command for handleCommand or -1. Example:
   * state 5 with 3000001 goes to the check state with 4051001. If the controller posts 2051016,
   * the ping state starts 4051010. A reachable ping posts 2051001, reaching the online state.
   * Event 1001002 in the check or ping state returns to 50006 and stops the pinger with 4051011.
   */
  @Override
  protected final StateMachine createStateMachine()
  {
    return new StateMachine(this.eventMappingTable, layoutRows);
  }

  @Override
  protected final void handleEvent(int state, int event)
  {
    // The switch matches the target states from layoutRows, not event codes.
    switch (event)
    {
    case -2147433646:
      // Only mvcId90 is copied into the new store, so the 3001055 result carries just the
      // connection value.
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
