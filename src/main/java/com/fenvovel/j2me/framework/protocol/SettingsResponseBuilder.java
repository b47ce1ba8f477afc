/*
 * Mutable holder that SettingsResponse.parseFrom fills field by field before handing it to the
 * SettingsResponse constructor. All flags start false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SettingsResponseBuilder
{
    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    long timeStamp;
    boolean hasTimeStamp;
    DetailList settingData;
    boolean hasSettingData;

    SettingsResponseBuilder()
    {
        hasStatus = false;
        hasErrorMessage = false;
        hasTimeStamp = false;
        hasSettingData = false;
    }

}
