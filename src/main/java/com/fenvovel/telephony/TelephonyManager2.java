package com.fenvovel.telephony;

import java.util.Hashtable;

/**
 * Manages telephony information of device.
 */
public abstract class TelephonyManager2
{
    private static int initCount;
    public static TelephonyManager2 instance;

    /** Sets the instance once; later calls are ignored */
    public static synchronized void setInstance(TelephonyManager2 instance)
    {
        // initCount never decreases, so only the first call takes effect, even if it passes null.
        if (initCount <= 0)
        {
            TelephonyManager2.instance = instance;
            initCount++;
        }
    }


    /** Sounds a beep of the given length in milliseconds. */
    public abstract void beep(int duration);

    /** Opens the address in the device's browser. */
    public abstract void openBrowser(String url);

    public abstract DeviceInfo getDeviceInfo();

    /** Keeps the server (short code or port) the phone-number detection messages go to. */
    public abstract void setServer(String server);

    public abstract ServiceState2 getServiceState();


    public abstract String getOperator();

    /** Sets operator codes */
    public abstract void setOperatorCodes(String mcc, String mnc);


    /** Sets operator */
    public abstract void setOperator(String mncOperator);

    public abstract OperatorInfo getOperatorInfo();

    /** Adds status listener */
    public abstract void addListener(StatusListener lsn);

    /** Removes status listener */
    public abstract void removeListener(StatusListener lsn);

    /** Sets operator mcc and mnc code */
    public abstract void setRegion(String mcc, String mnc);

    /** Set sim id */
    public abstract void setSimId(String simID);

    /** Makes the APN with this id the preferred one */
    public abstract void setPreferredApn(String apnId);


    /**
     * Returns cells matching the current cell key
     * @return matching cells, or null if the key is missing or too short
     * */
    public final ApnInfo[] findCells(String mcc, String mnc)
    {
        String gis = getCellKey();
        // The key must be longer than three characters so the cell id part is non-empty; null or
        // shorter keys return null.
        if (gis != null && gis.length() > 3)
        {
            // Example: key "12345" gives lac "123" and cellId "45". mcc is passed on, mnc is
            // passed as null.
            return queryCells(mcc, null, gis.substring(0, 3), gis.substring(3));
        }
        return null;
    }
    
    /** Vendor specific key of the current cell; split after its first three characters for queries */
    protected abstract String getCellKey();
    
    
    protected abstract ApnInfo[] queryCells(String mcc, String mnc, String lac, String cellId);



    /**
     * Returns the cell matching the current cell key
     * @return matching cell, or null if the key is missing or too short
     * */
    public final ApnInfo findCell(String mcc, String mnc)
    {
        String gis = getCellKey();
        if (gis != null && gis.length() > 3)
        {
            // Neither mcc nor mnc is passed on; only lac and cellId from the key reach queryCell.
            return queryCell(null, null, gis.substring(0, 3), gis.substring(3));
        }
        return null;
    }

    /** Query single cell */
    protected abstract ApnInfo queryCell(String mcc, String mnc, String lac, String cellId);

    /** Adds the APN record and returns its id */
    public abstract String addApn(ApnInfo cell, java.util.Hashtable format);


}
