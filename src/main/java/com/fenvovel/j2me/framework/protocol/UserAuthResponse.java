/*
 * Decodes and re-encodes an authentication reply. parseFrom reads fields into a
 * UserAuthResponseBuilder, and the package-private constructor then holds them in final fields.
 * Scalar fields carry a has-flag recording whether they arrived. The four lists hold KeyValuePair
 * messages decoded from nested byte arrays, and defaultLanguage is a single such pair. a() and d()
 * serialize and size the same fields under the same flags. Getters return raw values, so an absent
 * boolean reads false and an absent string reads null unless the matching has-getter is checked
 * first.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UserAuthResponse extends net.jarlehansen.protobuf.javame.b {

        /**
         * A single handler, created once at class load, shared by the top-level reader and every
         * nested KeyValuePair reader in every parse.
         */
        private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
        /**
         * Each has-flag comes from the builder. After parseFrom, a flag is true only when its
         * field appeared in the input; otherwise the paired value holds the Java default.
         */
        private final boolean hasStatus;
        private final int status;
        private final boolean hasErrorMessage;
        private final String errorMessage;
        private final boolean hasNeedReLogin;
        private final boolean needReLogin;
        /**
         * The lists have no has-flag here and are always serialized, even when empty.
         */
        private final Vector featureList;
        private final boolean hasNeedPurchase;
        private final boolean needPurchase;
        private final boolean hasAccountType;
        private final String accountType;
        private final boolean hasSocCode;
        private final String socCodeOfCurrentProduct;
        private final boolean hasUpsellUrl;
        private final String upsellUrl;
        private final boolean hasDefaultLanguage;
        /**
         * A single pair: when field 9 carries several nested messages, only the last one decoded
         * is kept.
         */
        private final KeyValuePair defaultLanguage;
        private final Vector supportedRegions;
        private final Vector supportedLanguages;
        private final Vector purchasedItems;

        /**
         * Takes every value and flag from the builder. The list fields keep the builder's Vector
         * objects, so changes made to those Vectors through the builder also show in this
         * response.
         */
        UserAuthResponse(UserAuthResponseBuilder builder) {
                status = builder.status;
                hasStatus = builder.hasStatus;
                errorMessage = builder.errorMessage;
                hasErrorMessage = builder.hasErrorMessage;
                needReLogin = builder.needReLogin;
                hasNeedReLogin = builder.hasNeedReLogin;
                featureList = builder.featureList;
                needPurchase = builder.needPurchase;
                hasNeedPurchase = builder.hasNeedPurchase;
                accountType = builder.accountType;
                hasAccountType = builder.hasAccountType;
                socCodeOfCurrentProduct = builder.socCodeOfCurrentProduct;
                hasSocCode = builder.hasSocCode;
                upsellUrl = builder.upsellUrl;
                hasUpsellUrl = builder.hasUpsellUrl;
                defaultLanguage = builder.defaultLanguage;
                hasDefaultLanguage = builder.hasDefaultLanguage;
                supportedRegions = builder.supportedRegions;
                supportedLanguages = builder.supportedLanguages;
                purchasedItems = builder.purchasedItems;
        }

        /**
         * Creates a reader over the whole array and loops while reader.e() yields a positive
         * value, using it as the field number. Cases 1 to 12 fill the builder and set the matching
         * flag; any other number goes to reader.f(). A field seen twice overwrites a scalar but
         * appends to a list.
         */
        public static UserAuthResponse parseFrom(byte[] bytes) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
                net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
                // A priming read before the loop; the for header repeats the read after each field
                // is handled.
                int fieldNumber = reader.e();
                // A fresh builder starts with all flags false and all lists empty, so fields
                // missing from the input stay absent.
                UserAuthResponseBuilder builder = new UserAuthResponseBuilder();
                for (; fieldNumber > 0; fieldNumber = reader.e()) {
                        boolean handled;
                        switch (fieldNumber) {
                        case 1:
                                // Status is stored exactly as reader.a() returns it, with no range
                                // check.
                                builder.status = reader.a();
                                builder.hasStatus = true;
                                handled = true;
                                break;

                        case 2:
                                // String fields in cases 2, 6, 7 and 8 all come through
                                // reader.a_3.b().
                                builder.errorMessage = reader.a_3.b();
                                builder.hasErrorMessage = true;
                                handled = true;
                                break;

                        case 3:
                                builder.needReLogin = reader.b();
                                builder.hasNeedReLogin = true;
                                handled = true;
                                break;

                        case 4:
                                // Each element of the returned Vector is cast to a byte array and
                                // decoded by its own reader into one KeyValuePair. Pairs are
                                // appended in arrival order, so a later field 4 adds to the
                                // earlier pairs rather than replacing them.
                                Vector vector = reader.a(4);
                                for (int index = 0; index < vector.size(); index++) {
                                        byte[] pairBytes = (byte[]) vector.elementAt(index);
                                        KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a pairReader = new net.jarlehansen.protobuf.javame.input.a(pairBytes, tagHandler);
                                        // reads the nested message field by field until it is exhausted
                                        for (boolean more = true; more; more = KeyValuePair.mergeField(pairReader, pairBuilder, pairReader.e())) {
                                        }
                                        KeyValuePair keyvaluepair = pairBuilder.build();
                                        // Set only once a pair is actually added, so an empty
                                        // Vector leaves it false.
                                        if (!builder.hasFeatureList)
                                                builder.hasFeatureList = true;
                                        builder.featureList.addElement(keyvaluepair);
                                }

                                handled = true;
                                break;

                        case 5:
                                builder.needPurchase = reader.b();
                                builder.hasNeedPurchase = true;
                                handled = true;
                                break;

                        case 6:
                                builder.accountType = reader.a_3.b();
                                builder.hasAccountType = true;
                                handled = true;
                                break;

                        case 7:
                                builder.socCodeOfCurrentProduct = reader.a_3.b();
                                builder.hasSocCode = true;
                                handled = true;
                                break;

                        case 8:
                                builder.upsellUrl = reader.a_3.b();
                                builder.hasUpsellUrl = true;
                                handled = true;
                                break;

                        case 9:
                                // Unlike the list cases, each decoded pair replaces
                                // defaultLanguage, so two nested messages leave the second one. An
                                // empty Vector leaves hasDefaultLanguage false.
                                Vector vector1 = reader.a(9);
                                for (int index = 0; index < vector1.size(); index++) {
                                        byte[] pairBytes = (byte[]) vector1.elementAt(index);
                                        KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a pairReader = new net.jarlehansen.protobuf.javame.input.a(pairBytes, tagHandler);
                                        for (boolean more = true; more; more = KeyValuePair.mergeField(pairReader, pairBuilder, pairReader.e())) {
                                        }
                                        builder.defaultLanguage = pairBuilder.build();
                                        builder.hasDefaultLanguage = true;
                                }

                                handled = true;
                                break;

                        case 10:
                                // Regions here, languages in case 11 and purchased items in case
                                // 12 use the same per-element decoding as case 4, each into its
                                // own list.
                                Vector vector2 = reader.a(10);
                                for (int index = 0; index < vector2.size(); index++) {
                                        byte[] pairBytes = (byte[]) vector2.elementAt(index);
                                        KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a pairReader = new net.jarlehansen.protobuf.javame.input.a(pairBytes, tagHandler);
                                        for (boolean more = true; more; more = KeyValuePair.mergeField(pairReader, pairBuilder, pairReader.e())) {
                                        }
                                        KeyValuePair keyvaluepair1 = pairBuilder.build();
                                        if (!builder.hasSupportedRegions)
                                                builder.hasSupportedRegions = true;
                                        builder.supportedRegions.addElement(keyvaluepair1);
                                }

                                handled = true;
                                break;

                        case 11:
                                Vector vector3 = reader.a(11);
                                for (int index = 0; index < vector3.size(); index++) {
                                        byte[] pairBytes = (byte[]) vector3.elementAt(index);
                                        KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a pairReader = new net.jarlehansen.protobuf.javame.input.a(pairBytes, tagHandler);
                                        for (boolean more = true; more; more = KeyValuePair.mergeField(pairReader, pairBuilder, pairReader.e())) {
                                        }
                                        KeyValuePair keyvaluepair2 = pairBuilder.build();
                                        if (!builder.hasSupportedLanguages)
                                                builder.hasSupportedLanguages = true;
                                        builder.supportedLanguages.addElement(keyvaluepair2);
                                }

                                handled = true;
                                break;

                        case 12:
                                Vector vector4 = reader.a(12);
                                for (int index = 0; index < vector4.size(); index++) {
                                        byte[] pairBytes = (byte[]) vector4.elementAt(index);
                                        KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
                                        net.jarlehansen.protobuf.javame.input.a pairReader = new net.jarlehansen.protobuf.javame.input.a(pairBytes, tagHandler);
                                        for (boolean more = true; more; more = KeyValuePair.mergeField(pairReader, pairBuilder, pairReader.e())) {
                                        }
                                        KeyValuePair keyvaluepair3 = pairBuilder.build();
                                        if (!builder.hasPurchasedItems)
                                                builder.hasPurchasedItems = true;
                                        builder.purchasedItems.addElement(keyvaluepair3);
                                }

                                handled = true;
                                break;

                        default:
                                handled = false;
                                break;
                        }
                        // fields this message does not know are skipped
                        if (!handled) {
                                reader.f();
                        }
                }

                // Built even when the first read ends the loop, which gives a response with every
                // flag false and four empty lists.
                return new UserAuthResponse(builder);
        }

        /**
         * Returns 0 when status was absent, and this class offers no getter for hasStatus.
         */
        public final int getStatus() {
                return status;
        }

        /**
         * Writes the flagged scalars and all four lists in field number order, 1 to 12. Each list
         * is passed with the constant 8 alongside its field number, matching the arguments d()
         * gives to ProtoFieldSizer.sizeOfRepeated.
         */
        @Override
        public final void a(net.jarlehansen.protobuf.javame.output.a out) throws UnsupportedEncodingException {
                if (hasStatus) {
                        out.a(1, status);
                }
                if (hasErrorMessage) {
                        out.a(2, errorMessage);
                }
                if (hasNeedReLogin) {
                        out.a(3, needReLogin);
                }
                out.a(4, 8, featureList);
                if (hasNeedPurchase) {
                        out.a(5, needPurchase);
                }
                if (hasAccountType) {
                        out.a(6, accountType);
                }
                if (hasSocCode) {
                        out.a(7, socCodeOfCurrentProduct);
                }
                if (hasUpsellUrl) {
                        out.a(8, upsellUrl);
                }
                if (hasDefaultLanguage) {
                        // out.b receives field 9 and the pair's own d() result before the pair
                        // writes its fields into the same output. KeyValuePair's d() must
                        // therefore agree with what its a() emits.
                        out.b(9, defaultLanguage.d());
                        defaultLanguage.a(out);
                }
                out.a(10, 8, supportedRegions);
                out.a(11, 8, supportedLanguages);
                out.a(12, 8, purchasedItems);
        }

        /**
         * Null when field 2 was absent.
         */
        public final String getErrorMessage() {
                return errorMessage;
        }

        /**
         * Reads false both when the field was absent and when it was sent as false; hasNeedReLogin
         * has no getter.
         */
        public final boolean getNeedReLogin() {
                return needReLogin;
        }

        /**
         * Totals the scalar terms under the same flags as a(), then adds the list terms and the
         * optional field 9 term. Example: with only status set, the result is
         * ProtoFieldSizer.sizeOfInt(1, status) plus the four sizeOfRepeated terms for the empty
         * lists.
         */
        @Override
        public final int d() {
                int i = 0;
                if (hasStatus) {
                        i += ProtoFieldSizer.sizeOfInt(1, status);
                }
                if (hasErrorMessage) {
                        i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
                }
                if (hasNeedReLogin) {
                        i += ProtoFieldSizer.sizeOfBool(3, needReLogin);
                }
                if (hasNeedPurchase) {
                        i += ProtoFieldSizer.sizeOfBool(5, needPurchase);
                }
                if (hasAccountType) {
                        i += net.jarlehansen.protobuf.javame.original.output.a.a(6, accountType);
                }
                if (hasSocCode) {
                        i += net.jarlehansen.protobuf.javame.original.output.a.a(7, socCodeOfCurrentProduct);
                }
                if (hasUpsellUrl) {
                        i += net.jarlehansen.protobuf.javame.original.output.a.a(8, upsellUrl);
                }
                int listSize = ProtoFieldSizer.sizeOfRepeated(4, 8, featureList);
                if (hasDefaultLanguage) {
                        listSize += ProtoFieldSizer.sizeOfEnum(9, defaultLanguage.d());
                }
                return i + (listSize
                        + ProtoFieldSizer.sizeOfRepeated(10, 8, supportedRegions)
                        + ProtoFieldSizer.sizeOfRepeated(11, 8, supportedLanguages)
                        + ProtoFieldSizer.sizeOfRepeated(12, 8, purchasedItems));
        }

        /**
         * Returns the stored Vector itself, so a caller's changes to it are visible through this
         * response and in later a() output.
         */
        public final Vector getFeatureList() {
                return featureList;
        }

        /**
         * Check getHasNeedPurchase first, because this also reads false when field 5 was absent.
         */
        public final boolean getNeedPurchase() {
                return needPurchase;
        }

        public final boolean getHasNeedPurchase() {
                return hasNeedPurchase;
        }

        /**
         * Null unless getHasAccountType() is true.
         */
        public final String getAccountType() {
                return accountType;
        }

        public final boolean getHasAccountType() {
                return hasAccountType;
        }

        /**
         * Null unless getHasSocCode() is true.
         */
        public final String getSocCodeOfCurrentProduct() {
                return socCodeOfCurrentProduct;
        }

        public final boolean getHasSocCode() {
                return hasSocCode;
        }

        /**
         * The same Vector held internally; it is empty when field 12 never arrived.
         */
        public final Vector getPurchasedItems() {
                return purchasedItems;
        }

        /**
         * Optional scalars appear only when flagged, while all four lists always appear. Example:
         * with only status 0 set, the text is the class name and "(status = 0   featureList = ",
         * then the Vector's text, then the three other lists each with its label, and finally ")".
         */
        @Override
        public final String toString() {
                String s = getClass().getName() + "(";
                if (hasStatus) {
                        s = s + "status = " + status + "   ";
                }
                if (hasErrorMessage) {
                        s = s + "errorMessage = " + errorMessage + "   ";
                }
                if (hasNeedReLogin) {
                        s = s + "needReLogin = " + needReLogin + "   ";
                }
                s = s + "featureList = " + featureList + "   ";
                if (hasNeedPurchase) {
                        s = s + "needPurchase = " + needPurchase + "   ";
                }
                if (hasAccountType) {
                        s = s + "accountType = " + accountType + "   ";
                }
                if (hasSocCode) {
                        s = s + "socCodeOfCurrentProduct = " + socCodeOfCurrentProduct + "   ";
                }
                if (hasUpsellUrl) {
                        s = s + "upsellUrl = " + upsellUrl + "   ";
                }
                if (hasDefaultLanguage) {
                        s = s + "defaultLanguage = " + defaultLanguage + "   ";
                }
                s = s + "supportedRegions = " + supportedRegions + "   ";
                s = s + "supportedLanguages = " + supportedLanguages + "   ";
                s = s + "purchasedItems = " + purchasedItems + "   ";
                return s + ")";
        }
}
