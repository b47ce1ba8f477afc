/*
 * Immutable response message holding an int status, four Strings and a Vector of KeyValuePair
 * objects. parseFrom is the entry point for incoming bytes. It reads numbered fields in a loop
 * into a ResourceResponseBuilder, decodes each field-6 element as its own KeyValuePair through
 * KeyValuePair.mergeField, and finally passes the builder to the package-private constructor. The
 * a method, d and toString then work on the parsed values, and getters expose status, resource
 * type and the property list. One tag handler, set at class initialization, is handed to every
 * reader this class creates.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ResourceResponse extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Assigned by the static block at the end of the class, which runs before parseFrom can first
     * be called, so parseFrom passes the same non-null instance to each reader.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final String resourceType;
    private final boolean hasResourceType;
    private final String resourceSubType;
    private final boolean hasResourceSubType;
    private final String resourceVersion;
    private final boolean hasResourceVersion;
    /**
     * Kept by reference from the builder, so the Vector that parseFrom filled is the one
     * getResourceProperties returns.
     */
    private final Vector resourceProperties;

    ResourceResponse(ResourceResponseBuilder resourceresponsebuilder)
    {
        this(resourceresponsebuilder, ((byte) (0)));
    }

    private ResourceResponse(ResourceResponseBuilder resourceresponsebuilder, byte byte0)
    {
        status = resourceresponsebuilder.status;
        hasStatus = resourceresponsebuilder.hasStatus;
        errorMessage = resourceresponsebuilder.errorMessage;
        hasErrorMessage = resourceresponsebuilder.hasErrorMessage;
        resourceType = resourceresponsebuilder.resourceType;
        hasResourceType = resourceresponsebuilder.hasResourceType;
        resourceSubType = resourceresponsebuilder.resourceSubType;
        hasResourceSubType = resourceresponsebuilder.hasResourceSubType;
        resourceVersion = resourceresponsebuilder.resourceVersion;
        hasResourceVersion = resourceresponsebuilder.hasResourceVersion;
        resourceProperties = resourceresponsebuilder.resourceProperties;
    }

    public static ResourceResponse parseFrom(byte abyte0[])
        throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(abyte0, tagHandler);
        // If the first value from input.e() is zero or below, the loop body never runs and the
        // result has every flag false and an empty property list.
        int i = input.e();
        ResourceResponseBuilder resourceresponsebuilder = new ResourceResponseBuilder();
        // Keeps taking values from input.e() until one is zero or below. If a scalar field arrives
        // twice, the last value wins, because each case overwrites.
        for (; i > 0; i = input.e())
        {
            // Starts false for each field, and only a matching case sets it; the switch has no
            // default.
            boolean flag1 = false;
            switch (i)
            {
            case 1:
                resourceresponsebuilder.status = input.a();
                resourceresponsebuilder.hasStatus = true;
                flag1 = true;
                break;

            case 2:
                resourceresponsebuilder.errorMessage = input.a_3.b();
                resourceresponsebuilder.hasErrorMessage = true;
                flag1 = true;
                break;

            case 3:
                resourceresponsebuilder.resourceType = input.a_3.b();
                resourceresponsebuilder.hasResourceType = true;
                flag1 = true;
                break;

            case 4:
                resourceresponsebuilder.resourceSubType = input.a_3.b();
                resourceresponsebuilder.hasResourceSubType = true;
                flag1 = true;
                break;

            case 5:
                resourceresponsebuilder.resourceVersion = input.a_3.b();
                resourceresponsebuilder.hasResourceVersion = true;
                flag1 = true;
                break;

            case 6:
                // Each element of this Vector is cast to byte[] below. An element of any other
                // type makes the cast throw ClassCastException, which ends the parse.
                Vector vector = input.a(6);
                for (int j = 0; j < vector.size(); j++)
                {
                    byte abyte1[] = (byte[])vector.elementAt(j);
                    KeyValuePairBuilder keyvaluepairbuilder1 = KeyValuePair.newBuilder();
                    // Each element gets its own reader over its own bytes, sharing this class's
                    // tag handler. One property's fields are therefore read apart from the outer
                    // message and from the other properties.
                    net.jarlehansen.protobuf.javame.input.a a2 = new net.jarlehansen.protobuf.javame.input.a(abyte1, tagHandler);
                    // The first mergeField call uses a tag from a2.e(), and the loop repeats while
                    // mergeField returns true. The KeyValuePair therefore gets every field up to
                    // the first call that returns false.
                    boolean flag2 = KeyValuePair.mergeField(a2, keyvaluepairbuilder1, a2.e());
                    while (flag2)
                    {
                        flag2 = KeyValuePair.mergeField(a2, keyvaluepairbuilder1, a2.e());
                    }
                    KeyValuePair keyvaluepair = keyvaluepairbuilder1.build();
                    if (!resourceresponsebuilder.hasResourceProperties)
                    {
                        resourceresponsebuilder.hasResourceProperties = true;
                    }
                    // Properties are appended and never replaced, so every field-6 occurrence adds
                    // to the list in arrival order.
                    resourceresponsebuilder.resourceProperties.addElement(keyvaluepair);
                }

                flag1 = true;
                break;
            }
            if (!flag1)
            {
                // unknown field: let the reader consume its content
                input.f();
            }
        }

        // The constructor copies the scalars and keeps the builder's Vector, so the builder is not
        // needed after this.
        return new ResourceResponse(resourceresponsebuilder);
    }

    public final int getStatus()
    {
        return status;
    }

    /**
     * Fields 1 to 5 are passed only when flagged, while field 6 is passed on every call, even as
     * an empty Vector.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if (hasStatus)
        {
            output.a(1, status);
        }
        if (hasErrorMessage)
        {
            output.a(2, errorMessage);
        }
        if (hasResourceType)
        {
            output.a(3, resourceType);
        }
        if (hasResourceSubType)
        {
            output.a(4, resourceSubType);
        }
        if (hasResourceVersion)
        {
            output.a(5, resourceVersion);
        }
        output.a(6, 8, resourceProperties);
    }

    public final String getResourceType()
    {
        return resourceType;
    }

    public final Vector getResourceProperties()
    {
        return resourceProperties;
    }

    /**
     * Mirrors a, with the same flags and numbers. The repeated field is sized by
     * ProtoFieldSizer.sizeOfRepeated with the same 6 and 8 that a passes, so changing either call
     * means changing the other.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasStatus)
        {
            i += ProtoFieldSizer.sizeOfInt(1, status);
        }
        if (hasErrorMessage)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }
        if (hasResourceType)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, resourceType);
        }
        if (hasResourceSubType)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(4, resourceSubType);
        }
        if (hasResourceVersion)
        {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(5, resourceVersion);
        }
        i += ProtoFieldSizer.sizeOfRepeated(6, 8, resourceProperties);
        return i;
    }

    @Override
    public final String toString()
    {
        // A response holding only status 0 prints
        // "com.fenvovel.j2me.framework.protocol.ResourceResponse(status = 0   resourceProperties =
        // []   )", because the property list is always printed.
        String s = (new StringBuilder()).append(getClass().getName()).append("(").toString();
        if (hasStatus)
        {
            s = (new StringBuilder()).append(s).append("status = ").append(status).append("   ").toString();
        }
        if (hasErrorMessage)
        {
            s = (new StringBuilder()).append(s).append("errorMessage = ").append(errorMessage).append("   ").toString();
        }
        if (hasResourceType)
        {
            s = (new StringBuilder()).append(s).append("resourceType = ").append(resourceType).append("   ").toString();
        }
        if (hasResourceSubType)
        {
            s = (new StringBuilder()).append(s).append("resourceSubType = ").append(resourceSubType).append("   ").toString();
        }
        if (hasResourceVersion)
        {
            s = (new StringBuilder()).append(s).append("resourceVersion = ").append(resourceVersion).append("   ").toString();
        }
        s = (new StringBuilder()).append(s).append("resourceProperties = ").append(resourceProperties).append("   ").toString();
        s = (new StringBuilder()).append(s).append(")").toString();
        return s;
    }

    static 
    {
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
