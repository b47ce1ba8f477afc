/*
 * Holds an optional name (field 1), md5 (field 2) and content (field 3, the library's a type)
 * gathered in a ResourceFileBuilder. Decoding happens one field at a time through parseField,
 * which a caller drives with its own input and builder before passing the builder to the
 * package-private constructor. a() and d() cover only the fields whose flags are set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class ResourceFile extends net.jarlehansen.protobuf.javame.b {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    private final String name;
    private final boolean nameSet;

    private final String md5;
    private final boolean md5Set;

    private final net.jarlehansen.protobuf.javame.a content;
    private final boolean contentSet;

    ResourceFile(ResourceFileBuilder builder) {
        name = builder.name;
        nameSet = builder.nameSet;

        md5 = builder.md5;
        md5Set = builder.md5Set;

        content = builder.content;
        contentSet = builder.contentSet;
    }

    public static ResourceFileBuilder newBuilder() {
        return new ResourceFileBuilder();
    }

    /**
     * For field number 1, 2 or 3 this stores the value in the builder, sets its flag and returns
     * true. For any other number it touches neither the builder nor the input and returns false,
     * leaving the caller to deal with that number.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ResourceFileBuilder builder, int fieldNumber)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean field = false;
        switch (fieldNumber) {
            case 1:
                builder.name = input.a_3.b();
                builder.nameSet = true;
                field = true;
                break;
            default:
                ;
                switch (fieldNumber) {
                    case 2:
                        builder.md5 = input.a_3.b();
                        builder.md5Set = true;
                        field = true;
                        break;
                    default:
                        ;
                        switch (fieldNumber) {
                            case 3:
                                builder.content = input.d();
                                builder.contentSet = true;
                                field = true;
                                break;
                            default:
                                ;
                        }

                }

        }
        return field;
    }

    /**
     * Passes the set fields in order 1, 2, 3, so an instance built from an untouched builder
     * passes nothing.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
        if (nameSet) {
            aOut.a(1, name);
        }

        if (md5Set) {
            aOut.a(2, md5);
        }

        if (contentSet) {
            aOut.a(3, content);
        }

    }

    public final String getName() {
        return name;
    }

    public final String getMd5() {
        return md5;
    }

    /**
     * Must count exactly the fields that a() passes: content through ProtoFieldSizer.sizeOfMessage
     * and the strings through the library helper.
     */
    @Override
    public final int d() {
        int d = 0;
        if (nameSet) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(1, name);
        }

        if (md5Set) {
            d += net.jarlehansen.protobuf.javame.original.output.a.a(2, md5);
        }

        if (contentSet) {
            d += ProtoFieldSizer.sizeOfMessage(3, content);
        }

        return d;
    }

    public final net.jarlehansen.protobuf.javame.a getContent() {
        return content;
    }

    @Override
    public final String toString() {
        // Prints like "…ResourceFile(name = a.png   md5 = …   )", with content left out when
        // unset.
        String ret = getClass().getName() + "(";
        if (nameSet) {
            ret += "name = " + name + "   ";
        }

        if (md5Set) {
            ret += "md5 = " + md5 + "   ";
        }

        if (contentSet) {
            ret += "content = " + content + "   ";
        }

        ret = ret + ")";
        return ret;
    }
}
