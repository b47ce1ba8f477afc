/*
 * Holds the values for an AuthRequest as public fields that callers assign directly, together with
 * their has flags. The AuthRequest constructor reads the fields and flags in pairs, so a value
 * assigned without also setting its flag is ignored.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AuthRequestBuilder {
    public long counter;
    public String msisdn;
    public String base64ImsiDigest;

    public String base64TokenSharepasswordCounterDigest;

    public String svn;

    public String sessionID;

    public String xUpBearType;
    private boolean hasSharePassword;
    private boolean hasToken;
    private boolean hasEncryptToken;
    private boolean hasRandom;
    public boolean hasCounter;
    public boolean hasMsisdn;
    public boolean hasBase64ImsiDigest;
    public boolean hasBase64TokenSharepasswordCounterDigest;
    public boolean hasSvn;
    public boolean hasSessionID;
    public boolean hasXUpBearType;
     /**
      * Every flag starts false, so a fresh builder passed straight to AuthRequest yields a request
      * in which every value is absent.
      */
     AuthRequestBuilder() {
        super();
        this.hasSharePassword = false;
        this.hasToken = false;
        this.hasEncryptToken = false;
        this.hasRandom = false;
        this.hasCounter = false;
        this.hasMsisdn = false;
        this.hasBase64ImsiDigest = false;
        this.hasBase64TokenSharepasswordCounterDigest = false;
        this.hasSvn = false;
        this.hasSessionID = false;
        this.hasXUpBearType = false;

    }

}
