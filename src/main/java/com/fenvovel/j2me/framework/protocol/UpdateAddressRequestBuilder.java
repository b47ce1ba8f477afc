/*
 * Caller-filled state for UpdateAddressRequest. The type, the list and both addresses are public
 * fields whose has-flags must be set by hand. The two update booleans are package-private and
 * reached through setters that set value and flag together.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class UpdateAddressRequestBuilder {
    public int type;
    public boolean hasType = false;
    public Vector userInformation = new Vector();
    public boolean hasUserInformation = false;
    public StopAddress homeAddress;
    public boolean hasHomeAddress = false;
    public StopAddress officeAddress;
    public boolean hasOfficeAddress = false;
    boolean needUpdateHomeAddress;
    boolean hasNeedUpdateHomeAddress = false;
    boolean needUpdateOfficeAddress;
    boolean hasNeedUpdateOfficeAddress = false;
    UpdateAddressRequestBuilder() {
    }
    /**
     * Returns this for chaining. UpdateAddressRequest.newBuilder().setNeedUpdateHomeAddress(false)
     * still makes field 5 go out, carrying false.
     */
    public final UpdateAddressRequestBuilder setNeedUpdateHomeAddress(boolean value) {
        this.needUpdateHomeAddress = value;
        this.hasNeedUpdateHomeAddress = true;
        return this;
    }

    public final UpdateAddressRequestBuilder setNeedUpdateOfficeAddress(boolean value) {
        this.needUpdateOfficeAddress = value;
        this.hasNeedUpdateOfficeAddress = true;
        return this;
    }
}
