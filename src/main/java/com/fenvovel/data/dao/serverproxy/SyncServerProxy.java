/*
 * Holds six stores passed to the ServerAudioProxy superclass, with the remaining five arguments
 * null. saveToServerProxy replaces the contents of the saved proxy's six stores with this object's
 * entries. It clears each target store, copies every key across with copyEntries, then enables and
 * saves the target before clearing this object's own data.
 */
package com.fenvovel.data.dao.serverproxy;

import java.util.Enumeration;

import com.fenvovel.persistent.Store;

/**
 * Copies its stores into the saved proxy of the current ServerProxy.
 */
public final class SyncServerProxy extends ServerAudioProxy {
    public SyncServerProxy(Store newData, Store audioData, 
            Store rulesData, Store metaData, Store poiData, Store inventoryData)
    {
        super(newData,audioData,rulesData,metaData,poiData,inventoryData,null,null,null,null,null);
    }
    
    private synchronized void copyEntries(Store newData, Store oldData)
    {
        // A missing source or target store is skipped without error.
        if ((newData == null) || (oldData == null))
            return;
        
        Enumeration en = newData.keyEnumeration();
        
        while (en.hasMoreElements())
        {
            String key = (String) en.nextElement();
            // put overwrites any existing value, though the targets were cleared beforehand.
            oldData.put(key,newData.get(key));            
        }
    }
    
    public final synchronized void saveToServerProxy() {
        ServerAudioProxy proxy = ServerProxy.getInstance().getSavedDao();
        // Targets are cleared first, so keys absent here do not survive in the saved proxy.
        if (proxy.audioStore != null)
            proxy.audioStore.clear();
        
        if (proxy.secondaryAudioStore != null)
            proxy.secondaryAudioStore.clear();
        if (proxy.ruleStore != null)
            proxy.ruleStore.clear();
        if (proxy.metaStore != null)
            proxy.metaStore.clear();
        if (proxy.poiStore != null)
            proxy.poiStore.clear();
        if (proxy.inventoryStore != null)
            proxy.inventoryStore.clear();
        
        copyEntries(audioStore,proxy.audioStore);
        copyEntries(secondaryAudioStore,proxy.secondaryAudioStore);
        copyEntries(ruleStore,proxy.ruleStore);
        copyEntries(metaStore,proxy.metaStore);
        copyEntries(poiStore,proxy.poiStore);
        copyEntries(inventoryStore,proxy.inventoryStore);

        proxy.setEnabled(true);
        proxy.saveAll();

        // Own data is cleared only after the target has been saved.
        clearAll();
    }
}
