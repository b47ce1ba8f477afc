/*
 * Collects the values for an AuthInfoMessage. Each setter stores its value, raises the matching
 * presence flag and returns the builder, so calls can be chained before build.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AuthInfoMessageBuilder {
    String authType;
    boolean hasAuthType;
    String authSubType;
    boolean hasAuthSubType;
    public Vector resourceProperties;
    public boolean hasResourceProperties;
     AuthInfoMessageBuilder() {
        super();
        this.hasAuthType = false;
        this.hasAuthSubType = false;
        // Starts as an empty Vector that build hands to the message by reference, so the message's
        // list is never null.
        this.resourceProperties = new Vector();
        this.hasResourceProperties = false;
    }

    public final AuthInfoMessage build() {
        return new AuthInfoMessage(this);
    }

    public final AuthInfoMessageBuilder setAuthType(String value) {
        this.authType = value;
        this.hasAuthType = true;
        return this;
    }

    public final AuthInfoMessageBuilder setAuthSubType(String value) {
        this.authSubType = value;
        this.hasAuthSubType = true;
        return this;
    }
}
