/*
 * A parser such as SyncPreferenceResponse.parseFrom creates a builder with newBuilder(), calls
 * mergeFrom for each tag until it returns false, and passes the builder to the package-private
 * constructor. The constructor keeps the builder's two Vector instances, so builder and message
 * share list contents. a() and d() then work from the stored fields alone.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Preferences message with two repeated lists, optional home and office StopAddress, and a guide tone
 * URL. The lists have no has-flag and are passed to the writer unconditionally.
 */
public final class UserPreferences extends net.jarlehansen.protobuf.javame.b {
    /**
     * One static instance, passed to every nested reader that mergeFrom creates for list and
     * address entries.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    private final Vector userInformation;
    private final Vector guideToneInformation;
    private final StopAddress homeAddress;
    private final boolean hasHomeAddress;
    private final StopAddress officeAddress;
    private final boolean hasOfficeAddress;
    private final String guideToneUrl;
    private final boolean hasGuideToneUrl;

    UserPreferences(UserPreferencesBuilder builder) {
        this.userInformation = builder.userInformation;
        this.guideToneInformation = builder.guideToneInformation;
        this.homeAddress = builder.homeAddress;
        this.hasHomeAddress = builder.hasHomeAddress;
        this.officeAddress = builder.officeAddress;
        this.hasOfficeAddress = builder.hasOfficeAddress;
        this.guideToneUrl = builder.guideToneUrl;
        this.hasGuideToneUrl = builder.hasGuideToneUrl;
    }

    public static UserPreferencesBuilder newBuilder() {
        return new UserPreferencesBuilder();
    }

    // reads one field into the builder; returns false for an unknown tag
    static boolean mergeFrom(net.jarlehansen.protobuf.javame.input.a input, UserPreferencesBuilder builder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        boolean ret = false;
        Object builder2;
        net.jarlehansen.protobuf.javame.input.a it;
        // Any tag outside 1 to 5, including 0 or a negative value, reaches default and returns
        // false, which ends the caller's loop.
        switch(tag) {
        case 1:
                Vector data = input.a(1);

                // Each byte[] element becomes one KeyValuePair appended in arrival order, so
                // duplicates are kept. hasUserInformation turns true on the first element and
                // stays false for an empty Vector.
                for(int i = 0; i < data.size(); ++i) {
                    byte[] tmp = (byte[])data.elementAt(i);
                    builder2 = KeyValuePair.newBuilder();
                    it = new net.jarlehansen.protobuf.javame.input.a(tmp, tagHandler);

                    // mergeField runs at least once, then repeats on the nested reader until it
                    // returns false.
                    for(boolean chk = true; chk; chk = KeyValuePair.mergeField(it, (KeyValuePairBuilder)builder2, it.e())) {
                        ;
                    }

                    KeyValuePair build = ((KeyValuePairBuilder)builder2).build();
                    if (!builder.hasUserInformation) {
                        builder.hasUserInformation = true;
                    }

                    builder.userInformation.addElement(build);
                }

                ret = true;
                break;
            case 2:
                data = input.a(2);

                // Same pattern as field 1, but using ProductItem.parseField and the ProductItem
                // constructor; entries append to guideToneInformation in order.
                for(int i = 0; i < data.size(); ++i) {
                    byte[] tmp = (byte[])data.elementAt(i);
                    builder2 = ProductItem.newBuilder();
                    it = new net.jarlehansen.protobuf.javame.input.a(tmp, tagHandler);

                    for(boolean chk = true; chk; chk = ProductItem.parseField(it, (ProductItemBuilder)builder2, it.e())) {
                        ;
                    }

                    ProductItem items = new ProductItem((ProductItemBuilder)builder2);
                    if (!builder.hasGuideToneInformation) {
                        builder.hasGuideToneInformation = true;
                    }

                    builder.guideToneInformation.addElement(items);
                }

                ret = true;
                break;
            case 3:
                // Like the nested fields in the responses, a repeated field 3 keeps only the last
                // StopAddress parsed. Field 4 below behaves the same way.
                data = input.a(3);

                for(int i = 0; i < data.size(); ++i) {
                    byte[] tmp = (byte[])data.elementAt(i);
                    builder2 = StopAddress.newBuilder();
                    it = new net.jarlehansen.protobuf.javame.input.a(tmp, tagHandler);

                    for(boolean chk = true; chk; chk = StopAddress.parseField(it, (StopAddressBuilder)builder2, it.e())) {
                        ;
                    }

                    // Overwritten on each element: three entries in the Vector leave the third as
                    // homeAddress.
                    builder.homeAddress = ((StopAddressBuilder)builder2).build();
                    builder.hasHomeAddress = true;
                }

                ret = true;
                break;
            case 4:
                data = input.a(4);

                for(int i = 0; i < data.size(); ++i) {
                    byte[] tmp = (byte[])data.elementAt(i);
                    builder2 = StopAddress.newBuilder();
                    it = new net.jarlehansen.protobuf.javame.input.a(tmp, tagHandler);

                    for(boolean chk = true; chk; chk = StopAddress.parseField(it, (StopAddressBuilder)builder2, it.e())) {
                        ;
                    }

                    builder.officeAddress = ((StopAddressBuilder)builder2).build();
                    builder.hasOfficeAddress = true;
                }

                ret = true;
                break;
            case 5:
                // A repeated tag 5 replaces the earlier URL.
                builder.guideToneUrl = input.a_3.b();
                builder.hasGuideToneUrl = true;
                ret = true;
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * Both lists are passed on every call, even when empty, while the addresses and the URL depend
     * on their flags. A flagged address must be non-null, since d() and a() are called on it.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        output.a(1, 8, this.userInformation);
        output.a(2, 8, this.guideToneInformation);
        if (this.hasHomeAddress) {
            // nested message: tag and length first, then its fields
            output.b(3, this.homeAddress.d());
            this.homeAddress.a(output);
        }

        if (this.hasOfficeAddress) {
            output.b(4, this.officeAddress.d());
            this.officeAddress.a(output);
        }

        if (this.hasGuideToneUrl) {
            output.a(5, guideToneUrl);
        }

    }

    /**
     * Returns the stored Vector itself, so changes made by the caller alter what a() passes on and
     * what d() counts.
     */
    public final Vector getUserInformation() {
        return this.userInformation;
    }

    /**
     * Null when no field 3 was read; hasHomeAddress() distinguishes that case.
     */
    public final StopAddress getHomeAddress() {
        return this.homeAddress;
    }

    /**
     * The URL term is added first and the list terms are added without flags. The order does not
     * change the total, but every field a() can pass on needs a term here.
     */
    @Override
    public final int d() {
        int size = 0;
        if (this.hasGuideToneUrl) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, guideToneUrl);
        }

        size += ProtoFieldSizer.sizeOfRepeated(1, 8, this.userInformation);
        size += ProtoFieldSizer.sizeOfRepeated(2, 8, this.guideToneInformation);
        if (this.hasHomeAddress) {
            size += ProtoFieldSizer.sizeOfEnum(3, this.homeAddress.d());
        }

        if (this.hasOfficeAddress) {
            size += ProtoFieldSizer.sizeOfEnum(4, this.officeAddress.d());
        }

        return size;
    }

    public final boolean hasHomeAddress() {
        return this.hasHomeAddress;
    }

    /**
     * Null unless field 4 was read.
     */
    public final StopAddress getOfficeAddress() {
        return this.officeAddress;
    }

    public final boolean hasOfficeAddress() {
        return this.hasOfficeAddress;
    }

    /**
     * Both lists always print, for example "userInformation = []   " when empty; the addresses and
     * the URL are added only when flagged.
     */
    @Override
    public final String toString() {
        String toString = this.getClass().getName() + "(";
        toString = toString + "userInformation = " + this.userInformation + "   ";
        toString = toString + "guideToneInformation = " + this.guideToneInformation + "   ";
        if (this.hasHomeAddress) {
            toString = toString + "homeAddress = " + this.homeAddress + "   ";
        }

        if (this.hasOfficeAddress) {
            toString = toString + "officeAddress = " + this.officeAddress + "   ";
        }

        if (this.hasGuideToneUrl) {
            toString = toString + "guideToneUrl = " + this.guideToneUrl + "   ";
        }

        return toString + ")";
    }
}
