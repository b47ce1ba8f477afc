package com.fenvovel.telephony;

/**
 * Telephony service
 */
public abstract class TelephonyService
{
    private static int initCount;
    public static TelephonyService instance;

    /** Sets the instance once; later calls are ignored */
    public static synchronized void setInstance(TelephonyService instance)
    {
        // initCount never decreases, so only the first call takes effect, even if it passes null.
        if (initCount <= 0)
        {
            TelephonyService.instance = instance;
            initCount++;
        }
    }

    /**
     * Returns status of instance.
     */
    public abstract int getStatus();

    /** Reset instance */
    public void onReset()
    {
    }

}
