package com.fenvovel.app.android.tnn;

import com.fenvovel.app.WlanAuthenPortal;

/**
 * Stand-in for the carrier's WLAN portal sign-in, which FenvoVel.initApplication loads by name
 * (package name + ".CmccWlanAuthenPortal"). A sign-in service is not rebuilt here: there is no
 * portal to sign into, so a login never succeeds.
 */
public class CmccWlanAuthenPortal extends WlanAuthenPortal {
    public boolean doLogin(String account, String password) {
        return false;
    }
}
