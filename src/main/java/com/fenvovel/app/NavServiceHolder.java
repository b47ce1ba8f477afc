/*
 * Static holder for a shared ServiceClient; setNavService replaces it, and getNavService returns
 * null until the first set.
 */
package com.fenvovel.app;

import com.fenvovel.navservice.ServiceClient;

public abstract class NavServiceHolder {
    private static ServiceClient navService;

    public static ServiceClient getNavService() {
        return navService;
    }

    public static void setNavService(ServiceClient service) {
        navService = service;
    }

    static {
        Object obj = new Object();
    }
}
