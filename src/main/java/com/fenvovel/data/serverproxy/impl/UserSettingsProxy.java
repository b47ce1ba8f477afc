/*
 * Key and value pair that is set with a value and a type.
 */
package com.fenvovel.data.serverproxy.impl;

public interface UserSettingsProxy {
    public void setValue(String value, String type);

    public String getKey();

    public String getValue();
}
