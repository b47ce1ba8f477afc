/*
 * Immutable response built from bytes. parseFrom reads field numbers one at a time and stores, in
 * a MessageBuilder, an int status, an error string, a nested StopAddress and five more strings.
 * The response is then built from that MessageBuilder. Getters expose the values, and a, d and
 * toString include only fields whose flag is set. For field 3, the nested StopAddress is written
 * in two steps: its own d result goes to output.b with field number 3, and then its a is called
 * with the same output.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StopDetailResponse extends net.jarlehansen.protobuf.javame.b {
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final StopAddress stop;
    private final boolean hasStop;
    private final String detailDesc;
    private final boolean hasDetailDesc;
    private final String iconID;
    private final boolean hasIconID;
    private final String mapText;
    private final boolean hasMapText;
    private final String detailText;
    private final boolean hasDetailText;
    private final String city;
    private final boolean hasCity;
    /**
     * One handler is shared by the outer reader and by every nested StopAddress reader.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * Package-private entry used by parseFrom. The byte argument of the private overload only
     * selects that constructor.
     */
    StopDetailResponse(MessageBuilder messageBuilder) {
        this(messageBuilder, (byte) 0);
    }

    private StopDetailResponse(MessageBuilder stopDetailResponse, byte b) {
        super();
        // The MessageBuilder fields carry other names. code becomes status, label errorMessage,
        // options stop, host detailDesc, path iconID, query mapText, title detailText and
        // description city. Any change on either side must keep this pairing and the matching case
        // numbers in parseFrom.
        this.status = stopDetailResponse.code;
        this.hasStatus = stopDetailResponse.hasCode;
        this.errorMessage = stopDetailResponse.label;
        this.hasErrorMessage = stopDetailResponse.hasLabel;
        this.stop = stopDetailResponse.options;
        this.hasStop = stopDetailResponse.hasOptions;
        this.detailDesc = stopDetailResponse.host;
        this.hasDetailDesc = stopDetailResponse.hasHost;
        this.iconID = stopDetailResponse.path;
        this.hasIconID = stopDetailResponse.hasPath;
        this.mapText = stopDetailResponse.query;
        this.hasMapText = stopDetailResponse.hasQuery;
        this.detailText = stopDetailResponse.title;
        this.hasDetailText = stopDetailResponse.hasTitle;
        this.city = stopDetailResponse.description;
        this.hasCity = stopDetailResponse.hasDescription;
    }

    public static StopDetailResponse parseFrom(byte[] bytes)
            throws UnsupportedEncodingException,
            net.jarlehansen.protobuf.javame.original.input.b {
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
        // Reading stops when the reader returns zero or less, so an input whose first read gives
        // zero or less yields a response with every flag false.
        int currentTagType = input.e();
        MessageBuilder messageBuilder = new MessageBuilder();
        while (true) {
            if (currentTagType <= 0) {
                break;
            }
            switch (currentTagType) {
                case 1:
                    messageBuilder.code = input.a();
                    messageBuilder.hasCode = true;
                    break;
                case 2:
                    messageBuilder.label = input.a_3.b();
                    messageBuilder.hasLabel = true;
                    break;
                case 3:
                    // The elements of the returned Vector are cast to byte arrays. Each one is
                    // parsed as one StopAddress through its own nested reader.
                    Vector stop = input.a(3);
                    for (int i = 0; i < stop.size(); i++) {
                        byte[] bytesLatLon = (byte[]) stop.elementAt(i);
                        StopAddressBuilder builder = StopAddress.newBuilder();
                        net.jarlehansen.protobuf.javame.input.a stopInput = new net.jarlehansen.protobuf.javame.input.a(bytesLatLon, tagHandler);
                        boolean done = false;
                        // parse fields until the nested reader reports no more known fields
                        while (!done) {
                            // Unlike the outer loop, which skips unknown numbers, this loop ends
                            // at the first number that StopAddress.parseField returns false for.
                            done = !StopAddress.parseField(stopInput, builder, stopInput.e());
                        }
                        // Each element overwrites options. When the Vector holds two stops, only
                        // the second is kept; an empty Vector leaves hasOptions false.
                        messageBuilder.options = builder.build();
                        messageBuilder.hasOptions = true;
                    }
                    break;
                case 4:
                    messageBuilder.host = input.a_3.b();
                    messageBuilder.hasHost = true;
                    break;
                case 5:
                    messageBuilder.path = input.a_3.b();
                    messageBuilder.hasPath = true;
                    break;
                case 6:
                    messageBuilder.query = input.a_3.b();
                    messageBuilder.hasQuery = true;
                    break;
                case 7:
                    messageBuilder.title = input.a_3.b();
                    messageBuilder.hasTitle = true;
                    break;
                case 8:
                    messageBuilder.description = input.a_3.b();
                    messageBuilder.hasDescription = true;
                    break;
                default:
                    // Unrecognised numbers go to input.f, and reading continues with the next
                    // number.
                    input.f();
            }
            currentTagType = input.e();
        }
        return new StopDetailResponse(messageBuilder);
    }

    /**
     * Returns 0 when field 1 was absent.
     */
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (this.hasStatus) {
            output.a(1, this.status);
        }
        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }
        if (this.hasStop) {
            // The length handed to output.b comes from the nested message's d, which must agree
            // with what its a then writes.
            output.b(3, this.stop.d());
            this.stop.a(output);
        }
        if (this.hasDetailDesc) {
            output.a(4, this.detailDesc);
        }
        if (this.hasIconID) {
            output.a(5, this.iconID);
        }
        if (this.hasMapText) {
            output.a(6, this.mapText);
        }
        if (this.hasDetailText) {
            output.a(7, this.detailText);
        }
        if (this.hasCity) {
            output.a(8, this.city);
        }
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns null when field 3 was absent or its Vector was empty.
     */
    public final StopAddress getStop() {
        return this.stop;
    }

    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasStatus) {
            serializedSize += ProtoFieldSizer.sizeOfInt(1, this.status);
        }
        if (this.hasErrorMessage) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
        }
        if (this.hasStop) {
            serializedSize += ProtoFieldSizer.sizeOfEnum(3, this.stop.d());
        }
        if (this.hasDetailDesc) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.detailDesc);
        }
        if (this.hasIconID) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.iconID);
        }
        if (this.hasMapText) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.mapText);
        }
        if (this.hasDetailText) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.detailText);
        }
        if (this.hasCity) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.city);
        }
        return serializedSize;
    }

    /**
     * This and the following getters return null for any string field that was absent from the
     * parsed bytes.
     */
    public final String getDetailDesc() {
        return this.detailDesc;
    }

    public final String getIconID() {
        return this.iconID;
    }

    public final String getMapText() {
        return this.mapText;
    }

    public final String getDetailText() {
        return this.detailText;
    }

    public final String getCity() {
        return this.city;
    }

    @Override
    public final String toString() {
        // Only fields whose has flag is set are printed. The stop is printed with the StopAddress's own
        // toString.
        String className = this.getClass().getName() + "(";
        if (this.hasStatus) {
            className += "status = " + this.status + "   ";
        }
        if (this.hasErrorMessage) {
            className += "errorMessage = " + this.errorMessage + "   ";
        }
        if (this.hasStop) {
            className += "stop = " + this.stop + "   ";
        }
        if (this.hasDetailDesc) {
            className += "detailDesc = " + this.detailDesc + "   ";
        }
        if (this.hasIconID) {
            className += "iconID = " + this.iconID + "   ";
        }
        if (this.hasMapText) {
            className += "mapText = " + this.mapText + "   ";
        }
        if (this.hasDetailText) {
            className += "detailText = " + this.detailText + "   ";
        }
        if (this.hasCity) {
            className += "city = " + this.city + "   ";
        }
        return className + ")";
    }
}
