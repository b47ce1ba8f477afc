/*
 * A point-of-interest record holding brand, phone, category, group, distance, price, layout,
 * vendor code, two string lists and an optional nested StopAddress, each scalar paired with a
 * has-flag. parseField applies one tag (1 to 13) to a PoiInfoBuilder, some through its setters and
 * some by direct field writes. For tag 13 it parses nested StopAddress data with
 * StopAddress.parseField. The builder's build() then copies everything into final fields. The a
 * and d overrides and toString walk the fields in tag order, skipping unflagged scalars but always
 * including both string lists.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PoiInfo extends net.jarlehansen.protobuf.javame.b {

    /**
     * Used for every nested StopAddress input that parseField builds; the static block at the end
     * of the class sets it.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;
    private final String brand;
    private final String phoneNumber;
    private final String categoryId;
    private final int groupId;
    private final boolean navigable;
    private final int distance;
    /**
     * These two lists have no has-flags in this class; they are always written, sized and printed,
     * and stay empty when no tag 7 or 8 arrived.
     */
    private final Vector supportInfos;
    private final Vector supplementalInfos;
    private final String parentCatName;
    private final String price;
    private final int layout;
    private final String vendorCode;
    private final StopAddress address;
    /**
     * A false flag keeps its field out of a, d and toString.
     */
    private final boolean hasBrand;
    private final boolean hasPhoneNumber;
    private final boolean hasCategoryId;
    private final boolean hasGroupId;
    private final boolean hasNavigable;
    private final boolean hasDistance;
    private final boolean hasParentCatName;
    private final boolean hasPrice;
    private final boolean hasLayout;
    private final boolean hasVendorCode;
    private final boolean hasAddress;

    /**
     * Getters return stored values without checking flags, so an absent string reads as null and
     * an absent int as 0.
     */
    public final String getBrand() {
        return brand;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final StopAddress getAddress() {
        return address;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final Vector getSupplementalInfos() {
        return supplementalInfos;
    }

    public final String getPrice() {
        return price;
    }

    public final int getDistance() {
        return distance;
    }

    /**
     * Both Vectors and address are the builder's own objects, shared rather than copied.
     */
    PoiInfo(PoiInfoBuilder poiinfobuilder) {
        brand = poiinfobuilder.brand;
        hasBrand = poiinfobuilder.hasBrand;
        phoneNumber = poiinfobuilder.phoneNumber;
        hasPhoneNumber = poiinfobuilder.hasPhoneNumber;
        categoryId = poiinfobuilder.categoryId;
        hasCategoryId = poiinfobuilder.hasCategoryId;
        groupId = poiinfobuilder.groupId;
        hasGroupId = poiinfobuilder.hasGroupId;
        navigable = poiinfobuilder.navigable;
        hasNavigable = poiinfobuilder.hasNavigable;
        distance = poiinfobuilder.distance;
        hasDistance = poiinfobuilder.hasDistance;
        supportInfos = poiinfobuilder.supportInfos;
        supplementalInfos = poiinfobuilder.supplementalInfos;
        parentCatName = poiinfobuilder.parentCatName;
        hasParentCatName = poiinfobuilder.hasParentCatName;
        price = poiinfobuilder.price;
        hasPrice = poiinfobuilder.hasPrice;
        layout = poiinfobuilder.layout;
        hasLayout = poiinfobuilder.hasLayout;
        vendorCode = poiinfobuilder.vendorCode;
        hasVendorCode = poiinfobuilder.hasVendorCode;
        address = poiinfobuilder.address;
        hasAddress = poiinfobuilder.hasAddress;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        // Tags go out 1 to 13 in order; these numbers must match the case labels in parseField.
        if (hasBrand) {
            output.a(1, brand);
        }
        if (hasPhoneNumber) {
            output.a(2, phoneNumber);
        }
        if (hasCategoryId) {
            output.a(3, categoryId);
        }
        if (hasGroupId) {
            output.a(4, groupId);
        }
        if (hasNavigable) {
            output.a(5, navigable);
        }
        if (hasDistance) {
            output.a(6, distance);
        }
        // Tags 7 and 8 are passed whatever their size, with the same second argument 1 that d uses
        // for them.
        output.a(7, 1, supportInfos);
        output.a(8, 1, supplementalInfos);
        if (hasParentCatName) {
            output.a(9, parentCatName);
        }
        if (hasPrice) {
            output.a(10, price);
        }
        if (hasLayout) {
            output.a(11, layout);
        }
        if (hasVendorCode) {
            output.a(12, vendorCode);
        }
        if (hasAddress) {
            // address's own d() result goes with tag 13 before address writes its fields into the
            // same output, so these calls keep this order.
            int i = address.d();
            output.b(13, i);
            address.a(output);
        }
    }

    public static PoiInfoBuilder newBuilder() {
        return new PoiInfoBuilder();
    }

    @Override
    public final int d() {
        // Sums one term per flagged field plus both list terms. For example, with only hasBrand
        // and hasDistance set the result is a(1, brand) + sizeOfInt(6, distance) +
        // sizeOfRepeated(7, 1, supportInfos) + sizeOfRepeated(8, 1, supplementalInfos).
        int i = 0;
        if (hasBrand) {
            i = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, brand);
        }
        if (hasPhoneNumber) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(2, phoneNumber);
        }
        if (hasCategoryId) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, categoryId);
        }
        if (hasGroupId) {
            i += ProtoFieldSizer.sizeOfInt(4, groupId);
        }
        if (hasNavigable) {
            i += ProtoFieldSizer.sizeOfBool(5, navigable);
        }
        if (hasDistance) {
            i += ProtoFieldSizer.sizeOfInt(6, distance);
        }
        i += ProtoFieldSizer.sizeOfRepeated(7, 1, supportInfos);
        i += ProtoFieldSizer.sizeOfRepeated(8, 1, supplementalInfos);
        if (hasParentCatName) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(9, parentCatName);
        }
        if (hasPrice) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(10, price);
        }
        if (hasLayout) {
            i += ProtoFieldSizer.sizeOfInt(11, layout);
        }
        if (hasVendorCode) {
            i += net.jarlehansen.protobuf.javame.original.output.a.a(12, vendorCode);
        }
        // The nested address counts through sizeOfEnum on its own d() result, the same value a
        // passes for tag 13.
        if (hasAddress) {
            int j = address.d();
            i += ProtoFieldSizer.sizeOfEnum(13, j);
        }
        return i;
    }

    public final String toString() {
        // Present scalars and both lists are listed as name = value, each followed by three
        // spaces.
        String s = getClass().getName() + "(";
        if (hasBrand) {
            s = s + "brand = " + brand + "   ";
        }
        if (hasPhoneNumber) {
            s = s + "phoneNumber = " + phoneNumber + "   ";
        }
        if (hasCategoryId) {
            s = s + "categoryId = " + categoryId + "   ";
        }
        if (hasGroupId) {
            s = s + "groupID = " + groupId + "   ";
        }
        if (hasNavigable) {
            s = s + "navigable = " + navigable + "   ";
        }
        if (hasDistance) {
            s = s + "distance = " + distance + "   ";
        }
        s = s + "supportInfos = " + supportInfos + "   ";
        s = s + "supplementalInfos = " + supplementalInfos + "   ";
        if (hasParentCatName) {
            s = s + "parentCatName = " + parentCatName + "   ";
        }
        if (hasPrice) {
            s = s + "price = " + price + "   ";
        }
        if (hasLayout) {
            s = s + "layout = " + layout + "   ";
        }
        if (hasVendorCode) {
            s = s + "vendorCode = " + vendorCode + "   ";
        }
        if (hasAddress) {
            s = s + "address = " + address + "   ";
        }
        return s + ")";
    }

    /**
     * Returns true for tags 1 to 13 and false otherwise, so a caller's loop stops at the first
     * other number. Tags 1, 2, 3, 6 and 10 go through setters that also raise the flag; the rest
     * assign field and flag directly, with the same effect.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, PoiInfoBuilder poiinfobuilder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean flag = true;
        switch (i) {
            case 1: {
                poiinfobuilder.setBrand(input.a_3.b());
                break;
            }

            case 2: {
                poiinfobuilder.setPhoneNumber(input.a_3.b());
                break;
            }

            case 3: {
                poiinfobuilder.setCategoryId(input.a_3.b());
                break;
            }

            case 4: {
                poiinfobuilder.groupId = input.a();
                poiinfobuilder.hasGroupId = true;
                break;
            }

            case 5: {
                poiinfobuilder.navigable = input.b();
                poiinfobuilder.hasNavigable = true;
                break;
            }

            case 6: {
                poiinfobuilder.setDistance(input.a());
                break;
            }

            case 7: {
                // Each tag-7 string is appended, so repeats accumulate in arrival order; the flag
                // only records that at least one arrived.
                String s = input.a_3.b();
                if (!poiinfobuilder.hasSupportInfos) {
                    poiinfobuilder.hasSupportInfos = true;
                }
                poiinfobuilder.supportInfos.addElement(s);
                break;
            }

            case 8: {
                // Tag 8 works the same way as tag 7, but fills supplementalInfos.
                String s = input.a_3.b();
                if (!poiinfobuilder.hasSupplementalInfos) {
                    poiinfobuilder.hasSupplementalInfos = true;
                }
                poiinfobuilder.supplementalInfos.addElement(s);
                break;
            }

            case 9: {
                poiinfobuilder.parentCatName = input.a_3.b();
                poiinfobuilder.hasParentCatName = true;
                break;
            }

            case 10: {
                poiinfobuilder.setPrice(input.a_3.b());
                break;
            }

            case 11: {
                poiinfobuilder.layout = input.a();
                poiinfobuilder.hasLayout = true;
                break;
            }

            case 12: {
                poiinfobuilder.vendorCode = input.a_3.b();
                poiinfobuilder.hasVendorCode = true;
                break;
            }

            case 13: {
                // Each nested byte array is read into a fresh StopAddressBuilder until
                // StopAddress.parseField returns false. setAddress replaces the address on every
                // pass, so only the last entry remains.
                Vector vector = input.a(13);
                for (int j = 0; j < vector.size(); j++) {
                    byte[] bytes = (byte[]) vector.elementAt(j);
                    StopAddressBuilder stopaddressbuilder = StopAddress.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a nestedInput =
                            new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                    // reads fields until the parser reports an unhandled tag
                    boolean parsed = true;
                    while (parsed) {
                        parsed = StopAddress.parseField(nestedInput, stopaddressbuilder, nestedInput.e());
                    }
                    StopAddress stopaddress = stopaddressbuilder.build();
                    poiinfobuilder.setAddress(stopaddress);
                }

                break;
            }

            default: {
                flag = false;
                break;
            }
        }
        return flag;
    }

    static {
        // Runs at class load, before parseField can pass tagHandler to a nested input.
        tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }
}
