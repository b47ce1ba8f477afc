/*
 * Decodes a settings reply from a byte array into a status, an error message, a timestamp and a
 * nested DetailList. parseFrom wraps the bytes in a fresh reader and fills a
 * SettingsResponseBuilder through its package-private fields while the dispatched field number
 * stays positive, then builds the response. Field numbers without a case go to input.f(). The
 * result can also be written back through a(output), sized through d() and printed, each covering
 * only fields whose has flag is true.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SettingsResponse extends net.jarlehansen.protobuf.javame.b
{

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final long timeStamp;
    private final boolean hasTimeStamp;
    private final DetailList settingData;
    private final boolean hasSettingData;

    SettingsResponse(SettingsResponseBuilder builder)
    {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        timeStamp = builder.timeStamp;
        hasTimeStamp = builder.hasTimeStamp;
        settingData = builder.settingData;
        hasSettingData = builder.hasSettingData;
    }

    /**
     * If the first value from input.e() is not positive, the loop body never runs and every flag
     * stays false, so getStatus returns 0, getErrorMessage returns null and getTimeStamp returns
     * 0.
     */
    public static SettingsResponse parseFrom(byte data[])
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        int tag = input.e();
        SettingsResponseBuilder builder = new SettingsResponseBuilder();
        // Each pass handles one field and then fetches the next value from input.e(). A repeated
        // tag 1, 2 or 3 simply overwrites the earlier value.
        for(; tag > 0; tag = input.e())
        {
            boolean handled;
            switch(tag)
            {
            case 1:
                builder.status = input.a();
                builder.hasStatus = true;
                handled = true;
                break;

            case 2:
                builder.errorMessage = input.a_3.b();
                builder.hasErrorMessage = true;
                handled = true;
                break;

            case 3:
                builder.timeStamp = input.c();
                builder.hasTimeStamp = true;
                handled = true;
                break;

            // Each element of input.a(4) is parsed as its own DetailList, stopping when
            // DetailList.readField returns false. settingData is reassigned for every element, so
            // with two elements only the second is kept.
            case 4:
                Vector tmpsettingData = input.a(4);
                for(int i = 0; i < tmpsettingData.size(); i++)
                {
                    byte out[] = (byte[])tmpsettingData.elementAt(i);
                    DetailListBuilder builder2 = DetailList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a cis2 = new net.jarlehansen.protobuf.javame.input.a(out, tagHandler);
                    for(boolean done2 = true; done2;)
                    {
                        int code = cis2.e();
                        done2 = DetailList.readField(cis2, builder2, code);
                    }

                    builder.settingData = builder2.build();
                    builder.hasSettingData = true;
                }

                handled = true;
                break;

            default:
                handled = false;
                break;
            }
            // skip the content of fields this message does not know
            if(!handled)
                input.f();
        }

        return new SettingsResponse(builder);
    }

    public final int getStatus()
    {
        return status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasStatus)
            output.a(1, status);
        if(hasErrorMessage)
            output.a(2, errorMessage);
        if(hasTimeStamp)
            output.a(3, timeStamp);
        if(hasSettingData)
        {
            output.b(4, settingData.d());
            settingData.a(output);
        }
    }

    public final String getErrorMessage()
    {
        return errorMessage;
    }

    public final long getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * Sums flagged fields with the same checks as a(output). A reply with only status and
     * timeStamp set adds just sizeOfInt for field 1 and sizeOfLong for field 3.
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasStatus)
            size += ProtoFieldSizer.sizeOfInt(1, status);
        if(hasErrorMessage)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        if(hasTimeStamp)
            size += ProtoFieldSizer.sizeOfLong(3, timeStamp);
        if(hasSettingData)
            size += ProtoFieldSizer.sizeOfEnum(4, settingData.d());
        return size;
    }

    public final DetailList getSettingData()
    {
        return settingData;
    }

    public final boolean hasSettingData()
    {
        return hasSettingData;
    }

    public final String toString()
    {
        String value = getClass().getName() + "(";
        if(hasStatus)
            value += "status = " + status + "   ";
        if(hasErrorMessage)
            value += "errorMessage = " + errorMessage + "   ";
        if(hasTimeStamp)
            value += "timeStamp = " + timeStamp + "   ";
        if(hasSettingData)
            value += "settingData = " + settingData + "   ";
        value += ")";
        return value;
    }
}
