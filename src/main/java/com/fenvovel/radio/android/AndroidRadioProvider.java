package com.fenvovel.radio.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.fenvovel.logger.Log2;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioListener;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.WifiDetails;

import java.util.Hashtable;

/**
 * Provides access to the radios on android.
 */
public final class AndroidRadioProvider extends RadioProvider {
    /**
     * Application context.
     */
    protected Context context;
    /**
     * List of phone state listeners.
     */
    protected Hashtable listeners;
    
    /**
     * Constructor.
     * @param context the application context.
     */
    public AndroidRadioProvider(Context context) {
        super();
        
        this.context = context;
    }

    /**
     * Parse the network operator string to get the MCC or country code.
     * @param operator the phone operator string.
     * @return the MCC or -1 if not available.
     */
    private int parseMcc(String operator) {
        // The operator string is the MCC followed by the MNC, so "310260" gives MCC 310. Strings
        // shorter than five characters, or with non-digits, yield -1.
        int mcc = -1;
        
        // The first three characters of the network operator represent the
        // mobile country code (MCC).
        if (operator != null && operator.length() >= 5) {
            try {
                mcc = Integer.parseInt(operator.substring(0, 3));
            } catch (NumberFormatException nfe) {
                Log2.log(2, getClass().getName(), nfe.toString());
            }
        }
        
        return mcc;
    }
    
    /**
     * Parse the network operator string to get the MNC or network code.
     * @param operator the phone operator string.
     * @return the MNC or -1 if not available.
     */
    private int parseMnc(String operator) {
        // Everything after the first three characters is the MNC, two or three digits, so "310260"
        // gives 260. Parsing to int drops leading zeros, so "31002" gives 2.
        int mnc = -1;
        
        // The characters after the MCC represent the mobile network code (MNC).
        if (operator != null && operator.length() >= 5) {
            try {
                mnc = Integer.parseInt(operator.substring(3));
            } catch (NumberFormatException nfe) {
                Log2.log(2, getClass().getName(), nfe.toString());
            }
        }
        
        return mnc;
    }

    /**
     * Helper to get the connection information if the wifi is enabled.
     * @return the Wifi connection info.
     */
    private WifiInfo getConnectionInfo() {
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        
        // Null when wifi is disabled; callers treat that as no wifi connection.
        return wm.isWifiEnabled() ? wm.getConnectionInfo() : null;
    }
    
    /**
     * Add a listener for radio events.
     * @param listener the listener.
     */
    public final void addListener(RadioListener listener) {
        if (listener != null) {
            // Created here, before any task is posted, so AddListenerTask never finds a null map.
            if (listeners == null) {
                listeners = new Hashtable();
            }
            
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // queues it. With an Activity context the map entry appears only after the task runs.
            if (context instanceof Activity) {
                // listener registration needs to marshalled to the ui thread
                Activity activity = (Activity)context;
                activity.runOnUiThread(new AddListenerTask(this, listener));
            } else {
                // register directly on the calling thread
                RadioPhoneStateListener phoneListener = new RadioPhoneStateListener(listener);
                // The map keeps the wrapper so removeListener can unregister the same
                // PhoneStateListener instance.
                listeners.put(listener, phoneListener);
                
                TelephonyManager tm = (TelephonyManager)context.
                    getSystemService(Context.TELEPHONY_SERVICE);
                tm.listen(phoneListener,
                          PhoneStateListener.LISTEN_SERVICE_STATE |
                          PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
            }
        }
    }
    
    /**
     * Remove a listener so that it stops receiving radio events.
     * @param listener the listener to remove.
     */
    public final void removeListener(RadioListener listener) {
        if (listener != null && listeners != null) {
            // A listener that was never added, or was already removed, finds no wrapper and is
            // ignored.
            RadioPhoneStateListener phoneListener = (RadioPhoneStateListener)listeners.get(listener);
            if (phoneListener != null) {
                // The map entry goes at once. With an Activity context the TelephonyManager
                // unregistration follows when the posted task runs.
                listeners.remove(listener);

                if (context instanceof Activity) {
                    // listener registration needs to marshalled to the ui thread
                    Activity activity = (Activity)context;
                    activity.runOnUiThread(new RemoveListenerTask(this, phoneListener));
                } else {
                    TelephonyManager tm = (TelephonyManager)context.
                        getSystemService(Context.TELEPHONY_SERVICE);
                    tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        }
    }
    
    /**
     * Returns true if currently connected to a wifi network.
     * @return true if wifi connection is active.
     */
    public final boolean isWifiConnected() {
        boolean isWifiConnected = false;
        
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo != null) {
            SupplicantState ss = wifiInfo.getSupplicantState(); 
            // Only COMPLETED, when association and authentication have finished, counts as
            // connected.
            isWifiConnected = SupplicantState.COMPLETED == ss;
        }
        
        return isWifiConnected;
    }

    /**
     * Returns true if currently connected or connecting cellular network.
     * @return true if cellular connection is available.
     */
    public final boolean isNetworkConnected() {
        // Airplane mode is checked first and always wins. Otherwise the active network decides,
        // falling back to the telephony data state when there is none.
        boolean isNetworkConnected = true;

        // check for airplane mode first
        boolean isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(),
            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        if (isAirplaneModeOn) {
            isNetworkConnected = false;
        } else {
            TelephonyManager tm = (TelephonyManager)context.
                getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager cm = (ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork == null) {
                // Don't know for sure so we check data state
                int dataState = tm.getDataState();
                // Connecting, connected and suspended data states all count as connected.
                isNetworkConnected = dataState != TelephonyManager.DATA_DISCONNECTED;
            } else if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                // We have confirmation that we are connected
                isNetworkConnected = true;
            } else if (!activeNetwork.isAvailable() && !activeNetwork.isConnected()) {
                // We are pretty sure we are not connected
                isNetworkConnected = false;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE &&
                tm.getDataState() != TelephonyManager.DATA_DISCONNECTED) {
                // Availability and connection state disagree; trust the mobile
                // data state
                isNetworkConnected = true;
            } else {
                // We are pretty sure we are not connected
                isNetworkConnected = false;
            }
        }
        
        return isNetworkConnected;
    }

    /**
     * Returns true if in roaming.
     * @return true if in roaming. 
     */
    public final boolean isRoaming() {
        TelephonyManager tm = (TelephonyManager)context.
            getSystemService(Context.TELEPHONY_SERVICE);
        return tm.isNetworkRoaming();
    }
    
    /**
     * Returns true if we are in airplane mode; returns false
     * if airplane mode is not supported.
     * @return true if in airplane mode, false otherwise.
     */
    public final boolean isAirplaneModeOn() {
        // A setting value of 1 means on; a missing setting reads as 0, off.
        boolean isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(),
            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        return isAirplaneModeOn;
    }
    
    /**
     * Try to obtain wifi details. If wifi is not turned on or not connected to
     * any networks it will always return null.
     * @return information about wifi connection or null
     */
    public final WifiDetails getWifiInfo() {
        WifiDetails details = null;
        
        WifiInfo info = getConnectionInfo();
        if (info != null) {
            details = new WifiDetails();
            details.bssid = info.getBSSID();
            details.rssi = info.getRssi();
            info.getLinkSpeed();
            details.ssid = info.getSSID();
        }
        
        return details;
    }
    
    /**
     * Returns cell site information from current tower.
     * @return cell site information, or null if no cell location is available.
     */
    public final CellInfo getCellInfo() {
        CellInfo ci = null;
        
        TelephonyManager tm = (TelephonyManager)context.
            getSystemService(Context.TELEPHONY_SERVICE);

        CellLocation location = tm.getCellLocation();

        if (location == null) {
            ci = null;
        } else {
            ci = new CellInfo();
            // Both codes are -1 when the operator string is missing or not numeric, so the fields
            // then hold "-1".
            ci.networkCode = "" + parseMnc(tm.getNetworkOperator());
            ci.countryCode = "" + parseMcc(tm.getNetworkOperator());
            ci.networkType = "" + tm.getNetworkType();
            ci.carrier = "" + tm.getNetworkOperatorName();
        
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation)location;
                // The cid is split into its upper bits and its low 16 bits: 1179647 (0x11FFFF)
                // gives networkId 17 and cellId 65535. An unknown cid of -1 gives -1 for both.
                ci.networkId = "" + (gsm.getCid() >> 16);
                ci.cellId = "" + (gsm.getCid() % 65536);
                ci.areaCode = "" + gsm.getLac();
                // GSM
                ci.radioType = 0;
            } else {
                // CDMA cell locations need API level 5 or above.
                try {
                    // Build.VERSION.SDK is a string. For a location that is neither GSM nor CDMA,
                    // or on API level below 5, the id fields and radioType keep the values
                    // CellInfo starts with.
                    int sdk = Integer.parseInt(Build.VERSION.SDK);
                    if (sdk >= 5 && location instanceof CdmaCellLocation) {
                        CdmaCellLocation cdma = (CdmaCellLocation)location;
                        ci.networkId = "" + cdma.getNetworkId();
                        ci.cellId = "" + cdma.getBaseStationId();
                        ci.areaCode = "" + cdma.getSystemId();
                        // CDMA
                        ci.radioType = 1;
                    }
                } catch (NumberFormatException nfe) {
                    Log2.log(2, getClass().getName(), nfe.toString());
                }
            }
        }
        
        return ci;
    }
}
