/*
 * Rebuilds the shared address book from a full FetchAllStops reply after CacheSyncProxy submits it
 * to a thread pool. runLoop snapshots the book and clears it. It then re-adds categories,
 * favorites and recent stops with their server ids or versions and a status of 0, stores both sync
 * times in the proxy and the book, sets home and work addresses when present, and saves. The task
 * does its work in a single call; stop does nothing and isStopped always reports false.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.j2me.framework.protocol.FavoriteCategory;
import com.fenvovel.j2me.framework.protocol.FavoriteItem;
import com.fenvovel.j2me.framework.protocol.StopSyncResponse;
import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TaskLoop;

import java.util.Hashtable;
import java.util.Vector;

final class StopsSyncTask implements TaskLoop {

    /**
     * These hold the reply being applied and the proxy whose sync-time fields runLoop updates.
     */
    private StopSyncResponse stops;
    private CacheSyncProxy proxy;

    StopsSyncTask(CacheSyncProxy proxy, StopSyncResponse syncStops) {
        this.proxy = proxy;
        this.stops = syncStops;
    }

    @Override
    public final void runLoop(int threadIndex) {
        Hashtable[] kept = null;
        try {
            CacheSyncProxy p = proxy;
            StopSyncResponse syncStops = stops;
            // Clears the store before refilling it. If anything below throws, the error is logged
            // and what the book and the home and work addresses held before is put back.
            kept = ServerProxy.getInstance().getAddressBook().keep();
            ServerProxy.getInstance().getAddressBook().clear();
            Vector favoriteCategories = syncStops.getFavoriteCategory();
            if (favoriteCategories != null) {
                for (int i = 0; i < favoriteCategories.size(); i++) {
                    Object obj = favoriteCategories.elementAt(i);
                    Catalog info = ProtobufConverter.toAddressPart((FavoriteCategory)obj);
                    // The version is read before addContact and written back onto the entry it
                    // returns. Status 0 marks the entry as matching the server, since 1 to 3 mean
                    // added, deleted and updated.
                    long id = info.getVersion();
                    Catalog place = ServerProxy.getInstance().getAddressBook().addContact(info);
                    place.setVersion(id);
                    place.setStatus((byte) 0);
                }
            }
            
            // favorites are kind 3, recent stops kind 1
            Vector favorites = syncStops.getFavoriteStops();
            if (favorites != null) {
                // Favorites are added from last to first, so the server's last item enters the
                // book first; recent stops below use the same order.
                for (int j = favorites.size()- 1; j >= 0; j--) {
                    Object obj = favorites.elementAt(j);
                    Address info = ProtobufConverter.toAddress((FavoriteItem)obj);
                    // The entry returned by addAddress gets the server id written back, whatever
                    // id it carried after adding.
                    long id = info.getId();
                    Address place = ServerProxy.getInstance().getAddressBook().addAddress(info, true);
                    place.setId(id);
                    place.setStatus(0);
                    place.setKind((byte) 3);
                }
            }
            
            Vector stops = syncStops.getRecentStops();
            if (stops != null) {
                for (int k = stops.size()- 1; k >= 0; k--) {
                    Object obj = stops.elementAt(k);
                    Address info = ProtobufConverter.toAddress((FavoriteItem)obj);
                    long id = info.getId();
                    Address place = ServerProxy.getInstance().getAddressBook().addAddress(info, true);
                    place.setId(id);
                    place.setStatus(0);
                    place.setKind((byte) 1);
                }
            }
            // The favorites time goes with flag true and the recent-stop time with false. The
            // proxy's timestamp is what CacheSyncProxy.getTimeout returns.
            p.timestamp = syncStops.getFavoriteLastSyncTime();
            ServerProxy.getInstance().getAddressBook().setCounter(true, p.timestamp);
            p.stopsTimestamp = syncStops.getRecentStopLastSyncTime();
            ServerProxy.getInstance().getAddressBook().setCounter(false, p.stopsTimestamp);
            
            
            if (syncStops.hasHomeStops()) {
                ParsedAddress location = ProtobufConverter.toLocation(syncStops.getHomeStops());
                if (location != null) {
                    // The getAddressBook result is discarded, because home and work are set
                    // through static AddressBook methods. Only a non-null converted location
                    // replaces them.
                    ServerProxy.getInstance().getAddressBook();
                    AddressBook.setHomeAddress(location);
                }
            }
            
            if (syncStops.hasWorkStops()) {
                ParsedAddress location = ProtobufConverter.toLocation(syncStops.getWorkStops());
                if (location != null) {
                    ServerProxy.getInstance().getAddressBook();
                    AddressBook.setWorkAddress(location);
                }
            }
            // Saving last means a failure anywhere above skips the save and leads to the restore
            // below.
            ServerProxy.getInstance().getAddressBook().save();
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            // kept is null only if keep itself threw, and in that case clear was never reached.
            if (kept != null)
                ServerProxy.getInstance().getAddressBook().restore(kept);
        }
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isStopped() {
        return false;
    }

}
