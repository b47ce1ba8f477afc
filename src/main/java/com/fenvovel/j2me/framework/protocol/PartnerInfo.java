/*
 * Holds partner details: a partner string, a reservable boolean and a partner point id. Each value
 * is paired with a presence flag. mergeField fills a PartnerInfoBuilder one tag at a time, and the
 * constructor copies it into this immutable object. Output (a) and size (d) both use tags 1 to 3
 * and include only flagged fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

public final class PartnerInfo extends net.jarlehansen.protobuf.javame.b {
    private final String partner;
    private final boolean hasPartner;
    private final boolean isReservable;
    private final boolean hasReservable;
    private final String partnerPoiId;
    private final boolean hasPartnerPoiId;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies values and flags as they stand. A field that mergeField never saw keeps the builder's
     * defaults: null for the strings, false for the boolean and its flag.
     */
    PartnerInfo(PartnerInfoBuilder builder) {
        this.partner = builder.partner;
        this.hasPartner = builder.hasPartner;
        this.isReservable = builder.isReservable;
        this.hasReservable = builder.hasReservable;
        this.partnerPoiId = builder.partnerPoiId;
        this.hasPartnerPoiId = builder.hasPartnerPoiId;
    }

    /**
     * Tags 1 and 3 store strings and tag 2 stores the boolean, each raising its flag. A repeated
     * tag replaces the earlier value. Any other tag returns false.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, PartnerInfoBuilder builder, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean fieldFound = true;
        switch(tag) {
        case 1:
            builder.partner = input.a_3.b();
            builder.hasPartner = true;
            break;
        case 2:
            builder.isReservable = input.b();
            builder.hasReservable = true;
            break;
        case 3:
            builder.partnerPoiId = input.a_3.b();
            builder.hasPartnerPoiId = true;
            break;
        default:
            fieldFound = false;
        }
        return fieldFound;
    }

    public final String getPartner() {
        return partner;
    }

    /**
     * Tells only whether the reservable value was set.
     */
    public final boolean hasReservable() {
        return hasReservable;
    }

    /**
     * Returns false both when the value was false and when it was never set. Check hasReservable
     * to tell these cases apart.
     */
    public final boolean isReservable() {
        return isReservable;
    }

    /**
     * Returns null when tag 3 never arrived.
     */
    public final String getPartnerPoiId() {
        return partnerPoiId;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasPartner) {
            output.a(1, partner);
        }
        if (hasReservable) {
            output.a(2, isReservable);
        }
        if (hasPartnerPoiId) {
            output.a(3, partnerPoiId);
        }
    }

    @Override
    public final int d() {
        int size = 0;
        if (hasPartner) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, partner);
        }
        if (hasReservable) {
            size += ProtoFieldSizer.sizeOfBool(2, isReservable);
        }
        if (hasPartnerPoiId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, partnerPoiId);
        }
        return size;
    }

    public static PartnerInfoBuilder newBuilder() {
        return new PartnerInfoBuilder();
    }

    @Override
    public final String toString() {
        String DELIM = "   ";
        // The output has the same "name = value" and three-space layout as the other messages,
        // covering flagged fields only.
        String ret = getClass().getName() + '(';
        if (hasPartner) {
            ret += "partner = " + partner + DELIM;
        }
        if (hasReservable) {
            ret += "isReservable = " + isReservable + DELIM;
        }
        if (hasPartnerPoiId) {
            ret += "partnerPoiId = " + partnerPoiId + DELIM;
        }
        ret += ')';
        return ret;
    }
}
