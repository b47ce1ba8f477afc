/*
 * Static Wi-Fi helper that caches the latest scan, sends Wi-Fi events to WifiScanListener objects
 * and manages one added network configuration. init must run before connect, disconnect or
 * addListener, because it sets the context, the WifiManager and the intent filter. The first
 * listener added while Wi-Fi is on registers WifiStateReceiver and starts a scan; removing the
 * last listener unregisters it. WifiStateReceiver writes scanResults, and networkId remembers the
 * configuration connect added so the next connect can remove it.
 */
package com.fenvovel.comm.android;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class WifiScanner {

    static Context context;

    private static WifiStateReceiver scanReceiver = new WifiStateReceiver();

    static WifiManager wifiManager;

    /**
     * True exactly while scanReceiver is registered on context.
     */
    private static boolean scanning;

    static List scanResults;

    private static IntentFilter scanFilter;

    static Vector listeners = new Vector();
    
    /**
     * -1 means connect has added no configuration that still needs removing.
     */
    private static int networkId = -1;
    
    /**
     * Copies each platform ScanResult into a new WifiAccessPoint in a fresh Vector. Returns null
     * before the first scan or after clearScanResults.
     */
    public static Vector getScanResults() {
		if (scanResults != null) {
			Vector list = new Vector(scanResults.size());
			for (Iterator iter = scanResults.iterator(); iter.hasNext();) {
				android.net.wifi.ScanResult scanResult = (android.net.wifi.ScanResult) iter.next();
				com.fenvovel.app.WifiAccessPoint ap = new com.fenvovel.app.WifiAccessPoint();
				ap.bssid = scanResult.BSSID;
				ap.ssid = scanResult.SSID;
				ap.capabilities = scanResult.capabilities;
				ap.level = scanResult.level;
				list.add(ap);
			}
			return list;
		}
		return null;
    }

    /** Whether the rule names this network, by its ssid or its bssid. */
    public static boolean matchesNetwork(com.fenvovel.app.WifiAccessPoint rule, String ssid) {
        if (rule == null || ssid == null) {
            return false;
        }
        // Example: a rule whose bssid equals the given string matches even when its ssid differs.
        return ssid.equals(rule.ssid) || ssid.equals(rule.bssid);
    }

    /** Drops the cached scan, so getScanResults returns null until the next scan arrives. */
    public static void clearScanResults() {
        scanResults = null;
    }

    /**
     * Does nothing for the same context. On a new context, a registered receiver is moved to it so
     * scanning continues. On the first call, scanning is false, so nothing is unregistered.
     */
    public static void init(Context ctx) {
        if (context != ctx) {
            if (scanning) {
                try {
                    context.unregisterReceiver(scanReceiver);
                } catch (IllegalArgumentException e) {
                    // the old context already dropped it when it was destroyed
                }
            }
            scanFilter = new IntentFilter();
            scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            scanFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            scanFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            scanFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            context = ctx;
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (scanning) {
                context.registerReceiver(scanReceiver, scanFilter);
            }
        }
    }

    /**
     * Replaces the configuration from the previous connect, then adds and enables one built from
     * the access point's capabilities. Returns false for null input or when addNetwork fails.
     */
    public static boolean connect(com.fenvovel.app.WifiAccessPoint aps, String password) {
    	if (aps == null) {
    		return false;
    	}
    	//disable the last network, remove old configuration
		if (networkId != -1) {
	    	wifiManager.disableNetwork(networkId);
	    	wifiManager.removeNetwork(networkId);
	    	wifiManager.saveConfiguration();
		}

		WifiConfiguration config = new WifiConfiguration();
    	// WifiConfiguration expects the SSID, and the keys below, wrapped in double quotes.
    	config.SSID = "\"" + aps.ssid + "\"";
    	config.hiddenSSID = false;
    	String capabilities = aps.capabilities;
    	// Capabilities are tested in the order WEP, WPA, EAP. A null capabilities string sets no
    	// key management at all.
    	if (capabilities != null) {
    		if (capabilities.contains("WEP")) {
    	    	config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    	    	config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
    	    	config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
    	    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
    	    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
    	    	config.wepKeys[0] = "\"" + password + "\"";
    		} else if (capabilities.contains("WPA")) {
    	    	config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
    	    	config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
    	    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
    	    	config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
    	    	config.preSharedKey = "\"" + password + "\"";
    		} else if (capabilities.contains("EAP")) {
    		} else {
    	    	config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    		}
    	}
    	// On failure addNetwork gives -1, so the next connect skips the removal step.
    	networkId = wifiManager.addNetwork(config);
    	if (networkId != -1) {
    		// Passing true asks the platform to disable the other networks while connecting to
    		// this one.
    		return wifiManager.enableNetwork(networkId, true);
    	}
    	return false;
    }
    
    /**
     * add a scan listener and start scanning
     */
    public static boolean addListener(com.fenvovel.app.WifiScanListener listener) {
        boolean success = false;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (scanning) {
            wifiManager.startScan();
            success = true;
        }
        else {
            if (context != null && wifiManager.isWifiEnabled()) {
                context.registerReceiver(scanReceiver, scanFilter);
                wifiManager.startScan();
                success = scanning = true;
            }
        }
        return success;
    }

    /**
     * A null argument removes every listener; once none remain, the receiver is unregistered and
     * scanning stops.
     */
    public static void removeListener(com.fenvovel.app.WifiScanListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        } else {
            listeners.removeAllElements();
        }
        if (scanning) {
        	if (listeners.size() == 0) {
        		context.unregisterReceiver(scanReceiver);
        		scanning = false;
        	}
        }
    }

    public static boolean disconnect() {
		return wifiManager.disconnect();
	}
}
