package com.fenvovel.data.serverproxy.impl.protobuf;

import static org.junit.Assert.assertEquals;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettingsTest.MemoryStore;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.dao.serverproxy.TransactionDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxSerializerFactory;
import com.fenvovel.j2me.framework.protocol.StopSyncResponse;
import com.fenvovel.persistent.Store;

import org.junit.Test;

/**
 * Favorites sync: a place sent to the server comes back, as the server answers it, with
 * its postal code (the district), not the country; a full snapshot that fails partway leaves
 * the saved places as they were.
 */
public class ProtobufConverterTest {

    @Test
    public void aSyncedPlaceKeepsItsPostalCode() {
        ParsedAddress place = new ParsedAddress();
        place.setFirstLine("1500 Broadway");
        place.setCity("Oakland");
        place.setProvince("CA");
        place.setDistrict("94612");
        place.setCountry("CHN");
        assertEquals("94612", ProtobufConverter.toLocation(ProtobufConverter.toProtoLocation(place)).getDistrict());
    }

    @Test
    public void aFailedSnapshotKeepsTheSavedPlaces() throws Exception {
        SerializerFactory.setInstance(new TxSerializerFactory());
        final Store bookStore = memoryStore();
        final AddressBook book = new AddressBook(bookStore);
        final TransactionDao transactions = new TransactionDao(memoryStore());
        ServerProxy.setInstance(new MiscDao() {
            public AddressBook getAddressBook() {
                return book;
            }

            public TransactionDao getTransactionDao() {
                return transactions;
            }
        });
        try {
            ParsedAddress home = new ParsedAddress();
            home.setFirstLine("845 Market St");
            AddressBook.setHomeAddress(home);
            Address favorite = new Address();
            favorite.setQuality(1);
            favorite.setLabel("Weekend Cafe");
            favorite.setComponents(home);
            book.addAddress(favorite, false);
            book.save();
            // status 0 and one category (id 7) that has no name, which the book cannot sort in
            byte[] snapshot = {0x08, 0x00, 0x32, 0x02, 0x08, 0x07};

            new StopsSyncTask(new CacheSyncProxy(null, null, null), StopSyncResponse.parseFrom(snapshot)).runLoop(0);

            assertEquals("Weekend Cafe", ((Address) book.getAddresses().elementAt(0)).getLabel());
            AddressBook reloaded = new AddressBook(bookStore);
            reloaded.load();
            assertEquals("Weekend Cafe", ((Address) reloaded.getAddresses().elementAt(0)).getLabel());
            assertEquals("845 Market St", AddressBook.getHomeAddress().getFirstLine());
        } finally {
            ServerProxy.setInstance(null);
        }
    }

    private static Store memoryStore() {
        Store store = new MemoryStore();
        store.load();
        return store;
    }
}
