/*
 * Carries ten optional string fields, numbered 1 to 10 in declaration order from prompt to
 * avaiTime, each paired with a has-flag. BusinessPromptBuilder is filled by parseField one field
 * number at a time and then passed to the package-private constructor, which copies every value
 * and flag. a(writer), d() and toString() each visit the same ten fields in the same order and
 * skip any whose flag is false, so a new field has to be added to all three, to parseField and to
 * the builder.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class BusinessPrompt extends net.jarlehansen.protobuf.javame.b {

    /**
     * For each pair below, the has-flag rather than a null check decides whether the value is
     * written, sized or printed.
     */
    private final String prompt;
    private final boolean hasPrompt;
    private final String businessName;
    private final boolean hasBusinessName;
    private final String businessDesc;
    private final boolean hasBusinessDesc;
    private final String agent;
    private final boolean hasAgent;
    private final String tariffDesc;
    private final boolean hasTariffDesc;
    private final String appCode;
    private final boolean hasAppCode;
    private final String appName;
    private final boolean hasAppName;
    private final String billType;
    private final boolean hasBillType;
    private final String state;
    private final boolean hasState;
    private final String avaiTime;
    private final boolean hasAvaiTime;

    /**
     * Copies values and flags pairwise; a string whose flag is false is kept as the builder held
     * it and is then ignored by a(writer), d() and toString().
     */
    BusinessPrompt(BusinessPromptBuilder protobuilder) {
        super();
        this.prompt = protobuilder.prompt;
        this.hasPrompt = protobuilder.hasPrompt;
        this.businessName = protobuilder.businessName;
        this.hasBusinessName = protobuilder.hasBusinessName;
        this.businessDesc = protobuilder.businessDesc;
        this.hasBusinessDesc = protobuilder.hasBusinessDesc;
        this.agent = protobuilder.agent;
        this.hasAgent = protobuilder.hasAgent;
        this.tariffDesc = protobuilder.tariffDesc;
        this.hasTariffDesc = protobuilder.hasTariffDesc;
        this.appCode = protobuilder.appCode;
        this.hasAppCode = protobuilder.hasAppCode;
        this.appName = protobuilder.appName;
        this.hasAppName = protobuilder.hasAppName;
        this.billType = protobuilder.billType;
        this.hasBillType = protobuilder.hasBillType;
        this.state = protobuilder.state;
        this.hasState = protobuilder.hasState;
        this.avaiTime = protobuilder.avaiTime;
        this.hasAvaiTime = protobuilder.hasAvaiTime;

    }

    /**
     * Writes each flagged field under its number in ascending order from 1 to 10; with only prompt
     * and state set, only fields 1 and 9 are written.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {

        if (this.hasPrompt) {
            writer.a(1, this.prompt);
        }
        if (this.hasBusinessName) {
            writer.a(2, this.businessName);
        }
        if (this.hasBusinessDesc) {
            writer.a(3, this.businessDesc);
        }
        if (this.hasAgent) {
            writer.a(4, this.agent);
        }
        if (this.hasTariffDesc) {
            writer.a(5, this.tariffDesc);
        }
        if (this.hasAppCode) {
            writer.a(6, this.appCode);
        }
        if (this.hasAppName) {
            writer.a(7, this.appName);
        }
        if (this.hasBillType) {
            writer.a(8, this.billType);
        }
        if (this.hasState) {
            writer.a(9, this.state);
        }
        if (this.hasAvaiTime) {
            writer.a(10, this.avaiTime);
        }

    }

    @Override
    public final String toString() {

        // Absent fields are left out and each present one is followed by three spaces, e.g.
        // "com.fenvovel.j2me.framework.protocol.BusinessPrompt(prompt = Hi   state = 1   )".
        String s = this.getClass().getName() + "(";
        if (this.hasPrompt) {
            s = s + "prompt = " + this.prompt + "   ";
        }
        if (this.hasBusinessName) {
            s = s + "businessName = " + this.businessName + "   ";
        }
        if (this.hasBusinessDesc) {
            s = s + "businessDesc = " + this.businessDesc + "   ";
        }
        if (this.hasAgent) {
            s = s + "agent = " + this.agent + "   ";
        }
        if (this.hasTariffDesc) {
            s = s + "tariffDesc = " + this.tariffDesc + "   ";
        }
        if (this.hasAppCode) {
            s = s + "appCode = " + this.appCode + "   ";
        }
        if (this.hasAppName) {
            s = s + "appName = " + this.appName + "   ";
        }
        if (this.hasBillType) {
            s = s + "billType = " + this.billType + "   ";
        }
        if (this.hasState) {
            s = s + "state = " + this.state + "   ";
        }
        if (this.hasAvaiTime) {
            s = s + "avaiTime = " + this.avaiTime + "   ";
        }
        s = s + ")";
        return s;
    }

    /**
     * Adds a size for each flagged string under the same numbers as a(writer), so the two stay
     * aligned; with no flag set the total is 0.
     */
    @Override
    public final int d() {
        int serializedSize = 0;
        if (this.hasPrompt) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.prompt);
        }
        if (this.hasBusinessName) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.businessName);
        }
        if (this.hasBusinessDesc) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.businessDesc);
        }
        if (this.hasAgent) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.agent);
        }
        if (this.hasTariffDesc) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.tariffDesc);
        }
        if (this.hasAppCode) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.appCode);
        }
        if (this.hasAppName) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.appName);
        }
        if (this.hasBillType) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.billType);
        }
        if (this.hasState) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.state);
        }
        if (this.hasAvaiTime) {
            serializedSize += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.avaiTime);
        }
        return serializedSize;
    }

    /**
     * Returns a fresh builder with every has-flag false and every string null.
     */
    public static BusinessPromptBuilder newBuilder() {
        return new BusinessPromptBuilder();
    }

    /**
     * Each of the ten numbers reads one value through input.a_3.b() and sets the matching flag,
     * and a number seen twice keeps the later string; any other number returns false without
     * touching input or the builder.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, BusinessPromptBuilder protobuilder, int fieldNumber) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {

        switch (fieldNumber) {

            case 1: {

                // All ten cases use this same read, so every field is handled as a string.
                protobuilder.prompt = input.a_3.b();
                protobuilder.hasPrompt = true;
                return true;
            }

            case 2: {

                protobuilder.businessName = input.a_3.b();
                protobuilder.hasBusinessName = true;
                return true;
            }

            case 3: {

                protobuilder.businessDesc = input.a_3.b();
                protobuilder.hasBusinessDesc = true;
                return true;
            }

            case 4: {

                protobuilder.agent = input.a_3.b();
                protobuilder.hasAgent = true;
                return true;
            }

            case 5: {

                protobuilder.tariffDesc = input.a_3.b();
                protobuilder.hasTariffDesc = true;
                return true;
            }

            case 6: {

                protobuilder.appCode = input.a_3.b();
                protobuilder.hasAppCode = true;
                return true;
            }

            case 7: {

                protobuilder.appName = input.a_3.b();
                protobuilder.hasAppName = true;
                return true;
            }

            case 8: {

                protobuilder.billType = input.a_3.b();
                protobuilder.hasBillType = true;
                return true;
            }

            case 9: {

                protobuilder.state = input.a_3.b();
                protobuilder.hasState = true;
                return true;
            }

            case 10: {

                protobuilder.avaiTime = input.a_3.b();
                protobuilder.hasAvaiTime = true;
                return true;
            }


            // Reached for 0, for negative numbers and for anything above 10.
            default: {
                return false;
            }
        }

    }

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
