/*
 * Immutable message holding an optional type string and a list of version strings, both taken from
 * a ClientVersionBuilder. a() writes type as field 1 only when hasType is set, and always hands
 * the version list to the writer as field 2. d() sums the same two terms under the same test, so
 * the field numbers and conditions in both methods must stay in step.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ClientVersion extends net.jarlehansen.protobuf.javame.b {
    private final String type;
    private final boolean hasType;
    private final Vector version;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public ClientVersion(ClientVersionBuilder clientversionbuilder)
    {
        type = clientversionbuilder.type;
        hasType = clientversionbuilder.hasType;
        version = clientversionbuilder.version;
    }

    public static ClientVersionBuilder newBuilder()
    {
        return new ClientVersionBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a out)
        throws UnsupportedEncodingException
    {
        if(hasType)
        {
            out.a(1, type);
        }
        out.a(2, 1, version);
    }

    @Override
    public final int d()
    {
        // A missing type adds zero, while the list term is computed even for an empty list.
        return (hasType ? net.jarlehansen.protobuf.javame.original.output.a.a(1, type) : 0)
                + ProtoFieldSizer.sizeOfRepeated(2, 1, version);
    }

    @Override
    public final String toString()
    {
        String s = getClass().getName() + "(";
        if(hasType)
        {
            // Example: with type "A" set, the text is the class name, then "(type = A   version =
            // ", then the Vector's own text and "   )".
            s = s + "type = " + type + "   ";
        }
        s = s + "version = " + version + "   ";
        return s + ")";
    }
}
