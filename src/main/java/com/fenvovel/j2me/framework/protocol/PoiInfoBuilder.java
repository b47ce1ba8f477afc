/*
 * Mutable staging area for PoiInfo, filled by PoiInfo.parseField or by callers through the chained
 * setters; build() passes it to the PoiInfo constructor, which keeps its Vectors and address by
 * reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiInfoBuilder {

    String brand;
    String phoneNumber;
    String categoryId;
    int groupId;
    boolean navigable;
    int distance;
    Vector supportInfos;
    Vector supplementalInfos;
    String parentCatName;
    String price;
    int layout;
    String vendorCode;
    StopAddress address;
    boolean hasBrand;
    boolean hasPhoneNumber;
    boolean hasCategoryId;
    boolean hasGroupId;
    boolean hasNavigable;
    boolean hasDistance;
    boolean hasSupportInfos;
    boolean hasSupplementalInfos;
    boolean hasParentCatName;
    boolean hasPrice;
    boolean hasLayout;
    boolean hasVendorCode;
    boolean hasAddress;

    /**
     * Both lists start empty rather than null, so parseField can append to them and PoiInfo can
     * write and print them without a null check.
     */
    PoiInfoBuilder() {
        hasBrand = false;
        hasPhoneNumber = false;
        hasCategoryId = false;
        hasGroupId = false;
        hasNavigable = false;
        hasDistance = false;
        supportInfos = new Vector();
        hasSupportInfos = false;
        supplementalInfos = new Vector();
        hasSupplementalInfos = false;
        hasParentCatName = false;
        hasPrice = false;
        hasLayout = false;
        hasVendorCode = false;
        hasAddress = false;
    }

    public PoiInfo build() {
        return new PoiInfo(this);
    }

    /**
     * Each setter stores the value, raises its has-flag so PoiInfo will emit the field, and
     * returns this for chaining; a null argument is stored as is and still marks the field
     * present.
     */
    public PoiInfoBuilder setBrand(String s) {
        brand = s;
        hasBrand = true;
        return this;
    }

    public PoiInfoBuilder setPrice(String s) {
        price = s;
        hasPrice = true;
        return this;
    }

    public PoiInfoBuilder setPhoneNumber(String s) {
        phoneNumber = s;
        hasPhoneNumber = true;
        return this;
    }

    public PoiInfoBuilder setCategoryId(String s) {
        categoryId = s;
        hasCategoryId = true;
        return this;
    }

    public PoiInfoBuilder setDistance(int i) {
        distance = i;
        hasDistance = true;
        return this;
    }

    public PoiInfoBuilder setAddress(StopAddress stopaddress) {
        address = stopaddress;
        hasAddress = true;
        return this;
    }
}
