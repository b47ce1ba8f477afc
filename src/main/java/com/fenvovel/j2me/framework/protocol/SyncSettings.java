/*
 * Packs a version string, a timestamp and a nested DetailList of settings for writing, with a has
 * flag per field. Callers get a SyncSettingsBuilder from newBuilder(), fill its public fields and
 * pass it to the public constructor. a(output), d() and toString then include only flagged fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class SyncSettings extends net.jarlehansen.protobuf.javame.b
{
    private final String version;
    private final boolean hasVersion;
    private final long timeStamp;
    private final boolean hasTimeStamp;
    private final DetailList setting;
    private final boolean hasSetting;

    public static SyncSettingsBuilder newBuilder()
    {
        return new SyncSettingsBuilder();
    }

    public SyncSettings(SyncSettingsBuilder builder)
    {
        version = builder.version;
        hasVersion = builder.hasVersion;
        timeStamp = builder.timeStamp;
        hasTimeStamp = builder.hasTimeStamp;
        setting = builder.setting;
        hasSetting = builder.hasSetting;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasVersion)
            output.a(1, version);
        if(hasTimeStamp)
            output.a(2, timeStamp);
        // setting.d() goes to output.b with field number 3, and then the nested list writes its
        // own fields.
        if(hasSetting)
        {
            output.b(3, setting.d());
            setting.a(output);
        }
    }

    /**
     * Adds one term per flagged field, so with only version set the size is that string's term
     * alone.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasVersion)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, version);
        if(hasTimeStamp)
            size += ProtoFieldSizer.sizeOfLong(2, timeStamp);
        if(hasSetting)
            size += ProtoFieldSizer.sizeOfEnum(3, setting.d());
        return size;
    }

    public final String toString()
    {
        String value = getClass().getName() + "(";
        if(hasVersion)
            value += "version = " + version + "   ";
        if(hasTimeStamp)
            value += "timeStamp = " + timeStamp + "   ";
        if(hasSetting)
            value += "setting = " + setting + "   ";
        value += ")";
        return value;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
}
