/*
 * Holds ten optional single-valued fields, each with a presence flag, plus a repeated list of
 * KeyValuePair entries. A decoder of an enclosing message gets a PoiExtraInfoBuilder from
 * newBuilder, calls mergeField for each number it reads, then constructs this class from the
 * builder, as PoiRatingInfo does for its field 7. The a, d and toString methods then walk the same
 * fields: the single-valued ones only when flagged, the KeyValuePair list always.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiExtraInfo extends net.jarlehansen.protobuf.javame.b {
    /**
     * Shared by the nested readers built for each KeyValuePair element in mergeField.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final int userPreviousRating;
    private final boolean hasUserPreviousRating;
    private final net.jarlehansen.protobuf.javame.a poiNameAudio;
    private final boolean hasPoiNameAudio;
    private final String shortMessage;
    private final boolean hasShortMessage;
    private final String message;
    private final boolean hasMessage;
    private final String adSource;
    private final boolean hasAdSource;
    private final String sourceAdId;
    private final boolean hasSourceAdId;
    private final boolean isReservable;
    private final boolean hasIsReservable;
    private final String partnerPoiId;
    private final boolean hasPartnerPoiId;
    private final String partner;
    private final boolean hasPartner;
    /**
     * Has no presence flag; the Vector itself is the state and is empty when no field 10 arrived.
     */
    private final Vector extraProperties;
    private final int ratingNumber;
    private final boolean hasRatingNumber;

    /**
     * The Vector is taken by reference, not copied, so the message and the builder share one list.
     * Adding to the builder afterwards changes this message, and hasExtraProperties is not carried
     * over.
     */
    PoiExtraInfo(PoiExtraInfoBuilder parampoiExtraInfoBuilder) {
        this.userPreviousRating = parampoiExtraInfoBuilder.userPreviousRating;
        this.hasUserPreviousRating = parampoiExtraInfoBuilder.hasUserPreviousRating;
        this.poiNameAudio = parampoiExtraInfoBuilder.poiNameAudio;
        this.hasPoiNameAudio = parampoiExtraInfoBuilder.hasPoiNameAudio;
        this.shortMessage = parampoiExtraInfoBuilder.shortMessage;
        this.hasShortMessage = parampoiExtraInfoBuilder.hasShortMessage;
        this.message = parampoiExtraInfoBuilder.message;
        this.hasMessage = parampoiExtraInfoBuilder.hasMessage;
        this.adSource = parampoiExtraInfoBuilder.adSource;
        this.hasAdSource = parampoiExtraInfoBuilder.hasAdSource;
        this.sourceAdId = parampoiExtraInfoBuilder.sourceAdId;
        this.hasSourceAdId = parampoiExtraInfoBuilder.hasSourceAdId;
        this.isReservable = parampoiExtraInfoBuilder.isReservable;
        this.hasIsReservable = parampoiExtraInfoBuilder.hasIsReservable;
        this.partnerPoiId = parampoiExtraInfoBuilder.partnerPoiId;
        this.hasPartnerPoiId = parampoiExtraInfoBuilder.hasPartnerPoiId;
        this.partner = parampoiExtraInfoBuilder.partner;
        this.hasPartner = parampoiExtraInfoBuilder.hasPartner;
        this.extraProperties = parampoiExtraInfoBuilder.extraProperties;
        this.ratingNumber = parampoiExtraInfoBuilder.ratingNumber;
        this.hasRatingNumber = parampoiExtraInfoBuilder.hasRatingNumber;
    }

    /**
     * Returns a builder with every flag false and an empty extraProperties Vector.
     */
    public static PoiExtraInfoBuilder newBuilder() {
        return new PoiExtraInfoBuilder();
    }

    /**
     * Applies one field to the builder and reports whether the number was known. Callers loop on
     * the result, so returning false for any unknown, zero or negative number is what ends their
     * merge. Inside a case, paramInt is reused as a value or loop index and no longer holds the
     * field number.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a paramReader, PoiExtraInfoBuilder parampoiExtraInfoBuilder, int paramInt)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean bool;
        switch (paramInt) {
            default:
                return false;
            case 1:
                paramInt = paramReader.a();
                parampoiExtraInfoBuilder.userPreviousRating = paramInt;
                parampoiExtraInfoBuilder.hasUserPreviousRating = true;
                return true;
            case 2:
                parampoiExtraInfoBuilder.poiNameAudio = paramReader.d();
                parampoiExtraInfoBuilder.hasPoiNameAudio = true;
                return true;
            case 3:
                parampoiExtraInfoBuilder.shortMessage = paramReader.a_3.b();
                parampoiExtraInfoBuilder.hasShortMessage = true;
                return true;
            case 4:
                parampoiExtraInfoBuilder.message = paramReader.a_3.b();
                parampoiExtraInfoBuilder.hasMessage = true;
                return true;
            case 5:
                parampoiExtraInfoBuilder.adSource = paramReader.a_3.b();
                parampoiExtraInfoBuilder.hasAdSource = true;
                return true;
            case 6:
                parampoiExtraInfoBuilder.sourceAdId = paramReader.a_3.b();
                parampoiExtraInfoBuilder.hasSourceAdId = true;
                return true;
            case 7:
                // A false value still sets hasIsReservable, so inside the builder "sent as false"
                // and "absent" differ, even though isReservable reads false in both.
                bool = paramReader.b();
                parampoiExtraInfoBuilder.isReservable = bool;
                parampoiExtraInfoBuilder.hasIsReservable = true;
                return true;
            case 8:
                parampoiExtraInfoBuilder.partnerPoiId = paramReader.a_3.b();
                parampoiExtraInfoBuilder.hasPartnerPoiId = true;
                return true;
            case 9:
                parampoiExtraInfoBuilder.partner = paramReader.a_3.b();
                parampoiExtraInfoBuilder.hasPartner = true;
                return true;
            case 10:
                // a(10) yields a Vector whose elements are byte arrays, and each is decoded on its
                // own with a fresh reader, so one call can append several entries. Example: a
                // Vector of two arrays adds two KeyValuePair objects, in that order, after any
                // already in the builder's list.
                Vector localVector = paramReader.a(10);
                paramInt = 0;
                while (paramInt < localVector.size()) {
                    byte[] arrayOfByte = (byte[]) localVector.elementAt(paramInt);

                    KeyValuePairBuilder localKeyValuePairBuilder = KeyValuePair.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a localReader = new net.jarlehansen.protobuf.javame.input.a(arrayOfByte, tagHandler);
                    // merge nested fields until one is not accepted
                    boolean merging = true;
                    while (merging) {
                        // Stops at the first number KeyValuePair.mergeField does not accept;
                        // anything after it in this element's bytes is not merged.
                        merging = KeyValuePair.mergeField(localReader, localKeyValuePairBuilder, localReader.e());
                    }
                    // build() runs once per element, after that element's merge loop ends, so each
                    // list entry reflects only its own array.
                    KeyValuePair localKeyValuePair = localKeyValuePairBuilder.build();
                    // Once set, hasExtraProperties stays true; later field-10 occurrences keep
                    // appending rather than replacing the list.
                    if (!parampoiExtraInfoBuilder.hasExtraProperties) {
                        parampoiExtraInfoBuilder.hasExtraProperties = true;
                    }
                    parampoiExtraInfoBuilder.extraProperties.addElement(localKeyValuePair);
                    paramInt++;
                }
                return true;
            case 11:
                paramInt = paramReader.a();
                parampoiExtraInfoBuilder.ratingNumber = paramInt;
                parampoiExtraInfoBuilder.hasRatingNumber = true;
                return true;
        }
    }

    /**
     * Passes flagged fields to the writer in number order. The field-10 list is passed
     * unconditionally, even when empty, with the constant 8 that d() also gives sizeOfRepeated.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a paramWriter)
            throws UnsupportedEncodingException {
        if (this.hasUserPreviousRating) {
            paramWriter.a(1, this.userPreviousRating);
        }
        if (this.hasPoiNameAudio) {
            paramWriter.a(2, this.poiNameAudio);
        }
        if (this.hasShortMessage) {
            paramWriter.a(3, this.shortMessage);
        }
        if (this.hasMessage) {
            paramWriter.a(4, this.message);
        }
        if (this.hasAdSource) {
            paramWriter.a(5, this.adSource);
        }
        if (this.hasSourceAdId) {
            paramWriter.a(6, this.sourceAdId);
        }
        if (this.hasIsReservable) {
            paramWriter.a(7, this.isReservable);
        }
        if (this.hasPartnerPoiId) {
            paramWriter.a(8, this.partnerPoiId);
        }
        if (this.hasPartner) {
            paramWriter.a(9, this.partner);
        }
        paramWriter.a(10, 8, this.extraProperties);
        if (this.hasRatingNumber) {
            paramWriter.a(11, this.ratingNumber);
        }
    }

    /**
     * Returns the shared Vector itself, so callers that change it also change this message.
     */
    public final Vector getExtraProperties() {
        return this.extraProperties;
    }

    /**
     * Returns 0 when field 11 was absent, the same as a sent value of 0.
     */
    public final int getRatingNumber() {
        return this.ratingNumber;
    }

    /**
     * Totals the same fields a() passes to the writer. The list's share is added after field 11,
     * which leaves the plain sum unchanged.
     */
    @Override
    public final int d() {
        int i = 0;
        if (this.hasUserPreviousRating) {
            i += ProtoFieldSizer.sizeOfInt(1, this.userPreviousRating);
        }
        if (this.hasPoiNameAudio) {
            i += ProtoFieldSizer.sizeOfMessage(2, this.poiNameAudio);
        }
        if (this.hasShortMessage) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.shortMessage);
        }
        if (this.hasMessage) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.message);
        }
        if (this.hasAdSource) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.adSource);
        }
        if (this.hasSourceAdId) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.sourceAdId);
        }
        if (this.hasIsReservable) {
            i += ProtoFieldSizer.sizeOfBool(7, this.isReservable);
        }
        if (this.hasPartnerPoiId) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.partnerPoiId);
        }
        if (this.hasPartner) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.partner);
        }
        if (this.hasRatingNumber) {
            i += ProtoFieldSizer.sizeOfInt(11, this.ratingNumber);
        }
        i += ProtoFieldSizer.sizeOfRepeated(10, 8, this.extraProperties);
        return i;
    }

    /**
     * Always includes the extraProperties Vector, printed through Vector's toString even when it
     * is empty; other fields appear only when flagged.
     */
    @Override
    public final String toString() {
        String str = getClass().getName() + "(";
        if (this.hasUserPreviousRating) {
            str = str + "userPreviousRating = " + this.userPreviousRating + "   ";
        }
        if (this.hasPoiNameAudio) {
            str = str + "poiNameAudio = " + this.poiNameAudio + "   ";
        }
        if (this.hasShortMessage) {
            str = str + "shortMessage = " + this.shortMessage + "   ";
        }
        if (this.hasMessage) {
            str = str + "message = " + this.message + "   ";
        }
        if (this.hasAdSource) {
            str = str + "adSource = " + this.adSource + "   ";
        }
        if (this.hasSourceAdId) {
            str = str + "sourceAdId = " + this.sourceAdId + "   ";
        }
        if (this.hasIsReservable) {
            str = str + "isReservable = " + this.isReservable + "   ";
        }
        if (this.hasPartnerPoiId) {
            str = str + "partnerPoiId = " + this.partnerPoiId + "   ";
        }
        if (this.hasPartner) {
            str = str + "partner = " + this.partner + "   ";
        }
        str = str + "extraProperties = " + this.extraProperties + "   ";
        if (this.hasRatingNumber) {
            str = str + "ratingNumber = " + this.ratingNumber + "   ";
        }
        return str + ")";
    }
}
