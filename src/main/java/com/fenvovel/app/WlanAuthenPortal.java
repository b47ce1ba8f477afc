/*
 * Holds one WLAN portal login implementation, created by reflection from a class name, and
 * forwards static calls to it. initInstance must run first; login returns false whenever no
 * instance exists or doLogin throws.
 */
package com.fenvovel.app;

import com.fenvovel.logger.Log2;

/**
 * This class is the abstract of getting authen from WLAN Portal
 *
 */
public abstract class WlanAuthenPortal {
    private static WlanAuthenPortal instance = null;

    /**
     * A failed creation leaves instance null so a later call can try another class name; after one
     * success, further calls are ignored.
     */
    public static synchronized void initInstance(String className) {
        if (instance == null) {
            try {
                instance=(WlanAuthenPortal)Class.forName(className).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //to override
    public abstract boolean doLogin(String account, String password);
    
    /**
     * Catches Throwable, so even an Error from doLogin ends as false after logging.
     */
    public static boolean login(String account, String password) {
        boolean retVal = false;
        try {
            if(instance!=null) {
                retVal = instance.doLogin(account, password);
            } else {
                Log2.log(3, "AbstractWlanAuthenPortal", "Instance is null, cannot do login!");
            }
        } catch(Throwable e) {
            Log2.logWithThrowable(3, "AbstractWlanAuthenPortal", "Exception occurs when login!", e, null);
        }
        return retVal;
    }
    
    public static void cancelLogin() {
        if(instance==null) {
            Log2.log(3, "AbstractWlanAuthenPortal", "Instance is null, cannot do cancel login!");
        }
    }

}
