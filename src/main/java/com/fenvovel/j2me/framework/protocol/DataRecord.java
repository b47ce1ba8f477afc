/*
 * Immutable protobuf-style message with five optional fields under tags 1 to 5, each paired with a
 * has-flag so that an unset field can be told apart from a zero or false value. A
 * ProtocolHeaderBuilder is filled either by the caller or by parseField, which decodes one field
 * per call, and the package-private constructor then copies the builder's values into final
 * fields. a(output) writes only the flagged fields in tag order, and d() sums the sizes of that
 * same set through ProtoFieldSizer. toString prints the same flagged set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class DataRecord extends net.jarlehansen.protobuf.javame.b {
    private final int type;
    /**
     * Each has-flag is copied from the builder and read by a(output), d() and toString, so a field
     * whose flag is false is never written, sized or printed, even when its value is non-zero.
     */
    private final boolean hasType;
    private final int id;
    private final boolean hasId;
    private final int version;
    private final boolean hasVersion;
    private final net.jarlehansen.protobuf.javame.a data;
    private final boolean hasData;
    private final boolean isClean;
    private final boolean hasIsClean;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * The builder's field names differ from this class's: majorVersion becomes type, minorVersion
     * becomes id, buildNumber becomes version, extraInfo becomes data and enabled becomes isClean.
     * parseField uses the same mapping, with tags 1 to 5 in that order. Reassigning builder fields
     * after construction leaves this record unchanged.
     */
    DataRecord(ProtocolHeaderBuilder protocolHeaderBuilder) {
        super();
        this.type = protocolHeaderBuilder.majorVersion;
        this.hasType = protocolHeaderBuilder.hasMajorVersion;
        this.id = protocolHeaderBuilder.minorVersion;
        this.hasId = protocolHeaderBuilder.hasMinorVersion;
        this.version = protocolHeaderBuilder.buildNumber;
        this.hasVersion = protocolHeaderBuilder.hasBuildNumber;
        this.data = protocolHeaderBuilder.extraInfo;
        this.hasData = protocolHeaderBuilder.hasExtraInfo;
        this.isClean = protocolHeaderBuilder.enabled;
        this.hasIsClean = protocolHeaderBuilder.hasEnabled;
    }

    public static ProtocolHeaderBuilder newBuilder() {
        return new ProtocolHeaderBuilder();
    }

    /**
     * Decodes one field for the given tag into builder and raises its has-flag. Tags 1 to 3 are
     * read with reader.a(), tag 4 with reader.d() and tag 5 with reader.b(). Any other tag returns
     * false without touching builder or reader, which leaves the caller to decide what to do next.
     * A repeated tag overwrites the earlier value.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a reader, ProtocolHeaderBuilder builder, int tag)
            throws net.jarlehansen.protobuf.javame.original.input.b {
        boolean handled;
        switch(tag) {
            case 1: {
                builder.majorVersion = reader.a();
                builder.hasMajorVersion = true;
                handled = true;
                break;
            }
            case 2: {
                builder.minorVersion = reader.a();
                builder.hasMinorVersion = true;
                handled = true;
                break;
            }
            case 3: {
                builder.buildNumber = reader.a();
                builder.hasBuildNumber = true;
                handled = true;
                break;
            }
            case 4: {
                builder.extraInfo = reader.d();
                builder.hasExtraInfo = true;
                handled = true;
                break;
            }
            case 5: {
                builder.enabled = reader.b();
                builder.hasEnabled = true;
                handled = true;
                break;
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) {
        // Fields go out in ascending tag order. The set written here must match the set that d()
        // sizes, or a size computed for an enclosing message would disagree with the bytes
        // actually written.
        if(this.hasType) {
            output.a(1, this.type);
        }

        if(this.hasId) {
            output.a(2, this.id);
        }

        if(this.hasVersion) {
            output.a(3, this.version);
        }

        if(this.hasData) {
            output.a(4, this.data);
        }

        if(this.hasIsClean) {
            output.a(5, this.isClean);
        }
    }

    public final int getType() {
        return this.type;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public final int d() {
        int size = 0;
        if(this.hasType) {
            // The + 0 changes nothing, and because size starts at 0 this assignment behaves like
            // adding. Example: with only type and id set, the result is sizeOfInt(1, type) +
            // sizeOfInt(2, id), and fields 3 to 5 add nothing.
            size = ProtoFieldSizer.sizeOfInt(1, this.type) + 0;
        }

        if(this.hasId) {
            size += ProtoFieldSizer.sizeOfInt(2, this.id);
        }

        if(this.hasVersion) {
            size += ProtoFieldSizer.sizeOfInt(3, this.version);
        }

        if(this.hasData) {
            size += ProtoFieldSizer.sizeOfMessage(4, this.data);
        }

        if(this.hasIsClean) {
            size += ProtoFieldSizer.sizeOfBool(5, this.isClean);
        }

        return size;
    }

    public final net.jarlehansen.protobuf.javame.a getData() {
        return this.data;
    }

    public final boolean isClean() {
        return this.isClean;
    }

    public final String toString() {
        // Example: with only type 3 and id 7 set, the result is the class name followed by (type =
        // 3   id = 7   ), with three spaces after each entry.
        String text = this.getClass().getName() + "(";
        if(this.hasType) {
            text = text + "type = " + this.type + "   ";
        }

        if(this.hasId) {
            text = text + "id = " + this.id + "   ";
        }

        if(this.hasVersion) {
            text = text + "version = " + this.version + "   ";
        }

        if(this.hasData) {
            text = text + "data = " + this.data + "   ";
        }

        if(this.hasIsClean) {
            text = text + "isClean = " + this.isClean + "   ";
        }

        return text + ")";
    }
}
