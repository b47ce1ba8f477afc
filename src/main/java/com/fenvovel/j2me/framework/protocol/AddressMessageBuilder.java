/*
 * Mutable staging area that AddressMessage.parseField fills one field at a time before the
 * AddressMessage constructor copies it. Each scalar has a matching has-flag, all starting false,
 * and those flags decide what a(), d() and toString() include. The receiver Vector is created
 * empty here, so parseField can append without a null check, and an entry with no tag-12 fields
 * still carries a non-null list.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AddressMessageBuilder {
    String label;
    String street;
    String city;
    String province;
    String postalCode;
    String country;
    long createTime;
    long id;
    String sentOn;
    String sentAt;
    String displayCityText;
    boolean hasId;
    boolean hasLabel;
    boolean hasStreet;
    boolean hasCity;
    boolean hasProvince;
    boolean hasPostalCode;
    boolean hasCountry;
    Vector receiverList;
    boolean hasReceiverList;
    boolean hasCreateTime;
    boolean hasSentOn;
    boolean hasSentAt;
    boolean hasDisplayCityText;

    AddressMessageBuilder() {
        this.hasId = false;
        this.hasLabel = false;
        this.hasStreet = false;
        this.hasCity = false;
        this.hasProvince = false;
        this.hasPostalCode = false;
        this.hasCountry = false;
        this.hasCreateTime = false;
        this.hasSentOn = false;
        this.hasSentAt = false;
        this.hasDisplayCityText = false;
        this.receiverList = new Vector();
        this.hasReceiverList = false;
    }
}
