/*
 * Synchronizes client resources with the server through one "CombinationSyncResource" protobuf
 * exchange. setItemsWithFlag (or onItems) picks the store, remembers the list of requested type
 * codes and sends the request. addRequestParams turns each code into a ClientVersion carrying the
 * version the client already holds, read from resourceStore or another DAO. parseResponse decodes
 * the ClientConfigResponse, hands each section that is present to a sync helper that writes data
 * and its new version back into those stores, and resends the same type list while the server
 * reports a remainder. syncState, read through size2, records whether that loop has finished.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.MandatoryDataDao;
import com.fenvovel.data.dao.serverproxy.ServerAudioProxy;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfig;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.map.MapData;
import com.fenvovel.data.datatypes.poi.PoiCategoryNode;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AudioResponse;
import com.fenvovel.j2me.framework.protocol.MapDataUpgradeInfo;
import com.fenvovel.j2me.framework.protocol.ClientConfigResponse;
import com.fenvovel.j2me.framework.protocol.ClientSettings;
import com.fenvovel.j2me.framework.protocol.ClientVersion;
import com.fenvovel.j2me.framework.protocol.ClientVersionBuilder;
import com.fenvovel.j2me.framework.protocol.DataRecord;
import com.fenvovel.j2me.framework.protocol.HotCategory;
import com.fenvovel.j2me.framework.protocol.HotCategoryList;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.KeyValueResponse;
import com.fenvovel.j2me.framework.protocol.NameList;
import com.fenvovel.j2me.framework.protocol.PageListMessage;
import com.fenvovel.j2me.framework.protocol.PoiCategory;
import com.fenvovel.j2me.framework.protocol.ResourceFile;
import com.fenvovel.j2me.framework.protocol.StopAddress;
import com.fenvovel.j2me.framework.protocol.SyncResourceInfo;
import com.fenvovel.j2me.framework.protocol.SyncResourceInfoBuilder;
import com.fenvovel.j2me.framework.protocol.VersionedStops;
import com.fenvovel.module.preference.carmodel.CarModelHolder;
import com.fenvovel.module.preference.carmodel.CarModelLoader;
import com.fenvovel.logger.Log2;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class CombinationSyncResourceHandler extends ProtobufServerProxy implements ItemListListener {
    /**
     * Vector of Integer type codes for the current sync, replaced by each setItemsWithFlag call
     * and sent again unchanged in every follow-up request.
     */
    private Vector pendingParams;
    private boolean hasServerDrivenParams = false;
    /**
     * Set only when a response carries a client setting, and it decides whether the payload built
     * by syncClientSettings is copied to MiscDao's saved DAO after the sections are stored.
     */
    private boolean hasAirports = false;

    /**
     * Store that receives data and versions from the sections and supplies the versions for
     * requests: the saved DAO by default, or the offline DAO when setItemsWithFlag is called with
     * true.
     */
    private ServerAudioProxy resourceStore;
    /**
     * Remainder flag from the last successful response. It is consumed and cleared within the same
     * parseResponse call, so it is false whenever parseResponse starts.
     */
    private boolean needsRetry;

    /**
     * 0 from construction and while a follow-up request is outstanding, 1 once a response arrives
     * with no remainder or with a non-zero status.
     */
    private int syncState;
    
    public CombinationSyncResourceHandler(Url url, RetryConfig retryConfig,
            ProxyListener proxyListener) {
        super(url, retryConfig, proxyListener);
    }

    /**
     * Builds the node tree by recursion, so the call depth equals the depth of the category tree.
     * The id is cast to int to become the level, name3 becomes the name, and the code is set only
     * when flags are present. A category with no children yields a leaf.
     */
    private PoiCategoryNode toPoiCategory(PoiCategory cat) {
        PoiCategoryNode node = new PoiCategoryNode();
        node.setLevel((int) cat.getId());
        node.setName(cat.getName3());
        if (cat.hasFlags()) {
            node.setCode(cat.getFlags());
        }

        Vector children = cat.getCategory();
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            PoiCategory child = (PoiCategory) children.elementAt(i);
            node.addChild(toPoiCategory(child));
        }
        return node;
    }
    
    /**
     * Serializes the settings as "key value" lines. For example, pairs (5,a), (1000,b) and (7,c)
     * produce "1000 b\n5 a\n7 c\n". The bytes use the platform default charset. The version is
     * stored as the source that a CLIENT_SETTING (11) request sends back, and the store is saved
     * at once.
     */
    private void syncClientSettings(ClientSettings clientSettings) {

        Log2.log(0, getClass().getName(), "---syncCserver---parseClientSetting: ");

        String clientSettingVersion = clientSettings.getVersion();
        Vector keyValuePairs = clientSettings.getDetail();

        int count = keyValuePairs.size();
        StringBuffer front = new StringBuffer();
        StringBuffer back = new StringBuffer();

        // the "1000" entry is written ahead of all other entries
        for (int i = 0; i < count; ++i) {
            KeyValuePair keyValuePair = (KeyValuePair) keyValuePairs.elementAt(i);
            String key = keyValuePair.getKey();
            String value = keyValuePair.getValue();
            if ("1000".equals(key)) {
                back.append(key + " " + value + "\n");
            } else {
                front.append(key + " " + value + "\n");
            }
        }
        // back holds only the "1000" lines at this point, so appending front after it puts the
        // "1000" line first and leaves the remaining pairs in their received order.
        back.append(front);

        // save value
        resourceStore.setSource(clientSettingVersion);
        resourceStore.setPayload(back.toString().getBytes());
        resourceStore.saveAll();
    }

    /**
     * Every name in the list becomes a brand, and an empty list stores an empty brand list. The
     * version is stored as the tag, which the HOT_BRAND request
     * later sends back.
     */
    private void syncHotBrands(NameList nameList) {

        Log2.log(0, getClass().getName(), "---syncCserver---hotBrand: ");

        String version = nameList.getVersion();
        resourceStore.setTag(version);

        Vector nameVector = nameList.getNameList();
        int bdCount = nameVector.size();
        StringList brands = new StringList();
        for (int i = 0; i < bdCount; i++) {
            String brand = (String) nameVector.elementAt(i);
            brands.addString(brand);
        }
        resourceStore.setCoordinate(brands);
    }

    /**
     * A null argument stores nothing. The version goes into the title, which an AIR_PORT (6)
     * request sends back. Each StopAddress is converted by ProtobufConverter.toLocation in list
     * order.
     */
    private void syncAirports(VersionedStops airportInfo) {
        if (airportInfo != null) {
            Log2.log(0, getClass().getName(), "---syncCserver---parseAirports: ");
            String airportVersion = airportInfo.getVersion();
            resourceStore.setTitle(airportVersion);
            Vector airportVector = airportInfo.getStopList();
            Vector airportNodes = null;

            // When the stop list is null, airportNodes stays null and that null is still passed to
            // saveAirports.
            if (airportVector != null) {
                airportNodes = new Vector(airportVector.size());
                for (int j = 0; j < airportVector.size(); j++) {
                    StopAddress parsedAirportAddr = (StopAddress) airportVector.elementAt(j);
                    ParsedAddress addr = ProtobufConverter.toLocation(parsedAirportAddr);

                    airportNodes.addElement(addr);
                    Log2.log(0,
                            getClass().getName(),
                            "ACT_COMBINATION_SYNC_RESOURCE -- airport stop: "
                                    + ("i = " + j + " Stop: " + addr.toString()));
                }

            }
            com.fenvovel.data.dao.misc.MiscDao.getInstance().getAirportDao().saveAirports(airportNodes);
        }
    }

    /**
     * Builds a fresh StringMap from the response and replaces the ServerDrivenConfig contents with
     * it before saving, rather than merging with earlier values. When present, the version is
     * stored under SERVER_DRIVEN_VERSION_INFO.
     */
    private void syncServerDrivenParameters(KeyValueResponse kv) {

        Log2.log(0, getClass().getName(), "---syncCserver---parseServerDrivenParameters:");

        ServerProxy sp = ServerProxy.getInstance();
        ServerDrivenConfig config = sp.getServerDrivenConfig();

        StringMap keyValues = new StringMap();
        Vector keyValueV = kv.getCommonKeyValue();

        if (kv.hasVersion()) {
            String sdpVersion = kv.getVersion();
            keyValues.put("SERVER_DRIVEN_VERSION_INFO", sdpVersion);
            Log2.log(0, getClass().getName(),
                    "ACT_COMBINATION_SYNC_RESOURCE -- Sdp Version: " + sdpVersion);
        }
        // common parameters.
        for (int i = 0; i < keyValueV.size(); i++) {
            String str = (String) keyValueV.elementAt(i);
            // Splits at the first '=', so "a=b=c" becomes key "a" and value "b=c". Entries with no
            // '=' or with '=' at index 0, meaning an empty key, are skipped.
            int delimiterIndex = str.indexOf('=');
            if (delimiterIndex > 0) {
                String key = str.substring(0, delimiterIndex);
                String value = str.substring(delimiterIndex + 1);

                keyValues.put(key, value);
                Log2.log(0, getClass().getName(),
                        "ACT_COMBINATION_SYNC_RESOURCE -- Sdp CommonKeyValue:"
                                + ("(key, value) i = " + i + "( " + key + ", " + value + " )"));
            }
        }

        Vector items = kv.getOtherItems();
        for (int i = 0; i < items.size(); i++) {
            items.elementAt(i);
        }

        config.setConfig(keyValues);
        config.save();
    }

    /**
     * Handles one AudioResponse per category. A clean flag first flushes the whole category, then
     * each matching record is removed when it is clean or stored when it is not. Flushing first
     * means a clean response rebuilds the category from only the records in that same response.
     */
    private void syncAudioInventory(ClientConfigResponse response, ServerAudioProxy audioProxy) {
        Vector audioInventory = response.getAudioInventory();
        if (audioInventory != null) {
            Log2.log(0, getClass().getName(),
                    "ACT_COMBINATION_SYNC_RESOURCE -- AudioInventory size(): "
                            + audioInventory.size());
            for (int i = 0; i < audioInventory.size(); i++) {
                AudioResponse response2 = (AudioResponse) audioInventory.elementAt(i);
                int type = response2.getType();
                // type 0 is audio, type 99 is secondary audio, anything else is rules
                boolean isAudio = type == 0;
                boolean isVSAudio = type == 99;

                boolean isCleanAudios = response2.isClean();
                if (isCleanAudios) {
                    if (isAudio) {
                        audioProxy.flushAudio();
                    } else if (isVSAudio) {
                        audioProxy.flushSecondaryAudio();
                    } else {
                        audioProxy.flushRules();
                    }
                }

                // Runs for every AudioResponse whether or not it was flagged clean, so a non-clean
                // response applies its records as additions and removals on top of what is already
                // stored.
                Vector audioData = response2.getAudioData();
                Log2.log(0, getClass().getName(),
                        "ACT_COMBINATION_SYNC_RESOURCE -- AudioData size(): "
                                + audioData.size());
                for (int j = 0; j < audioData.size(); j++) {
                    DataRecord dataRecord = (DataRecord) audioData.elementAt(j);
                    if (dataRecord == null) {
                        continue;
                    }
                    boolean isClean = dataRecord.isClean();
                    // Records whose type differs from their enclosing response's type are ignored,
                    // so a record cannot write into another category's store.
                    if (dataRecord.getType() == type) {
                        if (isClean) {
                            if (isAudio) {
                                audioProxy.removeAudio(dataRecord.getId());
                            } else if (isVSAudio) {
                                audioProxy.removeSecondaryAudio(dataRecord.getId());
                            } else {
                                audioProxy.removeRule(dataRecord.getId());
                            }
                        } else {
                            // A non-clean record without data is skipped instead of storing an
                            // empty entry.
                            if (dataRecord.getData() == null) {
                                continue;
                            }
                            if (isAudio) {
                                audioProxy.storeAudio(dataRecord.getId(), dataRecord.getData()
                                        .getBytes());
                            } else if (isVSAudio) {
                                audioProxy.storeSecondaryAudio(dataRecord.getId(), dataRecord
                                        .getData().getBytes());
                            } else {
                                audioProxy.storeRule(dataRecord.getId(), dataRecord.getData()
                                        .getBytes());
                            }
                        }
                    }
                }
                // The audio version and the rule build number are what the AUDIO_AND_RULE (7)
                // request reports. Secondary audio (99) updates neither value and refreshes no
                // inventory.
                String audioVersion = response2.getVersion();
                if (isAudio) {
                    audioProxy.setVersion(audioVersion);
                    audioProxy.refreshAudioInventory();
                } else if (!isVSAudio) {
                    audioProxy.setBuildNumber(audioVersion);
                    audioProxy.refreshAudioRuleInventory();
                }
            }
        }
    }

    /**
     * Creates one child under parent for each hot category and recurses into its sub-categories,
     * building a tree that mirrors the response. An image id that is null or only whitespace
     * leaves the node's code unset.
     */
    private void appendPoiNodes(Vector hotCategories, PoiCategoryNode parent) {
        for (int i = 0; i < hotCategories.size(); i++) {
            HotCategory hotCategory = (HotCategory) hotCategories.elementAt(i);

            PoiCategoryNode node = new PoiCategoryNode();
            node.setLevel((int) hotCategory.getId());
            node.setName(hotCategory.getName());

            String code = hotCategory.getImageId();
            if (code != null && code.trim().length() > 0) {
                node.setCode(code);
            }
            parent.addChild(node);
            appendPoiNodes(hotCategory.getSubHotCategories(), node);
        }
    }

    /**
     * For each file, its md5 is stored as the version of that name and its content bytes as the
     * file. CAR_MODEL (9) requests later send back the stored version paired with the model name.
     */
    private void syncCarIcons(Vector carIcons) {
        for (int i = 0; i < carIcons.size(); i++) {
            ResourceFile resourceFile = (ResourceFile) carIcons.elementAt(i);
            String name = resourceFile.getName();
            String version = resourceFile.getMd5();
            byte[] data = resourceFile.getContent().getBytes();
            CarModelHolder.getInstance().storeVersion(name, version);
            CarModelHolder.getInstance().storeFile(name, data);
            
            Log2.log(0, getClass().getName(), "ACT_COMBINATION_SYNC_RESOURCE -- CarIcon name: " + name);
            if(data != null){
                Log2.log(0, getClass().getName(), "ACT_COMBINATION_SYNC_RESOURCE -- CarIcon data length: " + data.length);
            }
        }
    }

    /**
     * Builds one MapData per entry. dataVersion is written to both serverVersion and dataVersion,
     * and the boolean forceUpgrade becomes 1 or 0. Each entry's dataVersion is passed to
     * setProvider, the value a MAP_DATA_UPGRADE (8) request reads back through getProvider.
     */
    private void syncMapDataUpgrades(Vector upgrades) {
        Log2.log(0, getClass().getName(), "---syncCserver---parseMapDataUpgradeInfo: ");

        for (int i = 0; i < upgrades.size(); i++) {
            MapDataUpgradeInfo response = (MapDataUpgradeInfo) upgrades.elementAt(i);
            MapData mapData = new MapData();
            mapData.name = response.getName();
            mapData.forceUpgrade = (response.getForceUpgrade()) ? 1 : 0;
            mapData.serverVersion = mapData.dataVersion = response.getDataVersion();
            mapData.dataBuildNumber = response.getDataBuildNumber();
            mapData.region = response.getRegion();
            mapData.state = response.getState();
            mapData.url = response.getUrl();
            mapData.message = response.getMessage();
            mapData.size = response.getSize();
            Vector additionalValueMap = response.getAdditionalValueMap();

            // Only three keys are recognised and any other key is ignored. Both metadata XML
            // values are copied into two fields each, for example mapMetaDataXML fills
            // regionListXml as well as mapMetaDataXml.
            for (int j = 0; j < additionalValueMap.size(); j++) {
                KeyValuePair kvp = (KeyValuePair) additionalValueMap.elementAt(j);
                if ("mapMetaDataXML".equals(kvp.getKey())) {
                    mapData.regionListXml = mapData.mapMetaDataXml = kvp.getValue();
                } else if ("mapMetaDataRgnXML".equals(kvp.getKey())) {
                    mapData.regionConfigXml = mapData.mapMetaDataRgnXml = kvp.getValue();
                } else if ("clientUpgradeUrl".equals(kvp.getKey())) {
                    mapData.clientUpgradeUrl = kvp.getValue();
                }
            }
            resourceStore.setProvider(mapData.dataVersion);
            resourceStore.setRegion(mapData);

        }
    }

    @Override
    public final int size2() {
        return syncState;
    }
    
    @Override
    protected final int parseResponse(TypedBuffer responseHandle)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
        // Responses of any other object type leave every field untouched and return the current
        // status.
        if ("CombinationSyncResource".equals(responseHandle.objectType)) {
            ClientConfigResponse response = ClientConfigResponse
                    .parseFrom(responseHandle.bufferData);

            message = response.getErrorMessage();

            status = response.getStatus();

            Log2.log(0, getClass().getName(), "ACT_COMBINATION_SYNC_RESOURCE -- status: "
                    + status);
            // Only status 0 stores anything. On any other status needsRetry is already false, so
            // control goes straight to setting syncState to 1 and the error message stays in
            // message.
            if (status == 0) {

                // Catching Throwable around all sections means a failure in one section skips only
                // the sections after it. The saveAll, the payload copy and the remainder check
                // below still run, so the data written before the failure is kept.
                try {
                    ServerAudioProxy audioProxy = resourceStore;
                    MandatoryDataDao mdDao = ServerProxy.getInstance().getMandatoryDao();
                    if (response.hasAudioFormat()) {
                        mdDao.mandatoryData.store.audioFormat = response.getAudioFormat();

                        Log2.log(0, getClass().getName(),
                                "ACT_COMBINATION_SYNC_RESOURCE -- AudioFormat: "
                                        + response.getAudioFormat());

                    }
                    if (response.hasImageType()) {
                        mdDao.mandatoryData.store.imageType = response.getImageType();

                        Log2.log(0, getClass().getName(),
                                "ACT_COMBINATION_SYNC_RESOURCE -- ImageType: "
                                        + response.getImageType());

                    }

                    if (response.hasParamsVersion()) {
                        // The params version is stored as the category that a RESOURCE_FORMAT (2)
                        // request sends back.
                        audioProxy.setCategory(response.getParamsVersion());

                        Log2.log(0, getClass().getName(),
                                "ACT_COMBINATION_SYNC_RESOURCE -- ParamsVersion: "
                                        + response.getParamsVersion());

                    }
                    syncAudioInventory(response, resourceStore);

                    if (response.hasServiceMapping()) {
                        ServiceMappingParser.parse(response.getServiceMapping());
                    }
                    // handle sdp and airport.
                    if (response.hasSdp()) {
                        this.syncServerDrivenParameters(response.getSdp());
                    }

                    if (response.hasAirport()) {
                        this.hasServerDrivenParams = true;
                        this.syncAirports(response.getAirport());
                    }

                    Vector mapDataInfo = response.getMapDataUpgradeInfo();
                    // A null or empty upgrade list leaves the stored provider version and region
                    // data unchanged.
                    if (mapDataInfo != null && mapDataInfo.size() > 0) {
                        this.syncMapDataUpgrades(mapDataInfo);
                    }
                    if (response.hasBizCategory()) {
                        PoiCategory bizCat = response.getBizCategory();

                        Log2.log(0, getClass().getName(),
                                "---syncCserver---parseBizCate: ");

                        String bizCategoryVersion = response.getBizCategoryVersion();
                        // The version is stored as the description, which POI_CATEGORY_TREE (5)
                        // requests read back. The converted tree is stored as the landmark.
                        resourceStore.setDescription(bizCategoryVersion);

                        PoiCategoryNode poiNode = toPoiCategory(bizCat);
                        resourceStore.setLandmark(poiNode);
                        Log2.log(
                                0,
                                getClass().getName(),
                                "ACT_COMBINATION_SYNC_RESOURCE -- categoryVersion: "
                                        + bizCategoryVersion);
                    }

                    if (response.hasHotCategory()) {
                        HotCategoryList hotCategories = response.getHotCategory();

                        Log2.log(0, getClass().getName(),
                                "---syncCserver---parseHotCate: ");

                        String hotPoiVersion = hotCategories.getVersion();

                        // The version is stored as the owner, read back by HOT_POI_CATEGORY (4)
                        // requests. The root node is an unnamed placeholder whose children are the
                        // top-level hot categories.
                        resourceStore.setOwner(hotPoiVersion);
                        PoiCategoryNode poiNode = new PoiCategoryNode();
                        appendPoiNodes(hotCategories.getHotCategories(), poiNode);
                        resourceStore.setDestination(poiNode);
                        Log2.log(0, getClass().getName(),
                                "ACT_COMBINATION_SYNC_RESOURCE -- hotPoiVersion: " + hotPoiVersion);
                    }

                    if (response.hasHotBrand()) {
                        this.syncHotBrands(response.getHotBrand());
                    }

                    if (response.hasClientSetting()) {
                        this.hasAirports = true;
                        this.syncClientSettings(response.getClientSetting());
                    }

                    if(response.hasWlanSubScribePageParams()){
                        PageListMessage pageListMessage = response.getWlanSubScribePageParams();
                        // The page messages are flushed to the WLAN DAO store before the version
                        // is recorded in voice, the value that WLAN_SUBSCRIBE_PAGES (12) requests
                        // send back.
                        MiscDao.getInstance().getWlanAuthenticDao().saveProtocolMessage(pageListMessage);
                        MiscDao.getInstance().getWlanAuthenticDao().store.flush();
                        
                        if(resourceStore != null){
                            resourceStore.setVoice(pageListMessage.getVersion());
                            resourceStore.saveAll();
                        }
                    }
                    
                    Vector carIcons = response.getCarIcon();
                    if(carIcons != null && carIcons.size() > 0){
                        Log2.log(0, getClass().getName(), "ACT_COMBINATION_SYNC_RESOURCE -- CarIcon size: " + carIcons.size());
                        syncCarIcons(carIcons);
                    }
                } catch (Throwable e) {
                    Log2.logError(getClass().getName(), e);
                }

                // Persists every version and value set on resourceStore by the sections above,
                // including those set before a caught failure.
                resourceStore.saveAll();
                try {
                    // Copies the client-setting payload into MiscDao's saved DAO. When
                    // resourceStore is itself the offline DAO, this copy is how the settings reach
                    // the saved one.
                    if (hasAirports) {
                        if (resourceStore.getPayload() != null) {
                            MiscDao.getInstance().getSavedDao()
                                    .setPayload(resourceStore.getPayload());
                            MiscDao.getInstance().getSavedDao().saveAll();
                            
                        }
                    }
                } catch (Exception e) {
                    Log2.logError(getClass().getName(), e);
                }

                // the server still holds resources that did not fit into this response
                needsRetry = response.getRemainder();
            }

            // The follow-up request reuses pendingParams, so the server receives the same type
            // list again, while the versions are read fresh from resourceStore when the request is
            // built. syncState drops to 0 so size2 shows the sync as still running.
            if (needsRetry) {
                needsRetry = false;
                syncState = 0;
                try {
                    // construct a new data vector
                    ProtoFieldSizer field = new ProtoFieldSizer("CombinationSyncResource",
                            this);
                    field.items = new Vector();
                    field.items.addElement(pendingParams);
                    byte[] packet = buildRequest(field);
                    sendRequest(packet, "CombinationSyncResource");

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed resend reports network error 12 to the listener, the same code
                    // setItemsWithFlag uses. syncState stays 0 in that case.
                    if (proxyListener != null) {
                        proxyListener.networkError(this, (byte) 12);
                    }
                }
            } else {
                syncState = 1;
            }
        }
        return status;
    }

    @Override
    public final void onItems(Vector ocVector) {
        setItemsWithFlag(ocVector, false);
    }

    @Override
    protected final void addRequestParams(Vector params, ProtoFieldSizer fieldnode)
            throws UnsupportedEncodingException {
        // Falls back to the saved DAO when no store has been chosen yet, so the version reads
        // below have a store to use.
        if (this.resourceStore == null) {
            resourceStore = ServerProxy.getInstance().getSavedDao();
        }
        if ("CombinationSyncResource".equals(fieldnode.key)) {
            // The request needs the type-code Vector as the first item. A missing or empty item
            // list is rejected before anything is encoded.
            if (fieldnode.items == null || fieldnode.items.size() <= 0) {
                throw new IllegalArgumentException("request params is null or size is wrong.");
            }
            Vector parms = (Vector) fieldnode.items.elementAt(0);
            // Keeps a pendingParams value that is already set, so a list set by setItemsWithFlag
            // is not replaced here. The list is adopted only when none exists.
            if (this.pendingParams == null) {
                this.pendingParams = parms;
            }
            SyncResourceInfoBuilder syncResBuilder = SyncResourceInfo.newBuilder();
            for (int i = 0; i < parms.size(); i++) {
                int type = ((Integer) parms.elementAt(i)).intValue();
                ClientVersionBuilder cvb = ClientVersion.newBuilder();
                String typeStr = null;

                // Maps each numeric code to the type name the server expects. An unknown code
                // leaves the type null (still flagged as set) and adds no version, while each
                // known code adds at least one version entry.
                switch (type) {

                    case 0:
                        typeStr = "SERVICE_LOCATOR";
                        break;
                    case 1:
                        typeStr = "SERVER_DRIVEN_PARAMETER";
                        break;
                    case 2:
                        typeStr = "RESOURCE_FORMAT";
                        break;
                    case 3:
                        typeStr = "HOT_BRAND";
                        break;
                    case 4:
                        typeStr = "HOT_POI_CATEGORY";
                        break;
                    case 5:
                        typeStr = "POI_CATEGORY_TREE";
                        break;
                    case 6:
                        typeStr = "AIR_PORT";
                        break;
                    case 7:
                        typeStr = "AUDIO_AND_RULE";
                        break;
                    case 8:
                        typeStr = "MAP_DATA_UPGRADE";
                        break;
                    case 9:
                        typeStr = "CAR_MODEL";
                        break;
                    case 10:
                        typeStr = "DSR_SDP";
                        break;
                    case 11:
                        typeStr = "CLIENT_SETTING";
                        break;
                    case 12:
                        typeStr = "WLAN_SUBSCRIBE_PAGES";
                        break;
                    default:
                        break;
                }

                cvb.type = typeStr;
                cvb.hasType = true;

                String version;

                switch (type) {

                    case 0:
                        version = ServerProxy.getInstance().getNavigationDao().getKey();
                        // A null stored version becomes "" so that every known type, even one
                        // never synced, sends a version entry.
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 1:
                        version = ServerProxy.getInstance().getServerDrivenConfig().getServerVersionInfo();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 2:
                        version = resourceStore.getCategory();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 3:
                        version = resourceStore.getTag();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 4:
                        version = resourceStore.getOwner();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 5:
                        version = resourceStore.getDescription();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 6:
                        version = resourceStore.getTitle();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 7:
                        // AUDIO_AND_RULE sends two versions, "inventory,version" for audio and
                        // then the same pair for rules. For example, a null audio inventory with
                        // version "12" yields ",12".
                        String audioInventory = resourceStore.getAudioInventory();
                        audioInventory = (audioInventory == null) ? "" : audioInventory;
                        String inventoryVersion = resourceStore.getVersion();
                        inventoryVersion = (inventoryVersion == null) ? "" : inventoryVersion;
                        String ruleInventory = resourceStore.getRuleInventory();
                        ruleInventory = (ruleInventory == null) ? "" : ruleInventory;
                        String ruleItemVersion = resourceStore.getBuildNumber();
                        ruleItemVersion = (ruleItemVersion == null) ? "" : ruleItemVersion;

                        cvb.addVersion(audioInventory + "," + inventoryVersion);
                        cvb.addVersion(ruleInventory + "," + ruleItemVersion);
                        break;
                    case 8:
                        version = resourceStore.getProvider();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 9:
                        // Sends "name=storedVersion" for a model whose name is not blank, for
                        // example "sedan=abc". A blank name is sent as it is, whitespace included,
                        // with no version.
                        String model = CarModelHolder.getInstance().getModFileName();
                        String gModel = CarModelHolder.getInstance().getGreyModFileName();
                        if (!"".equals(model.trim())) {
                            cvb
                                    .addVersion(model
                                            + "="
                                            + CarModelLoader
                                                    .getStoredVersion(model));
                        } else {
                            cvb.addVersion(model);
                        }
                        if (!"".equals(gModel.trim())) {
                            cvb.addVersion(gModel
                                    + "="
                                    + CarModelLoader
                                            .getStoredVersion(gModel));
                        } else {
                            cvb.addVersion(gModel);
                        }
                        break;
                    case 10:
                        version = ServerProxy.getInstance().getFavoritesDao().getServerVersionInfo();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;
                    case 11:
                        version = resourceStore.getSource();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break;

                    case 12:
                        version = resourceStore.getVoice();
                        version = (version == null) ? "" : version;
                        cvb.addVersion(version);
                        break; 
                    default:
                        break;
                }

                ClientVersion cv = new ClientVersion(cvb);
                // The builder's set flag is raised on the first entry only. With an empty type
                // list it stays false and an empty SyncResourceInfo is encoded.
                if (!syncResBuilder.syncResourceInfoSet) {
                    syncResBuilder.syncResourceInfoSet = true;
                }
                syncResBuilder.syncResourceInfo.addElement(cv);
            }

            TypedBuffer buffer = new TypedBuffer();
            buffer.bufferData = new SyncResourceInfo(syncResBuilder).toByteArray();
            // This object type is the one parseResponse checks, so the response for this buffer is
            // the one that gets handled.
            buffer.objectType = "CombinationSyncResource";
            params.addElement(buffer);
        }
    }

    @Override
    public final void setItemsWithFlag(Vector params, boolean useOfflineDao) {
        if (useOfflineDao) {
            this.resourceStore = ServerProxy.getInstance().getOfflineDao();
        } else {
            this.resourceStore = ServerProxy.getInstance().getSavedDao();
        }
        try {
            // Clearing these flags per sync keeps a client setting from an earlier sync from
            // triggering the payload copy in this one.
            this.hasServerDrivenParams = false;
            this.hasAirports = false;
            this.pendingParams = params;
            ProtoFieldSizer fieldnode = new ProtoFieldSizer("CombinationSyncResource", this);
            fieldnode.items = new Vector();
            fieldnode.items.addElement(params);
            byte[] packet = buildRequest(fieldnode);
            sendRequest(packet, "CombinationSyncResource");

        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

}
