/*
 * Public fields let callers set each value and its flag directly. A value assigned without its
 * flag is ignored by SyncSettings.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SyncSettingsBuilder
{
    public String version;
    public boolean hasVersion;
    public long timeStamp;
    public boolean hasTimeStamp;
    public DetailList setting;
    public boolean hasSetting;

    SyncSettingsBuilder()
    {
        hasVersion = false;
        hasTimeStamp = false;
        hasSetting = false;
    }

}
