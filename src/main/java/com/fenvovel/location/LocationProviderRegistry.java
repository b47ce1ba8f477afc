/*
 * Keeps one shared registry and a by-name cache of providers, and leaves it to subclasses to build
 * a provider and to pick one by criteria. getProvider serves the cache and falls back to
 * createProvider. Both request methods start updates on the provider they find, and removeProvider
 * drops a cached provider and resets it.
 */
package com.fenvovel.location;

import com.fenvovel.logger.Log2;

import java.util.Hashtable;

public abstract class LocationProviderRegistry
{
  /**
   * Only the first setInstance call takes effect, even if that call passes null.
   */
  public static LocationProviderRegistry instance;
  private static int initCount;
  public Hashtable providers;
  
  public LocationProviderRegistry()
  {
  }
  
  public static synchronized void setInstance(LocationProviderRegistry providerRegistry)
  {
    if(initCount <= 0)
    {
      instance = providerRegistry;
      initCount++;
    }
  }
  
  protected abstract LocationProvider2 selectProvider(Criteria2 criteria);
  
  public final LocationProvider2 getProvider(String name)
  {
    // Blank is judged after trimming, but the cache key keeps the name as given, so "gps" and "
    // gps" are cached separately.
    if(name == null || name.trim().length() == 0)
    {
      throw new IllegalArgumentException("the provider's name is empty.");
    }
    LocationProvider2 result;
    if(providers == null)
    {
      providers = new Hashtable();
    }
    else if(providers.containsKey(name))
    {
      result = (LocationProvider2)providers.get(name);
      return result;
    }
    result = createProvider(name);
    // A null result is not cached, so every later lookup of that name calls createProvider again.
    if(result != null)
    {
      providers.put(name,result);
    }
    return result;
  }
  
  public final String requestBestProvider(Criteria2 criteria,long minTime,float minDistance,int interval,
      int timeout,LocationUpdateListener listener)
  {
    String name = null;
    LocationProvider2 provider = selectProvider(criteria);
    if(provider != null)
    {
      provider.requestLocationUpdates(minTime,minDistance,interval,timeout,listener);
      name = provider.getName();
    }
    return name;
  }
  
  public final void requestLocationUpdates(String name,long minTime,float minDistance,int interval,int timeout,
      LocationUpdateListener listener)
  {
    LocationProvider2 provider = getProvider(name);
    if(provider != null)
    {
      Log2.log(0,getClass().getName(),"requestLocationUpdates, provider="+name+", minTime="+minTime+", minDistance="+0.0F+", timeout="+interval+", maxAge="+0);
      provider.requestLocationUpdates(minTime,0.0F,interval,0,listener);
    }
  }
  
  protected abstract LocationProvider2 createProvider(String name);
  
  public final void removeProvider(String name)
  {
    if(providers != null)
    {
      LocationProvider2 provider = (LocationProvider2)providers.remove(name);
      if(provider != null)
      {
        provider.reset();
      }
    }
  }

  public abstract boolean isProviderAvailable(String provider);
}
