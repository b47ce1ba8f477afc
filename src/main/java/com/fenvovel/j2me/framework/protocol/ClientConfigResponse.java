/*
 * Holds a decoded reply made of twenty-five numbered fields, using the net.jarlehansen protocol
 * buffers library for Java ME. parseFrom takes field numbers from an input object over a byte
 * array and fills a ClientConfigResponseBuilder. Each nested message field is decoded by its own
 * input object and sub-builder. The package-private constructor then copies the builder into this
 * object, whose fields are all final. Every optional field has a has-flag that parseFrom sets only
 * when that field was read, and a(output), d() and toString act on an optional field only when its
 * flag is set. The three repeated Vector fields carry no flag and are always passed on.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * An instance changes only through the shared Vectors: every field is final and is assigned once,
 * from a builder, in the constructor. It overrides a(output) and d() from its superclass.
 */
public final class ClientConfigResponse  extends net.jarlehansen.protobuf.javame.b {

    /**
     * One static instance, created once, is handed to the top-level input in parseFrom and to
     * every nested input made for an element, so all parses share it.
     */
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * Each value is paired with a has-flag because the value alone cannot tell an absent field
     * from one sent with its default. For example, status 0 and remainder false look the same
     * either way, so the flags decide what a(output), d() and toString include.
     */
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final boolean remainder;
    private final boolean hasRemainder;
    private final ServiceCatalog serviceMapping;
    private final boolean hasServiceMapping;
    private final KeyValueResponse sdp;
    private final boolean hasSdp;
    private final String paramsVersion;
    private final boolean hasParamsVersion;
    private final String audioFormat;
    private final boolean hasAudioFormat;
    private final String imageType;
    private final boolean hasImageType;
    private final ResourceBarList commonBarCollection;
    private final boolean hasCommonBarCollection;
    private final ResourceBarList commonBarCollectionDel;
    private final boolean hasCommonBarCollectionDel;
    private final ResourceBarList localeBarCollection;
    private final boolean hasLocaleBarCollection;
    private final ResourceBarList localeBarCollectionDel;
    private final boolean hasLocaleBarCollectionDel;
    /**
     * Repeated field 13 holds AudioResponse objects in the order they were decoded. It has no flag
     * here: the builder's hasAudioInventory is not kept, and an empty Vector means no element was
     * read.
     */
    private final Vector audioInventory;
    private final String bizCategoryVersion;
    private final boolean hasBizCategoryVersion;
    private final PoiCategory bizCategory;
    private final boolean hasBizCategory;
    private final VersionedStops airport;
    private final boolean hasAirport;
    private final HotCategoryList hotCategory;
    private final boolean hasHotCategory;
    private final NameList hotBrand;
    private final boolean hasHotBrand;
    /**
     * Repeated fields 19 and 20 hold MapDataUpgradeInfo and ResourceFile objects, as built in
     * parseFrom. Like audioInventory, they have no flag and are always passed to the output, to
     * d() and to toString.
     */
    private final Vector mapDataUpgradeInfo;
    private final Vector carIcon;
    private final VersionedContents dsrSdp;
    private final boolean hasDsrSdp;
    private final ClientSettings clientSetting;
    private final boolean hasClientSetting;
    private final String regionCenterPoint;
    private final boolean hasRegionCenterPoint;
    private final ClientVersionInfo regionMatrix;
    private final boolean hasRegionMatrix;
    private final PageListMessage wlanSubScribePageParams;
    private final boolean hasWlanSubScribePageParams;

    /**
     * Copies the values collected in the given builder.
     */
    ClientConfigResponse(ClientConfigResponseBuilder builder) {
        // Fields are assigned directly, so the three Vectors become the same objects the builder
        // created, with no copy. parseFrom drops its builder right after this call, so in that
        // path the response alone keeps them.
        this.status = builder.status;
        this.hasStatus = builder.hasStatus;
        this.errorMessage = builder.errorMessage;
        this.hasErrorMessage = builder.hasErrorMessage;
        this.remainder = builder.remainder;
        this.hasRemainder = builder.hasRemainder;
        this.serviceMapping = builder.serviceMapping;
        this.hasServiceMapping = builder.hasServiceMapping;
        this.sdp = builder.sdp;
        this.hasSdp = builder.hasSdp;
        this.paramsVersion = builder.paramsVersion;
        this.hasParamsVersion = builder.hasParamsVersion;
        this.audioFormat = builder.audioFormat;
        this.hasAudioFormat = builder.hasAudioFormat;
        this.imageType = builder.imageType;
        this.hasImageType = builder.hasImageType;
        this.commonBarCollection = builder.commonBarCollection;
        this.hasCommonBarCollection = builder.hasCommonBarCollection;
        this.commonBarCollectionDel = builder.commonBarCollectionDel;
        this.hasCommonBarCollectionDel = builder.hasCommonBarCollectionDel;
        this.localeBarCollection = builder.localeBarCollection;
        this.hasLocaleBarCollection = builder.hasLocaleBarCollection;
        this.localeBarCollectionDel = builder.localeBarCollectionDel;
        this.hasLocaleBarCollectionDel = builder.hasLocaleBarCollectionDel;
        this.audioInventory = builder.audioInventory;
        this.bizCategoryVersion = builder.bizCategoryVersion;
        this.hasBizCategoryVersion = builder.hasBizCategoryVersion;
        this.bizCategory = builder.bizCategory;
        this.hasBizCategory = builder.hasBizCategory;
        this.airport = builder.airport;
        this.hasAirport = builder.hasAirport;
        this.hotCategory = builder.hotCategory;
        this.hasHotCategory = builder.hasHotCategory;
        this.hotBrand = builder.hotBrand;
        this.hasHotBrand = builder.hasHotBrand;
        this.mapDataUpgradeInfo = builder.mapDataUpgradeInfo;
        this.carIcon = builder.carIcon;
        this.dsrSdp = builder.dsrSdp;
        this.hasDsrSdp = builder.hasDsrSdp;
        this.clientSetting = builder.clientSetting;
        this.hasClientSetting = builder.hasClientSetting;
        this.regionCenterPoint = builder.regionCenterPoint;
        this.hasRegionCenterPoint = builder.hasRegionCenterPoint;
        this.regionMatrix = builder.regionMatrix;
        this.hasRegionMatrix = builder.hasRegionMatrix;
        this.wlanSubScribePageParams = builder.wlanSubScribePageParams;
        this.hasWlanSubScribePageParams = builder.hasWlanSubScribePageParams;
    }

    /**
     * Decodes a whole reply from data. The numbers from input.e() drive a switch over fields 1 to
     * 25. A matching case sets parsed to true, while any other number leaves parsed false and
     * reaches input.f(). The loop ends once e() gives zero or less, and the builder then becomes
     * the response. For example, data whose numbers are 1, then 30, then 0 sets status and
     * hasStatus, sends 30 to f(), and returns a response whose other flags are all false. Neither
     * declared exception is caught here.
     */
    public static ClientConfigResponse parseFrom(byte[] data) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Only this top-level input reads data itself; each nested element gets its own input over
        // its element bytes.
        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
        int fieldNumber = input.e();

        ClientConfigResponseBuilder builder = new ClientConfigResponseBuilder();

        // If the first number is already zero or below, no case runs, and the result has every
        // flag false and three empty Vectors.
        while(fieldNumber > 0) {
            boolean parsed = false;
            switch(fieldNumber) {
            case 1: // Optional
                // Scalar and string cases store the value and set its flag. If the same number
                // comes twice, the later value overwrites the earlier one.
                builder.status = input.a();
                builder.hasStatus = true;
                parsed = true;
                break;
            case 2: // Optional
                // Fields 2, 6, 7, 8, 14 and 23 are all taken as strings through input.a_3.b() and
                // stored without any further decoding.
                builder.errorMessage = input.a_3.b();
                builder.hasErrorMessage = true;
                parsed = true;
                break;
            case 3: // Optional
                builder.remainder = input.b();
                builder.hasRemainder = true;
                parsed = true;
                break;
            case 4: // Optional
            {
                // Each element of the Vector returned for this number is cast to byte[] and
                // decoded as a separate ServiceCatalog. Because every pass overwrites
                // serviceMapping, only the last element survives. For example, two elements leave
                // the second one in the builder.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ServiceCatalogBuilder subBuilder = ServiceCatalog.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    // subParsed starts true, so the first sub-number is always offered to
                    // ServiceCatalog.parseField. A new number is fetched only after the helper
                    // returns true, and its first false return ends the element. For example,
                    // sub-numbers 1, 2 and then one the helper refuses give two accepted calls,
                    // and the third call stops the loop.
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ServiceCatalog.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.serviceMapping = subBuilder.build();
                    // The flag is set inside the element loop, so an empty Vector leaves
                    // hasServiceMapping false, although parsed below still becomes true.
                    builder.hasServiceMapping = true;
                }

                // parsed is set even when no element was decoded, so this number never reaches
                // input.f().
                parsed = true;
                break;
            }
            case 5: // Optional
            {
                // Same per-element decoding as field 4, with KeyValueResponse.mergeFrom as the
                // helper. The last element becomes sdp through the KeyValueResponse constructor
                // instead of build().
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    KeyValueResponseBuilder subBuilder = KeyValueResponse.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = KeyValueResponse.mergeFrom(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.sdp = new KeyValueResponse(subBuilder);
                    builder.hasSdp = true;
                }

                parsed = true;
                break;
            }
            case 6: // Optional
                // Stored as a plain string. A repeat of field 6 replaces the earlier value, as
                // with the other scalar cases.
                builder.paramsVersion = input.a_3.b();
                builder.hasParamsVersion = true;
                parsed = true;
                break;
            case 7: // Optional
                builder.audioFormat =  input.a_3.b();
                builder.hasAudioFormat = true;
                parsed = true;
                break;
            case 8: // Optional
                builder.imageType =  input.a_3.b();
                builder.hasImageType = true;
                parsed = true;
                break;
            case 9: // Optional
            {
                // Fields 9 to 12 share the ResourceBarList type, its mergeField helper and
                // build(). They differ only in which builder field and flag receive the last
                // decoded element. Here that is commonBarCollection.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ResourceBarListBuilder subBuilder = ResourceBarList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ResourceBarList.mergeField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.commonBarCollection = subBuilder.build();
                    builder.hasCommonBarCollection = true;
                }

                parsed = true;
                break;
            }
            case 10: // Optional
            {
                // Field 10 follows the same steps as field 9 but stores its last element in
                // commonBarCollectionDel.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ResourceBarListBuilder subBuilder = ResourceBarList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ResourceBarList.mergeField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.commonBarCollectionDel = subBuilder.build();
                    builder.hasCommonBarCollectionDel = true;
                }

                parsed = true;
                break;
            }
            case 11: // Optional
            {
                // Field 11 follows the same steps as field 9 but stores its last element in
                // localeBarCollection.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ResourceBarListBuilder subBuilder = ResourceBarList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ResourceBarList.mergeField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.localeBarCollection = subBuilder.build();
                    builder.hasLocaleBarCollection = true;
                }

                parsed = true;
                break;
            }
            case 12: // Optional
            {
                // Field 12 follows the same steps as field 9 but stores its last element in
                // localeBarCollectionDel.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ResourceBarListBuilder subBuilder = ResourceBarList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ResourceBarList.mergeField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.localeBarCollectionDel = subBuilder.build();
                    builder.hasLocaleBarCollectionDel = true;
                }

                parsed = true;
                break;
            }
            case 13: // Repeated
            {
                // Unlike the optional cases, every decoded element is kept. Each AudioResponse is
                // appended in Vector order, so two elements grow audioInventory by two. If this
                // number comes again later, its elements go after the earlier ones instead of
                // replacing them.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    AudioResponseBuilder subBuilder = AudioResponse.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = AudioResponse.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    AudioResponse elementObject = new AudioResponse(subBuilder);
                    // The flag only records that at least one element was appended. The response
                    // constructor does not copy it.
                    if (!builder.hasAudioInventory) {
                        builder.hasAudioInventory = true;
                    }

                    // audioInventory is created together with the builder, so it is never null at
                    // this point.
                    builder.audioInventory.addElement(elementObject);
                }

                parsed = true;
                break;
            }
            case 14: // Optional
                // Field 14 is a string. The nested category data comes separately under field 15.
                builder.bizCategoryVersion = input.a_3.b();
                builder.hasBizCategoryVersion = true;
                parsed = true;
                break;
            case 15: // Optional
            {
                // Same per-element decoding as field 4, with PoiCategory.parseField and build().
                // The last element is kept in bizCategory.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    PoiCategoryBuilder subBuilder = PoiCategory.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = PoiCategory.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.bizCategory = subBuilder.build();
                    builder.hasBizCategory = true;
                }

                parsed = true;
                break;
            }
            case 16: // Optional
            {
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    // VersionedStops.newBuilder() returns a RecordBuilder, which the
                    // VersionedStops constructor below accepts. The last element becomes airport.
                    RecordBuilder subBuilder = VersionedStops.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = VersionedStops.mergeFrom(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.airport = new VersionedStops(subBuilder);
                    builder.hasAirport = true;
                }

                parsed = true;
                break;
            }
            case 17: // Optional
            {
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    // Decoded with HotCategoryList.parseField and built through the
                    // HotCategoryList constructor. The last element is kept in hotCategory.
                    HotCategoryListBuilder subBuilder = HotCategoryList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = HotCategoryList.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.hotCategory = new HotCategoryList(subBuilder);
                    builder.hasHotCategory = true;
                }

                parsed = true;
                break;
            }
            case 18: // Optional
            {
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    // Decoded with NameList.parseField and built through the NameList constructor.
                    // The last element is kept in hotBrand.
                    NameListBuilder subBuilder = NameList.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = NameList.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.hotBrand = new NameList(subBuilder);
                    builder.hasHotBrand = true;
                }

                parsed = true;
                break;
            }
            case 19: // Repeated
            {
                // Same pattern as field 13, appending MapDataUpgradeInfo objects to
                // mapDataUpgradeInfo.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    // MapDataUpgradeInfo.newBuilder() returns a CheckVersionResponseBuilder, and
                    // the MapDataUpgradeInfo constructor below takes that builder type.
                    CheckVersionResponseBuilder subBuilder = MapDataUpgradeInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = MapDataUpgradeInfo.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    MapDataUpgradeInfo elementObject = new MapDataUpgradeInfo(subBuilder);
                    if (!builder.hasMapDataUpgradeInfo) {
                        builder.hasMapDataUpgradeInfo = true;
                    }

                    builder.mapDataUpgradeInfo.addElement(elementObject);
                }

                parsed = true;
                break;
            }
            case 20: // Repeated
            {
                // Same append pattern as field 13, with ResourceFile elements added to carIcon and
                // hasCarIcon set once the first one is added.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ResourceFileBuilder subBuilder = ResourceFile.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ResourceFile.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    ResourceFile elementObject = new ResourceFile(subBuilder);
                    if (!builder.hasCarIcon) {
                        builder.hasCarIcon = true;
                    }

                    builder.carIcon.addElement(elementObject);
                }

                parsed = true;
                break;
            }
            case 21: // Optional
            {
                // Decoded with VersionedContents.mergeField and built through its constructor. The
                // last element is kept in dsrSdp.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    VersionedContentsBuilder subBuilder = VersionedContents.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = VersionedContents.mergeField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.dsrSdp = new VersionedContents(subBuilder);
                    builder.hasDsrSdp = true;
                }

                parsed = true;
                break;
            }
            case 22: // Optional
            {
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    // The helper for ClientSettings is readField. Otherwise the steps match the
                    // other optional nested cases, and the last element is kept in clientSetting.
                    ClientSettingsBuilder subBuilder = ClientSettings.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ClientSettings.readField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.clientSetting = new ClientSettings(subBuilder);
                    builder.hasClientSetting = true;
                }

                parsed = true;
                break;
            }
            case 23: // Optional
                // Field 23 arrives as a string, not as a nested message, and is kept as received.
                builder.regionCenterPoint = input.a_3.b();
                builder.hasRegionCenterPoint = true;
                parsed = true;
                break;
            case 24: // Optional
            {
                // Decoded with ClientVersionInfo.mergeField and built through its constructor. The
                // last element is kept in regionMatrix.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    ClientVersionInfoBuilder subBuilder = ClientVersionInfo.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = ClientVersionInfo.mergeField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.regionMatrix = new ClientVersionInfo(subBuilder);
                    builder.hasRegionMatrix = true;
                }

                parsed = true;
                break;
            }
            case 25: // Optional
            {
                // Decoded with PageListMessage.parseField and finished with build(). The last
                // element is kept in wlanSubScribePageParams.
                Vector elements = input.a(fieldNumber);
                for(int i = 0; i < elements.size(); i++) {
                    byte[] elementData = (byte[])elements.elementAt(i);
                    PageListMessageBuilder subBuilder = PageListMessage.newBuilder();
                    net.jarlehansen.protobuf.javame.input.a subInput = new net.jarlehansen.protobuf.javame.input.a(elementData, tagHandler);
                    int subFieldNumber = subInput.e();
                    boolean subParsed = true;
                    while(subParsed) {
                        subParsed = PageListMessage.parseField(subInput, subBuilder, subFieldNumber);
                        if (subParsed) {
                            subFieldNumber = subInput.e();
                        }
                    }

                    builder.wlanSubScribePageParams = subBuilder.build();
                    builder.hasWlanSubScribePageParams = true;
                }

                parsed = true;
                break;
            }
            }

            // Unknown fields are skipped
            if (!parsed) {
                input.f();
            }

            // Fetched after every pass, whether the number was known or not, so each pass of the
            // loop handles exactly one field number.
            fieldNumber = input.e();
        }

        // Nothing here checks that any particular field was present. Callers decide from the
        // has-flags.
        return new ClientConfigResponse(builder);
    }


    /**
     * Null when field 22 was absent; check hasClientSetting first.
     */
    public final ClientSettings getClientSetting() {
        return clientSetting;
    }

    public final boolean hasClientSetting() {
        return hasClientSetting;
    }

    /**
     * Null when field 25 was absent; check hasWlanSubScribePageParams first.
     */
    public final PageListMessage getWlanSubScribePageParams() {
        return wlanSubScribePageParams;
    }

    public final boolean hasWlanSubScribePageParams() {
        return hasWlanSubScribePageParams;
    }

    /**
     * Returns 0 when field 1 was absent, because the builder's int field starts at 0.
     */
    public final int getStatus() {
        return status;
    }

    /**
     * Passes every present field to output in field-number order, 1 through 25. Scalars and
     * strings go to output.a with their number. Each nested message first gives its number and its
     * own d() value to output.b, and then runs its own a(output). For example, with only status
     * and sdp set, the calls are output.a(1, status), then output.b(5, sdp.d()), then
     * sdp.a(output).
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasStatus) {
            output.a(1, status);
        }

        if (hasErrorMessage) {
            output.a(2, errorMessage);
        }

        if (hasRemainder) {
            output.a(3, remainder);
        }

        if (hasServiceMapping) {
            // output.b receives the nested d() value before the nested message's a(output) runs,
            // and the same pairing and order repeat for every nested field below.
            output.b(4, serviceMapping.d());
            serviceMapping.a(output);
        }

        if (hasSdp) {
            output.b(5, sdp.d());
            sdp.a(output);
        }

        if (hasParamsVersion) {
            output.a(6, paramsVersion);
        }

        if (hasAudioFormat) {
            output.a(7, audioFormat);
        }

        if (hasImageType) {
            output.a(8, imageType);
        }

        if (hasCommonBarCollection) {
            output.b(9, commonBarCollection.d());
            commonBarCollection.a(output);
        }

        if (hasCommonBarCollectionDel) {
            output.b(10, commonBarCollectionDel.d());
            commonBarCollectionDel.a(output);
        }

        if (hasLocaleBarCollection) {
            output.b(11, localeBarCollection.d());
            localeBarCollection.a(output);
        }

        if (hasLocaleBarCollectionDel) {
            output.b(12, localeBarCollectionDel.d());
            localeBarCollectionDel.a(output);
        }

        // Repeated fields are passed with no flag check, with 8 as the second argument for all
        // three. An empty Vector is passed as it is.
        output.a(13, 8, audioInventory);

        if (hasBizCategoryVersion) {
            output.a(14, bizCategoryVersion);
        }

        if (hasBizCategory) {
            output.b(15, bizCategory.d());
            bizCategory.a(output);
        }

        if (hasAirport) {
            output.b(16, airport.d());
            airport.a(output);
        }

        if (hasHotCategory) {
            output.b(17, hotCategory.d());
            hotCategory.a(output);
        }

        if (hasHotBrand) {
            output.b(18, hotBrand.d());
            hotBrand.a(output);
        }

        output.a(19, 8, mapDataUpgradeInfo);

        output.a(20, 8, carIcon);

        if (hasDsrSdp) {
            output.b(21, dsrSdp.d());
            dsrSdp.a(output);
        }

        if (hasClientSetting) {
            output.b(22, clientSetting.d());
            clientSetting.a(output);
        }

        if (hasRegionCenterPoint) {
            output.a(23, regionCenterPoint);
        }

        if (hasRegionMatrix) {
            output.b(24, regionMatrix.d());
            regionMatrix.a(output);
        }

        if (hasWlanSubScribePageParams) {
            output.b(25, wlanSubScribePageParams.d());
            wlanSubScribePageParams.a(output);
        }
    }

    /**
     * Null when field 2 was absent.
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * False when field 3 was absent, and also when it was sent as false.
     */
    public final boolean getRemainder() {
        return remainder;
    }

    /**
     * Sums one figure per present field, checking the same flags as a(output). Strings use the
     * library's static a(number, value). status and remainder use ProtoFieldSizer.sizeOfInt and
     * sizeOfBool. Each nested message passes its own d() to ProtoFieldSizer.sizeOfEnum. The three
     * Vectors always go to sizeOfRepeated with 8. Strings come first and nested messages after,
     * which leaves the total unchanged because it is a plain sum. For example, with only status
     * and errorMessage set, the result is sizeOfInt(1, status) plus a(2, errorMessage).
     */
    @Override
    public final int d() {
        int size = 0;
        if (hasStatus) {
            size += ProtoFieldSizer.sizeOfInt(1, status);
        }

        if (hasErrorMessage) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
        }

        if (hasRemainder) {
            size += ProtoFieldSizer.sizeOfBool(3, remainder);
        }

        if (hasParamsVersion) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(6, paramsVersion);
        }

        if (hasAudioFormat) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(7, audioFormat);
        }

        if (hasImageType) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(8, imageType);
        }

        if (hasBizCategoryVersion) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(14, bizCategoryVersion);
        }

        if (hasRegionCenterPoint) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(23, regionCenterPoint);
        }

        // Each nested term uses the nested object's current d(), so any change inside that object
        // after construction changes this total as well.
        if (hasServiceMapping) {
            size += ProtoFieldSizer.sizeOfEnum(4, serviceMapping.d());
        }

        if (hasSdp) {
            size += ProtoFieldSizer.sizeOfEnum(5, sdp.d());
        }

        if (hasCommonBarCollection) {
            size += ProtoFieldSizer.sizeOfEnum(9, commonBarCollection.d());
        }

        if (hasCommonBarCollectionDel) {
            size += ProtoFieldSizer.sizeOfEnum(10, commonBarCollectionDel.d());
        }

        if (hasLocaleBarCollection) {
            size += ProtoFieldSizer.sizeOfEnum(11, localeBarCollection.d());
        }

        if (hasLocaleBarCollectionDel) {
            size += ProtoFieldSizer.sizeOfEnum(12, localeBarCollectionDel.d());
        }

        // Added unconditionally, matching a(output), which also passes the Vectors with no flag
        // check.
        size += ProtoFieldSizer.sizeOfRepeated(13, 8, audioInventory);

        if (hasBizCategory) {
            size += ProtoFieldSizer.sizeOfEnum(15, bizCategory.d());
        }

        if (hasAirport) {
            size += ProtoFieldSizer.sizeOfEnum(16, airport.d());
        }

        if (hasHotCategory) {
            size += ProtoFieldSizer.sizeOfEnum(17, hotCategory.d());
        }

        if (hasHotBrand) {
            size += ProtoFieldSizer.sizeOfEnum(18, hotBrand.d());
        }

        size += ProtoFieldSizer.sizeOfRepeated(19, 8, mapDataUpgradeInfo);

        size += ProtoFieldSizer.sizeOfRepeated(20, 8, carIcon);

        if (hasDsrSdp) {
            size += ProtoFieldSizer.sizeOfEnum(21, dsrSdp.d());
        }

        if (hasClientSetting) {
            size += ProtoFieldSizer.sizeOfEnum(22, clientSetting.d());
        }

        if (hasRegionMatrix) {
            size += ProtoFieldSizer.sizeOfEnum(24, regionMatrix.d());
        }

        if (hasWlanSubScribePageParams) {
            size += ProtoFieldSizer.sizeOfEnum(25, wlanSubScribePageParams.d());
        }

        // When no flag is set, the total is just the three sizeOfRepeated figures for the empty
        // Vectors.
        return size;
    }

    /**
     * Null when field 4 was absent.
     */
    public final ServiceCatalog getServiceMapping() {
        return serviceMapping;
    }

    public final boolean hasServiceMapping() {
        return hasServiceMapping;
    }

    /**
     * Null when field 5 was absent.
     */
    public final KeyValueResponse getSdp() {
        return sdp;
    }

    public final boolean hasSdp() {
        return hasSdp;
    }

    /**
     * Null when field 6 was absent.
     */
    public final String getParamsVersion() {
        return paramsVersion;
    }

    public final boolean hasParamsVersion() {
        return hasParamsVersion;
    }

    public final String getAudioFormat() {
        return audioFormat;
    }

    public final boolean hasAudioFormat() {
        return hasAudioFormat;
    }

    public final String getImageType() {
        return imageType;
    }

    public final boolean hasImageType() {
        return hasImageType;
    }

    /**
     * Returns the Vector itself, not a copy. Adding to it or removing from it changes what
     * a(output), d() and toString see for this response.
     */
    public final Vector getAudioInventory() {
        return audioInventory;
    }

    /**
     * Null when field 14 was absent.
     */
    public final String getBizCategoryVersion() {
        return bizCategoryVersion;
    }

    /**
     * Null when field 15 was absent.
     */
    public final PoiCategory getBizCategory() {
        return bizCategory;
    }

    public final boolean hasBizCategory() {
        return hasBizCategory;
    }

    /**
     * Null when field 16 was absent.
     */
    public final VersionedStops getAirport() {
        return airport;
    }

    public final boolean hasAirport() {
        return hasAirport;
    }

    /**
     * Lists each present optional field as a name, " = " and the value, followed by three spaces,
     * inside the class name and parentheses. The three Vectors always appear. For example, with
     * only status 7 set, the text runs from the class name and "(status = 7   " straight on to
     * "audioInventory = " and that Vector's own text.
     */
    @Override
    public final String toString() {
        String b = getClass().getName() + "(";
        if (hasStatus) {
            b += "status = " + status + "   ";
        }

        if (hasErrorMessage) {
            b += "errorMessage = " + errorMessage + "   ";
        }

        if (hasRemainder) {
            b += "hasRemainder = " + remainder + "   ";
        }

        if (hasServiceMapping) {
            b += "serviceMapping = " + serviceMapping + "   ";
        }

        if (hasSdp) {
            b += "sdp = " + sdp + "   ";
        }

        if (hasParamsVersion) {
            b += "paramsVersion = " + paramsVersion + "   ";
        }

        if (hasAudioFormat) {
            b += "audioFormat = " + audioFormat + "   ";
        }

        if (hasImageType) {
            b += "imageType = " + imageType + "   ";
        }

        if (hasCommonBarCollection) {
            b += "commonBarCollection = " + commonBarCollection + "   ";
        }

        if (hasCommonBarCollectionDel) {
            b += "commonBarCollectionDel = " + commonBarCollectionDel + "   ";
        }

        if (hasLocaleBarCollection) {
            b += "localeBarCollection = " + localeBarCollection + "   ";
        }

        if (hasLocaleBarCollectionDel) {
            b += "localeBarCollectionDel = " + localeBarCollectionDel + "   ";
        }

        // Printed even when the Vector is empty, as are mapDataUpgradeInfo and carIcon below.
        b += "audioInventory = " + audioInventory + "   ";

        if (hasBizCategoryVersion) {
            b += "bizCategoryVersion = " + bizCategoryVersion + "   ";
        }

        if (hasBizCategory) {
            b += "bizCategory = " + bizCategory + "   ";
        }

        if (hasAirport) {
            b += "airport = " + airport + "   ";
        }

        if (hasHotCategory) {
            b += "hotCategory = " + hotCategory + "   ";
        }

        if (hasHotBrand) {
            b += "hotBrand = " + hotBrand + "   ";
        }

        b += "mapDataUpgradeInfo = " + mapDataUpgradeInfo + "   ";

        b += "carIcon = " + carIcon + "   ";

        if (hasDsrSdp) {
            b += "dsrSdp = " + dsrSdp + "   ";
        }

        if (hasClientSetting) {
            b += "clientSetting = " + clientSetting + "   ";
        }

        if (hasRegionCenterPoint) {
            b += "regionCenterPoint = " + regionCenterPoint + "   ";
        }

        if (hasRegionMatrix) {
            b += "regionMatrix = " + regionMatrix + "   ";
        }

        if (hasWlanSubScribePageParams) {
            b += "wlanSubScribePageParams = " + wlanSubScribePageParams + "   ";
        }

        return b + ")";
    }

    public final HotCategoryList getHotCategory() {
        return hotCategory;
    }

    public final boolean hasHotCategory() {
        return hasHotCategory;
    }

    /**
     * Null when field 18 was absent.
     */
    public final NameList getHotBrand() {
        return hotBrand;
    }

    public final boolean hasHotBrand() {
        return hasHotBrand;
    }

    /**
     * The shared Vector of MapDataUpgradeInfo objects in decode order. Changes made to it show up
     * in this response.
     */
    public final Vector getMapDataUpgradeInfo() {
        return mapDataUpgradeInfo;
    }

    /**
     * The shared Vector of ResourceFile objects from field 20. Changes made to it show up in this
     * response.
     */
    public final Vector getCarIcon() {
        return carIcon;
    }
}
