package com.fenvovel.app.android;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.telephony.TelephonyManager2;

import java.util.List;
import java.util.Vector;

public class WifiScanHelper
{

    boolean enabled;
    //names of the Wi-Fi networks to exclude.
    String[] excludedNames;
    String label;
    
    /**
     * 
     * @param enabled not used, the flag always starts as false.
     * @param simLabel the label to keep.
     * @param excludeWifiNames the names of the Wi-Fi networks to exclude.
     */
    public WifiScanHelper(final boolean enabled, final String simLabel,
            final String[] excludeWifiNames)
    {
        super();
        this.excludedNames = excludeWifiNames;
        this.label = simLabel;
        // The enabled argument is ignored.
        this.enabled = false;
    }
    
    public WifiScanHelper() {}
    
    /**
     * Return the carrier name from the telephony service state, or "" if none
     */
    public static String getCarrierName()
    {
        String carrierName = TelephonyManager2.instance.getServiceState().operatorName;
        return isEmpty(carrierName) ? "" : carrierName;
    }
    
    /**
     * Tells whether the given name contains any of the excluded names, ignoring case.
     */
    boolean isExcluded(String name)
    {
        // A null or empty name is never excluded. Matching is a case-insensitive substring test,
        // so "Guest" excludes "MyGuestNet".
        if (name != null && name.length() > 0)
        {
            for (int i = 0; i < excludedNames.length; i++)
            {
                if (name.toLowerCase().contains(excludedNames[i].toLowerCase()))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static boolean isEmpty(String s)
    {
        return null == s || "".equals(s);
    }
    
    /**
     * Scan for Wi-Fi access points; the MAC and RSSI of up to 20 of them are returned
     * @return Vector whose first element is the '+'-joined BSSIDs and second the RSSIs,
     *         or null if Wi-Fi is off or nothing was found.
     */
    public static Vector scanWifi()
    {
        final WifiManager wifiManager = (WifiManager) StoreFactory.context.getContext().getSystemService(Context.WIFI_SERVICE);
        if(null == wifiManager || !wifiManager.isWifiEnabled())
        {
            return null;
        }
        // The scan runs asynchronously. The results read next are whatever the manager holds now,
        // possibly from an earlier scan.
        wifiManager.startScan();
        StringBuffer BSSIDs=new StringBuffer();
        StringBuffer RSSIs=new StringBuffer();
        List<ScanResult> results= wifiManager.getScanResults();
        if(null == results || results.size()<= 0)
        {
            return null;
        }
        int resultNum =results.size();
        final int ssidNumUpper = 20;
        // At most the first 20 results in list order are used.
        resultNum =(resultNum > ssidNumUpper) ? ssidNumUpper :resultNum;
        for(int i=0;i< resultNum;i++)
        {
            BSSIDs.append(results.get(i).BSSID);
            BSSIDs.append("+");
            RSSIs.append(results.get(i).level);
            RSSIs.append("+");                                   
        }
        // There is at least one result, so each buffer ends in a '+'. Removing it gives "b1+b2"
        // and "-45+-70".
        BSSIDs.deleteCharAt(BSSIDs.lastIndexOf("+"));
        RSSIs.deleteCharAt(RSSIs.lastIndexOf("+"));
        final Vector retStr = new Vector();
        retStr.add(BSSIDs.toString());
        retStr.add(RSSIs.toString());
        return retStr;
    }
    
}
