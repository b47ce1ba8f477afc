package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.misc.AddressCollectionDao;
import com.fenvovel.data.dao.misc.CacheDao;
import com.fenvovel.data.dao.misc.EventDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.PoiDao;
import com.fenvovel.data.dao.misc.ProfileDao;
import com.fenvovel.data.dao.misc.RouteCacheDao;
import com.fenvovel.data.dao.misc.SyncDao;

/**
 * Gives access to the data access objects of the server proxy.
 */
public abstract class ServerProxy {
    private static ServerProxy instance = null;

    public static ServerProxy getInstance() {
        return instance;
    }

    public static void setInstance(ServerProxy instance) {
        ServerProxy.instance = instance;
    }

    public abstract SyncDao getSyncDao();

    public abstract CacheDao getCacheDao();

    public abstract MiscDao getMiscDao();

    public abstract WlanAuthenticDao getRouteDao();

    public abstract MandatoryDataDao getMandatoryDao();

    public abstract AddressBook getPrimitiveDao();

    public abstract TransactionDao getSessionDao();

    public abstract BillingAccountDao getBillingAccountDao();

    public abstract AddressListDao getAddressListDao();

    public abstract ServerAudioProxy getSavedDao();

    public abstract ServerDrivenConfig getHistoryDao();

    public abstract ServerDrivenConfig getFavoritesDao();

    public abstract ServiceLocatorDao getNavigationDao();

    public abstract ProxyConfigDao getSearchDao();

    public abstract ProfileDao getProfileDao();

    public abstract EventDao getEventDao();

    public abstract PoiDao getPoiDao();

    public abstract RouteCacheDao getRouteCacheDao();

    public abstract SyncServerProxy getOfflineDao();

    public abstract AddressCollectionDao getAddressDao();

    public abstract AddressCollectionDao getRecentDao();

    public abstract AddressCollectionDao getFavoriteAddressDao();

}
