package com.fenvovel.sdk.maitai.impl;

import android.net.Uri;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.sdk.maitai.Listener;
import com.fenvovel.sdk.plugin.PluginManager;
import com.fenvovel.threadpool.TaskLoop;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Reads the MaiTai request the app was started with, <scheme>://<action>?addr=..&lat=..&lon=..
 * (the place MaiTaiListener passes on: its label and coordinates in degrees, or a name to look up)
 * &origin=..&dest=..&q=..&category=.. (a place is "label@lat,lon" or a name; an http link is first
 * resolved through MaiTaiLookup), into the session and the PluginManager's data, then tells its
 * listener.
 */
public final class CarModeManager implements TaskLoop
{
  private static final CarModeManager instance = new CarModeManager();

  private String dataUri;
  private String requestUri;
  private volatile boolean cancelled;
  private volatile boolean running;
  private Listener listener;

  private CarModeManager()
  {
  }

  public static CarModeManager getInstance()
  {
    return instance;
  }

  /** Keeps the data URI of the intent that started the request. */
  public final void trackEvent(String uri)
  {
    dataUri = uri;
  }

  /** Keeps the request URI (REQUEST_URI); it wins over the data URI. */
  public final void stopEvent(String uri)
  {
    requestUri = uri;
  }

  /** Forgets the request when its session ends. */
  public final void reset()
  {
    dataUri = null;
    requestUri = null;
    cancelled = false;
  }

  public final void setListener(Listener listener)
  {
    this.listener = listener;
  }

  public final boolean isCancelled()
  {
    return cancelled;
  }

  public final boolean isRunning()
  {
    return running;
  }

  @Override
  public final void runLoop(int workerId)
  {
    running = true;
    cancelled = false;
    try
    {
      String uri = requestUri != null ? requestUri : dataUri;
      if (uri != null && uri.startsWith("http"))
      {
        String resolved = MaiTaiLookup.lookupUrl(uri);
        if (resolved != null)
        {
          uri = resolved;
        }
      }
      if (uri != null && !cancelled)
      {
        read(Uri.parse(uri));
      }
    }
    finally
    {
      running = false;
    }
    if (listener != null)
    {
      listener.onFinished();
    }
  }

  private static void read(Uri uri)
  {
    String action = uri.getHost();
    if (action == null || action.length() == 0)
    {
      action = uri.getLastPathSegment();
    }
    NoOpPickupView session = MaiTaiManager.getInstance().getSession();
    if (session != null)
    {
      session.setAction(action);
      session.setLabel(uri.getQueryParameter("addr"));
    }
    Hashtable data = new Hashtable();
    String origin = uri.getQueryParameter("origin");
    String label = uri.getQueryParameter("addr");
    String lat = uri.getQueryParameter("lat");
    String lon = uri.getQueryParameter("lon");
    if (origin == null && label != null)
    {
      origin = lat == null || lat.length() == 0 || lon == null || lon.length() == 0 ? label : label + "@" + lat + "," + lon;
    }
    if (origin != null)
    {
      ParsedAddress address = PluginManager.toAddress(origin);
      data.put("selected_address", address);
    }
    List<String> destinations = uri.getQueryParameters("dest");
    if (!destinations.isEmpty())
    {
      data.put("one_box_address", new Vector(destinations));
    }
    String query = uri.getQueryParameter("q");
    if (query != null)
    {
      data.put("search_item", query);
    }
    String category = uri.getQueryParameter("category");
    if (category != null)
    {
      data.put("selected_menu_item", category);
    }
    PluginManager.getInstance().setPluginData(data);
  }

  @Override
  public final void stop()
  {
    cancelled = true;
  }

  @Override
  public final boolean isStopped()
  {
    return cancelled;
  }
}
