/*
 * Abstract registry of data access objects, reached through one static instance that setInstance
 * installs and getInstance returns, null until set. A concrete subclass supplies each object.
 * Several getters share a return type: getSyncDao, getSettings and getEventDao return
 * MiscSettings; getServerDrivenConfig and getFavoritesDao return ServerDrivenConfig; and
 * getAddressDao, getRecentDao and getFavoriteAddressDao return AddressDao.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.serverproxy.AddressDao;
import com.fenvovel.data.dao.misc.CacheDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.PoiDao;
import com.fenvovel.data.dao.misc.ProfileDao;
import com.fenvovel.data.dao.misc.RouteCacheDao;
import com.fenvovel.data.dao.misc.MiscSettings;

/**
 * Gives access to the data access objects of the server proxy.
 */
public abstract class ServerProxy {
    private static ServerProxy instance = null;

    public static ServerProxy getInstance() {
        return instance;
    }

    /**
     * Must be called before SyncServerProxy.saveToServerProxy, which reads
     * getInstance().getSavedDao().
     */
    public static void setInstance(ServerProxy instance) {
        ServerProxy.instance = instance;
    }

    public abstract MiscSettings getSyncDao();

    public abstract CacheDao getCacheDao();

    public abstract MiscSettings getSettings();

    public abstract WlanAuthenticDao getWlanAuthenticDao();

    public abstract MandatoryDataDao getMandatoryDao();

    public abstract AddressBook getAddressBook();

    public abstract TransactionDao getTransactionDao();

    public abstract BillingAccountDao getBillingAccountDao();

    public abstract AddressListDao getAddressListDao();

    public abstract ServerAudioProxy getSavedDao();

    public abstract ServerDrivenConfig getServerDrivenConfig();

    public abstract ServerDrivenConfig getFavoritesDao();

    public abstract ServiceLocatorDao getNavigationDao();

    public abstract ProxyConfigDao getProxyConfigDao();

    public abstract ProfileDao getProfileDao();

    public abstract MiscSettings getEventDao();

    public abstract PoiDao getPoiDao();

    public abstract RouteCacheDao getRouteCacheDao();

    public abstract SyncServerProxy getOfflineDao();

    public abstract AddressDao getAddressDao();

    public abstract AddressDao getRecentDao();

    public abstract AddressDao getFavoriteAddressDao();

}
