/*
 * Persists one list of parsed addresses and its three labels in a Store. Each address is
 * serialized into a chunk of a ByteChunkList under record 200001, and the labels go under 200002
 * as a StringList. An empty record is written under 200003 on each save and on each read that
 * finds data. Writes go through put and reach persistent storage only when commitChanges flushes;
 * rollbackChanges clears the store.
 */
package com.fenvovel.data.dao.serverproxy;

import java.util.Vector;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.primitive.ByteChunkList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 *
 * Persists a list of addresses together with its labels.
 *
 */
public class AddressListDao  extends BaseDao 
{
	private Store store;
	
	public AddressListDao(Store store) 
	{
	    this.store = store;
	}
	
    /**
     * Retrieves addresses from persistent storage.
     * @return Vector of decoded addresses, or null
     * if no matching data exists in persistent storage.
     */
    public Vector getAddresses ()
    {
        Vector result = null;
        byte[] data = store.get(200001);

        if (data == null)
        {
            result = null;
        }
        else
        {
            result = new Vector();
            ByteChunkList chunks = 
                    SerializerFactory.instance.getPrimitiveSerializer().deserializeChunkList(data);
            for (int i = 0; i < chunks.chunks.size(); i++)
            {
                byte[] chunk = chunks.getChunk(i);
                result.addElement(SerializerFactory.instance
                        .getAddressSerializer().deserializeParsedAddress(chunk));
            }
            // Even a read writes the empty 200003 record, so getAddresses and getAddressCount
            // change the store.
            store.put(200003, new byte[]{});
        }

        return(result);
    }
        
    /**
     * Saves the three labels and the addresses to persistent storage.
     * @param addresses - addresses to be saved, may be null.
     */
    public void saveAddresses(String messageId, String query, String title, 
            Vector addresses)
    {
        StringList strings = new StringList();
        strings.addString(messageId);
        strings.addString(query);
        strings.addString(title);
        
        ByteChunkList chunks = new ByteChunkList();
        
        if (addresses != null)
        {
            for (int i = 0; i < addresses.size(); i++)
            {
                // Elements must be ParsedAddress, or the cast throws before anything is stored.
                ParsedAddress t = (ParsedAddress) addresses.
                        elementAt(i);
                byte[] chunk = SerializerFactory.instance
                        .getAddressSerializer().serializeParsedAddress(t);
                chunks.addChunk (chunk);
            }
        }
        
        // Labels, addresses and the empty marker are put in this order. A null address list still
        // stores an empty chunk list.
        store.put(200002, 
                SerializerFactory.instance.getPrimitiveSerializer().
                serializeStringList(strings));
        store.put(200001, 
                SerializerFactory.instance.getPrimitiveSerializer().
                serializeChunkList(chunks));
        store.put(200003, new byte[]{});
    }

    public synchronized void rollbackChanges() 
    {
        store.clear();
    }
    
    public int getAddressCount()
    {
        // Counting decodes the whole list, and 0 means either no stored list or an empty one.
        Vector addrs = getAddresses();
        return (addrs == null) ? 0 : addrs.size();
    }
    
    public synchronized void commitChanges()
    {
        store.flush();
    }
}
