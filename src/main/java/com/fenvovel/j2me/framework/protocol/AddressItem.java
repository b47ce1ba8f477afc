package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * An address entry of a one-box search reply. Fields 1 to 11 have StopAddress2's layout (lat, lon,
 * type, geocoded, firstLine, label, city, state, postalCode, country), with the street name as
 * field 11, and the phone number as field 12. Getters return the stored value whatever its flag.
 */
public final class AddressItem extends net.jarlehansen.protobuf.javame.b {
    private final RequestBuilder fields;

    public AddressItem(RequestBuilder builder) {
        this.fields = builder;
    }

    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }

    /** Returns false for a tag outside 1 to 12, storing nothing for it. */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, RequestBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        if (tag == 12) {
            builder.stringValue8 = input.a_3.b();
            builder.hasStringValue8 = true;
            return true;
        }
        return StopAddress2.mergeFrom(input, builder, tag);
    }

    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        new StopAddress2(fields).a(output);
        if (fields.hasStringValue8) {
            output.a(12, fields.stringValue8);
        }
    }

    public final int d() {
        int size = new StopAddress2(fields).d();
        if (fields.hasStringValue8) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(12, fields.stringValue8);
        }
        return size;
    }

    public final int getLatitude() {
        return fields.intValue1;
    }

    public final int getLongitude() {
        return fields.intValue2;
    }

    public final int getType() {
        return fields.intValue3;
    }

    public final String getFirstLine() {
        return fields.stringValue1;
    }

    public final String getLabel() {
        return fields.stringValue2;
    }

    public final String getCity() {
        return fields.stringValue3;
    }

    public final String getState() {
        return fields.stringValue4;
    }

    public final String getPostalCode() {
        return fields.stringValue5;
    }

    public final String getCountry() {
        return fields.stringValue6;
    }

    public final String getStreetName() {
        return fields.stringValue7;
    }

    public final String getPhoneNumber() {
        return fields.stringValue8;
    }
}
