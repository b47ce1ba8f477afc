/*
 * Adapts either a platform provider or, for the linux gps name with a bound network device, an OMS
 * agps provider to LocationProvider2. Start, stop, restart and shutdown go through GpsHandler on a
 * looper thread owned by each instance. They run directly when already on that thread and are
 * otherwise posted as codes 0, 2, 4 and 5. Fixes reach onLocationChanged from the platform,
 * through LocationListener, or from the agps dispatcher. There they are converted, given a
 * satellite count and passed to the listener.
 */
package com.fenvovel.location.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.fenvovel.cert.android.ImageDownloadTask;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationProvider2;
import com.fenvovel.location.LocationUpdateListener;
import com.fenvovel.logger.Log2;

import oms.location.AgpsDisabledException;
import oms.location.AgpsLocationProvider;

/**
 * Bridges an Android or OMS agps provider to LocationProvider2. Start and stop always run on the
 * provider's own "gpshandler" looper thread.
 */
public class OmsLocationProvider extends LocationProvider2 implements
    LocationListener
{
  /**
   * agps component's name.
   */
  static final String AGPS_PROVIDER = "agps";
  /**
   * linux gps provider name.
   */
  static final String LINUX_GPS_PROVIDER = "gps-179";
  
  /**
   * The provider currently registered, platform or agps; initProvider sets it and stopImpl clears
   * it to null.
   */
  private LocationProvider provider;
  /**
   * Handle from addLocationListener that stopImpl needs to remove the agps listener.
   */
  private String agpsListenerId;
  /**
   * Set by bindNetwork and read by initProvider; while it is null, the linux gps name uses the
   * platform provider.
   */
  private String networkDevice;
  
  Context context;
  
  /**
   * This instance's own. It is created by the constructor and quit by destroy(), so destroying one
   * provider leaves another's thread running.
   */
  Looper looper;
  private LocationManager locationManager;
  
  /**
   * Package-visible so that a start posted to the handler uses the values stored by
   * requestLocationUpdates.
   */
  long minTime;
  
  float minDistance;
  private LocationUpdateListener updateListener;
  
  private OmsLocationProvider$GpsHandler handler;
  private OmsLocationProvider$AgpsProviderDispatcher agpsDispatcher;
  
  /**
   * Once positive, it is returned as is; onStatusChanged overwrites it.
   */
  private int satellites;
  /**
   * Set by reset and cleared by the handler after stopping; reset waits only while it is still
   * true.
   */
  boolean resetting;
  /**
   * True from the moment doRequestUpdates registers until stopImpl removes the registration; it
   * keeps both from running twice.
   */
  boolean started;
  
  public OmsLocationProvider(final String name,final Context context,
      final LocationManager locationManager)
  {
    super(name);
    this.context = context;
    
    if(looper == null)
    {
      // Each instance gets its own thread, and the handler bound to it runs posted messages there
      // in order.
      HandlerThread thread = new HandlerThread("gpshandler");
      thread.start();
      looper = thread.getLooper();
    }
    
    handler = new OmsLocationProvider$GpsHandler(this,looper);
    this.locationManager = locationManager;
    agpsDispatcher = new OmsLocationProvider$AgpsProviderDispatcher(this);
  }
  
  private boolean checkThread()
  {
    // Needs looper, which destroy sets to null.
    return Thread.currentThread().getId() == looper.getThread().getId();
  }
  
  private final int getSatellites(final Location location)
  {
    // Tries the "satellites" extra and then the "NumSatellite" extra before estimating;
    // Bundle.getInt gives 0 for a missing key.
    if(satellites <= 0)
    {
      if(location.getExtras() != null)
      {
        satellites = location.getExtras().getInt("satellites");
        if(satellites <= 0)
        {
          satellites = location.getExtras().getInt("NumSatellite");
        }
      }
      if(satellites <= 0)
      {
        // estimate the satellite count from the accuracy
        int accuracy = ((int)location.getAccuracy())*7358 >> 13;
        // For example, accuracy 20 gives 20*7358>>13 = 17, which is above 15, so the count is 3;
        // an estimate of 0 is recomputed on the next call.
        if(accuracy > 45)
        {
          satellites = 0;
        }
        else if(accuracy > 35)
        {
          satellites = 1;
        }
        else if(accuracy > 25)
        {
          satellites = 2;
        }
        else if(accuracy > 15)
        {
          satellites = 3;
        }
        else if(accuracy > 5)
        {
          satellites = 4;
        }
        else
        {
          satellites = 5;
        }
      }
    }
    return satellites;
  }
  
  final void startImpl(long minTime,float minDistance)
  {
    // If initProvider finds no provider, doRequestUpdates leaves started false and nothing is
    // registered.
    if(!started)
    {
      initProvider();
      doRequestUpdates(minTime,minDistance);
    }
  }
  
  final void stopImpl()
  {
    if(started && provider != null)
    {
      if(AGPS_PROVIDER.equals(provider.getName()))
      {
        AgpsLocationProvider agpsProvider = (AgpsLocationProvider)provider;
        agpsProvider.removeLocationListener(agpsListenerId);
      }
      else
      {
        ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE))
            .removeUpdates(this);
      }
      // Clearing both lets the next start choose the provider afresh.
      provider = null;
      started = false;
    }
  }
  
  public void bindNetwork(String network)
  {
    // The device is kept for the next start. The restart happens only if updates are running under
    // the linux gps name and agps can be created.
    networkDevice = network;
    // restart gps on the handler thread
    handler.sendEmptyMessage(4);
  }
  
  public void destroy()
  {
    // On the looper thread it stops and quits at once; from any other thread it posts code 5 and
    // joins the thread until the looper has ended.
    if(checkThread())
    {
      stopImpl();
      looper.quit();
    }
    else
    {
      // stop and quit the looper on the handler thread
      handler.sendEmptyMessage(5);
      try
      {
        looper.getThread().join();
      }
      catch(InterruptedException ie)
      {
      }
    }
    looper = null;
  }
  
  protected void doRequestUpdates(long minTime,float minDistance)
  {
    if(!started&&provider != null)
    {
      started = true;
      String providerName = provider.getName();
      // Platform updates are requested on the main looper, so platform fixes arrive on that
      // thread.
      if(AGPS_PROVIDER.equals(providerName))
      {
        AgpsLocationProvider lp = (AgpsLocationProvider)provider;
        // Whole seconds, at least 1: minTime 500 gives 1, and 5000 gives 5.
        agpsListenerId = lp.addLocationListener(agpsDispatcher,
            Math.max((int)(minTime/1000),1));
      }
      else
      {
        ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE))
            .requestLocationUpdates(provider.getName(),minTime,minDistance,
                this,Looper.getMainLooper());
      }
    }
  }
  
  protected GpsLocation getLastKnownLocation()
  {
    // Returns null when the platform has no last fix; the agps provider is not asked.
    String pn = ImageDownloadTask.toAndroidProvider(name);
    Location location = locationManager.getLastKnownLocation(pn);
    GpsLocation locationInfo = null;
    if(location != null)
    {
      locationInfo = ImageDownloadTask.toLocationInfo(location);
      locationInfo.setSatellites(getSatellites(location));
    }
    return locationInfo;
  }
  
  protected GpsLocation getLocation(int timeout)
  {
    // Ignores timeout and returns at once.
    return getLastKnownLocation();
  }
  
  protected void initProvider()
  {
    LocationManager locationManager = (LocationManager)context
        .getSystemService(Context.LOCATION_SERVICE);
    // Every case except a working agps provider takes the platform provider, which LocationManager
    // returns as null for an unknown name.
    if(LINUX_GPS_PROVIDER.equals(name))
    {
      if(networkDevice != null)
      {
        AgpsLocationProvider agpsProvider = null;
        try
        {
          agpsProvider = new AgpsLocationProvider(context);
        }
        catch(AgpsDisabledException agpsE)
        {
          Log2.logErrorWithPrefix("OmsLocationProvider",agpsE,
              "initProvider:agps disabled");
        }
        if(agpsProvider != null)
        {
          agpsProvider.setNetDevice(networkDevice);
          provider = agpsProvider;
        }
        else
        {
          provider = locationManager.getProvider(ImageDownloadTask.toAndroidProvider(name));
        }
      }
      else
      {
        provider = locationManager.getProvider(ImageDownloadTask.toAndroidProvider(name));
      }
    }
    else
    {
      provider = locationManager.getProvider(ImageDownloadTask.toAndroidProvider(name));
    }
  }
  
  public void onLocationChanged(final Location location)
  {
    // Null fixes, and fixes that arrive before a listener is set, are dropped.
    if(updateListener != null&&location != null)
    {
      // report agps fixes as gps
      if(provider instanceof AgpsLocationProvider)
      {
        location.setProvider("gps");
      }
      GpsLocation locationInfo = ImageDownloadTask.toLocationInfo(location);
      locationInfo.setSatellites(getSatellites(location));
      updateListener.onLocationUpdate(locationInfo);
    Log2.logWithArgs(0,getClass().getName(),locationInfo.getTimestamp()+","
    +locationInfo.getFixTime()+","+locationInfo.getLatitude()+","
    +locationInfo.getLongitude()+","+locationInfo.getAltitude()
    +","+locationInfo.getSpeed()+","+locationInfo.getStatus()+","
    +locationInfo.getSatellites(),new Object[]{"marts_gps"});
    }
  }
  
  public void onProviderDisabled(final String provider)
  {
  }
  
  public void onProviderEnabled(final String provider)
  {
  }
  
  public void onStatusChanged(final String provider,final int status,
      final Bundle extras)
  {
    if(extras != null)
    {
      satellites = extras.getInt("satellites");
    }
  }
  
  protected void requestLocationUpdates(long minTime,float minDistance,
      int interval,int timeout,LocationUpdateListener listener)
  {
    // Stored first so that a start posted to the handler reads these values.
    this.updateListener = listener;
    this.minDistance = minDistance;
    this.minTime = minTime;
    
    if(checkThread())
    {
      startImpl(minTime,minDistance);
    }
    else
    {
      // start updates on the handler thread
      handler.sendEmptyMessage(0);
    }
  }
  
  protected void reset()
  {
    resetting = true;
    // stop on the handler thread, which then wakes this thread up
    handler.sendEmptyMessage(2);
    synchronized(this)
    {
      // Checked under the monitor so that a stop that has already finished is not waited for;
      // otherwise the wait ends on notify or after 8000 ms.
      if(resetting)
      {
        try
        {
          this.wait(8000);
        }
        catch(InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
