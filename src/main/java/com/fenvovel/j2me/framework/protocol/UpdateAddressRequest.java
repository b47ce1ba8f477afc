/*
 * Immutable request carrying a type code, a user-information list, home and office StopAddress
 * entries and two update flags, which it can write, size and print. A caller fills an
 * UpdateAddressRequestBuilder and passes it to the public constructor. a() passes fields 1 to 6 in
 * number order. d() sums the same fields in a different order, which does not change the total.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UpdateAddressRequest extends net.jarlehansen.protobuf.javame.b {
    private final int type;
    private final boolean hasType;
    private final Vector userInformation;
    private final StopAddress homeAddress;

    private final boolean hasHomeAddress;

    private final StopAddress officeAddress;
    private final boolean hasOfficeAddress;
    private final boolean needUpdateHomeAddress;
    private final boolean hasNeedUpdateHomeAddress;
    private final boolean needUpdateOfficeAddress;
    private final boolean hasNeedUpdateOfficeAddress;

    // tag handler instance is created but never kept
    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Every field is copied by value except userInformation, whose Vector reference is shared.
     * Elements the caller adds to the builder's Vector afterwards therefore also appear here.
     */
    public UpdateAddressRequest(UpdateAddressRequestBuilder builder) {
        this.type = builder.type;

        this.hasType = builder.hasType;

        this.userInformation = builder.userInformation;

        this.homeAddress = builder.homeAddress;

        this.hasHomeAddress = builder.hasHomeAddress;

        this.officeAddress = builder.officeAddress;

        this.hasOfficeAddress = builder.hasOfficeAddress;

        this.needUpdateHomeAddress = builder.needUpdateHomeAddress;

        this.hasNeedUpdateHomeAddress = builder.hasNeedUpdateHomeAddress;

        this.needUpdateOfficeAddress = builder.needUpdateOfficeAddress;

        this.hasNeedUpdateOfficeAddress = builder.hasNeedUpdateOfficeAddress;

    }
    public static UpdateAddressRequestBuilder newBuilder() {
        return new UpdateAddressRequestBuilder();
    }
    /**
     * Fields whose flag is unset are omitted, except field 2, which is passed on every call even
     * when its Vector is empty. An address whose flag is true must be non-null, because its d()
     * and a() are called.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasType) {
            output.a(1, this.type);
        }

        output.a(2, 8, this.userInformation);

        if (this.hasHomeAddress) {
            // nested message: tag and length first, then its fields
            output.b(3, this.homeAddress.d());
            this.homeAddress.a(output);
        }

        if (this.hasOfficeAddress) {
            output.b(4, this.officeAddress.d());
            this.officeAddress.a(output);
        }

        // Sent whenever its flag is set, even when the value is false; the flag, not the value,
        // decides.
        if (this.hasNeedUpdateHomeAddress) {
            output.a(5, this.needUpdateHomeAddress);
        }

        if (this.hasNeedUpdateOfficeAddress) {
            output.a(6, this.needUpdateOfficeAddress);
        }

    }
    /**
     * Term order differs from a(), which the sum ignores. A field added to either method needs its
     * counterpart in the other.
     */
    @Override
    public final int d() {
        int size = 0;
        if (this.hasType) {
            size += ProtoFieldSizer.sizeOfInt(1, this.type);
        }

        if (this.hasNeedUpdateHomeAddress) {
            size += ProtoFieldSizer.sizeOfBool(5, this.needUpdateHomeAddress);
        }

        if (this.hasNeedUpdateOfficeAddress) {
            size += ProtoFieldSizer.sizeOfBool(6, this.needUpdateOfficeAddress);
        }

        size += ProtoFieldSizer.sizeOfRepeated(2, 8, this.userInformation);

        if (this.hasHomeAddress) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.homeAddress.d());
        }

        if (this.hasOfficeAddress) {
            size += ProtoFieldSizer.sizeOfEnum(4, this.officeAddress.d());
        }

        return size;
    }


    /**
     * userInformation always prints through Vector.toString(), for example "userInformation = []
     * " for an empty list, while the other fields need their flags.
     */
    @Override
    public final String toString() {
        String toString = this.getClass().getName() + "(";
        if (this.hasType) {
            toString = toString + "type = " + this.type + "   ";
        }

        toString = toString + "userInformation = " + this.userInformation + "   ";

        if (this.hasHomeAddress) {
            toString = toString + "homeAddress = " + this.homeAddress + "   ";
        }

        if (this.hasOfficeAddress) {
            toString = toString + "officeAddress = " + this.officeAddress + "   ";
        }

        if (this.hasNeedUpdateHomeAddress) {
            toString = toString + "needUpdateHomeAddress = " + this.needUpdateHomeAddress + "   ";
        }

        if (this.hasNeedUpdateOfficeAddress) {
            toString = toString + "needUpdateOfficeAddress = " + this.needUpdateOfficeAddress + "   ";
        }

        return toString + ")";
    }
}
