/*
 * Holds one ad record of fifteen optional fields, each value paired with a flag that marks whether
 * it was present. Decoding goes through a mutable ProtocolRecord: mergeField is called once per
 * tag to fill it, and the constructor then copies it into this immutable object. The record's
 * fields use different names, so the constructor's mapping is the only link between a tag and its
 * field here. Output (a), size (d) and toString all visit only the flagged fields, in tag order 1
 * to 15. The field list in a and d must stay in step.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

/**
 * A value whose flag is false is still stored, but a, d and toString skip it. Only the getters
 * expose such a value.
 */
public final class AdInfo extends net.jarlehansen.protobuf.javame.b {
    private final String sourceAdId;
    private final boolean hasSourceAdId;
    private final String adSource;
    private final boolean hasAdSource;
    private final String message;
    private final boolean hasMessage;
    private final String shortMessage;
    private final boolean hasShortMessage;
    private final boolean payPerCall;
    private final boolean hasPayPerCall;
    private final boolean payPerClick;
    private final boolean hasPayPerClick;
    private final boolean poundEnabled;
    private final boolean hasPoundEnabled;
    private final boolean starEnabled;
    private final boolean hasStarEnabled;
    private final String eventPrice;
    private final boolean hasEventPrice;
    private final String adPageUrl;
    private final boolean hasAdPageUrl;
    private final String buyerName;
    private final boolean hasBuyerName;
    private final long startTime;
    private final boolean hasStartTime;
    private final long endTime;
    private final boolean hasEndTime;
    private final int ranking;
    private final boolean hasRanking;
    private final int adType;
    private final boolean hasAdType;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies by position, not by name: title becomes sourceAdId, description becomes adSource,
     * address becomes message, url becomes shortMessage, and enabled, active, visible and required
     * become the four booleans. Region, code and label become eventPrice, adPageUrl and buyerName,
     * and count and type become ranking and adType. Swapping two lines here silently moves data
     * between fields.
     */
    AdInfo(ProtocolRecord protocolRecord) {
        this.sourceAdId = protocolRecord.title;
        this.hasSourceAdId = protocolRecord.hasTitle;
        this.adSource = protocolRecord.description;
        this.hasAdSource = protocolRecord.hasDescription;
        this.message = protocolRecord.address;
        this.hasMessage = protocolRecord.hasAddress;
        this.shortMessage = protocolRecord.url;
        this.hasShortMessage = protocolRecord.hasUrl;
        this.payPerCall = protocolRecord.enabled;
        this.hasPayPerCall = protocolRecord.hasEnabled;
        this.payPerClick = protocolRecord.active;
        this.hasPayPerClick = protocolRecord.hasActive;
        this.poundEnabled = protocolRecord.visible;
        this.hasPoundEnabled = protocolRecord.hasVisible;
        this.starEnabled = protocolRecord.required;
        this.hasStarEnabled = protocolRecord.hasRequired;
        this.eventPrice = protocolRecord.region;
        this.hasEventPrice = protocolRecord.hasRegion;
        this.adPageUrl = protocolRecord.code;
        this.hasAdPageUrl = protocolRecord.hasCode;
        this.buyerName = protocolRecord.label;
        this.hasBuyerName = protocolRecord.hasLabel;
        this.startTime = protocolRecord.startTime;
        this.hasStartTime = protocolRecord.hasStartTime;
        this.endTime = protocolRecord.endTime;
        this.hasEndTime = protocolRecord.hasEndTime;
        this.ranking = protocolRecord.count;
        this.hasRanking = protocolRecord.hasCount;
        this.adType = protocolRecord.type;
        this.hasAdType = protocolRecord.hasType;
    }

    /**
     * Handles a single tag per call: it stores the value in the record and raises the matching
     * flag. When a tag arrives twice, the later value replaces the earlier one. It returns true
     * for tags 1 to 15 and false for anything else, so the caller can deal with unknown tags.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, ProtocolRecord protocolRecord, int tag)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean fieldFound = true;
        switch(tag) {
        case 1:
            protocolRecord.title = input.a_3.b();
            protocolRecord.hasTitle = true;
            break;
        case 2:
            protocolRecord.description = input.a_3.b();
            protocolRecord.hasDescription = true;
            break;
        case 3:
            protocolRecord.address = input.a_3.b();
            protocolRecord.hasAddress = true;
            break;
        case 4:
            protocolRecord.url = input.a_3.b();
            protocolRecord.hasUrl = true;
            break;
        case 5:
            protocolRecord.enabled = input.b();
            protocolRecord.hasEnabled = true;
            break;
        case 6:
            protocolRecord.active = input.b();
            protocolRecord.hasActive = true;
            break;
        case 7:
            protocolRecord.visible = input.b();
            protocolRecord.hasVisible = true;
            break;
        case 8:
            protocolRecord.required = input.b();
            protocolRecord.hasRequired = true;
            break;
        case 9:
            protocolRecord.region = input.a_3.b();
            protocolRecord.hasRegion = true;
            break;
        case 10:
            protocolRecord.code = input.a_3.b();
            protocolRecord.hasCode = true;
            break;
        case 11:
            protocolRecord.label = input.a_3.b();
            protocolRecord.hasLabel = true;
            break;
        case 12:
            protocolRecord.startTime = input.c();
            protocolRecord.hasStartTime = true;
            break;
        case 13:
            protocolRecord.endTime = input.c();
            protocolRecord.hasEndTime = true;
            break;
        case 14:
            protocolRecord.count = input.a();
            protocolRecord.hasCount = true;
            break;
        case 15:
            protocolRecord.type = input.a();
            protocolRecord.hasType = true;
            break;
        // An unknown tag, such as 16, leaves the record untouched and makes the method return
        // false.
        default:
            fieldFound = false;
        }
        return fieldFound;
    }

    /**
     * Passes each flagged field to output together with the same tag number mergeField reads it
     * under. Keeping the tags identical on both sides lets a written record decode back into the
     * same fields.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasSourceAdId) {
            output.a(1, sourceAdId);
        }
        if (hasAdSource) {
            output.a(2, adSource);
        }
        if (hasMessage) {
            output.a(3, message);
        }
        if (hasShortMessage) {
            output.a(4, shortMessage);
        }
        if (hasPayPerCall) {
            output.a(5, payPerCall);
        }
        if (hasPayPerClick) {
            output.a(6, payPerClick);
        }
        if (hasPoundEnabled) {
            output.a(7, poundEnabled);
        }
        if (hasStarEnabled) {
            output.a(8, starEnabled);
        }
        if (hasEventPrice) {
            output.a(9, eventPrice);
        }
        if(hasAdPageUrl){
             output.a(10, adPageUrl);
        }
        if (hasBuyerName) {
            output.a(11, buyerName);
        }
        if (hasStartTime) {
            output.a(12, startTime);
        }
        if (hasEndTime) {
            output.a(13, endTime);
        }
        if (hasRanking) {
            output.a(14, ranking);
        }
        if (hasAdType) {
            output.a(15, adType);
        }

    }

    /**
     * Returns the stored value without looking at hasSourceAdId. An absent field therefore yields
     * whatever the record held, and callers cannot tell it apart from a real value.
     */
    public final String getSourceAdId() {
        return sourceAdId;
    }

    /**
     * Reads the field filled from the record's address, under tag 3. The flag is not checked.
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Reads the field filled from the record's description, under tag 2. The flag is not checked.
     */
    public final String getAdSource() {
        return adSource;
    }

    /**
     * Sums the per-field sizes, guarded by the same flags and using the same tags as a. For
     * example, with only hasPayPerCall and hasRanking set, the result is sizeOfBool(5, payPerCall)
     * plus sizeOfInt(14, ranking). A field added to a but not here makes the reported size wrong.
     */
    @Override
    public final int d() {
        int size = 0;
        if (hasSourceAdId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, sourceAdId);
        }
        if (hasAdSource) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, adSource);
        }
        if (hasMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, message);
        }
        if (hasShortMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, shortMessage);
        }
        if (hasPayPerCall) {
            size += ProtoFieldSizer.sizeOfBool(5, payPerCall);
        }
        if (hasPayPerClick) {
            size += ProtoFieldSizer.sizeOfBool(6, payPerClick);
        }
        if (hasPoundEnabled) {
            size += ProtoFieldSizer.sizeOfBool(7, poundEnabled);
        }
        if (hasStarEnabled) {
            size += ProtoFieldSizer.sizeOfBool(8, starEnabled);
        }
        if (hasEventPrice) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, eventPrice);
        }

        if(hasAdPageUrl){
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, adPageUrl);
        }

        if (hasBuyerName) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(11, buyerName);
        }
        if (hasStartTime) {
            size += ProtoFieldSizer.sizeOfLong(12, startTime);
        }
        if (hasEndTime) {
            size += ProtoFieldSizer.sizeOfLong(13, endTime);
        }
        if (hasRanking) {
            size += ProtoFieldSizer.sizeOfInt(14, ranking);
        }
        if (hasAdType) {
            size += ProtoFieldSizer.sizeOfInt(15, adType);
        }
        return size;
    }

    /**
     * Returns a new ProtocolRecord for mergeField to fill. The record is then handed to the
     * package-private constructor.
     */
    public static ProtocolRecord newBuilder() {
        return new ProtocolRecord();
    }

    /**
     * Starts with the class name and "(", then appends "name = value" and three spaces for each
     * flagged field, and ends with ")". For example, if only ranking is set to 3, the text after
     * the class name is "(ranking = 3   )". With no field set, it is just "()".
     */
    @Override
    public final String toString() {
        String DELIM = "   ";
        String ret = getClass().getName() + '(';
        if (hasSourceAdId) {
            ret += "sourceAdId = " + sourceAdId + DELIM;
        }
        if (hasAdSource) {
            ret += "adSource = " + adSource + DELIM;
        }
        if (hasMessage) {
            ret += "message = " + message + DELIM;
        }
        if (hasShortMessage) {
            ret += "shortMessage = " + shortMessage + DELIM;
        }
        if (hasPayPerCall) {
            ret += "payPerCall = " + payPerCall + DELIM;
        }
        if (hasPayPerClick) {
            ret += "payPerClick = " + payPerClick + DELIM;
        }
        if (hasPoundEnabled) {
            ret += "poundEnabled = " + poundEnabled + DELIM;
        }
        if (hasStarEnabled) {
            ret += "starEnabled = " + starEnabled + DELIM;
        }
        if (hasEventPrice) {
            ret += "eventPrice = " + eventPrice + DELIM;
        }
        if(hasAdPageUrl){
            ret += "adPageUrl = " + adPageUrl + DELIM;
        }

        if (hasBuyerName) {
            ret += "buyerName = " + buyerName + DELIM;
        }
        if (hasStartTime) {
            ret += "startTime = " + startTime + DELIM;
        }
        if (hasEndTime) {
            ret += "endTime = " + endTime + DELIM;
        }
        if (hasRanking) {
            ret += "ranking = " + ranking + DELIM;
        }
        if (hasAdType) {
            ret += "adType = " + adType + DELIM;
        }

        ret += ')';
        return ret;
    }
}
