/*
 * Assembles an outgoing message with an optional label (1), senderPTN (2), nested StopAddress (3),
 * nested PoiRatingInfo (4), a repeated contact list (5) and a send-mode string (6). Callers fill a
 * ShareMessageBuilder through its public fields and pass it to the public constructor. For each
 * nested object, a() first passes that object's d() result to the output's b() with its field
 * number, then calls the object's own a(), so the nested d() and a() must agree. d() adds the same
 * fields in a different order, which does not change the sum.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ShareMessage extends net.jarlehansen.protobuf.javame.b {
    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    private final boolean hasLabel;
    private final String label;
    private final boolean hasSenderPTN;
    private final String senderPTN;
    private final boolean hasStop;
    private final StopAddress stop;
    private final boolean hasPoi;
    private final PoiRatingInfo poi;
    private final Vector contactList;
    private final boolean hasServerSendMode;
    private final String serverSendMode;

    public ShareMessage(ShareMessageBuilder b) {
        this(b, (byte) 0);
    }

    /**
     * The contact Vector and the two nested objects are held by reference, shared with the
     * builder.
     */
    private ShareMessage(ShareMessageBuilder b, byte temp) {
        this.label = b.label;
        this.hasLabel = b.hasLabel;
        this.senderPTN = b.senderPTN;
        this.hasSenderPTN = b.hasSenderPTN;
        this.stop = b.stop;
        this.hasStop = b.hasStop;
        this.poi = b.poi;
        this.hasPoi = b.hasPoi;
        this.contactList =  b.contactList;
        this.serverSendMode = b.serverSendMode;
        this.hasServerSendMode = b.hasServerSendMode;
    }

    public static ShareMessageBuilder newBuilder() {
        return (new ShareMessageBuilder());
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasLabel) {
            output.a(1, this.label);
        }

        if (this.hasSenderPTN) {
            output.a(2, this.senderPTN);
        }

        if (this.hasStop) {
            // The nested object's d() is called before its own a(), and the result goes to b()
            // with field number 3.
            output.b(3, this.stop.d());
            this.stop.a(output);
        }

        if (this.hasPoi) {
            output.b(4, this.poi.d());
            this.poi.a(output);
        }

        // Passed whether or not any contacts were added, with 8 as the second argument, matching
        // d().
        output.a(5, 8, this.contactList);

        if (this.hasServerSendMode) {
            output.a(6, this.serverSendMode);
        }


    }

    @Override
    public final int d() {
        int size = 0;
        if (this.hasLabel) {
            size = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, this.label);
        }

        if (this.hasSenderPTN) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.senderPTN);
        }

        // Field 6 is summed before fields 3 to 5; the total is the same even though a() handles 6
        // last.
        if (this.hasServerSendMode) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.serverSendMode);
        }

        if (this.hasStop) {
            // Nested fields add sizeOfEnum applied to the field number and the nested object's d()
            // result.
            size += ProtoFieldSizer.sizeOfEnum(3, this.stop.d());
        }

        if (this.hasPoi) {
            size += ProtoFieldSizer.sizeOfEnum(4, this.poi.d());
        }

        size += ProtoFieldSizer.sizeOfRepeated(5, 8, this.contactList);

        return size;

    }

    @Override
    public final String toString() {
        String output = getClass().getName() + "(";
        if (this.hasLabel) {
            output = output + "label = " + this.label + "   ";
        }
        if (this.hasSenderPTN) {
            output = output + "senderPTN = " + this.senderPTN + "   ";
        }
        if (this.hasStop) {
            output = output + "stop = " + this.stop + "   ";
        }
        if (this.hasPoi) {
            output = output + "poi = " + this.poi + "   ";
        }

        // The contact list is always printed, before the optional send mode, mirroring the order
        // in a().
        output = output + "contactList = " + this.contactList + "   ";
        if (this.hasServerSendMode) {
            output = output + "serverSendMode = " + this.serverSendMode + "   ";
        }


        return output + ")";
    }

}
