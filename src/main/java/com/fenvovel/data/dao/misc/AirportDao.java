package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.primitive.ByteChunkList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

import java.util.Vector;

/**
 * The airports the server sends with the resource sync (AIR_PORT), kept as parsed addresses
 * (key 1). Airports are looked up by name: the label, else the first line.
 */
public final class AirportDao extends BaseDao {

    public Store store;

    private Vector airports;

    public AirportDao(Store store) {
        this.store = store;
    }

    /** Replaces the stored airports and writes them out. */
    public synchronized void saveAirports(Vector addresses) {
        ByteChunkList chunks = new ByteChunkList();
        for (int i = 0; addresses != null && i < addresses.size(); i++) {
            chunks.addChunk(SerializerFactory.instance.getAddressSerializer()
                    .serializeParsedAddress((ParsedAddress) addresses.elementAt(i)));
        }
        store.put(1, SerializerFactory.instance.getPrimitiveSerializer().serializeChunkList(chunks));
        store.flush();
        airports = null;
    }

    private synchronized Vector load() {
        if (airports == null) {
            airports = new Vector();
            byte[] data = store.get(1);
            if (data != null) {
                ByteChunkList chunks = SerializerFactory.instance.getPrimitiveSerializer().deserializeChunkList(data);
                for (int i = 0; i < chunks.chunks.size(); i++) {
                    airports.addElement(SerializerFactory.instance.getAddressSerializer()
                            .deserializeParsedAddress(chunks.getChunk(i)));
                }
            }
        }
        return airports;
    }

    private static String nameOf(ParsedAddress airport) {
        String name = airport.getLabel();
        return name != null && name.length() > 0 ? name : airport.getFirstLine();
    }

    /** The names of all airports. */
    public Vector getAllAirports() {
        Vector all = load();
        Vector names = new Vector(all.size());
        for (int i = 0; i < all.size(); i++) {
            String name = nameOf((ParsedAddress) all.elementAt(i));
            if (name != null) {
                names.addElement(name);
            }
        }
        return names;
    }

    /** Up to max names that contain the text, ignoring case ("" matches every airport). */
    public Vector findAirports(String text, int max) {
        Vector names = getAllAirports();
        Vector found = new Vector();
        String query = text == null ? "" : text.toLowerCase();
        for (int i = 0; i < names.size() && found.size() < max; i++) {
            String name = (String) names.elementAt(i);
            if (name.toLowerCase().indexOf(query) >= 0) {
                found.addElement(name);
            }
        }
        return found;
    }

    /** The airport of that name; null when there is none. */
    public ParsedAddress findAirport(String name) {
        Vector all = load();
        for (int i = 0; name != null && i < all.size(); i++) {
            ParsedAddress airport = (ParsedAddress) all.elementAt(i);
            if (name.equals(nameOf(airport))) {
                return airport;
            }
        }
        return null;
    }
}
