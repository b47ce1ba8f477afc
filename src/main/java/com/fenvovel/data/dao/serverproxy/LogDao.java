/*
 * Persists MisLogEntry records in a Store, keyed by the hash of each entry's name, with the owner
 * id under key 700001. loadLogEntries returns every other record decoded, stamped with the owner
 * id and sorted, and leaves the store unchanged. Writes are plain puts with no flush in this
 * class.
 */
package com.fenvovel.data.dao.serverproxy;

import java.util.Enumeration;
import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.logger.Log2;
import com.fenvovel.persistent.Store;
import com.fenvovel.sort.Sorter;
import com.fenvovel.util.BoxingCache;

public final class LogDao extends BaseDao {

	public Store store;
	
	public LogDao(Store store) {
		this.store = store;
	}

	public final String getOwnerId() {
	    String ownerId = "";
	    if (store != null) {
	        byte[] idBytes = store.get(700001);
	        if (idBytes != null) {
	            ownerId = new String(idBytes);
	        }
	    }
	    return ownerId;
	}
	
	public final void saveLogEntry(MisLogEntry entry) {
	    // A second entry with the same name hash replaces the first.
	    store.put(entry.name.hashCode(),
	            SerializerFactory.instance.getMisLogSerializer().serializeLogEntry(entry, true));
	}
	
	public final void setOwnerId(String ownerId) {
	    // A null owner id is ignored, leaving any stored id in place.
	    if (ownerId != null) {
	        if (store != null) {
	            store.put(700001, ownerId.getBytes());
	        }
	    }
	}
	
	public final synchronized MisLogEntry[] loadLogEntries() {
	    int size = store.count();
	    MisLogEntry[] entries = null;
	    // A count of 0 or 1 is taken to be only the owner id, and the result is null.
	    if (size > 1) {
	        String title = getOwnerId();
	        // If every record fails to decode, this array of size minus one null slots is
	        // returned.
	        entries = new MisLogEntry[size - 1];
	        Vector vector = new Vector();
	        for (Enumeration k = store.keyEnumeration(); k.hasMoreElements();) {
	            try {
	                Integer key = Integer.valueOf((String) k.nextElement());
	                if (!key.equals(BoxingCache.valueOf(700001))) {
	                    byte[] data = store.get(key.intValue());
	                    MisLogEntry entry = SerializerFactory.instance
	                            .getMisLogSerializer().deserializeLogEntry(data);
	                    entry.setTitle(title);
	                    vector.addElement(entry);
	                }
	            } catch (Exception e) {
	                // A bad key or record is logged and skipped, so one corrupt entry does not
	                // stop the load.
	                Log2.logErrorWithPrefix(this.getClass().getName(), e, e.getMessage());
	           }
	        }

	        if (vector.size() > 0) {
	            entries = new MisLogEntry[vector.size()];
	            for (int i = 0; i < vector.size(); i++) {
	                entries[i] = (MisLogEntry) vector.elementAt(i);
	            }
	            Sorter.sortDefault(entries);
	        }
	    }

	    return entries;
	}	
}
