/*
 * Holds the values of an authentication request, taken from an AuthRequestBuilder, and exposes
 * them through the library base class's overridden methods. Each of the eleven values has a
 * presence flag, and a, d and toString test the flags in the same order with field numbers 1 to
 * 11, so encoding, sizing and printing stay in step. The builder has no setters: callers obtain it
 * from newBuilder, assign its public fields and flags directly, and pass it to the public
 * constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class AuthRequest extends net.jarlehansen.protobuf.javame.b {


    /**
     * This is the only numeric value; it is stored as a long, and d sizes it through
     * ProtoFieldSizer.sizeOfLong rather than the string path used for every other value.
     */
    private final long counter;
    private final boolean hasCounter;

    private final String msisdn;
    private final boolean hasMsisdn;

    private final String base64ImsiDigest;
    private final boolean hasBase64ImsiDigest;

    private final String base64TokenSharepasswordCounterDigest;
    private final boolean hasBase64TokenSharepasswordCounterDigest;

    private final String svn;
    private final boolean hasSvn;

    private final String sessionID;
    private final boolean hasSessionID;

    private final String xUpBearType;
    private final boolean hasXUpBearType;

    private final String sharePassword;
    private final boolean hasSharePassword;

    private final String token;
    private final boolean hasToken;

    private final String encryptToken;
    private final boolean hasEncryptToken;

    private final String random;
    private final boolean hasRandom;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Public, so code outside the package can create a request straight from a builder; it
     * forwards to the private constructor that copies the values.
     */
    public AuthRequest(AuthRequestBuilder builder) {
        this(builder, ((byte) 0));
    }

    private AuthRequest(AuthRequestBuilder builder, byte ignored) {
        super();
        this.hasSharePassword = false;
        this.sharePassword = null;
        this.hasToken = false;
        this.token = null;
        this.hasEncryptToken = false;
        this.encryptToken = null;
        this.hasRandom = false;
        this.random = null;
        // Each remaining value is copied together with its flag from the builder. A value whose
        // flag is false is still carried along, but a, d and toString all leave it out.
        this.counter = builder.counter;
        this.hasCounter = builder.hasCounter;
        this.msisdn = builder.msisdn;
        this.hasMsisdn = builder.hasMsisdn;
        this.base64ImsiDigest = builder.base64ImsiDigest;
        this.hasBase64ImsiDigest = builder.hasBase64ImsiDigest;
        this.base64TokenSharepasswordCounterDigest = builder.base64TokenSharepasswordCounterDigest;
        this.hasBase64TokenSharepasswordCounterDigest = builder.hasBase64TokenSharepasswordCounterDigest;
        this.svn = builder.svn;
        this.hasSvn = builder.hasSvn;
        this.sessionID = builder.sessionID;
        this.hasSessionID = builder.hasSessionID;
        this.xUpBearType = builder.xUpBearType;
        this.hasXUpBearType = builder.hasXUpBearType;
    }

    public static AuthRequestBuilder newBuilder() {
        return new AuthRequestBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if(this.hasSharePassword) {
            output.a(1, this.sharePassword);
        }

        if(this.hasToken) {
            output.a(2, this.token);
        }

        if(this.hasEncryptToken) {
            output.a(3, this.encryptToken);
        }

        if(this.hasRandom) {
            output.a(4, this.random);
        }

        if(this.hasCounter) {
            output.a(5, this.counter);
        }

        if(this.hasMsisdn) {
            output.a(6, this.msisdn);
        }

        if(this.hasBase64ImsiDigest) {
            output.a(7, this.base64ImsiDigest);
        }

        if(this.hasBase64TokenSharepasswordCounterDigest) {
            output.a(8, this.base64TokenSharepasswordCounterDigest);
        }

        if(this.hasSvn) {
            output.a(9, this.svn);
        }

        if(this.hasSessionID) {
            output.a(10, this.sessionID);
        }

        if(this.hasXUpBearType) {
            output.a(11, this.xUpBearType);
        }
    }

    @Override
    public final int d() {
        // Totals one term per present value. The first branch assigns instead of adding, which
        // gives the same result because size is still zero at that point. With no flags set, the
        // result is 0.
        int size = 0;
        if(this.hasSharePassword) {
            size = net.jarlehansen.protobuf.javame.original.output.a.a(1, this.sharePassword) + 0;
        }

        if(this.hasToken) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.token);
        }

        if(this.hasEncryptToken) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.encryptToken);
        }

        if(this.hasRandom) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.random);
        }

        // counter is measured with sizeOfLong, matching the long argument passed for field 5 in a.
        if(this.hasCounter) {
            size += ProtoFieldSizer.sizeOfLong(5, this.counter);
        }

        if(this.hasMsisdn) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, this.msisdn);
        }

        if(this.hasBase64ImsiDigest) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(7, this.base64ImsiDigest);
        }

        if(this.hasBase64TokenSharepasswordCounterDigest) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.base64TokenSharepasswordCounterDigest);
        }

        if(this.hasSvn) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.svn);
        }

        if(this.hasSessionID) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.sessionID);
        }

        if(this.hasXUpBearType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(11, this.xUpBearType);
        }

        return size;
    }

    @Override
    public final String toString() {
        // Prints only the values whose flags are set, each as name = value followed by three
        // spaces. A request with no flags set yields just the class name followed by ().
        String text = this.getClass().getName() + "(";
        if(this.hasSharePassword) {
            text = text + "sharePassword = " + this.sharePassword + "   ";
        }

        if(this.hasToken) {
            text = text + "token = " + this.token + "   ";
        }

        if(this.hasEncryptToken) {
            text = text + "encryptToken = " + this.encryptToken + "   ";
        }

        if(this.hasRandom) {
            text = text + "random = " + this.random + "   ";
        }

        if(this.hasCounter) {
            text = text + "counter = " + this.counter + "   ";
        }

        if(this.hasMsisdn) {
            text = text + "msisdn = " + this.msisdn + "   ";
        }

        if(this.hasBase64ImsiDigest) {
            text = text + "base64ImsiDigest = " + this.base64ImsiDigest + "   ";
        }

        if(this.hasBase64TokenSharepasswordCounterDigest) {
            text = text + "base64TokenSharepasswordCounterDigest = " + this.base64TokenSharepasswordCounterDigest + "   ";
        }

        if(this.hasSvn) {
            text = text + "svn = " + this.svn + "   ";
        }

        if(this.hasSessionID) {
            text = text + "sessionID = " + this.sessionID + "   ";
        }

        if(this.hasXUpBearType) {
            text = text + "xUpBearType = " + this.xUpBearType + "   ";
        }

        return text + ")";
    }
}
