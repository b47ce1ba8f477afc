/*
 * Immutable message with optional label (field 1), sender (field 2) and server send mode (field 4)
 * strings, plus a repeated contact list in field 3. Values come from a ContactGroupBuilder, whose
 * public fields callers set directly before calling the public constructor. Each string is
 * written, sized and printed only when its flag is set. The list is always passed along, with the
 * value 8 beside it in both a and d.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ContactGroup extends net.jarlehansen.protobuf.javame.b {
    private final String label;
    private final boolean hasLabel;
    private final String senderPTN;
    private final boolean hasSenderPTN;
    /**
     * Holds the builder's own Vector reference, so the message and the builder share one list.
     */
    private final Vector contactList;
    private final String serverSendMode;
    private final boolean hasServerSendMode;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public ContactGroup(ContactGroupBuilder contactGroupBuilder) {
        this(contactGroupBuilder, (byte) 0);
    }

    private ContactGroup(ContactGroupBuilder contactGroup, byte b) {
        super();
        this.label = contactGroup.label;
        this.hasLabel = contactGroup.hasLabel;
        this.senderPTN = contactGroup.senderPTN;
        this.hasSenderPTN = contactGroup.hasSenderPTN;
        this.contactList = contactGroup.contactList;
        this.serverSendMode = contactGroup.serverSendMode;
        this.hasServerSendMode = contactGroup.hasServerSendMode;
    }

    public static ContactGroupBuilder newBuilder() {
        return new ContactGroupBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (this.hasLabel) {
            output.a(1, this.label);
        }
        if (this.hasSenderPTN) {
            output.a(2, this.senderPTN);
        }
        // The list is written between fields 2 and 4, so output follows field-number order. d adds
        // the same sizes in a different order, which does not change the sum.
        output.a(3, 8, this.contactList);
        if (this.hasServerSendMode) {
            output.a(4, this.serverSendMode);
        }
    }

    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasLabel) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.label);
        }
        if (this.hasSenderPTN) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.senderPTN);
        }
        if (this.hasServerSendMode) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.serverSendMode);
        }
        serializedSize += ProtoFieldSizer.sizeOfRepeated(3, 8, this.contactList);
        return serializedSize;
    }

    @Override
    public final String toString() {
        String className = this.getClass().getName() + "(";
        if (this.hasLabel) {
            className += "label = " + this.label + "   ";
        }
        if (this.hasSenderPTN) {
            className += "senderPTN = " + this.senderPTN + "   ";
        }
        // The list is printed through Vector's toString, including when it is empty.
        className += "contactList = " + this.contactList + "   ";
        if (this.hasServerSendMode) {
            className += "serverSendMode = " + this.serverSendMode + "   ";
        }
        return className + ")";
    }
}
