/*
 * Represents one address entry with eleven optional scalar fields, numbered 1 to 11, and a
 * repeated string list at number 12. Decoding works one field at a time: the caller reads a tag
 * and passes it to parseField, which stores the value in an AddressMessageBuilder and returns
 * false for an unknown tag so the caller can stop. The constructor then copies the builder. a(),
 * d() and toString() cover the same fields, with a() and d() in ascending field order, and the
 * has-flags decide which scalars each of them includes.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AddressMessage extends net.jarlehansen.protobuf.javame.b {
    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    private final long createTime;
    private final String sentOn;
    private final String sentAt;
    private final String displayCityText;
    private final boolean hasPostalCode;
    private final String country;
    private final boolean hasCreateTime;
    private final Vector receiverList;
    private final boolean hasProvince;
    private final long id;
    private final boolean hasLabel;
    private final String label;
    private final boolean hasStreet;
    private final boolean hasId;
    private final String street;
    private final boolean hasSentOn;
    private final String postalCode;
    private final boolean hasCountry;
    private final boolean hasCity;
    private final String city;
    private final boolean hasDisplayCityText;
    private final String province;
    private final boolean hasSentAt;

    AddressMessage(AddressMessageBuilder b) {
        this(b, (byte) 0);
    }

    /**
     * Copies every value with its has-flag; the receiver Vector is shared with the builder rather
     * than copied.
     */
    private AddressMessage(AddressMessageBuilder b, byte temp) {
        this.id = b.id;
        this.hasId = b.hasId;
        this.label = b.label;
        this.hasLabel = b.hasLabel;
        this.street = b.street;
        this.hasStreet = b.hasStreet;
        this.city = b.city;
        this.hasCity = b.hasCity;
        this.province = b.province;
        this.hasProvince = b.hasProvince;
        this.postalCode = b.postalCode;
        this.hasPostalCode = b.hasPostalCode;
        this.country = b.country;
        this.hasCountry = b.hasCountry;
        this.createTime = b.createTime;
        this.hasCreateTime = b.hasCreateTime;
        this.sentOn = b.sentOn;
        this.hasSentOn = b.hasSentOn;
        this.sentAt = b.sentAt;
        this.hasSentAt = b.hasSentAt;
        this.displayCityText = b.displayCityText;
        this.hasDisplayCityText = b.hasDisplayCityText;
        this.receiverList = b.receiverList;
    }

    public static AddressMessageBuilder newBuilder() {
        return new AddressMessageBuilder();
    }

    /**
     * Consumes one field for the given tag and reports whether the tag was recognised. Tags 1 and
     * 8 fill long fields and the rest fill strings. A repeated tag for a scalar field overwrites
     * the earlier value, while each tag 12 appends another string, so three tag-12 fields give a
     * receiver list of size 3.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AddressMessageBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        switch (tag) {
            case 1:
                builder.id = input.c();
                builder.hasId = true;
                return true;
            case 2:
                builder.label = input.a_3.b();
                builder.hasLabel = true;
                return true;
            case 3:
                builder.street = input.a_3.b();
                builder.hasStreet = true;
                return true;
            case 4:
                builder.city = input.a_3.b();
                builder.hasCity = true;
                return true;
            case 5:
                builder.province = input.a_3.b();
                builder.hasProvince = true;
                return true;
            case 6:
                builder.postalCode = input.a_3.b();
                builder.hasPostalCode = true;
                return true;
            case 7:
                builder.country = input.a_3.b();
                builder.hasCountry = true;
                return true;
            case 8:
                builder.createTime = input.c();
                builder.hasCreateTime = true;
                return true;
            case 9:
                builder.sentOn = input.a_3.b();
                builder.hasSentOn = true;
                return true;
            case 10:
                builder.sentAt = input.a_3.b();
                builder.hasSentAt = true;
                return true;
            case 11:
                builder.displayCityText = input.a_3.b();
                builder.hasDisplayCityText = true;
                return true;
            case 12:
                String value = input.a_3.b();
                // The flag is set by the first tag-12 value; later values only append.
                if (!builder.hasReceiverList) {
                    builder.hasReceiverList = true;
                }
                builder.receiverList.addElement(value);
                return true;
            // Any other tag, zero included, returns false without touching the builder.
            // AddressListResponse.parseFrom ends its nested loop on false, so an unknown field
            // number ends decoding of that entry.
            default:
                return false;
        }
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (this.hasId) {
            output.a(1, this.id);
        }
        if (this.hasLabel) {
            output.a(2, this.label);
        }
        if (this.hasStreet) {
            output.a(3, this.street);
        }
        if (this.hasCity) {
            output.a(4, this.city);
        }
        if (this.hasProvince) {
            output.a(5, this.province);
        }
        if (this.hasPostalCode) {
            output.a(6, this.postalCode);
        }
        if (this.hasCountry) {
            output.a(7, this.country);
        }
        if (this.hasCreateTime) {
            output.a(8, this.createTime);
        }
        if (this.hasSentOn) {
            output.a(9, this.sentOn);
        }
        if (this.hasSentAt) {
            output.a(10, this.sentAt);
        }
        if (this.hasDisplayCityText) {
            output.a(11, this.displayCityText);
        }
        // Passed even when empty. In these classes, string lists pass 1 here and message lists
        // pass 8; d() uses the same pair with sizeOfRepeated.
        output.a(12, 1, this.receiverList);
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns the internal Vector of String values, not a copy.
     */
    public final Vector getReceiverList() {
        return this.receiverList;
    }

    @Override
    public final int d() {
        // Starts at zero, and each flagged field adds its share; fields 1 and 8 use sizeOfLong to
        // match their long values.
        int size = 0;
        if (this.hasId) {
            size = 0 + ProtoFieldSizer.sizeOfLong(1, this.id);
        }
        if (this.hasLabel) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.label);
        }
        if (this.hasStreet) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.street);
        }
        if (this.hasCity) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.city);
        }
        if (this.hasProvince) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.province);
        }
        if (this.hasPostalCode) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.postalCode);
        }
        if (this.hasCountry) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.country);
        }
        if (this.hasCreateTime) {
            size += ProtoFieldSizer.sizeOfLong(8, this.createTime);
        }
        if (this.hasSentOn) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.sentOn);
        }
        if (this.hasSentAt) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.sentAt);
        }
        if (this.hasDisplayCityText) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(11, this.displayCityText);
        }
        // The receiver list is sized even when empty, matching the unconditional call in a().
        return size + ProtoFieldSizer.sizeOfRepeated(12, 1, this.receiverList);
    }

    @Override
    public final String toString() {
        // Only flagged scalars are printed, and the receiver list always comes last; for example,
        // an entry with only a label of Home starts with the class name followed by "(label = Home
        // ".
        String output = getClass().getName() + "(";
        if (this.hasId) {
            output = output + "id = " + this.id + "   ";
        }
        if (this.hasLabel) {
            output = output + "label = " + this.label + "   ";
        }
        if (this.hasStreet) {
            output = output + "street = " + this.street + "   ";
        }
        if (this.hasCity) {
            output = output + "city = " + this.city + "   ";
        }
        if (this.hasProvince) {
            output = output + "province = " + this.province + "   ";
        }
        if (this.hasPostalCode) {
            output = output + "postalCode = " + this.postalCode + "   ";
        }
        if (this.hasCountry) {
            output = output + "country = " + this.country + "   ";
        }
        if (this.hasCreateTime) {
            output = output + "createTime = " + this.createTime + "   ";
        }
        if (this.hasSentOn) {
            output = output + "sentOn = " + this.sentOn + "   ";
        }
        if (this.hasSentAt) {
            output = output + "sentAt = " + this.sentAt + "   ";
        }
        if (this.hasDisplayCityText) {
            output = output + "displayCityText = " + this.displayCityText + "   ";
        }
        return ((output + "receiverList = " + this.receiverList + "   ") + ")");
    }
}
