/*
 * Mutable state with package-private fields, which parseFrom fills field by field before handing
 * it to the UserAuthResponse constructor. The constructor clears every flag and creates four empty
 * Vectors. Lists can therefore be appended to without null checks, and scalars that never arrive
 * stay unflagged with Java defaults. parseFrom sets the four list flags only when at least one
 * pair is added to the matching list.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class UserAuthResponseBuilder {
        boolean hasStatus;
        int status;
        boolean hasErrorMessage;
        String errorMessage;
        boolean hasNeedReLogin;
        boolean needReLogin;
        Vector featureList;
        boolean hasFeatureList;
        boolean hasNeedPurchase;
        boolean needPurchase;
        boolean hasAccountType;
        String accountType;
        boolean hasSocCode;
        String socCodeOfCurrentProduct;
        boolean hasUpsellUrl;
        String upsellUrl;
        boolean hasDefaultLanguage;
        KeyValuePair defaultLanguage;
        Vector supportedRegions;
        boolean hasSupportedRegions;
        Vector supportedLanguages;
        boolean hasSupportedLanguages;
        Vector purchasedItems;
        boolean hasPurchasedItems;

        UserAuthResponseBuilder()
        {
            hasStatus = false;
            hasErrorMessage = false;
            hasNeedReLogin = false;
            featureList = new Vector();
            hasFeatureList = false;
            hasNeedPurchase = false;
            hasAccountType = false;
            hasSocCode = false;
            hasUpsellUrl = false;
            hasDefaultLanguage = false;
            supportedRegions = new Vector();
            hasSupportedRegions = false;
            supportedLanguages = new Vector();
            hasSupportedLanguages = false;
            purchasedItems = new Vector();
            hasPurchasedItems = false;
        }
}
