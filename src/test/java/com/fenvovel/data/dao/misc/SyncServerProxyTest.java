package com.fenvovel.data.dao.misc;

import static org.junit.Assert.assertEquals;

import com.fenvovel.data.dao.serverproxy.ServerAudioProxy;
import com.fenvovel.data.dao.serverproxy.ServerProxy;
import com.fenvovel.data.dao.serverproxy.SyncServerProxy;
import com.fenvovel.data.dao.misc.MiscSettingsTest.MemoryStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncServerProxyTest {

    @After
    public void tearDown() {
        ServerProxy.setInstance(null);
    }

    private static MemoryStore store() {
        MemoryStore store = new MemoryStore();
        store.load();
        return store;
    }

    @Test
    public void savingSyncedDataLeavesNoOldInventoryForTheNextStart() {
        MemoryStore inventory = store();
        inventory.put(-999, "3_1f".getBytes());
        final ServerAudioProxy saved = new ServerAudioProxy(store(), store(), store(), store(), store(),
                inventory, null, null, null, null, null);
        ServerProxy.setInstance(new MiscDao() {
            public ServerAudioProxy getSavedDao() {
                return saved;
            }
        });
        saved.clearAll();

        new SyncServerProxy(store(), store(), store(), store(), store(), store()).saveToServerProxy();

        ServerAudioProxy reloaded = new ServerAudioProxy(store(), store(), store(), store(), store(),
                inventory, null, null, null, null, null);
        assertEquals("0", reloaded.getAudioInventory());
    }
}
