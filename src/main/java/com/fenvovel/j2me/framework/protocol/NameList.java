/*
 * Message holding an optional version String and a Vector of Strings. parseField applies one
 * numbered field to a NameListBuilder, and the package-private constructor copies the builder's
 * version and shares its Vector; getters expose both. The a method passes version only when
 * flagged but passes the list on every call, empty or not, and d mirrors that.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class NameList extends net.jarlehansen.protobuf.javame.b
{

    private final String version;
    private final boolean hasVersion;
    private final Vector nameList;

    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    NameList(NameListBuilder namelistbuilder)
    {
        this(namelistbuilder, ((byte) (0)));
    }

    private NameList(NameListBuilder namelistbuilder, byte byte0)
    {
        version = namelistbuilder.version;
        hasVersion = namelistbuilder.hasVersion;
        // The builder's Vector itself is kept, so getNameList returns the same live list that the
        // builder filled.
        nameList = namelistbuilder.nameList;
    }

    public static NameListBuilder newBuilder()
    {
        return new NameListBuilder();
    }

    /**
     * Returns true after storing field 1 or appending field 2. For any other number it returns
     * false without touching input. Field 1 overwrites, so the last version read wins. Field 2
     * appends, so two field-2 values "a" then "b" leave nameList as [a, b].
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, NameListBuilder namelistbuilder, int i)
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean flag;
        switch (i)
        {
        case 1:
            namelistbuilder.version = input.a_3.b();
            namelistbuilder.hasVersion = true;
            flag = true;
            break;

        case 2:
            String s = input.a_3.b();
            if (!namelistbuilder.hasNameList)
            {
                namelistbuilder.hasNameList = true;
            }
            namelistbuilder.nameList.addElement(s);
            flag = true;
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (hasVersion)
        {
            output.a(1, version);
        }
        // No flag guards the list, so an empty Vector is still passed.
        output.a(2, 1, nameList);
    }

    public final String getVersion()
    {
        return version;
    }

    public final Vector getNameList()
    {
        return nameList;
    }

    @Override
    public final int d()
    {
        int i = 0;
        if (hasVersion)
        {
            i = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, version);
        }
        i += ProtoFieldSizer.sizeOfRepeated(2, 1, nameList);
        return i;
    }

    @Override
    public final String toString()
    {
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasVersion)
        {
            s = (new StringBuilder()).append(s).append("version = ").append(version).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append("nameList = ").append(nameList).append("   ").toString();
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }
}
