/*
 * Public mutable fields that a caller fills before passing the builder to the PlaceDetails
 * constructor. Assigning a value does not raise its has-flag, so both must be set. Every flag
 * starts false, so nothing is emitted by default.
 */
package com.fenvovel.j2me.framework.protocol;

public final class PlaceDetailsBuilder {
    public int lat;
    public int lon;
    public String name;
    public String address;
    public String description;
    public net.jarlehansen.protobuf.javame.a photo;
    public boolean needPublic;
    public boolean hasLat;
    public boolean hasLon;
    public boolean hasName;
    public boolean hasAddress;
    public boolean hasDescription;
    public boolean hasPhoto;
    public boolean hasNeedPublic;

    PlaceDetailsBuilder() {
        super();
        this.hasLat = false;
        this.hasLon = false;
        this.hasName = false;
        this.hasAddress = false;
        this.hasDescription = false;
        this.hasPhoto = false;
        this.hasNeedPublic = false;
    }
}
