package com.fenvovel.sdk.maitai.impl;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.entry.StartupEntryBase;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.nav.Navigation;
import com.fenvovel.sdk.maitai.module.MaitaiEntryModule;

import java.util.Hashtable;

/**
 * Singleton that tracks whether a session is active and listens for lifecycle updates.
 */
public final class MaiTaiManager implements ServerListListener
{
  /**
   * Instance
   */
  private static MaiTaiManager INSTANCE = new MaiTaiManager();
  private boolean active;
  private boolean wasEnabled;
  private NoOpPickupView session = null;

  /**
   * Constructor
   */
  private MaiTaiManager()
  {
    active = false;
    wasEnabled = false;
    // Registration happens once, when the static instance is created.
    AppLifecycleManager.getInstance().addListener(this);
  }

  /**
   * Get instance of maitai manager.
   */
  public static MaiTaiManager getInstance()
  {
    return INSTANCE;
  }

  /**
   * Tracks an event.
   * 
   * @param event -
   *          event name
   */
  public static void trackEvent(String event)
  {
    CarModeManager.getInstance().trackEvent(event);
  }

  /***************************************************
   * event logging
   ***************************************************/
  public static void stopEvent(String event)
  {
    CarModeManager.getInstance().stopEvent(event);
  }

  /**
   * A null table, or one without "status", gets status "2000" before exiting. A non-null table
   * passed in is modified in place.
   */
  protected void finishSession(Hashtable status)
  {
    if (status == null)
    {
      status = new Hashtable();
    }
    if (status.size() == 0 || !status.containsKey("status"))
    {
      status.put("status", "2000");
    }
    // The controller is reset and the session dropped before the application exits.
    CarModeManager.getInstance().reset();
    this.session = null;
    AppLifecycleManager.getInstance().exit(true, status);
  }

  /**
   * Sets the active flag and creates a new session when activated.
   * 
   * @param value
   */
  public final void setActive(boolean value)
  {
    // Both flags take the value. stopNavigation clears only active, so wasEnabled keeps the last
    // value set here.
    active = value;
    wasEnabled = value;
    if (active)
    {
      // Each activation replaces the session. Deactivating keeps the old one until finishSession.
      this.session = new NoOpPickupView();
    }
  }

  /**
   * Does nothing.
   */
  @Override
  public final void onLoaded(String args[])
  {
  }

  /**
   * Get the current session.
   */
  public final NoOpPickupView getSession()
  {
    return session;
  }

  /**
   * Stops navigation when the application is restarted or the backlight turns on while active.
   */
  @Override
  public final void onUpdated(String args[])
  {
    if (args != null && args.length > 0 && args[0] != null)
    {
      // Reacts only while active, and only if auto exit is enabled in the misc settings.
      if (("ACTIVIATE_TYPE_RESTART".equals(args[0]) || "ACTIVIATE_TYPE_BACKLIGHT_ON".equals(args[0])) && active)
      {
        if (MiscDao.getInstance().getSettings().isAutoExitEnabled())
        {
          stopNavigation();
        }
      }
    }
  }

  /**
   * Ends running navigation or leaves the current view, then clears the active flag.
   */
  public final void stopNavigation()
  {
    ActivityContext ac = ActivityContext.topContext;
    Navigation nav = Navigation.getInstance();
    // While navigation runs, action 3001036 is sent and maitai is opened. Clearing ac then skips
    // the 3001046 step.
    if (nav.isWorkerAlive())
    {
      ac.postEvent(3001036, null);
      ModuleFacade.openMaitai(null);
      ac = null;
    }
    ActivityContext up = ac;
    while (up != null && !(up instanceof MaitaiEntryModule) && !(up instanceof LoginController))
    {
      up = up.getParent();
    }
    if (up instanceof LoginController)
    {
      // the login is not through: the startup entry runs the request once it is (state 2006)
      return;
    }
    if (ac instanceof ActionHandler && up == null)
    {
      // no MaiTai entry to take the request (the app's own screens, up to its startup entry):
      // it opens over the shown screen
      ModuleFacade.openMaitai((ActionHandler) ac);
      ac = null;
    }
    if (ac != null)
    {
      // A startup entry gets action 3001046 sent without prepareAction first.
      if (!(ac instanceof StartupEntryBase))
      {
        ac.postEvent(3001046, null);
      }
      ac.postEvent(3001046, null);
    }
    // active is cleared even when no action was sent.
    active = false;
  }

  public final boolean isActive()
  {
    return active;
  }

  public final boolean isWasEnabled()
  {
    return wasEnabled;
  }

  // finishes the session with the default status
  public final void reset()
  {
    finishSession(null);
  }
}
