/*
 * Represents one result made of two long values and a double, each optional. mergeField is the
 * decoding step: a caller such as EtaResponse.parseFrom creates an EtaResultBuilder, feeds it
 * field numbers one at a time until mergeField returns false, and then passes the builder to the
 * constructor. a() and d() handle the encoding side for the same three fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class EtaResult extends net.jarlehansen.protobuf.javame.b {

    private final long staticEta;
    private final boolean hasStaticEta;

    private final long dynamicEta;
    private final boolean hasDynamicEta;

    private final double distance;
    private final boolean hasDistance;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    EtaResult(EtaResultBuilder builder) {
        this.staticEta = builder.staticEta;
        this.hasStaticEta = builder.hasStaticEta;;

        this.dynamicEta = builder.dynamicEta;
        this.hasDynamicEta = builder.hasDynamicEta;;

        this.distance = builder.distance;
        this.hasDistance = builder.hasDistance;;
    }

    public static EtaResultBuilder newBuilder() {
        return new EtaResultBuilder();
    }

    /**
     * Stores the value for field numbers 1 to 3 in the builder and returns true; any other number
     * returns false without reading from input, which callers use as their stop signal. A number
     * seen twice overwrites the earlier value.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, EtaResultBuilder builder, int tag)
            throws net.jarlehansen.protobuf.javame.original.input.b {
        switch (tag) {
            case 1: {
                long value = input.c();
                builder.staticEta = value;
                builder.hasStaticEta = true;
                return true;
            }

            case 2: {
                long value = input.c();
                builder.dynamicEta = value;
                builder.hasDynamicEta = true;
                return true;
            }

            case 3: {
                double value = input.a_3.a();
                builder.distance = value;
                builder.hasDistance = true;
                return true;
            }
        }

        return false;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasStaticEta){
           output.a(1,staticEta);
        }
        if (hasDynamicEta){
           output.a(2,dynamicEta);
        }
        if (hasDistance){
           output.a(3,distance);
        }

    }
    /**
     * Returns 0 when field 1 was never set, and no accessor here exposes the has flags, so a
     * caller cannot tell an absent value from a real 0.
     */
    public final long getStaticEta() {
        return this.staticEta;
    }

    public final long getDynamicEta() {
        return this.dynamicEta;
    }

    @Override
    public final int d() {
        int tagSize = 0;

        if (hasStaticEta){
           tagSize += ProtoFieldSizer.sizeOfLong(1, staticEta);
        }

        if (hasDynamicEta){
           tagSize += ProtoFieldSizer.sizeOfLong(2, dynamicEta);
        }

        if (hasDistance){
           tagSize += ProtoFieldSizer.sizeOfDouble(3, distance);
        }

        int serializedSize = tagSize + 0;

        return serializedSize;
    }

    public final double getDistance() {
        return this.distance;
    }

    /**
     * Skips fields whose flag is false; with staticEta 120 and distance 2.5 set, the result ends
     * in (staticEta = 120   distance = 2.5   ).
     */
    public final String toString() {
        String s = getClass().getName() + "(";

        if (hasStaticEta){
           s += "staticEta" + " = " + staticEta + "   ";
        }

        if (hasDynamicEta){
           s += "dynamicEta" + " = " + dynamicEta + "   ";
        }

        if (hasDistance){
           s += "distance" + " = " + distance + "   ";
        }

        s += ")";

        return s;
    }

    
}
