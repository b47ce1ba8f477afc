/*
 * Immutable message with seven optional fields: lat and lon as ints (tags 1 and 2), name, address
 * and description as strings (tags 3 to 5), photo (tag 6) and the boolean needPublic (tag 7). The
 * values come from a PlaceDetailsBuilder, whose has-flags decide which fields a(output) writes,
 * d() sizes and toString prints. All three methods walk the fields in the same order, tag 1 to tag
 * 7.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class PlaceDetails extends net.jarlehansen.protobuf.javame.b {
    private final int lat;
    private final boolean hasLat;
    private final int lon;
    private final boolean hasLon;
    private final String name;
    private final boolean hasName;
    private final String address;
    private final boolean hasAddress;
    private final String description;
    private final boolean hasDescription;
    private final net.jarlehansen.protobuf.javame.a photo;
    private final boolean hasPhoto;
    private final boolean needPublic;
    private final boolean hasNeedPublic;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies each value and flag one to one. A flag the builder never set stays false, so its
     * value is dropped from the output even when it is non-null or non-zero.
     */
    public PlaceDetails(PlaceDetailsBuilder placeDetailsBuilder) {
        super();
        this.lat = placeDetailsBuilder.lat;
        this.hasLat = placeDetailsBuilder.hasLat;
        this.lon = placeDetailsBuilder.lon;
        this.hasLon = placeDetailsBuilder.hasLon;
        this.name = placeDetailsBuilder.name;
        this.hasName = placeDetailsBuilder.hasName;
        this.address = placeDetailsBuilder.address;
        this.hasAddress = placeDetailsBuilder.hasAddress;
        this.description = placeDetailsBuilder.description;
        this.hasDescription = placeDetailsBuilder.hasDescription;
        this.photo = placeDetailsBuilder.photo;
        this.hasPhoto = placeDetailsBuilder.hasPhoto;
        this.needPublic = placeDetailsBuilder.needPublic;
        this.hasNeedPublic = placeDetailsBuilder.hasNeedPublic;
    }

    public static PlaceDetailsBuilder newBuilder() {
        return new PlaceDetailsBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasLat) {
            output.a(1, this.lat);
        }

        if(this.hasLon) {
            output.a(2, this.lon);
        }

        // hasName decides whether name is written, not a null check, so the flag and the value
        // must be set together.
        if(this.hasName) {
            output.a(3, this.name);
        }

        if(this.hasAddress) {
            output.a(4, this.address);
        }

        if(this.hasDescription) {
            output.a(5, this.description);
        }

        if(this.hasPhoto) {
            output.a(6, this.photo);
        }

        if(this.hasNeedPublic) {
            output.a(7, this.needPublic);
        }
    }

    @Override
    public final int d() {
        int size = 0;
        if(this.hasLat) {
            size = ProtoFieldSizer.sizeOfInt(1, this.lat) + 0;
        }

        if(this.hasLon) {
            size += ProtoFieldSizer.sizeOfInt(2, this.lon);
        }

        // The three string fields are sized by the library's static call with their tag, while the
        // ints, photo and the boolean go through ProtoFieldSizer. Each size must agree with how
        // a(output) writes the same field.
        if(this.hasName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.name);
        }

        if(this.hasAddress) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.address);
        }

        if(this.hasDescription) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.description);
        }

        if(this.hasPhoto) {
            size += ProtoFieldSizer.sizeOfMessage(6, this.photo);
        }

        if(this.hasNeedPublic) {
            size += ProtoFieldSizer.sizeOfBool(7, this.needPublic);
        }

        return size;
    }

    public final String toString() {
        // Example: with lat 5 and name Cafe set, the result is the class name followed by (lat = 5
        // name = Cafe   ).
        String text = this.getClass().getName() + "(";
        if(this.hasLat) {
            text = text + "lat = " + this.lat + "   ";
        }

        if(this.hasLon) {
            text = text + "lon = " + this.lon + "   ";
        }

        if(this.hasName) {
            text = text + "name = " + this.name + "   ";
        }

        if(this.hasAddress) {
            text = text + "address = " + this.address + "   ";
        }

        if(this.hasDescription) {
            text = text + "description = " + this.description + "   ";
        }

        if(this.hasPhoto) {
            text = text + "photo = " + this.photo + "   ";
        }

        if(this.hasNeedPublic) {
            text = text + "needPublic = " + this.needPublic + "   ";
        }

        return text + ")";
    }
}
