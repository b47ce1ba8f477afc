/*
 * Adapts the MapClientSupport interface to a TnMapClientSupportJNI object. The instance given to
 * the constructor is kept in one field, and most methods pass their arguments unchanged to the
 * native method of the same name with a capitalised first letter. setTrafficCredentials instead
 * copies a TrafficCredentials into the JNI Credentials type before forwarding. Several URL, device
 * and proxy setters first write a Log2 line when Log2.enabled is set. preloaderSetEngineState,
 * setCServerHost, setCServerHostAndCredentials and setLandmarkDataBaseURL have empty bodies and
 * reach no native code.
 */
package com.fenvovel.app.android.jni;

import com.fenvovel.android.map.MapClientSupport;
import com.fenvovel.android.map.MapEngineState;
import com.fenvovel.android.map.ServerHostType;
import com.fenvovel.android.map.TrafficCredentials;
import com.fenvovel.logger.Log2;

public class JniTnMapClientSupport implements MapClientSupport
{
    
    /**
     * Stores the native wrapper without a null check; the forwarding methods dereference it, so a
     * null argument shows up as a NullPointerException on the first forwarded call rather than
     * here.
     */
    public JniTnMapClientSupport(TnMapClientSupportJNI mapClientSupport)
    {
        this.mapClientSupport = mapClientSupport;
    }

    /**
     * Returns the native result directly; no Java-side state records whether a cache exists, so
     * later cache calls are not guarded by it.
     */
    @Override
    public boolean cacheCreate(String cachePath)
    {
        return mapClientSupport.CacheCreate(cachePath);
    }

    public void cacheRemove()
    {
        mapClientSupport.CacheRemove();
    }

    /**
     * The int goes to the native side with no range check here; TnMapClientSupportJNI declares
     * eAccessPolicy_ constants running from 0 to 4.
     */
    public void cacheSetAccessPolicy(int accessPolicy)
    {
        mapClientSupport.CacheSetAccessPolicy(accessPolicy);
    }

    /**
     * Takes a long, so byte capacities above Integer.MAX_VALUE can be expressed, unlike
     * cacheSetCapacityObjects, which takes an int.
     */
    @Override
    public void cacheSetCapacityBytes(long nBytes)
    {
        mapClientSupport.CacheSetCapacityBytes(nBytes);
    }

    public void cacheSetCapacityObjects(int nObjects)
    {
        mapClientSupport.CacheSetCapacityObjects(nObjects);
    }

    /**
     * Same unchecked pass-through as the other policy setters; the eConflictPolicy_ constants in
     * TnMapClientSupportJNI span 0 to 2.
     */
    public void cacheSetConflictPolicy(int conflictPolicy)
    {
        mapClientSupport.CacheSetConflictPolicy(conflictPolicy);
    }

    /**
     * No check on the value here; the eEvictionPolicy_ constants in TnMapClientSupportJNI span 0
     * to 3.
     */
    @Override
    public void cacheSetEvictionPolicy(int evictionPolicy)
    {
        mapClientSupport.CacheSetEvictionPolicy(evictionPolicy);
    }

    public void cacheSetStoragePolicy(int storagePolicy)
    {
        mapClientSupport.CacheSetStoragePolicy(storagePolicy);
    }
    
    /**
     * Exposes the wrapped instance itself, so callers can reach native methods that this adapter
     * leaves empty, such as SetLandmarkDataBaseURL.
     */
    public TnMapClientSupportJNI getNativeJniTnMapClientSupport(){
        return mapClientSupport;
    }

    private TnMapClientSupportJNI mapClientSupport;

    /**
     * The direction array is passed by reference, so anything the native side writes into it is
     * visible to the caller afterwards; the int result is returned unchanged.
     */
    public int isOnRoad(double latitude, double longitude, int[] direction)
    {
        return mapClientSupport.IsOnRoad(latitude, longitude, direction);
    }

    @Override
    public void preloaderCreate()
    {
        mapClientSupport.PreloaderCreate();
    }

    @Override
    public void preloaderNotifyNewRoutes()
    {
        mapClientSupport.PreloaderNotifyNewRoutes();
    }

    /**
     * Empty body, so the engine state is dropped; the native PreloaderSetEngineState takes a
     * GLEngineJNI.EngineState rather than a MapEngineState, so no value is converted or passed on.
     */
    public void preloaderSetEngineState(MapEngineState engine_state)
    {
        // Not implemented.
    }

    public void preloaderSetStrategyAlongAllRoutes()
    {
        mapClientSupport.PreloaderSetStrategyAlongAllRoutes();
    }

    public void preloaderSetStrategyAlongRoute(String route_file_name)
    {
        mapClientSupport.PreloaderSetStrategyAlongRoute(route_file_name);
    }

    public void preloaderSetStrategyRadiusFromCar(int radius)
    {
        mapClientSupport.PreloaderSetStrategyRadiusFromCar(radius);
    }

    @Override
    public void preloaderStart()
    {
        mapClientSupport.PreloaderStart();
    }

    @Override
    public void preloaderStop()
    {
        mapClientSupport.PreloaderStop();
    }

    public void pump()
    {
        mapClientSupport.Pump();
    }
    
    
    /**
     * Both host setters ignore their arguments; in this class, credentials reach the native side
     * through setTrafficCredentials and server addresses through the base URL setters.
     */
    public void setCServerHost(ServerHostType serverHostType)
    {
    }
    
    
    public void setCServerHostAndCredentials(ServerHostType hostType,
    		TrafficCredentials credentials)
    {
    }

    public void setProxyConfiguration(String strProxyHost,
            int nProxyPort,
            String strProxyUser,
            String strProxyPassword)
    {
        // The configuration is forwarded before logging, so the log line describes a call already
        // made.
        mapClientSupport.SetProxyConfiguration(strProxyHost,
                nProxyPort,
                strProxyUser,
                strProxyPassword);
        // The log line records host and port but not user or password; a null host is written as
        // the text null.
        if(Log2.enabled)
        {
            Log2.log(
                    0,
                    "JniTnMapClientSupport",
                    new StringBuffer(50).append("[setProxyConfiguration] --> strProxyHost: ")
                            .append(strProxyHost == null? "null": strProxyHost).append(" nProxyPort: ")
                            .append(nProxyPort).toString());
        }
    }

    @Override
    public void setRasterTileAerialEnabled(boolean bEnabled)
    {
        mapClientSupport.SetRasterTileAerialEnabled(bEnabled);
    }

    @Override
    public void setResourcePath(String resourcePath)
    {
        mapClientSupport.SetResourcePath(resourcePath);
    }

    /**
     * Each point is forwarded at once with nothing buffered in Java, so the native side sees
     * points in call order relative to setRouteClear, setRouteNewRoute, setRouteNewSegment and
     * setRouteNewEdge.
     */
    @Override
    public void setRouteAddPoint(double latitude,
            double longitude,
            double heading)
    {
        mapClientSupport.SetRouteAddPoint(latitude, longitude, heading);
    }

    @Override
    public void setRouteClear()
    {
        mapClientSupport.SetRouteClear();
    }

    @Override
    public void setRouteNewEdge()
    {
        mapClientSupport.SetRouteNewEdge();
    }

    /**
     * The one-, two- and three-string setRouteNewRoute methods each map to the native overload
     * with the same number of arguments.
     */
    @Override
    public void setRouteNewRoute(String routeID)
    {
        mapClientSupport.SetRouteNewRoute(routeID);
    }
    @Override
    public void setRouteNewRoute(String routeID, String drid)
    {
        mapClientSupport.SetRouteNewRoute(routeID, drid);
    }

    @Override
    public void setRouteNewSegment()
    {
        mapClientSupport.SetRouteNewSegment();
    }

    @Override
    public void setTrafficCredentials(TrafficCredentials credentials)
    {
        // A fresh Credentials holder is built on every call; credentials must be non-null, since
        // every copied field dereferences it.
        TnMapClientSupportJNI.Credentials credsAdapter = new TnMapClientSupportJNI.Credentials();

        // All sixteen fields are copied one to one by name; prefLocale and prefRegion are copied
        // in the opposite order to their declaration in Credentials, which has no effect.
        credsAdapter.phoneNumber = credentials.phoneNumber;
        credsAdapter.pin = credentials.pin;
        credsAdapter.userId = credentials.userId;
        credsAdapter.carrier = credentials.carrier;
        credsAdapter.platform = credentials.platform;
        credsAdapter.version = credentials.version;
        credsAdapter.device = credentials.device;
        credsAdapter.buildNumber = credentials.buildNumber;
        credsAdapter.gpsType = credentials.gpsType;
        credsAdapter.productType = credentials.productType;
        credsAdapter.audioLevel = credentials.audioLevel;
        credsAdapter.audioLanguage = credentials.audioLanguage;
        credsAdapter.iconMode = credentials.iconMode;
        credsAdapter.units = credentials.units;
        credsAdapter.prefLocale = credentials.prefLocale;
        credsAdapter.prefRegion = credentials.prefRegion;

        mapClientSupport.SetTrafficCredentials(credsAdapter);
    }

    @Override
    public void setTrafficDataBaseURL(String baseURL)
    {
        // The message string is built only when Log2.enabled is set; a null URL is appended as the
        // text null.
        if(Log2.enabled)
        {
            Log2.log(0, "JniTnMapClientSupport", new StringBuffer()
                    .append("setTrafficDataBaseURL = ").append(baseURL).toString());
        }
        
        mapClientSupport.SetTrafficDataBaseURL(baseURL);
    }

    @Override
    public void setVectorDataBaseURL(String baseURL)
    {
        if(Log2.enabled)
        {
            Log2.log(0, "JniTnMapClientSupport", new StringBuffer()
                    .append("setVectorDataBaseURLl = ").append(baseURL).toString());
        }
        mapClientSupport.SetVectorDataBaseURL(baseURL);
    }

    public void setLandmarkDataBaseURL(String string)
    {
        // Not implemented.
    }

    public void setRasterConfigureServerBaseUrl(String url)
    {
        if(Log2.enabled)
        {
            Log2.log(0, "JniTnMapClientSupport", new StringBuffer()
                    .append("setRasterConfigureServerBaseUrl = ")
                    .append(url).toString());
        }
        mapClientSupport.SetRasterConfigureServerBaseUrl(url);
    }

    /**
     * Passes the flag straight through, like setRasterTileRoadEnabled below and
     * setRasterTileAerialEnabled above.
     */
    public void setRasterTileAerialWithLabelsEnabled(boolean b)
    {
        mapClientSupport.SetRasterTileAerialWithLabelsEnabled(b);
    }

    public void setRasterTileRoadEnabled(boolean b)
    {
        mapClientSupport.SetRasterTileRoadEnabled(b);
    }

    public void setDeviceString(String s)
    {

        // Logs the device string before forwarding it, so the log entry appears even if the native
        // call then fails.
        if(Log2.enabled)
        {
            Log2.log(0, "JniTnMapClientSupport", new StringBuffer()
                    .append("setDeviceString = ")
                    .append(s).toString());
        }
        mapClientSupport.SetDeviceString(s);
    }

    /**
     * Passes its three strings in order to the three-argument native SetRouteNewRoute, whose last
     * parameter is strRouteDirSrcID.
     */
    public void setRouteNewRoute(String routeID, String drid, String s)
    {
        mapClientSupport.SetRouteNewRoute(routeID, drid, s);
    }

}
