package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The last trip: the destination navigated to (key 1) with the time it was set (key 3), and a
 * destination picked by hand that waits to be navigated to (key 2).
 */
public final class RouteHistory extends BaseDao {

    public Store store;

    public Address address;
    public Address pending;
    public long timeStamp;

    public RouteHistory(Store store) {
        this.store = store;
        address = read(1);
        pending = read(2);
        byte[] time = store.get(3);
        if (time != null) {
            try {
                timeStamp = Long.parseLong(new String(time));
            } catch (NumberFormatException e) {
                timeStamp = 0L;
            }
        }
    }

    private Address read(int key) {
        byte[] data = store.get(key);
        return data == null ? null : SerializerFactory.instance.getAddressSerializer().deserializeAddress(data);
    }

    private void write(int key, Address value) {
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, SerializerFactory.instance.getAddressSerializer().serializeAddress(value));
        }
    }

    /** Keeps an address picked by hand until it is navigated to. */
    public void setAddress(Address pendingAddress) {
        pending = pendingAddress;
    }

    /** The destination of the last trip; null when there was none. */
    public Address getDestination() {
        return address;
    }

    public void save() {
        write(1, address);
        write(2, pending);
        store.put(3, String.valueOf(timeStamp).getBytes());
        store.flush();
    }
}
