/*
 * Lookup contract whose result is read back as name, address, phone and URL, with clear and
 * isValid.
 */
package com.fenvovel.data.serverproxy.impl;

public interface NavigationStatusProxy {
    public void setRange(long startLat, long endLat);

    public String getName2();

    public String getAddress();

    public String getPhone();

    public String getUrl();

    public void clear();

    public boolean isValid();
}
