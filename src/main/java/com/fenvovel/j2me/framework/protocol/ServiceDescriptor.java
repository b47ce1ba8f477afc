/*
 * Describes one service entry: an optional type string (1), two repeated string lists (2 and 3),
 * an optional domain name (4) and a repeated list of action strings (5). parseField consumes a
 * single tag into a ServiceDescriptorBuilder and returns false for unknown tags, which is the
 * signal ServiceCatalog.parseField uses to finish a nested entry. a(), d() and toString() go
 * through the fields in number order. They include the three lists every time and the two single
 * strings only when flagged.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServiceDescriptor extends net.jarlehansen.protobuf.javame.b {
    private final String serviceItemType;
    private final String serviceDomainName;
    private final boolean hasServiceItemType;
    private final boolean hasServiceDomainName;
    private final Vector actions;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    private final Vector urlEntry;
    private final Vector urlItem;

    ServiceDescriptor(ServiceDescriptorBuilder b) {
        this(b, (byte) 0);
    }

    /**
     * The three Vectors are shared with the builder, not copied.
     */
    private ServiceDescriptor(ServiceDescriptorBuilder b, byte temp) {
        this.serviceItemType = b.serviceItemType;
        this.hasServiceItemType = b.hasServiceItemType;
        this.urlEntry = b.urlEntry;
        this.urlItem = b.urlItem;
        this.serviceDomainName = b.serviceDomainName;
        this.hasServiceDomainName = b.hasServiceDomainName;
        this.actions = b.actions;
    }

    public static ServiceDescriptorBuilder newBuilder() {
        return new ServiceDescriptorBuilder();
    }

    /**
     * Each occurrence of tag 2, 3 or 5 appends one string, so a payload with tags 2, 2 and 5 gives
     * urlEntry two elements and actions one. Tags 1 and 4 keep only the last value seen.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, ServiceDescriptorBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        switch (tag) {
            case 1:
                builder.serviceItemType = input.a_3.b();
                builder.hasServiceItemType = true;
                return true;
            case 2:
                String value1 = input.a_3.b();
                if (!builder.hasUrlEntry) {
                    builder.hasUrlEntry = true;
                }
                builder.urlEntry.addElement(value1);
                return true;
            case 3:
                String value2 = input.a_3.b();
                if (!builder.hasUrlItem) {
                    builder.hasUrlItem = true;
                }
                builder.urlItem.addElement(value2);
                return true;
            case 4:
                builder.serviceDomainName = input.a_3.b();
                builder.hasServiceDomainName = true;
                return true;
            case 5:
                String value3 = input.a_3.b();
                if (!builder.hasActions) {
                    builder.hasActions = true;
                }
                builder.actions.addElement(value3);
                return true;
            // Returning false for tag 0 or any unlisted number ends the caller's loop for this
            // entry.
            default:
                return false;
        }
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasServiceItemType) {
            output.a(1, this.serviceItemType);
        }
        // Lists are passed even when empty, with 1 as their second argument; d() passes the same
        // pair to sizeOfRepeated.
        output.a(2, 1, this.urlEntry);
        output.a(3, 1, this.urlItem);
        if (this.hasServiceDomainName) {
            output.a(4, this.serviceDomainName);
        }
        output.a(5, 1, this.actions);
    }

    /**
     * Returns the live Vector of String values.
     */
    public final Vector getUrlEntry() {
        return this.urlEntry;
    }

    public final Vector getUrlItem() {
        return this.urlItem;
    }

    public final String getServiceDomainName() {
        return this.serviceDomainName;
    }

    public final Vector getActions() {
        return this.actions;
    }

    @Override
    public final int d() {
        int size = 0;
        if (this.hasServiceItemType) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.serviceItemType);
        }
        // size2 carries the running total once both URL lists are added; the order mirrors a(),
        // though the sum does not depend on it.
        int size2 = (size + ProtoFieldSizer.sizeOfRepeated(2, 1, this.urlEntry)) + ProtoFieldSizer.sizeOfRepeated(3, 1, this.urlItem);
        if (this.hasServiceDomainName) {
            size2 += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.serviceDomainName);
        }
        return size2 + ProtoFieldSizer.sizeOfRepeated(5, 1, this.actions);
    }

    @Override
    public final String toString() {
        String output = getClass().getName() + "(";
        if (this.hasServiceItemType) {
            output = output + "serviceItemType = " + this.serviceItemType + "   ";
        }
        // Both URL lists are always printed, between the type and the domain name, following field
        // order.
        output = output + "urlEntry = " + this.urlEntry + "   ";
        output = output + "urlItem = " + this.urlItem + "   ";
        if (this.hasServiceDomainName) {
            output = output + "serviceDomainName = " + this.serviceDomainName + "   ";
        }
        return ((output + "actions = " + this.actions + "   ") + ")");
    }

}
