package com.fenvovel.data.dao.misc;

import com.fenvovel.cache.LruCache;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.AddressDao;
import com.fenvovel.data.dao.serverproxy.AddressListDao;
import com.fenvovel.data.dao.serverproxy.BillingAccountDao;
import com.fenvovel.data.dao.serverproxy.ExpiringLogDao;
import com.fenvovel.data.dao.serverproxy.LogDao;
import com.fenvovel.data.dao.serverproxy.MandatoryDataDao;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.data.dao.serverproxy.ServerAudioProxy;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfig;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.dao.serverproxy.ServiceLocatorDao;
import com.fenvovel.data.dao.serverproxy.SyncServerProxy;
import com.fenvovel.data.dao.serverproxy.TransactionDao;
import com.fenvovel.data.dao.serverproxy.WlanAuthenticDao;
import com.fenvovel.io.IoFactory;
import com.fenvovel.module.media.rule.RuleManager;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

import java.util.Vector;

/**
 * The DAO manager: opens every Store through StoreFactory on first use and hands out the DAO that
 * wraps each one. All stores are type 0 (one serialized file each) except the audio stores, which
 * keep one file per key (type 1).
 */
public class MiscDao extends ServerProxy {

    private static boolean rebuildRequired;

    private final Vector stores = new Vector();
    private boolean loaded;

    private MiscSettings settings;
    private MiscSettings syncDao;
    private MiscSession session;

    private final HostList hostList = new HostList();
    private CacheDao cacheDao;
    private CacheDao tempCacheDao;
    private CacheDao resourceCacheDao;
    private CacheDao rawDataDao;
    private WlanAuthenticDao wlanAuthenticDao;
    private MandatoryDataDao mandatoryDao;
    private AddressBook addressBook;
    private TransactionDao transactionDao;
    private BillingAccountDao billingAccountDao;
    private AddressListDao addressListDao;
    private ServerAudioProxy savedDao;
    private ServerDrivenConfig serverDrivenConfig;
    private ServerDrivenConfig favoritesDao;
    private ServiceLocatorDao navigationDao;
    private ProxyConfigDao proxyConfigDao;
    private ProfileDao profileDao;
    private PoiDao poiDao;
    private RouteCacheDao routeCacheDao;
    private SyncServerProxy offlineDao;
    private AddressDao addressDao;
    private AddressDao recentDao;
    private AddressDao favoriteAddressDao;
    private LogDao logDao;
    private ExpiringLogDao misLogCacheDao;
    private ConfigDao configDao;
    private ResourceDao resourceDao;
    private RuleManager ruleManager;
    private HistoryDao historyDao;
    private LocationStore locationStore;
    private MapLicenseDao mapLicenseDao;
    private CityDao cityDao;
    private MapData mapData;
    private RouteHistory routeHistory;
    private PushDao pushDao;
    private DownloadDao downloadDao;
    private AirportDao airportDao;

    /** The installed manager, as this type. */
    public static MiscDao getInstance() {
        return (MiscDao) ServerProxy.getInstance();
    }

    /**
     * Marks the stored data as belonging to another user or install: stores already open are
     * emptied now, others when they are opened.
     */
    public static void setRebuildRequired(boolean required) {
        rebuildRequired = required;
        MiscDao dao = getInstance();
        if (required && dao != null && dao.loaded) {
            clearAll();
            rebuildRequired = false;
        }
    }

    /** Writes out and forgets the installed manager's stores. */
    public static void release() {
        MiscDao dao = getInstance();
        if (dao != null) {
            dao.flushAll();
            dao.loaded = false;
        }
    }

    /** Empties every store of the installed manager. */
    public static void clearAll() {
        MiscDao dao = getInstance();
        if (dao != null) {
            dao.ensureLoaded();
            for (int i = 0; i < dao.stores.size(); i++) {
                ((Store) dao.stores.elementAt(i)).clear();
            }
        }
    }

    /** Writes every store out as the app exits. */
    public static void onAppExit() {
        release();
    }

    private Store open(int type, String name) {
        Store store = StoreFactory.instance.openStore(type, name);
        store.load();
        if (rebuildRequired) {
            store.clear();
        }
        stores.addElement(store);
        return store;
    }

    private Store open(String name) {
        return open(0, name);
    }

    /**
     * Opens every store and builds the DAOs over them, once: a caller that loads before it reads
     * (the Drive To page, a text field's list) finds them open, with the changes not yet saved.
     */
    public synchronized void load() {
        if (loaded) {
            return;
        }
        stores.removeAllElements();
        settings = new MiscSettings(open("misc"));
        settings.loadPreferences();
        syncDao = new MiscSettings(open("sync"));
        session = new MiscSession(open("session"));
        cacheDao = new CacheDao(open("cache"));
        tempCacheDao = new CacheDao(open("temp_cache"));
        resourceCacheDao = new CacheDao(open("resource_cache"));
        rawDataDao = new CacheDao(open("raw_data"));
        wlanAuthenticDao = new WlanAuthenticDao(open("wlan_auth"));
        mandatoryDao = new MandatoryDataDao(open("mandatory"));
        session.profile.mandatory = mandatoryDao.mandatoryData.body;
        // the device's part, as the device logs report it
        session.profile.mandatory.deviceId = com.fenvovel.module.ModuleConfig.deviceId;
        session.profile.mandatory.language = java.util.Locale.getDefault().toString();
        session.profile.mandatory.osVersion = android.os.Build.VERSION.RELEASE;
        // and the device part that requests and pages carry, as the start-up task writes the profile's
        session.profile.mandatory.inputType = com.fenvovel.module.ModuleConfig.platform;
        session.profile.mandatory.addressLine2 = com.fenvovel.module.ModuleConfig.version;
        session.profile.mandatory.addressLine = com.fenvovel.module.ModuleConfig.model;
        session.profile.mandatory.lastName = "AGPS";
        session.profile.mandatory.searchType = com.fenvovel.module.ModuleConfig.carrier;
        if (mandatoryDao.mandatoryData.header.country.length() == 0) {
            mandatoryDao.mandatoryData.header.country = session.profile.mandatory.language;
        }
        transactionDao = new TransactionDao(open("transaction"));
        addressDao = new AddressDao(open("address_book"));
        addressBook = addressDao;
        // the book reads its saved entries as its store opens, so a reload (the menu's badge) keeps them
        addressDao.load();
        billingAccountDao = new BillingAccountDao(open("billing"));
        addressListDao = new AddressListDao(open("address_list"));
        Store rules = open("audio_rule");
        savedDao = new ServerAudioProxy(open(1, "audio"), open(1, "audio_secondary"), rules,
                open("audio_meta"), open("audio_poi"), open("audio_inventory"), new LruCache(32),
                new LruCache(16), new LruCache(32), new LruCache(16), IoFactory.instance);
        offlineDao = new SyncServerProxy(open(1, "sync_audio"), open(1, "sync_audio_secondary"),
                open("sync_audio_rule"), open("sync_audio_meta"), open("sync_audio_poi"),
                open("sync_audio_inventory"));
        serverDrivenConfig = new ServerDrivenConfig(open("server_config"));
        favoritesDao = new ServerDrivenConfig(open("favorites_config"));
        navigationDao = new ServiceLocatorDao(open("service_locator"));
        proxyConfigDao = new ProxyConfigDao(open("proxy_config"));
        profileDao = new ProfileDao(open("profile"));
        profileDao.profile = session.profile;
        poiDao = new PoiDao(open("poi"));
        routeCacheDao = new RouteCacheDao(open("route_cache"));
        recentDao = new AddressDao(open("recent"));
        favoriteAddressDao = new AddressDao(open("favorite"));
        // the usage-log manager keeps the log DAO it was given: a reload keeps it and its store
        if (logDao == null || rebuildRequired) {
            logDao = new LogDao(open("log"));
        } else {
            stores.addElement(logDao.store);
        }
        misLogCacheDao = new ExpiringLogDao(open("log_cache"));
        configDao = new ConfigDao(open("config"));
        resourceDao = new ResourceDao(open("resource"));
        // the prompt rules are the ones the resource sync stores with the prompts
        ruleManager = new RuleManager(rules, new LruCache(16));
        locationStore = new LocationStore(open("location"));
        mapLicenseDao = new MapLicenseDao(open("map_license"));
        cityDao = new CityDao(open("city"));
        mapData = new MapData(open("map_tiles"));
        routeHistory = new RouteHistory(open("route_history"));
        pushDao = new PushDao(open("push"));
        downloadDao = new DownloadDao(open("download"));
        airportDao = new AirportDao(open("airport"));
        rebuildRequired = false;
        loaded = true;
    }

    /** load() opens the stores once, so this is the same call. */
    public final synchronized void ensureLoaded() {
        load();
    }

    /**
     * Reloads from what is saved every store that holds no unsaved change, into the DAOs in use: a
     * request under way that holds one (the resource sync's audio store) writes where the app reads.
     */
    public final synchronized void refresh() {
        ensureLoaded();
        for (int i = 0; i < stores.size(); i++) {
            if (!((Store) stores.elementAt(i)).isDirty()) {
                ((Store) stores.elementAt(i)).load();
            }
        }
    }

    /** Reads the address book's entries. */
    public final void loadAddresses() {
        getAddressBook().load();
    }

    /** Empties the cache stores. */
    public final void clearCache() {
        getCacheDao().store.clear();
        getTempCacheDao().store.clear();
        getResourceCacheDao().store.clear();
        getRawDataDao().store.clear();
    }

    private synchronized void flushAll() {
        for (int i = 0; i < stores.size(); i++) {
            ((Store) stores.elementAt(i)).flush();
        }
    }

    public MiscSettings getSettings() {
        ensureLoaded();
        return settings;
    }

    public MiscSettings getSyncDao() {
        ensureLoaded();
        return syncDao;
    }

    public MiscSession getSession() {
        ensureLoaded();
        return session;
    }

    public HostList getHostList() {
        return hostList;
    }

    public CacheDao getCacheDao() {
        ensureLoaded();
        return cacheDao;
    }

    public CacheDao getTempCacheDao() {
        ensureLoaded();
        return tempCacheDao;
    }

    public CacheDao getResourceCacheDao() {
        ensureLoaded();
        return resourceCacheDao;
    }

    public CacheDao getRawDataDao() {
        ensureLoaded();
        return rawDataDao;
    }

    public WlanAuthenticDao getWlanAuthenticDao() {
        ensureLoaded();
        return wlanAuthenticDao;
    }

    public MandatoryDataDao getMandatoryDao() {
        ensureLoaded();
        return mandatoryDao;
    }

    public AddressBook getAddressBook() {
        ensureLoaded();
        return addressBook;
    }

    public TransactionDao getTransactionDao() {
        ensureLoaded();
        return transactionDao;
    }

    public BillingAccountDao getBillingAccountDao() {
        ensureLoaded();
        return billingAccountDao;
    }

    public AddressListDao getAddressListDao() {
        ensureLoaded();
        return addressListDao;
    }

    public ServerAudioProxy getSavedDao() {
        ensureLoaded();
        return savedDao;
    }

    public ServerDrivenConfig getServerDrivenConfig() {
        ensureLoaded();
        return serverDrivenConfig;
    }

    public ServerDrivenConfig getFavoritesDao() {
        ensureLoaded();
        return favoritesDao;
    }

    public ServiceLocatorDao getNavigationDao() {
        ensureLoaded();
        return navigationDao;
    }

    public ProxyConfigDao getProxyConfigDao() {
        ensureLoaded();
        return proxyConfigDao;
    }

    public ProfileDao getProfileDao() {
        ensureLoaded();
        return profileDao;
    }

    /** The settings, read by preference id (getSettingValue). */
    public MiscSettings getEventDao() {
        ensureLoaded();
        return settings;
    }

    public PoiDao getPoiDao() {
        ensureLoaded();
        return poiDao;
    }

    public RouteCacheDao getRouteCacheDao() {
        ensureLoaded();
        return routeCacheDao;
    }

    public SyncServerProxy getOfflineDao() {
        ensureLoaded();
        return offlineDao;
    }

    public AddressDao getAddressDao() {
        ensureLoaded();
        return addressDao;
    }

    public AddressDao getRecentDao() {
        ensureLoaded();
        return recentDao;
    }

    public AddressDao getFavoriteAddressDao() {
        ensureLoaded();
        return favoriteAddressDao;
    }

    public LogDao getLogDao() {
        ensureLoaded();
        return logDao;
    }

    public ExpiringLogDao getMisLogCacheDao() {
        ensureLoaded();
        return misLogCacheDao;
    }

    public ConfigDao getConfigDao() {
        ensureLoaded();
        return configDao;
    }

    public ResourceDao getResourceDao() {
        ensureLoaded();
        return resourceDao;
    }

    public RuleManager getRuleManager() {
        ensureLoaded();
        return ruleManager;
    }

    public synchronized HistoryDao getHistoryDao() {
        ensureLoaded();
        // one history database for the process, opened on first use: the usage-log service's
        // process loads the stores too but has no database factory
        if (historyDao == null) historyDao = new HistoryDao();
        return historyDao;
    }

    public LocationStore getLocationStore() {
        ensureLoaded();
        return locationStore;
    }

    public MapLicenseDao getMapLicenseDao() {
        ensureLoaded();
        return mapLicenseDao;
    }

    public CityDao getCityDao() {
        ensureLoaded();
        return cityDao;
    }

    public MapData getMapData() {
        ensureLoaded();
        return mapData;
    }

    public RouteHistory getRouteHistory() {
        ensureLoaded();
        return routeHistory;
    }

    public PushDao getPushDao() {
        ensureLoaded();
        return pushDao;
    }

    public DownloadDao getDownloadDao() {
        ensureLoaded();
        return downloadDao;
    }

    public AirportDao getAirportDao() {
        ensureLoaded();
        return airportDao;
    }
}
