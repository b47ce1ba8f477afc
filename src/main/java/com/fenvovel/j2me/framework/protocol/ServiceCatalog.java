/*
 * Represents a catalog with an optional version string (field 1) and a repeated list of
 * ServiceDescriptor entries (field 2). parseField handles one tag into a ServiceCatalogBuilder and
 * returns false for any other tag, so a caller's read loop can stop. Each field-2 element is
 * decoded from its own byte array through ServiceDescriptor.parseField. a() and d() cover the same
 * two fields in the same order, and both include the descriptor list even when it is empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServiceCatalog extends net.jarlehansen.protobuf.javame.b {
    private final String serviceVersion;
    /**
     * Shared by the input objects that parseField creates for each nested descriptor.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final boolean hasServiceVersion;
    private final Vector serviceItems;

    ServiceCatalog(ServiceCatalogBuilder b) {
        this(b, (byte) 0);
    }

    private ServiceCatalog(ServiceCatalogBuilder b, byte temp) {
        this.serviceVersion = b.serviceVersion;
        this.hasServiceVersion = b.hasServiceVersion;
        this.serviceItems = b.serviceItems;
    }

    public static ServiceCatalogBuilder newBuilder() {
        return new ServiceCatalogBuilder();
    }

    /**
     * Tracks the result in readComplete and returns it after the switch: true for tags 1 and 2,
     * false for every other tag, zero included.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ServiceCatalogBuilder builder, int tag)
      throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean readComplete = false;
        switch (tag) {
            case 1:
                builder.serviceVersion = input.a_3.b();
                builder.hasServiceVersion = true;
                readComplete = true;
                break;
            case 2:
                // One call yields every field-2 payload as a Vector of byte arrays. Each payload
                // becomes a ServiceDescriptor appended in the order received, so two payloads give
                // a list of size 2.
                Vector items = input.a(2);
                int i = 0;
                while (i < items.size()) {
                    Object obj = items.elementAt(i);
                    byte arry[] = (byte[]) obj;
                    boolean readComplete2 = true;
                    ServiceDescriptorBuilder newbuilder = ServiceDescriptor.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a newinput = new net.jarlehansen.protobuf.javame.input.a(arry, tagHandler);
                    // Reads nested fields until a tag is not recognised
                    while (readComplete2) {
                        int readTag = newinput.e();
                        readComplete2 = ServiceDescriptor.parseField(newinput, newbuilder, readTag);
                    }
                    // Fields missing from a payload keep the builder defaults: flags false and
                    // empty Vectors.
                    ServiceDescriptor item = new ServiceDescriptor(newbuilder);
                    if (!builder.hasServiceItems) {
                        builder.hasServiceItems = true;
                    }
                    builder.serviceItems.addElement(item);
                    i++;
                }
                readComplete = true;
                break;
        }
        return readComplete;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasServiceVersion) {
            output.a(1, this.serviceVersion);
        }
        // The 8 pairs with the sizeOfRepeated call in d(); both calls must use the same field
        // number and value.
        output.a(2, 8, this.serviceItems);
    }

    public final String getServiceVersion() {
        return this.serviceVersion;
    }

    public final Vector getServiceItems() {
        return this.serviceItems;
    }

    @Override
    public final int d() {
        int size = 0;
        if (this.hasServiceVersion) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.serviceVersion);
        }
        // With a version set and no descriptors, the result is the helper's value for field 1 plus
        // sizeOfRepeated(2, 8) of the empty list.
        return size + ProtoFieldSizer.sizeOfRepeated(2, 8, this.serviceItems);
    }

    @Override
    public final String toString() {
        String output = getClass().getName() + "(";
        if (this.hasServiceVersion) {
            output = output + "serviceVersion = " + this.serviceVersion + "   ";
        }
        return ((output + "serviceItems = " + this.serviceItems + "   ") + ")");
    }
}
