/*
 * Holds a service-name to url table and a list of names, both persisted in the store. The table is
 * loaded in the constructor and loaded again on lookup while it is still missing. The names are
 * stored as one space-joined string, and getServiceNames splits it on the first call after a load.
 * Every method except the constructor and loadServiceMap is synchronized on the instance.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.persistent.Store;

/**
 * service name -> service url
 */
public final class ServiceMapDao extends BaseDao {
    /**
     * lookup table
     */
    private StringMap serviceMap;
    /**
     * persistent storage instance
     */
    private Store store;
    /**
     * regions.
     */
    private String[] serviceNames;

    /**
     * constructor
     */
    public ServiceMapDao(Store store) {
        this.store = store;
        loadServiceMap();
    }

    /**
     * load the data from store
     */
    private void loadServiceMap() {
        // If the record is absent, serviceMap stays null and lookupService retries the load on
        // every call.
        byte[] bytes = store.get(600001);
        if (bytes != null) {
            serviceMap = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringMap(bytes);
        }
    }

    /**
     * store clear method
     */
    private synchronized void clearServiceNames() {
        serviceNames = null;
        store.remove(600002);
    }

    /**
     * lookup service(url)
     */
    public final synchronized String lookupService(String service) {
        if (serviceMap == null) {
            loadServiceMap();
        }
        if (serviceMap != null) {
            String urlString = serviceMap.get(service);
            // An empty url counts as no entry, so callers only ever get null or a non-empty
            // string.
            if (urlString != null && urlString.length() > 0) {
                return urlString;
            }
        }
        return null;
    }

    /**
     * flush
     */
    public final synchronized void flush() {
        store.flush();
    }

    /**
     * set lookup table
     */
    public final synchronized void setServiceMap(StringMap serviceMap) {
        // A null map is ignored rather than clearing the table.
        if (serviceMap != null) {
            this.serviceMap = serviceMap;
            if (store != null) {
                store.put(600001, SerializerFactory.instance.getPrimitiveSerializer().serializeStringMap(serviceMap));
            }
        }
    }

    /**
     * write service name into store
     */
    public final synchronized void setServiceNames(String names[]) {
        // In offline mode the names argument is ignored and the installed region names are used.
        // For example {"a", null, "b"} is stored as "a b ".
        if (ModuleConfig.isOffline()) {
            serviceNames = RegionDataManager.getInstance().getInstalledRegionNames();
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < serviceNames.length; i++) {
                String name = serviceNames[i];
                if (name != null) {
                    s.append(name);
                    s.append(" ");

                }
            }
            String ns = s.toString();
            // An empty join writes nothing, so any earlier record is left as it was.
            if (ns.length() != 0) {
                store.put(600002, ns.getBytes());
            }
        } else {
            if (names != null) {
                StringBuffer s = new StringBuffer();
                // Null entries become "" in memory but are left out of the stored string. {"a",
                // null, "b"} is held with length 3 but reloads as {"a", "b"}.
                serviceNames = new String[names.length];
                for (int i = 0; i < names.length; i++) {
                    String name = names[i];
                    if (name != null) {
                        s.append(name);
                        s.append(" ");
                        serviceNames[i] = name;
                    } else {
                        serviceNames[i] = "";
                    } // end if
                }
                String ns = s.toString();
                if (ns.length() != 0) {
                    store.put(600002, ns.getBytes());
                }
            } else {
                // A null array clears both the held names and the record.
                clearServiceNames();
            } // end if
        } // end if
    }

    /**
     * reset
     */
    public final synchronized void reset() {
        // Only the store is cleared; serviceMap and serviceNames stay in memory and still answer
        // lookups.
        store.clear();
    }

    /**
     * get service names
     */
    public final synchronized String[] getServiceNames() {
        if (serviceNames == null) {
            byte[] b = store.get(600002);
            if (b != null) {
                String names = new String(b);
                // split drops trailing empty strings, so the trailing space adds no blank name. A
                // name containing a space comes back as several names.
                String[] nameList = names.split(" ");
                serviceNames = new String[nameList.length];
                for (int i = 0; i < serviceNames.length; i++) {
                    serviceNames[i] = nameList[i].trim();
                }
            }
        }
        return serviceNames;
    }
}
