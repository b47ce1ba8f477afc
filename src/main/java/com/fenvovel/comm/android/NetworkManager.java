/*
 * Process-wide singleton describing the device's network platform. A static block uses reflection
 * to read the WAP network type and WAP feature name, falling back to -1 and "enableWAP" when the
 * platform lacks them. init picks a vendor subclass from the detector's answer and keeps it only
 * if isSupported accepts it; otherwise it uses a plain NetworkManager. getInstance returns null
 * until init has run. Status listeners sit in a lazily created list guarded by this object's
 * monitor and are notified from a copy taken under it.
 */
package com.fenvovel.comm.android;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.fenvovel.comm.BaseComm;

/**
 * Thin layer between the java application and the device platform.
 *
 */
public class NetworkManager {

    public static String wapFeature;

    public static int wapType;

    static {
    	// -1 marks the WAP type as absent; NetworkMatcher.isConnected then skips its WAP check.
    	wapType = -1;
    	try {
    		Class type = Class.forName("android.net.ConnectivityManager");
    		Field field = type.getDeclaredField("TYPE_MOBILE_WAP");
    		wapType = field.getInt(null);
    	}
    	catch (Exception exception) {
    		wapType = -1;
    		exception.printStackTrace();
    	}
    	boolean done = false;
    	try {
    		Class clazz = Class.forName("com.android.internal.telephony.Phone");
	    	Field field = clazz.getDeclaredField("FEATURE_ENABLE_WAP");
    		String value = (String) field.get(null);
    		// A null or blank value counts as missing, as does any reflection failure, so the
    		// literal fallback below is used.
    		if (value != null && value.trim().length() != 0) {
		    	NetworkManager.wapFeature = value;
		    	done = true;
    		}
    	}
    	catch (Exception exception) {
    	}

    	if (!done) {
            NetworkManager.wapFeature = "enableWAP";
    	}
    }

    private static NetworkManager instance;
    
    private static VendorDetector selector = new com.fenvovel.comm.android.selector.DeviceProfileSelector();

    protected BaseComm service;

    /**
     * Default state and matcher, used unless a subclass assigns its own.
     */
    protected ApnState status = new com.fenvovel.comm.android.common.CommonApnState();

    protected NetworkMatcher matcher = new com.fenvovel.comm.android.common.DefaultNetworkMatcher();

    private List listeners;


    public static NetworkManager getInstance() {
        return instance;
    }


    /**
     * init platform (e.g. service, properties)
     * should be called preceding any operation
     * on platform global property and service
     */
    public static void init(Context context) {
        // Acts only once: later calls are ignored whatever context they pass. A null selector
        // leaves instance null.
        if (instance == null &&
                selector != null) {
            NetworkManager platform = null;
            DeviceVendor vendor = selector.getVendor();

            /**
             * delegate to impl factory
             */
            switch (vendor) {
            // Vendors with no case, such as BYD and ONTIME, fall through to default and get the
            // base class.
            case COMMON:
                platform = new com.fenvovel.comm.android.common.CommonNetworkManager(context);
                break;

            case HTC:
                platform = new com.fenvovel.comm.android.htc.HtcNetworkManager(context);
                break;

            case SAMSUNG:
                platform = new com.fenvovel.comm.android.samsung.SamsungConnection(context);
                break;

            case HISENCE:
                platform = new com.fenvovel.comm.android.hisense.HisenseNetworkManager(context);
                break;

            case MOTO:
                platform = new com.fenvovel.comm.android.moto.MotoNetworkManager(context);
                break;

            case LENOVO:
                platform = new com.fenvovel.comm.android.lenovo.LenovoNetworkManager(context);
                break;

            case OMS:
                platform = new com.fenvovel.comm.android.oms.OmsSupportChecker(context);
                break;

            case COMMON_SUPL:
                platform = new com.fenvovel.comm.android.common.supl.CommonSuplNetworkManager(context);
                break;

            case NONE:
            default:
                platform = new NetworkManager();
                break;
            }

            // A vendor manager that reports itself unsupported is discarded for the base class,
            // whose isSupported returns true.
            if (platform != null && platform.isSupported()) {
                instance = platform;
            }
            else {
                /**
                 * default behavior implementation
                 */
                instance = new NetworkManager();
            }
        }
    }


    public final synchronized void addListener(StatusListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        // contains compares with equals, so an equal listener is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Callbacks run on a copy outside the lock, so a listener may add or remove listeners while
     * being notified.
     */
    protected final void notifyListeners(String apn) {
        Object[] array = null;
        synchronized (this) {
            if (listeners != null) {
                StatusListener[] temp = new StatusListener[listeners.size()];
                array = listeners.toArray(temp);
            }
        }

        if (array != null) {
            final int length = array.length;
            for (int i = 0; i < length; i++) {
                ((StatusListener) array[i]).onStatus(apn);
            }
        }
    }

    /**
     * AbstractNetworkService.notifyStatus passes the feature name and the APN name here.
     */
    protected final void notifyListeners(String apn, String details) {
        Object[] array = null;
        synchronized (this) {
            if (listeners != null) {
                StatusListener[] temp = new StatusListener[listeners.size()];
                array = listeners.toArray(temp);
            }
        }

        if (array != null) {
            final int length = array.length;
            for (int i = 0; i < length; i++) {
                ((StatusListener) array[i]).onStatusDetail(apn, details);
            }
        }
    }

    public final BaseComm getService() {
        return service;
    }


    public final synchronized void removeListener(StatusListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }


    public final ApnState getStatus() {
        return status;
    }


    public final NetworkMatcher getMatcher() {
        return matcher;
    }

    /**
     * True only after a subclass sets service; the base class never sets it.
     */
    public final boolean isBound() {
        return service != null;
    }

    /**
     * Subclasses override this to refuse a device; init then falls back to the base class.
     */
    protected boolean isSupported() {
        return true;
    }
}
