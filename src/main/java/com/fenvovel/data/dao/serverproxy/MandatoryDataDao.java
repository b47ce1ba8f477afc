/*
 * Loads one MandatoryInfo from record 1000 when constructed and keeps it in the public
 * mandatoryData field. A fresh empty MandatoryInfo is used when no record exists.
 * saveMandatoryData serializes the field back and flushes; rollbackChanges clears the store but
 * leaves the in-memory object as it is.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

public final class MandatoryDataDao extends BaseDao {

    private Store store;

    public MandatoryInfo mandatoryData;

    private boolean loaded;

    /**
     * Creates a new instance of MandatoryDataDao
     */
    public MandatoryDataDao(Store store) {
    	this.store = store;
        if (!loaded) {
            byte[] data = this.store.get(1000);
            if (data != null) {
                mandatoryData = SerializerFactory.instance
                        .getMandatorySerializer().deserializeMandatoryInfo(data);
            } else {
                // Callers can therefore rely on mandatoryData being non-null right after
                // construction.
                mandatoryData = new MandatoryInfo();
            }
            loaded = true;
        }
    }

    public final synchronized void saveMandatoryData() {
        Store localStore = this.store;
        // If mandatoryData has been set to null, nothing is written, but the store is still
        // flushed.
        if (mandatoryData != null) {
            localStore.put(1000,
                    SerializerFactory.instance.getMandatorySerializer().serializeMandatoryInfo(
                            mandatoryData));
        }

        localStore.flush();
    }
    
    /**
     * Revert all saved changes. It must be called if any mutator is invoked,
     * regardless whether changes are actually committed or not.
     */
    public final synchronized void rollbackChanges() {
        // The in-memory mandatoryData is not reset, so a later saveMandatoryData writes it back.
        store.clear();
    }

}
