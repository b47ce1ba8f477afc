package com.fenvovel.data.dao.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.persistent.Store;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

public class MiscSettingsTest {

    /** A store held in memory, standing in for the app's file store. */
    public static final class MemoryStore extends Store {
        final Hashtable data = new Hashtable();

        public MemoryStore() {
            super("test", 0);
        }

        protected void writeData(String key, byte[] value) {
            data.put(key, value);
        }

        protected void loadKeys() {
            keys.addAll(data.keySet());
        }

        protected void flushData() {
        }

        protected byte[] readData(String key) {
            return (byte[]) data.get(key);
        }

        protected void deleteData(String key) {
            data.remove(key);
        }

        protected void clearData() {
            data.clear();
        }
    }

    private MemoryStore store;
    private MiscSettings settings;

    @Before
    public void setUp() {
        store = new MemoryStore();
        store.load();
        settings = new MiscSettings(store);
    }

    @Test
    public void flagWrittenAsBooleanReadsAsIntAndBack() {
        settings.putBoolean(1029, true);
        assertEquals(1, settings.getInt(1029));
        settings.putInt(1031, 2);
        assertTrue(settings.getBoolean(1031));
        settings.putInt(1031, 0);
        assertFalse(settings.getBoolean(1031));
    }

    @Test
    public void valuesSurviveANewDaoOverTheSameStore() {
        settings.put(24, "13800000000");
        settings.putLong(700001, 42L);
        settings.save();

        MiscSettings reopened = new MiscSettings(store);
        assertEquals("13800000000", reopened.getString(24));
        assertEquals(42L, reopened.getLong(700001));
    }

    @Test
    public void missingOrUnreadableValuesGiveTheDefault() {
        assertEquals(-1, settings.getInt(1030, -1));
        settings.put(1030, "abc");
        assertEquals(7, settings.getInt(1030, 7));
        settings.put(1030, null);
        assertNull(settings.getString(1030));
    }
}
