package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.persistent.Store;

import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * The inventory text of an audio store, sent to the server as the version of what the client
 * holds: the entry count and a CRC-32 of the sorted keys, as "count_crc" in hex.
 */
final class InventoryUtil {
    private InventoryUtil() {
    }

    static String buildInventory(Store store) {
        Vector keys = new Vector();
        for (Enumeration e = store.keyEnumeration(); e.hasMoreElements();) {
            keys.addElement(e.nextElement());
        }
        String[] sorted = new String[keys.size()];
        keys.copyInto(sorted);
        java.util.Arrays.sort(sorted);
        CRC32 crc = new CRC32();
        for (int i = 0; i < sorted.length; i++) {
            crc.update(sorted[i].getBytes());
            crc.update(',');
        }
        return Integer.toHexString(sorted.length) + "_" + Long.toHexString(crc.getValue());
    }
}
