/*
 * Holds fixed tables of server endpoints, one row per environment, and hands out a build-dependent
 * selection of them through selectServerUrls. Each row starts with a descriptive name at index 0,
 * leaves index 1 empty and puts the nav-server endpoint at index 2. The authentication and
 * URL-lookup endpoints, identical in every row, follow later, and the remaining slots are empty
 * strings. Which rows are offered, and in what order, depends on the ModuleConfig build checks.
 */
package com.fenvovel.app;

import com.fenvovel.module.ModuleConfig;

public final class ServerUrls {

    /**
     * The only row with its authentication and lookup endpoints at indices 12 and 13 instead of 11
     * and 12, and the only one with a further endpoint, at index 18; it has 30 entries.
     */
    private static final String[] productionUrls = new String[]{"Production Internet", "",
            "http://prod-resource.vendor.example/resource-cserver/nav-server-pb", "", "", "", "", "", "", "",
            "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl",
            "", "", "", "", "http://cert-poi.vendor.example:80/poi_service", "", "", "", "", "", "",
            "", "", "", "", ""};

    /**
     * The 19-entry layout that most rows share: name, empty slot, nav server at index 2, eight
     * empty slots, authentication at 11, lookup at 12, then six empty slots.
     */
    private static final String[] usDevInternetUrls = new String[]{"US DEV ProtoBuf Internet",
            "",
            "http://dev-01.vendor.example:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * Same 19-entry layout as usDevInternetUrls; only the name and the nav-server address differ.
     */
    private static final String[] usDevIntranetUrls = new String[]{"US DEV ProtoBuf Intranet",
            "",
            "http://dev-intranet-01.vendor.example:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout; it appears in all three build selections.
     */
    private static final String[] usQaFeaturePoolInternetUrls = new String[]{
            "US QA Feature Pool ProtoBuf Internet",
            "",
            "http://qa-fp-02.vendor.example:80/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout, with the nav server given by numeric address; it is offered
     * only in the default selection.
     */
    private static final String[] usQaFeaturePoolIntranetUrls = new String[]{
            "US QA Feature Pool ProtoBuf Intranet",
            "",
            "http://10.224.75.51:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout; like the QA internet row, it appears in all three
     * selections.
     */
    private static final String[] usDevFeaturePoolInternetUrls = new String[]{
            "US DEV Feature Pool ProtoBuf Internet",
            "",
            "http://qa-unit03.vendor.example:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout, with the nav server given by numeric address; it is offered
     * only in the default selection.
     */
    private static final String[] usDevFeaturePoolIntranetUrls = new String[]{
            "US DEV Feature Pool ProtoBuf Intranet",
            "",
            "http://192.168.117.216:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout; it sits at index 7 of every selection.
     */
    private static final String[] loadTestUrls = new String[]{"Load Test Server", "",
            "http://10.224.82.73:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout; it sits at index 9 of every selection.
     */
    private static final String[] testServerUrls = new String[]{"Test Server Internet", "",
            "http://test-resource.vendor.example:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout; it sits at index 10 of every selection.
     */
    private static final String[] stageServerUrls = new String[]{"Stage Server Internet", "",
            "http://stage-resource.vendor.example:8080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * Its empty slots are split across lines differently, but the endpoints still land at indices
     * 2, 11 and 12 of 19 entries; it sits at index 8 of every selection.
     */
    private static final String[] loadTestExternalUrls = new String[]{
            "Load Test Server External IP", "",
            "http://203.0.113.20:80/resource-cserver/nav-server-pb", "", "", "", "", "", "",
            "",
            "", "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 19 entries in the common layout; it is the last row of every selection.
     */
    private static final String[] certPoolUrls = new String[]{"Cert Pool", "",
            "http://cert-pool.vendor.example:80/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", ""};

    /**
     * 29 entries: the common 19-entry layout followed by ten more empty slots; it is offered in
     * the two non-default selections.
     */
    private static final String[] cnDevIntranetUrls = new String[]{"CN DEV ProtoBuf Intranet",
            "",
            "http://cn-gateway.vendor.example:48080/resource-cserver/nav-server-pb", "", "", "", "", "",
            "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};

    /**
     * 30 entries: endpoints at indices 2, 11 and 12, then seventeen empty slots, the same shape as
     * the rows that follow.
     */
    private static final String[] cnQaFeaturePoolInternetUrls = new String[]{
            "CN QA Feature Pool ProtoBuf Internet",
            "",
            "http://cn-gateway.vendor.example:23080/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};

    /**
     * 30-entry shape; first row of the isChinaPartnerBuild selection.
     */
    private static final String[] ttxQaFeaturePoolInternetUrls = new String[]{
            "TTX QA Feature Pool ProtoBuf Internet",
            "",
            "http://cn-gateway.vendor.example:9507/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};

    /**
     * 30-entry shape; at index 2 of the isChinaPartnerBuild selection.
     */
    private static final String[] ttxStageFeaturePoolInternetUrls = new String[]{
            "TTX STAGE Feature Pool ProtoBuf Internet",
            "",
            "http://staging-cn.vendor.example/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};

    /**
     * 30-entry shape; at index 4 of the isChinaPartnerBuild selection.
     */
    private static final String[] ttxPrdFeaturePoolInternetUrls = new String[]{
            "TTX PRD Feature Pool ProtoBuf Internet",
            "",
            "http://rescsvr-cn.vendor.example/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};


    /**
     * 30-entry shape; at index 2 of the isChinaCarrierBuild selection.
     */
    private static final String[] carrierStageUrls = new String[]{"Carrier Stage ProtoBuf Internet", "",
            "http://test.carrier.example/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};

    /**
     * 30-entry shape; it is not placed in any selection returned below.
     */
    private static final String[] cnProductUrls = new String[]{"CN Product ProtoBuf Internet", "",
            "http://prod-cn.vendor.example/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};

    /**
     * 30-entry shape; at index 4 of the isChinaCarrierBuild selection.
     */
    private static final String[] carrierProductUrls = new String[]{"Carrier Product ProtoBuf Internet",
            "",
            "http://prod.carrier.example:9007/resource-cserver/nav-server-pb",
            "", "", "", "", "", "", "", "",
            "http://api.vendor.example/navapi/services/auth/authenticate",
            "http://api.vendor.example/navapi/services/navurl/lookupUrl", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""};

    /**
     * The private constructor prevents instances, so the class is reached only through its static
     * members.
     */
    private ServerUrls() {
    }

    /**
     * Builds a new outer array on each call, but its rows are the shared static arrays, so a write
     * into a row is seen by every later caller. Each branch returns twelve rows: index 5 and
     * indices 7 to 11 hold the same tables in all three, and index 4 holds the production-style
     * row of that branch. Row lengths vary (19, 29 or 30 entries), so an index that is valid in
     * one row may be out of range in another.
     */
    public static String[][] selectServerUrls() {
        // isChinaPartnerBuild is tested first, so its list wins when both build checks are true.
        if (ModuleConfig.isChinaPartnerBuild()) {
            return new String[][]{
                    ttxQaFeaturePoolInternetUrls,
                    usQaFeaturePoolInternetUrls,
                    ttxStageFeaturePoolInternetUrls,
                    usDevFeaturePoolInternetUrls,
                    ttxPrdFeaturePoolInternetUrls,
                    usDevInternetUrls,
                    cnDevIntranetUrls,
                    loadTestUrls,
                    loadTestExternalUrls,
                    testServerUrls,
                    stageServerUrls,
                    certPoolUrls};
        } else if (ModuleConfig.isChinaCarrierBuild()) {
            // Differs from the partner list only at indices 0, 2 and 4, which hold the carrier and
            // CN QA rows instead.
            return new String[][]{cnQaFeaturePoolInternetUrls,
                    usQaFeaturePoolInternetUrls,
                    carrierStageUrls,
                    usDevFeaturePoolInternetUrls,
                    carrierProductUrls,
                    usDevInternetUrls,
                    cnDevIntranetUrls,
                    loadTestUrls,
                    loadTestExternalUrls,
                    testServerUrls,
                    stageServerUrls,
                    certPoolUrls};
        } else {
            // The default list pairs internet and intranet rows at indices 0 to 3, puts
            // productionUrls at index 4 and usDevIntranetUrls at index 6 instead of the CN
            // intranet row.
            return new String[][]{usQaFeaturePoolInternetUrls,
                    usQaFeaturePoolIntranetUrls,
                    usDevFeaturePoolInternetUrls,
                    usDevFeaturePoolIntranetUrls,
                    productionUrls,
                    usDevInternetUrls,
                    usDevIntranetUrls,
                    loadTestUrls,
                    loadTestExternalUrls,
                    testServerUrls,
                    stageServerUrls,
                    certPoolUrls};
        }
    }
}
