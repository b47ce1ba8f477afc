/*
 * Drives the network-setting screen. handleCommand receives the 4051xxx commands attached to
 * NetworkSettingModule's state table and checks Wi-Fi, airplane mode, mobile data, the APN and
 * NetworkManager binding. It writes its findings to the value store and posts 2051xxx events,
 * which the table turns into the next state. mvcId92 switches between two rule sets throughout.
 * Work runs on thread pool 0: DeployTaskCallback is started through startDeployTask, and
 * NetworkPinger reports back through onPingFinished. Before opening system settings, the
 * controller registers as an app lifecycle listener; onUpdated removes it on restart or
 * backlight-on.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.comm.CommManager;
import com.fenvovel.comm.GlSurface;
import com.fenvovel.comm.ResponseCallback;
import com.fenvovel.comm.StatusFlags;
import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.mvc.CommandHandler;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.telephony.ApnInfo;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public final class NetworkSettingController extends CommandHandler
  implements ServerListListener, ResponseCallback, NetworkSettingKeys, PingListener
{
  private NetworkPinger deployTask;

  // Lets NetworkStateUpdater post the network status event
  static void postStatusEvent(NetworkSettingController controller, int event)
  {
    // In the module's table, 2051017 maps state 50006 back to itself.
    controller.postModelEvent(2051017);
  }

  /**
   * Ready needs three things. The APN must be usable: NetworkManager is bound, or the current cell
   * APN is cmwap or can be made cmwap, and an exception also counts as usable. Mobile data must be
   * on. Airplane mode must not block the connection.
   */
  private static boolean isDeployReady()
  {
    boolean apnReady;
    if (NetworkManager.getInstance().isBound())
      apnReady = true;
    else
    {
      try
      {
        ApnInfo apnInfo = TelephonyManager2.instance.findCell(null, null);
        apnReady = AppPlatform.getInstance().isCmwapApn(apnInfo);
        if (!apnReady)
          apnReady = AppPlatform.getInstance().ensureCmwapApn((GlSurface)null);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        apnReady = true;
      }
    }
    boolean airplaneBlocked = AppPlatform.getInstance().isAirplaneModeOn();
    // Airplane mode blocks only while Wi-Fi is disabled.
    if (airplaneBlocked)
      airplaneBlocked = !AppPlatform.getInstance().isWifiEnabled();
    boolean dataEnabled = AppPlatform.getInstance().isMobileDataEnabled();
    return (!airplaneBlocked) && (dataEnabled) && (apnReady);
  }

  private final void startDeployTask()
  {
    ThreadPool threadPool = ThreadPools.get(0);
    threadPool.clear();
    // Pool 0 is cleared first; it is the same pool that 4051010 uses for NetworkPinger.
    threadPool.submit(new DeployTaskCallback(this));
  }

  @Override
  protected final void handleCommand(int command)
  {
    switch (command)
    {
    // Sent when the module enters its check state. If mvcId88 is set, mvcId92 decides between the
    // offline dialog (2051015, with 1 or 2 from Wi-Fi) and the problems page (2051002).
    case 4051001:
    {
      AppPlatform platform = AppPlatform.getInstance();
      if (getBooleanValue(MvcConstants.mvcId88))
      {
        if (getBooleanValue(MvcConstants.mvcId92))
        {
          if ((AppPlatform.isWifiConnected()) && (ModuleConfig.wifiSupported))
            putInt(MvcConstants.mvcId90, 1);
          else
            putInt(MvcConstants.mvcId90, 2);
          postModelEvent(2051015);
          break;
        }
        postModelEvent(2051002);
        break;
      }
      // Checks run in order: airplane mode with Wi-Fi allowed opens the Wi-Fi-or-cellular choice;
      // connected Wi-Fi goes to the ping; enabled data goes online; usable offline regions go
      // online without writing mvcId90; anything else goes to the offline dialog.
      if (getBooleanValue(MvcConstants.mvcId92))
      {
        boolean dataEnabled = platform.isMobileDataEnabled();
        if ((platform.isAirplaneModeOn()) && (ModuleConfig.isWifiAllowed()))
        {
          putInt(MvcConstants.mvcId90, 1);
          postModelEvent(2051018);
          break;
        }
        if (AppPlatform.isWifiConnected())
        {
          putInt(MvcConstants.mvcId90, 1);
          postModelEvent(2051016);
          break;
        }
        if (dataEnabled)
        {
          putInt(MvcConstants.mvcId90, 2);
          postModelEvent(2051001);
          break;
        }
        if (RegionDataManager.getInstance().hasUsableRegions())
        {
          postModelEvent(2051001);
          break;
        }
        putInt(MvcConstants.mvcId90, 2);
        postModelEvent(2051015);
        break;
      }
      // Without mvcId92, a passing checkState marks mvcId90 as 3 and goes online; otherwise the
      // problems page is shown.
      startDeployTask();
      if (checkState())
      {
        putInt(MvcConstants.mvcId90, 3);
        postModelEvent(2051001);
        break;
      }
      postModelEvent(2051002);
      break;
    }
    case 4051002:
      // Handles the return from the WLAN settings. If ready, 2051012 leads to the ping. Otherwise
      // checkState runs anyway, storing the flags that the problems page uses, before 2051003 goes
      // back to 50006.
      if (isDeployReady())
      {
        postModelEvent(2051012);
        break;
      }
      if (!checkState())
        Log2.log(0, "networksetting", "deploy not success");
      postModelEvent(2051003);
      break;
    case 4051004:
      // Each settings action registers for lifecycle events first, so onUpdated can restart checks
      // when the user comes back.
      AppLifecycleManager.getInstance().addListener(this);
      AppPlatform.getInstance().openWirelessSettings();
      break;
    case 4051005:
      AppLifecycleManager.getInstance().addListener(this);
      TelephonyManager2.instance.setOperator("");
      break;
    case 4051006:
      AppLifecycleManager.getInstance().addListener(this);
      AppPlatform.getInstance().openWirelessSettings();
      break;
    case 4051007:
      AppLifecycleManager.getInstance().addListener(this);
      AppPlatform.getInstance().openApnSettings();
      break;
    case 4051008:
      AppLifecycleManager.getInstance().addListener(this);
      AppPlatform.getInstance().openApnSettings();
      break;
    case 4051009:
      // deployEnabledKey now set makes onPingFinished fall through to 2051013 rather than 2051003.
      // The branches below read back the flags stored by checkState.
      putBoolean(deployEnabledKey, true);
      if (!checkState())
      {
        boolean wifiEnabled = getBooleanValue(wifiEnabledKey);
        boolean cellularEnabled = getBooleanValue(cellularEnabledKey);
        boolean dataEnabled = getBooleanValue(dataEnabledKey);
        // With mvcId92, only having neither cellular nor Wi-Fi stops here. Without it,
        // wifiEnabledKey holds airplane mode, cellularEnabledKey holds mobile data, and
        // dataEnabledKey holds the APN result, and each failure posts its own notice.
        if (getBooleanValue(MvcConstants.mvcId92))
        {
          if ((!cellularEnabled) && (!wifiEnabled))
          {
            postModelEvent(2051010);
            break;
          }
        }
        else
        {
          if (wifiEnabled)
          {
            postModelEvent(2051009);
            break;
          }
          if (!cellularEnabled)
          {
            postModelEvent(2051010);
            break;
          }
          if (!dataEnabled)
          {
            postModelEvent(2051011);
            break;
          }
        }
      }
      postModelEvent(2051012);
      break;
    case 4051010:
    {
      if ((AppPlatform.isWifiConnected()) && (ModuleConfig.wifiSupported))
        putInt(MvcConstants.mvcId90, 1);
      else
        putInt(MvcConstants.mvcId90, 2);
      ThreadPool threadPool = ThreadPools.get(0);
      // The previous pinger is stopped before the pool is cleared. deployTask keeps the new one so
      // that 4051011 can stop it.
      if (this.deployTask != null)
        this.deployTask.stop();
      threadPool.clear();
      this.deployTask = new NetworkPinger(this);
      threadPool.submit(this.deployTask);
      break;
    }
    case 4051011:
      if (this.deployTask != null)
        this.deployTask.stop();
      break;
    case 4051012:
      postModelEvent(2051016);
      break;
    case 4051013:
      // With mvcId97 the flow goes to the WLAN settings; otherwise it goes online if mobile data
      // is enabled, or to the ping if not.
      if (getBooleanValue(MvcConstants.mvcId97))
      {
        putInt(MvcConstants.mvcId90, 1);
        postModelEvent(2051019);
        break;
      }
      putInt(MvcConstants.mvcId90, 2);
      if (AppPlatform.getInstance().isMobileDataEnabled())
      {
        postModelEvent(2051001);
        break;
      }
      postModelEvent(2051016);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onLoaded(String[] args)
  {
  }

  @Override
  public final void onResult(StatusFlags status, boolean failed, boolean finished)
  {
    // Only successful results with a status are passed on, and they run on the UI thread.
    if ((!failed) && (status != null))
      ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new NetworkStateUpdater(this, status));
  }

  @Override
  public final void onPingFinished(NetworkPinger pinger)
  {
    // Outcomes in order: a reachable host or usable offline regions go online, writing 3 only
    // without mvcId92. While still in the ping state, the offline dialog opens. Otherwise a deploy
    // that was never enabled returns to the problems page, and an enabled one goes to the offline
    // dialog through 2051013.
    if (pinger.reachable)
    {
      if (!getBooleanValue(MvcConstants.mvcId92))
        putInt(MvcConstants.mvcId90, 3);
      postModelEvent(2051001);
      return;
    }
    if (RegionDataManager.getInstance().hasUsableRegions())
    {
      if (!getBooleanValue(MvcConstants.mvcId92))
        putInt(MvcConstants.mvcId90, 3);
      postModelEvent(2051001);
      return;
    }
    if (this.currentState == -2147433623)
    {
      if (AppPlatform.isWifiConnected())
        putInt(MvcConstants.mvcId90, 1);
      else
        putInt(MvcConstants.mvcId90, 2);
      postModelEvent(2051015);
      return;
    }
    if (!getBooleanValue(deployEnabledKey))
    {
      postModelEvent(2051003);
      return;
    }
    postModelEvent(2051013);
  }

  @Override
  protected final void onActivate(boolean firstTime)
  {
    super.onActivate(firstTime);
    if (getBooleanValue(MvcConstants.mvcId92))
      CommManager.instance.addListener(this);
  }

  /**
   * A failed cell lookup leaves the APN info null. With mvcId92, success is Wi-Fi connected, or
   * data enabled with a non-MMS APN. Without it, airplane mode must be off and data and APN both
   * ready; a missing APN or a bound NetworkManager counts as ready. Example: airplane off, data
   * on, APN null gives true.
   */
  protected final boolean checkState()
  {
    ApnInfo apnInfo;
    try
    {
      apnInfo = TelephonyManager2.instance.findCell(null, null);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      apnInfo = null;
    }
    boolean wifiState;
    boolean apnReady;
    if (getBooleanValue(MvcConstants.mvcId92))
    {
      wifiState = AppPlatform.isWifiConnected();
      apnReady = AppPlatform.getInstance().isNonMmsApn(apnInfo);
    }
    else
    {
      wifiState = AppPlatform.getInstance().isAirplaneModeOn();
      if (apnInfo != null)
        apnReady = AppPlatform.getInstance().isCmwapApn(apnInfo);
      else
        apnReady = true;
    }
    boolean dataEnabled = AppPlatform.getInstance().isMobileDataEnabled();
    boolean bound = NetworkManager.getInstance().isBound();
    if ((!getBooleanValue(MvcConstants.mvcId92)) && (bound))
      apnReady = true;
    // The stored pairings differ from the key names: APN readiness goes under dataEnabledKey and
    // mobile data under cellularEnabledKey. 4051009 reads them back the same way.
    putBoolean(wifiEnabledKey, wifiState);
    putBoolean(dataEnabledKey, apnReady);
    putBoolean(cellularEnabledKey, dataEnabled);
    if (getBooleanValue(MvcConstants.mvcId92))
      return (wifiState) || ((dataEnabled) && (apnReady));
    return (!wifiState) && (dataEnabled) && (apnReady);
  }

  @Override
  public final void onUpdated(String[] args)
  {
    // Only the first argument is checked, and it must equal one of the two exact strings.
    if ((args != null) && (args.length > 0) && (args[0] != null) && (("ACTIVIATE_TYPE_RESTART".equals(args[0])) || ("ACTIVIATE_TYPE_BACKLIGHT_ON".equals(args[0]))))
    {
      startDeployTask();
      AppLifecycleManager.getInstance().removeListener(this);
      // Still on the problems page, 2051014 re-enters the check state with command 4051009.
      if (this.currentState == 50006)
        postModelEvent(2051014);
    }
  }

  @Override
  protected final void onDeactivate()
  {
    super.onDeactivate();
    if (getBooleanValue(MvcConstants.mvcId92))
      CommManager.instance.removeListener(this);
  }
}
