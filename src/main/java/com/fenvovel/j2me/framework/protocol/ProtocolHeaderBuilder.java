package com.fenvovel.j2me.framework.protocol;

/**
 * Holds three ints, a data reference and a boolean, each with a has-flag that starts false.
 * build() passes the whole builder to DataRecord.
 */
public final class ProtocolHeaderBuilder {
    int firstNumber;
    boolean hasFirstNumber;
    int secondNumber;
    boolean hasSecondNumber;
    int thirdNumber;
    boolean hasThirdNumber;
    net.jarlehansen.protobuf.javame.a data;
    boolean hasData;
    boolean flag;
    boolean hasFlag;

     ProtocolHeaderBuilder() {
        super();
        this.hasFirstNumber = false;
        this.hasSecondNumber = false;
        this.hasThirdNumber = false;
        this.hasData = false;
        this.hasFlag = false;

    }

    public final DataRecord build() {
        return new DataRecord(this);
    }
}
