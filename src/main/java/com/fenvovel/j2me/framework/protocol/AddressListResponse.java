/*
 * Holds a response with an int status (field 1), an error message (2), a path (3) and a repeated
 * list of AddressMessage entries (4). parseFrom decodes bytes into an AddressListResponseBuilder
 * field by field and then copies the builder into the final fields of a new instance. Each field-4
 * entry is decoded from its own byte array through AddressMessage.parseField. a() and d() walk the
 * same fields in the same order: a() hands each one to the output object, and d() sums sizes from
 * ProtoFieldSizer and the static helper, so both must change together.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AddressListResponse extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the outer input object in parseFrom and by every nested input object created for
     * an address entry.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final Vector addressList;
    private final boolean hasErrorMessage;
    private final int status;
    private final String errorMessage;
    private final boolean hasStatus;
    private final boolean hasPath;
    private final String path;

    AddressListResponse(AddressListResponseBuilder b) {
        this(b, (byte) 0);
    }

    /**
     * Copies each value with its has-flag; the address Vector is assigned by reference, so the
     * response and the builder hold the same list.
     */
    private AddressListResponse(AddressListResponseBuilder b, byte temp) {
        this.status = b.status;
        this.hasStatus = b.hasStatus;
        this.errorMessage = b.errorMessage;
        this.hasErrorMessage = b.hasErrorMessage;
        this.path = b.path;
        this.hasPath = b.hasPath;
        this.addressList = b.addressList;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns the internal Vector of AddressMessage elements, not a copy, so changes through it
     * also affect a(), d() and toString().
     */
    public final Vector getAddressList() {
        return this.addressList;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        if (this.hasPath) {
            output.a(3, this.path);
        }
        // Passed regardless of any flag, even when the list is empty; the 8 goes with field number
        // 4 and matches the arguments given to sizeOfRepeated in d().
        output.a(4, 8, this.addressList);
    }

    public static AddressListResponse parseFrom(byte data[])
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a inputStream = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        // Fetches the first tag before the builder exists; the loop ends as soon as a tag of zero
        // or less comes back.
        int tag = inputStream.e();
        AddressListResponseBuilder builder = new AddressListResponseBuilder();
        while (tag > 0) {
            // Stays false only for tags outside 1 to 4, which sends them to f() below.
            boolean readComplete = false;
            switch(tag) {
                case 1:
                    builder.status = inputStream.a();
                    builder.hasStatus = true;
                    readComplete = true;
                    break;
                case 2:
                    builder.errorMessage = inputStream.a_3.b();
                    builder.hasErrorMessage = true;
                    readComplete = true;
                    break;
                case 3:
                    builder.path = inputStream.a_3.b();
                    builder.hasPath = true;
                    readComplete = true;
                    break;
                case 4:
                    // One call returns every field-4 payload as a Vector whose elements are cast
                    // to byte arrays. Each payload gets a fresh builder and input object, so two
                    // payloads yield two entries appended in the order received.
                    Vector items = inputStream.a(4);
                    int i = 0;
                    while (i < items.size()) {
                        Object obj = items.elementAt(i);
                        byte arry[] = (byte[]) obj;
                        boolean readComplete2 = true;
                        AddressMessageBuilder newbuilder = AddressMessage.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a newinput = new net.jarlehansen.protobuf.javame.input.a(arry, tagHandler);
                        // Reads nested fields until a tag is not recognised
                        while (readComplete2) {
                            int readTag = newinput.e();
                            readComplete2 = AddressMessage.parseField(newinput, newbuilder, readTag);
                        }
                        // Fields absent from a payload keep the builder defaults: has-flags false
                        // and an empty receiver list.
                        AddressMessage item = new AddressMessage(newbuilder);
                        // Becomes true with the first decoded entry and is never cleared; a
                        // field-4 Vector with no elements leaves it false.
                        if (!builder.hasAddressList) {
                            builder.hasAddressList = true;
                        }
                        builder.addressList.addElement(item);
                        i++;
                    }
                    readComplete = true;
                    break;
            }
            if (!readComplete) {
                inputStream.f();
            }
            // Fetches the next tag after every field, whether or not it was handled.
            tag = inputStream.e();
        }
        return new AddressListResponse(builder);
    }

    @Override
    public final int d() {
        // For a response with only status set, the result is sizeOfInt(1, status) plus
        // sizeOfRepeated(4, 8, addressList).
        int size = 0;
        if (this.hasStatus) {
            size = 0 + ProtoFieldSizer.sizeOfInt(1, this.status);
        }
        if (this.hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }
        if (this.hasPath) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.path);
        }
        return size + ProtoFieldSizer.sizeOfRepeated(4, 8, this.addressList);
    }

    @Override
    public final String toString() {
        String output = getClass().getName() + "(";
        if (this.hasStatus) {
            output = output + "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            output = output + "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasPath) {
            output = output + "path = " + this.path + "   ";
        }
        // The address list is appended even when empty, unlike the flag-guarded fields above.
        return ((output + "addressList = " + this.addressList + "   ") + ")");
    }
}
