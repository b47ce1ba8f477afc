/*
 * Mutable holder that ClientConfigResponse.parseFrom fills one wire field at a time, storing a
 * value and a has-flag for each, before handing it to the response constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Collects field values while a ClientConfigResponse is parsed.
 */
public final class ClientConfigResponseBuilder  {
    int status;
    boolean hasStatus = false;
    String errorMessage;
    boolean hasErrorMessage = false;
    boolean remainder;
    boolean hasRemainder = false;
    ServiceCatalog serviceMapping;
    boolean hasServiceMapping = false;
    KeyValueResponse sdp;
    boolean hasSdp = false;
    String paramsVersion;
    boolean hasParamsVersion = false;
    String audioFormat;
    boolean hasAudioFormat = false;
    String imageType;
    boolean hasImageType = false;
    ResourceBarList commonBarCollection;
    boolean hasCommonBarCollection = false;
    ResourceBarList commonBarCollectionDel;
    boolean hasCommonBarCollectionDel = false;
    ResourceBarList localeBarCollection;
    boolean hasLocaleBarCollection = false;
    ResourceBarList localeBarCollectionDel;
    boolean hasLocaleBarCollectionDel = false;
    /**
     * Repeated fields start as empty Vectors, so parseFrom can append without a null check. The
     * response later keeps these same Vector objects.
     */
    Vector audioInventory = new Vector();
    /**
     * Set once the first AudioResponse is appended. The response constructor does not read it.
     */
    boolean hasAudioInventory = false;
    String bizCategoryVersion;
    boolean hasBizCategoryVersion = false;
    PoiCategory bizCategory;
    boolean hasBizCategory = false;
    VersionedStops airport;
    boolean hasAirport = false;
    HotCategoryList hotCategory;
    boolean hasHotCategory = false;
    NameList hotBrand;
    boolean hasHotBrand = false;
    Vector mapDataUpgradeInfo = new Vector();
    boolean hasMapDataUpgradeInfo = false;
    Vector carIcon = new Vector();
    boolean hasCarIcon = false;
    VersionedContents dsrSdp;
    boolean hasDsrSdp = false;
    ClientSettings clientSetting;
    boolean hasClientSetting = false;
    String regionCenterPoint;
    boolean hasRegionCenterPoint = false;
    ClientVersionInfo regionMatrix;
    boolean hasRegionMatrix = false;
    PageListMessage wlanSubScribePageParams;
    boolean hasWlanSubScribePageParams = false;

    /**
     * Package-private, so only classes in this package, such as ClientConfigResponse, can create a
     * builder.
     */
    ClientConfigResponseBuilder() {
    }

}
