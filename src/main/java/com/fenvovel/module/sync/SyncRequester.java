/*
 * Static helpers, each of which builds one server proxy from the app config with the caller's
 * listener and starts it at once: a suggest-proxy start, a trip-proxy parameter log, a login-proxy
 * item list, and a session-proxy upload of address-book entries. SyncFlow step 1 uses the first
 * two when it has no batch proxy. The singleton instance only adds syncResourcesDefault, which
 * passes false as the list flag.
 */
package com.fenvovel.module.sync;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.serverproxy.DataListener;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;

import java.util.Hashtable;
import java.util.Vector;

public final class SyncRequester {
    private static final SyncRequester instance = new SyncRequester();
    
    public static SyncRequester getInstance() {
        return instance;
    }
    
    public final void syncResourcesDefault(final Vector items, final ProxyListener listener) {
        syncResources(items, listener, false);
    }

    public static void startSync(final ProxyListener listener) {
        ServerProxyFactory.createSuggestProxy(null,
                AppContext.getInstance().getConfig(), listener).start();
    }

    public static void syncPreferences(final Hashtable argumap, final byte argtype,
            final ProxyListener listener) {
        ServerProxyFactory.createTripProxy(null,
                AppContext.getInstance().getConfig(), listener).logParams(argtype, argumap);
    }
    
    public static void syncResources(final Vector items, final ProxyListener listener,
            boolean bList) {
        final ItemListListener proxy = ServerProxyFactory
                .createLoginProxy(null, AppContext.getInstance().getConfig(), listener);
        proxy.setItemsWithFlag(items, bList);
    }

    public static boolean trySync(ProxyListener listener, boolean isNotPastAddress) {
        // Returns false and sends nothing while pool 9 has any running task. Otherwise it sends
        // either the non-favorite addresses paired with the contacts or the past addresses,
        // depending on isNotPastAddress, and returns true.
        if (ThreadPools.getPool(9).getRunningTasks().size() > 0) {
            return false;
        }
        DataListener ds = ServerProxyFactory.createSessionProxy(null, AppContext.getInstance()
                .getConfig(), listener);
        AddressBook ab = MiscDao.getInstance().getAddressBook();
        if (isNotPastAddress) {
            ds.onItemPairs(ab.getNonFavorites(), ab.getContacts());
        } else {
            ds.onItems(ab.getPastAddresses());
        }

        return true;
    }

}
