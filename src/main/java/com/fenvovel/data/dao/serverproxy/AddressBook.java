package com.fenvovel.data.dao.serverproxy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.Catalog;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.datatypes.primitive.ByteChunkList;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.LocaleFormatter;
import com.fenvovel.sort.Sorter;
import com.fenvovel.util.BoxingCache;

/**
 * Address management class
 *
 */
public class AddressBook extends com.fenvovel.data.dao.BaseDao {
    /**
     * Shared by all instances; here it only guards the read of searchReady.
     */
    private static Object lock = new Object();

    /**
     * Vector of Address objects
     */
    private Vector addresses = new Vector();

    /**
     * Vector of Address objects of quality 2 and 3
     */
    private Vector pastAddresses = new Vector();

    /**
     * Vector of Catalog objects for contacts
     */
    private Vector contacts = new Vector();

    /**
     * List of recent searched Strings
     */
    private Vector searchHistory = new Vector();

    /**
     * List of hidden names
     */
    private Vector hiddenNames = new Vector();

    /**
     * List of pinned names
     */
    private Vector pinnedNames = new Vector();
    /**
     * POI ids whose addresses addAddress marks as favorite; kept under store key 8.
     */
    private StringList trustedNames;

    /**
     * Flag indicating whether the address book has been marked as changed
     */
    private boolean changed;

    /**
     * My Favorites category
     */
    private Catalog myFavorites;

    /**
     * First time load flag
     */
    private boolean loaded = false;

    /**
     * Persistent store
     */
    private com.fenvovel.persistent.Store store;

    /**
     * Pending addresses
     */
    private Vector pendingAddresses = new Vector();

    /**
     * Address limit
     */
    private int limit = 100;

    /**
     * Distance from the last location beyond which the nearby list is sorted again
     */
    private int refreshDistance = 1000;

    /**
     * Location the nearby list was last sorted for.
     */
    private GpsLocation lastLocation;
    private SortableEntry[] nearbyPlaces;
    private boolean searchReady = false;

    /**
     * Two bases, good then bad, added to every stamp; kept under store key 11.
     */
    private StringList counters;
    private Address homeAddress;

    /**
     * Creates an AddressBook instance
     *
     * @param store a Persistent store
     */
    public AddressBook(com.fenvovel.persistent.Store store) {
        this.store = store;
        // Only the counters are read here; everything else waits for load().
        byte[] data = this.store.get(11);
        if (data != null)
            counters = SerializerFactory.instance.
                    getPrimitiveSerializer().deserializeStringList(data);
    }

    /**
     * A negative setting reads as 0.
     */
    public static int getCount() {
        return MiscDao.getInstance().getSettings().getInt(1030) < 0 ? 0 : MiscDao.getInstance().getSettings().getInt(1030);
    }

    /**
     * Flushed at once, unlike the book, which waits for save().
     */
    public static void setCount(int cnt) {
        MiscDao.getInstance().getSettings().putInt(1030, cnt);
        MiscDao.getInstance().getSettings().store.flush();
    }

    /**
     * A missing or unparsable value counts as 0, so the sequence starts again at 1.
     */
    private synchronized long loadCounter() {
        long counter = 0L;

        byte[] data = store.get(18);
        if (data != null && data.length > 0) {
            try {
                String c = new String(data);
                counter = Long.parseLong(c);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return counter;
    }

    private synchronized void saveCounter(long stamp) {
        byte[] data = String.valueOf(stamp).getBytes();
        store.put(18, data);
    }

    /**
     * Determines whether the given catalogs have the same version or, failing that,
     * the same name
     *
     * @param cat the catalog to look for
     * @param tar the catalog to compare with
     * @return true if the catalogs match
     */
    private static boolean isSameItem(com.fenvovel.data.datatypes.address.Catalog cat, Catalog tar) {
        // Versions decide only when the first catalog's version is positive. Otherwise the names
        // are compared, and a null name on cat never matches. Example: two catalogs with version 0
        // and name "Work" are the same.
        boolean same;
        long idC = cat.getVersion();
        long idG = tar.getVersion();
        if ((idC > 0) && (idC == idG)) {
            same = true;
        } else {
            if (cat.getName() != null && cat.getName().equals(tar.getName()))
                same = true;
            else
                same = false;
        }
        return same;
    }

    /**
     * Checks whether the given catalog is the default My Favorites catalog
     */
    private static boolean isMyFavorites(com.fenvovel.data.datatypes.address.Catalog catalog) {
        // Must agree with getMyFavorites: version 1 and this exact name. Assumes a non-null name.
        return catalog != null && catalog.getVersion() == 1 && catalog.getName().equals("My Favorites");
    }

    private static boolean isReceived(com.fenvovel.data.datatypes.address.Catalog catalog) {
        return catalog != null && catalog.getName().equals("Received Addresses");
    }

    private static ByteChunkList serializeAddresses(Vector list) {
        ByteChunkList l = new ByteChunkList();
        for (int i = 0; i < list.size(); i++) {
            Address addr = (Address) list.elementAt(i);
            byte[] buff = SerializerFactory.instance.getAddressSerializer().serializeAddress(addr);
            l.addChunk(buff);
        }

        return l;
    }

    private static Vector deserializeAddresses(ByteChunkList list, boolean negative, boolean history) {
        Vector ret = new Vector();
        for (int i = 0; i < list.chunks.size(); i++) {
            byte[] chunk = list.getChunk(i);
            Address addr = SerializerFactory.instance.getAddressSerializer().deserializeAddress(chunk);
            if (history)
                addr.setKind((byte) 3);
            else
                addr.setKind((byte) 1);
            ret.addElement(addr);
        }
        return ret;
    }

    private Vector addLowercaseNames(StringList sl) {
        if (sl != null) {
            for (int i = sl.strings.size() - 1; i >= 0; i--) {
                String str = sl.getString(i);
                str = str.toLowerCase();
                this.searchHistory.addElement(str);
            }
        }
        return searchHistory;
    }

    /**
     * Inserts the given address in first position in the given list
     *
     * @param addr  the address to insert
     * @param addrs the list into which to insert the address
     */
    private static void insertFirst(Address addr, Vector addrs) {
        if (addr != null) {
            addrs.insertElementAt(addr, 0);
        }
    }

    /**
     * Finds the specified address in the address book, marks it as new or updated, relabels it
     * and inserts it again sorted by label.
     *
     * @param addr  the address to update. Must match that of the existing one
     * @param label the new label to use
     * @return the object that matches the address, null if none found
     */
    public final Address mergeAddress(Address addr, String label) {
        if (addr != null) {
            Vector merge = null;
            Vector list = this.addresses;
            if (list != null) {
                merge = new Vector();
                for (Enumeration en = list.elements(); en.hasMoreElements(); )
                    merge.add(en.nextElement());
            }
            // merge is a snapshot in the same order as addresses, so index i still points at old
            // in addresses. The method returns right after the one removal, so the snapshot never
            // goes stale.
            for (int i = 0; i < merge.size(); i++) {
                Address old = (Address) merge.elementAt(i);
                if (old.getStatus() != 2) {
                    if (old.matches(addr)) {
                        // An address without a positive id is marked new (1); otherwise it is
                        // marked updated (3).
                        if (old.getId() <= 0)
                            old.setStatus(1);
                        else
                            old.setStatus(3);
                        // The address's catalogs are replaced by those of addr, or by My Favorites
                        // alone when addr has none.
                        Vector catalogs = addr.getCatalogs();
                        if (catalogs != null && catalogs.size() != 0)
                            old.setCatalogs(catalogs);
                        else
                            old.setCatalog(this.getMyFavorites());
                        old.setLabel(label);
                        old.setUpdateTime(nextTimestamp(true));
                        addresses.removeElementAt(i);
                        insertSorted(old, addresses);
                        return old;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Adds a copy of the given address to the address list or to the past address list, depending on its quality
     *
     * @param addr the address to add
     * @param push true to keep the Received Addresses catalog of the address
     * @return the stored copy of the address, null if addr is null
     */
    public final Address addAddress(Address addr, boolean push) {
        if (addr == null) {
            return null;
        }

        //make copy
        byte[] buff = SerializerFactory.instance.getAddressSerializer().serializeAddress(addr);
        addr = SerializerFactory.instance.getAddressSerializer().deserializeAddress(buff);

        //mark the poi as favorite if its id is among the trusted names
        if (addr.getQuality() == 0 || addr.getQuality() == 2) {
            if (this.trustedNames != null) {
                PoiRecord poi = addr.getPoi();
                if (poi != null) {
                    String name = poi.getDetail().getId();
                    for (int i = 0; i < this.trustedNames.strings.size(); i++) {
                        if (name.equals(this.trustedNames.getString(i))) {
                            poi.setFavorite(true);
                            break;
                        }
                    }
                }
            }
        }

        //remove the Received Addresses catalog from the address
        if (!push && hasReceived(addr) && addr != null) {
            Vector catalogs = addr.getCatalogs();
            if (catalogs != null) {
                for (int i = 0; i < catalogs.size(); i++) {
                    Catalog cat = (Catalog) catalogs.elementAt(i);
                    if (cat.getName().equals("Received Addresses")) {
                        catalogs.removeElementAt(i);
                        if (addr.getId() > 0) {
                            addr.setStatus(2);
                            long ts;
                            switch (addr.getQuality()) {
                                case 4:
                                case 0:
                                case 1:
                                    ts = nextTimestamp(true);
                                    break;
                                default:
                                    ts = nextTimestamp(false);
                                    break;
                            }
                            addr.setUpdateTime(ts);
                        } else
                            removeAddress(addr, true);
                        break;
                    }
                }
            }
        }


        Vector list;
        // This local limit hides the field limit. Only one entry is trimmed per add. For quality
        // 0/1 the dropped entry is the last by label; for past addresses, which are inserted
        // first, it is the oldest.
        int limit = 200; //limit of item saved in vector

        long timestamp;
        switch (addr.getQuality()) {
            case 0:
            case 1:
                list = this.addresses;
                timestamp = nextTimestamp(true);
                break;
            case 2:
            case 3:
                list = this.pastAddresses;
                timestamp = nextTimestamp(false);
                limit = 100;
                break;
            default:
                limit = 0;
                list = null;
                timestamp = 0L;
                break;
        }

        addr.setUpdateTime(timestamp);
        addr.setStatus(1);
        if (list == null)
            return addr;

        // Walk backwards so that removing an element does not skip the next one. A match with id
        // <= 0 is dropped outright. A match with the same id is replaced, and the new copy is
        // marked updated (3). A match with another positive id is marked deleted (2) and stamped,
        // so the deletion can still be synchronized.
        for (int i = list.size() - 1; i >= 0; i--) {
            Address old = (Address) list.elementAt(i);
            if (old.getQuality() == addr.getQuality()
                    && old.getStatus() != 2
                    && old.matches(addr)) {
                if (old.getId() <= 0) {
                    list.removeElementAt(i);
                } else if (old.getId() == addr.getId()) {
                    list.removeElementAt(i);
                    addr.setCatalogs(addr.getCatalogs());
                    addr.setStatus(3);
                    addr.setUpdateTime(timestamp);
                } else {
                    old.setStatus(2);
                    old.setUpdateTime(timestamp);
                }
            }
        }

        if (addr.getQuality() == 0
                || addr.getQuality() == 1) {
            if (addr.getCatalogs() == null || addr.getCatalogs().size() == 0) {
                Vector catalogs = new Vector();
                catalogs.add(getMyFavorites());
                addr.setCatalogs(catalogs);
            }
            insertSorted(addr, list);
        } else {
            // Past addresses carry no catalogs and are kept most recent first.
            addr.setCatalogs((Vector) null);
            insertFirst(addr, list);
        }

        //drop the last address if limit is exceeded
        if (list.size() > limit) {
            list.removeElementAt(list.size() - 1);
        }

        return addr;
    }

    /**
     * Marks the given address from the address book as deleted
     *
     * @param addr   the address to remove
     * @param commit true to remove matching addresses instead of marking them
     */
    public boolean removeAddress(Address addr, boolean commit) {
        long timestamp;
        Vector list;
        switch (addr.getQuality()) {
            case 0:
            case 1:
                list = this.addresses;
                timestamp = nextTimestamp(true);
                break;
            case 2:
            case 3:
                list = this.pastAddresses;
                timestamp = nextTimestamp(false);
                break;
            default:
                return false;
        }

        addr.setUpdateTime(timestamp);

        long id = addr.getId();
        // A positive id is matched by id: commit removes it, otherwise it is marked deleted.
        // Without an id, matching entries are always removed, whatever commit says.
        if (id > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Address old = (Address) list.elementAt(i);
                if (id == old.getId()) {
                    if (commit)
                        list.removeElementAt(i);
                    else {
                        old.setUpdateTime(timestamp);
                        old.setStatus(2);
                    }
                }
            }
        } else {
            for (int i = list.size() - 1; i >= 0; i--) {
                Address old = (Address) list.elementAt(i);
                if (old.matches(addr)) {
                    list.removeElementAt(i);
                }
            }
        }

        return false;
    }

    /**
     * Every call advances the sequence kept under store key 18, then runs save(), which rewrites
     * the whole book, flushes it and commits the transaction DAO. Changes the caller makes after
     * taking a stamp reach the store only on the next save. The stamp is the new sequence plus the
     * good or bad base from counters. Example: sequence 41, counters ["500","900"]: a good stamp
     * stores 42 and returns 542, and a following bad stamp stores 43 and returns 943. With no
     * counters the base is -1, so 42 is returned as 41.
     */
    private long nextTimestamp(boolean good) {
        long base = this.getCounter(good);

        //assign synchronization timestamp as max +1
        long stamp = loadCounter();
        stamp++;
        saveCounter(stamp);
        save();

        stamp += base;

        return stamp;
    }

    /**
     * Case-insensitive. The entry goes before the first label that is equal or greater, so among
     * equal labels the newest comes first. Example: [alpha, delta] plus "Beta" gives index 1.
     * Labels must not be null.
     */
    public void insertSorted(Address entry, Vector list) {
        if (entry != null) {
            String newLabel = entry.getLabel().toLowerCase();
            for (int i = 0; i < list.size(); i++) {
                String label = ((Address) list.elementAt(i)).getLabel().toLowerCase();
                if (newLabel.compareTo(label) <= 0) {
                    list.insertElementAt(entry, i);
                    return;
                }
            }
            list.addElement(entry);
        }
    }

    /**
     * Same ordering rule as insertSorted, by catalog name.
     */
    private void insertContactSorted(Catalog cat) {
        String qualifiedName = cat.getName().toLowerCase();
        String sortable;
        sortable = qualifiedName;
        for (int i = 0; i < contacts.size(); i++) {
            String existing = ((Catalog) contacts.elementAt(i)).getName().toLowerCase();
            int diff = sortable.compareTo(existing);
            if (diff <= 0) {
                contacts.insertElementAt(cat, i);
                return;
            }
        }
        contacts.addElement(cat);
    }

    public static void setWorkAddress(ParsedAddress home) {
        TransactionDao tx = MiscDao.getInstance().getTransactionDao();
        if (home == null) {
            tx.store.remove(2);
            return;
        }

        byte[] buff = SerializerFactory.instance.getAddressSerializer().serializeParsedAddress(home);
        tx.store.put(2, buff);
    }

    public static void setHomeAddress(ParsedAddress home) {
        TransactionDao tx = MiscDao.getInstance().getTransactionDao();
        if (home == null) {
            tx.store.remove(1);
            return;
        }

        byte[] buff = SerializerFactory.instance.getAddressSerializer().serializeParsedAddress(home);
        tx.store.put(1, buff);
    }

    public static ParsedAddress getHomeAddress() {
        byte[] setting = MiscDao.getInstance().getTransactionDao().store.get(1);

        if (setting == null) {
            return null;
        }

        return SerializerFactory.instance.getAddressSerializer().deserializeParsedAddress(setting);
    }
    
    public static ParsedAddress getWorkAddress() {
        byte[] setting = MiscDao.getInstance().getTransactionDao().store.get(2);

        if (setting == null) {
            return null;
        }

        return SerializerFactory.instance.getAddressSerializer().deserializeParsedAddress(setting);
    }

    /**
     * Verifies that the given address has a catalog with the given name
     *
     * @param addr the address to check
     * @param name the name to match
     * @return true if the catalog name matches
     */
    public static boolean containsContact(Address addr, String name) {
        if ((addr != null) && (addr.getCatalogs() != null)) {
            for (int i = 0; i < addr.getCatalogs().size(); i++)
                if (((Catalog) addr.getCatalogs().elementAt(i)).getName().equals(name))
                    return true;
        }

        return false;
    }

    /**
     * Returns the contact catalogs other than Received Addresses and My Favorites
     *
     * @return a new vector with the matching catalogs
     */
    public final Vector getContacts() {
        Vector clone = new Vector();

        if ((this.contacts != null) && (contacts.size() > 0)) {
            for (int i = 0; i < this.contacts.size(); i++) {
                Catalog cat = (Catalog) this.contacts.elementAt(i);
                // The new vector still holds the stored catalogs, including ones marked deleted.
                if (!isReceived(cat) && !isMyFavorites(cat))
                    clone.addElement(cat);
            }
        }

        return clone;
    }

    /**
     * Checks whether a contact catalog with the given name exists and is not marked as deleted
     *
     * @param name the name to look for
     * @return true if such a catalog exists
     */
    public final boolean hasContact(String name) {
        for (int i = 0; i < this.contacts.size(); i++) {
            Catalog cat = (Catalog) this.contacts.elementAt(i);
            if (cat.getStatus() != 2 && name.equals(cat.getName()))
                return true;
        }

        return false;
    }

    /**
     * Marks the given contact as deleted so that it physically disappears when synchronized with the datastore
     *
     * @param cat the object to delete
     */
    public final void removeContact(Catalog cat, boolean donate, boolean payload) {
        if (null == cat) {
            return;
        }
        // The stamp is taken, and the book saved, before anything is removed or marked.
        long timestamp = nextTimestamp(true);
        long id = cat.getVersion();

        for (int i = this.contacts.size() - 1; i >= 0; i--) {
            Catalog actual = (Catalog) this.contacts.elementAt(i);
            // A catalog with a positive version is removed or marked deleted depending on payload.
            // One without is matched by isSameItem and always removed. Only the first match is
            // handled.
            if (id > 0) {
                if (id == actual.getVersion()) {
                    if (payload)
                        this.contacts.removeElementAt(i);
                    else {
                        actual.setStatus((byte) 2);
                        actual.setUpdateTime(timestamp);
                    }
                    break;
                }
            } else if (isSameItem(actual, cat)) {
                this.contacts.removeElementAt(i);
                break;
            }
        }

        // Every non-deleted address filed under the catalog is removed, or marked deleted when it
        // has a positive id and payload is false. Addresses with id <= 0 are always removed.
        for (int i = this.addresses.size() - 1; i >= 0; i--) {
            Address entry = (Address) this.addresses.elementAt(i);
            if (entry.getStatus() != 2) {
                id = entry.getId();
                Vector l = entry.getCatalogs();
                for (int j = l.size() - 1; j >= 0; j--) {
                    Catalog k = (Catalog) l.elementAt(j);
                    if (isSameItem(k, cat)) {
                        if (id > 0) {
                            if (payload) {
                                this.addresses.removeElement(entry);
                            } else {
                                entry.setStatus(2);
                                entry.setUpdateTime(timestamp);
                            }
                        } else
                            this.addresses.removeElement(entry);
                    }
                }
            }
        }
    }

    /**
     * Adds a copy of the contact catalog, replacing or marking matching existing catalogs
     *
     * @param contact the contact catalog to add
     * @return the added copy, null if contact is null
     */
    public final Catalog addContact(Catalog contact) {
        Catalog ret;

        if (null == contact) {
            ret = null;
        } else {
            long ts = nextTimestamp(true);
            ret = contact.copy();

            String name = ret.getName();

            ret.setStatus((byte) 1);

            //remove and replace old version of the contact
            if (this.contacts != null && name != null) {
                for (int i = this.contacts.size() - 1; i >= 0; i--) {
                    Catalog existing = (Catalog) this.contacts.get(i);
                    if (existing.getStatus() != 2) {
                        // A match is either marked deleted (when it has its own positive version
                        // that differs from the new one, so that deletion can be synchronized) or
                        // removed outright. Example: existing v5, new v5 gives removal, and the
                        // copy is marked updated (3). Existing v5, new v0 with the same name gives
                        // v5 marked deleted, and the copy stays new (1).
                        if (isSameItem(existing, ret)) {
                            long oldV = existing.getVersion();
                            long newV = ret.getVersion();

                            if (newV > 0)
                                ret.setStatus((byte) 3);

                            if (oldV > 0 && oldV != newV) {
                                existing.setStatus((byte) 2);
                                existing.setUpdateTime(ts);
                            } else
                                this.contacts.removeElementAt(i);
                        }
                    }
                }
            }

            ret.setUpdateTime(ts);

            //insert sorted by name
            this.insertContactSorted(ret);
        }

        return ret;
    }

    /**
     * Renames an existing contact.
     *
     * @param cat     the object to rename
     * @param newName the new name to use
     */
    public final boolean renameContact(Catalog cat, String newName) {
        if (null == cat) {
            return false;
        }

        boolean merge = false;
        long ts = nextTimestamp(true);

        // The renamed catalog is marked updated (3) once it has a positive version; otherwise it
        // keeps cat's status.
        byte status = cat.getStatus();
        long old = cat.getVersion();
        if (old > 0)
            status = 3;

        for (int i = this.contacts.size() - 1; i >= 0; i--) {
            Catalog existing = (Catalog) this.contacts.elementAt(i);
            if (existing.getStatus() != 2 && existing.getName().equals(cat.getName())) {
                // cat itself is not renamed, only its copy. This keeps cat.getName() the old name
                // for the address loop below.
                Catalog nova = cat.copy();
                nova.setName(newName);
                nova.setUpdateTime(ts);
                nova.setStatus(status);
                this.contacts.removeElementAt(i);
                insertContactSorted(nova);
                break;
            }
        }

        for (int i = this.addresses.size() - 1; i >= 0; i--) {
            Address entry = (Address) this.addresses.elementAt(i);
            if (entry.getStatus() != 2) {
                Vector v = entry.getCatalogs();
                if (v != null) {
                    for (int j = v.size() - 1; j >= 0; j--) {
                        Catalog existing = (Catalog) v.elementAt(j);
                        // Catalogs inside addresses are renamed in place, one per address. The
                        // address is marked updated only when it has a positive id.
                        if (existing.getName().equals(cat.getName())) {
                            existing.setName(newName);
                            existing.setStatus(status);
                            existing.setUpdateTime(ts);

                            entry.setUpdateTime(ts);
                            if (entry.getId() > 0)
                                entry.setStatus(3);
                            break;
                        }
                    }
                }
            }
        }

        return merge;
    }

    /**
     * Returns the addresses that belong to the catalog with the given name, filling in
     * missing labels on the way
     *
     * @param catName         the name of the catalog
     * @param ignorePhonebook not used
     */
    public final Vector searchAddresses(String catName, boolean ignorePhonebook) {
        Vector ret = new Vector();

        for (int i = 0; i < this.addresses.size(); i++) {
            Address entry = (Address) this.addresses.elementAt(i);

            // Fills empty labels in the stored entries themselves. POI entries use the POI name;
            // others use the component label, then the first line, then the city.
            if (entry.getQuality() == 0
                    || entry.getQuality() == 2) {
                //set address label if label is null or empty
                if ((entry.getLabel() == null || entry.getLabel().length() == 0)
                        && entry.getPoi() != null && entry.getPoi().getDetail() != null)
                    entry.setLabel(entry.getPoi().getDetail().getName());
            } else {
                if ((entry.getLabel() == null || entry.getLabel().length() == 0) && entry.getComponents() != null) {
                    if (entry.getComponents().getLabel() != null && entry.getComponents().getLabel().length() > 0)
                        entry.setLabel(entry.getComponents().getLabel());
                    else if (entry.getComponents().getFirstLine() != null
                            && entry.getComponents().getFirstLine().length() > 0)
                        entry.setLabel(entry.getComponents().getFirstLine());
                    else if (entry.getComponents().getCity() != null
                            && entry.getComponents().getCity().length() > 0)
                        entry.setLabel(entry.getComponents().getCity());
                }
            }

            // Deleted (2) addresses are left out; the name match is exact and case-sensitive.
            if (entry.getStatus() != 2 && (containsContact(entry, catName))) {
                ret.addElement(this.addresses.elementAt(i));
            }
        }

        return ret;
    }

    /**
     * Returns the addresses that are not in the Received Addresses catalog
     *
     * @return the addresses as a vector, null if there is no address list
     */
    public final Vector getNonFavorites() {
        Vector vector = null;

        if (this.addresses != null) {
            vector = new Vector();
            for (int i = 0; i < this.addresses.size(); i++) {
                Address entry = (Address) this.addresses.elementAt(i);
                // Entries marked deleted are included.
                if (!hasReceived(entry))
                    vector.addElement(entry);
            }
        }

        return vector;
    }

    /**
     * Returns the favorite addresses as a vector
     *
     * @return the favorite addresses as a vector
     */
    public final Vector getFavorites() {
        Vector vector = new Vector();
        for (int i = 0; i < this.addresses.size(); i++) {
            Address entry = (Address) this.addresses.elementAt(i);

            // Only the first catalog is checked. An address without catalogs counts as a favorite.
            if (entry.getStatus() != 2) {
                boolean matched = false;
                if (entry == null)
                    matched = false;
                else {
                    Vector catalogs = entry.getCatalogs();
                    if (catalogs == null || catalogs.size() == 0) {
                        matched = true;
                    } else {
                        Catalog cat = (Catalog) catalogs.get(0);
                        matched = isMyFavorites(cat);
                    }
                }

                if (matched)
                    vector.addElement(entry);
            }
        }

        return vector;
    }

    /**
     * Adds a name to the head of the search history
     *
     * @param name the name to add
     */
    public final void addSearchHistory(String name) {
        if ((null == name) || (name.trim().length() == 0))
            return;

        String search = name.toLowerCase();

        // Both the exact and the lowercased form are removed, since loaded names are lowercase.
        // The name is then kept in its original case at the head. The history has no size cap.
        if ((this.searchHistory.contains(name)) || (this.searchHistory.contains(search))) {
            this.searchHistory.removeElement(name);
            this.searchHistory.removeElement(search);
        }

        this.searchHistory.insertElementAt(name, 0);
    }

    /**
     * Adds a name to the head of the pinned or hidden names list
     *
     * @param name the name to add
     */
    public final void addName(String name, boolean pinned) {
        if ((null == name) || (name.trim().length() == 0))
            return;

        String search = name.toLowerCase();

        Vector list = pinned ? this.pinnedNames : this.hiddenNames;

        // Same rule as addSearchHistory, applied to the pinned or hidden list.
        if ((list.contains(name)) || (list.contains(search))) {
            list.removeElement(name);
            list.removeElement(search);
        }

        list.insertElementAt(name, 0);
    }

    /**
     * Searches all place names for a match to the one given
     *
     * @param query the text to look for
     */
    public final Vector searchNearby(String query, int count) {
        Vector ret = new Vector();

        //nothing to search until the nearby list is ready
        synchronized (lock) {
            if (!this.searchReady)
                return ret;
        }

        if (this.nearbyPlaces != null && this.nearbyPlaces.length > 0) {
            GpsLocation[] loc = new GpsLocation[]{LocationService.getInstance().getLocation(3)};
            if (loc[0] == null)
                loc[0] = LocationService.getDefaultLocation();

            // Resort only after moving at least refreshDistance, as measured by GeoMath.distance,
            // from lastLocation. lastLocation must be set whenever nearbyPlaces is not empty.
            if (GeoMath.distance(loc[0].getLatitude() - this.lastLocation.getLatitude(), loc[0].getLongitude() - this.lastLocation.getLongitude()) >= this.refreshDistance) {
                AddressBook.sortByDistance(this.nearbyPlaces, loc[0]);
                this.lastLocation = loc[0];
            }
            for (int i = 0; i < this.nearbyPlaces.length; i++) {
                String name = this.nearbyPlaces[i].label;
                if (name != null) {
                    // An enabled place that matches on its city is added without checking its
                    // label. At most 5 names are returned.
                    if (this.nearbyPlaces[i].enabled) {
                        String cat = ((ParsedAddress) this.nearbyPlaces[i].value).getCity();
                        ResourceManager.getInstance().getConverter();
                        if (LocaleFormatter.matchesSearch(query, cat)) {
                            ret.addElement(name);
                            if (ret.size() >= 5)
                                break;
                            continue;
                        }
                    }
                    ResourceManager.getInstance().getConverter();
                    if (LocaleFormatter.matchesSearch(query, name)) {
                        ret.addElement(name);
                        if (ret.size() >= 5)
                            break;
                    }
                }
            }

        }

        return ret;
    }

    /**
     * Sorts the nearby place list by distance from given location
     *
     * @param l the location to use in distance calculations
     */
    private static void sortByDistance(SortableEntry[] sei, GpsLocation l) {
        // When either coordinate is exactly 0 the list keeps its current priorities and order.
        if ((l.getLatitude() != 0) && (l.getLongitude() != 0)) {
            for (int i = 0; i < sei.length; i++) {
                ParsedAddress d = (ParsedAddress) sei[i].value;
                int dist = GeoMath.distance(d.getLatitude() - l.getLatitude(), d.getLongitude() - l.getLongitude());
                sei[i].priority = dist;
            }

            Sorter.sort(sei, 7);
        }
    }

    /**
     * Finds the place that matches the given name from the list of known places
     *
     * @param name the name to locate
     * @return the matching place, null if there is none
     */
    public final ParsedAddress findPlaceByName(String name) {
        ParsedAddress da = null;
        int totalCount = nearbyPlaces == null ? 0 : nearbyPlaces.length;
        // Any place whose label starts name wins over a place whose first line occurs in name.
        for (int i = 0; nearbyPlaces != null && i < totalCount; i++) {
            da = (ParsedAddress) this.nearbyPlaces[i].value;
            if (name.startsWith(da.getLabel()))
                return da;
        }

        for (int i = 0; nearbyPlaces != null && i < totalCount; i++) {
            da = (ParsedAddress) this.nearbyPlaces[i].value;
            if (name.indexOf(da.getFirstLine()) != -1)
                return da;
        }
        return null;
    }

    /**
     * Returns the past addresses as a vector
     *
     * @return the past addresses as a vector
     */
    public final Vector getPastAddresses() {
        // The live list is returned, so changes by the caller change the book.
        return this.pastAddresses;
    }

    /**
     * Returns the live list of saved addresses (quality 0 and 1), deleted entries included.
     */
    public final Vector getAddresses() {
        return this.addresses;
    }

    /**
     * Returns the current address, kept under store key 9; null when none is stored.
     */
    public final Address getCurrent() {
        return this.homeAddress;
    }

    /**
     * Reads the store again, dropping what is held in memory.
     */
    public final void refresh() {
        this.addresses = new Vector();
        this.pastAddresses = new Vector();
        this.contacts = new Vector();
        this.searchHistory = new Vector();
        this.hiddenNames = new Vector();
        this.pinnedNames = new Vector();
        this.loaded = false;
        load();
    }

    /**
     * Time in milliseconds of the last search recorded by setLastSearch; 0 when none.
     */
    public long timestamp;

    /**
     * Puts the searched text at the head of the search history and records the time of the search.
     */
    public final void setLastSearch(String text) {
        addSearchHistory(text);
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Returns the pending addresses as a vector
     *
     * @return the pending addresses as a vector
     */
    public final Vector getPending() {
        return this.pendingAddresses;
    }

    /**
     * Returns all search history names as a vector
     *
     * @return the list of search history names
     */
    public final Vector getSearchHistory() {
        return this.searchHistory;
    }

    /**
     * Clears the search history and removes it from the persistent store
     */
    public final void clearSearchHistory() {
        this.searchHistory.removeAllElements();
        // Removed from the store and flushed at once, without waiting for save().
        this.store.remove(15);
        this.store.flush();
    }

    /**
     * Returns the pinned or hidden names as a vector
     *
     * @return the list of names
     */
    public final Vector getNames(boolean pinned) {
        return pinned ? this.pinnedNames : this.hiddenNames;
    }

    /**
     * Returns the default My Favorites category, creating it on first use
     *
     * @return the category we use as default for the My Favorites category
     */
    public final Catalog getMyFavorites() {
        // One shared instance is used for every address that gets it, so changes to it show on all
        // of them.
        if (this.myFavorites == null) {
            this.myFavorites = new Catalog();
            this.myFavorites.setVersion(1);
            this.myFavorites.setName("My Favorites");
            this.myFavorites.setId(0);
            this.myFavorites.setUpdateTime(0);
            this.myFavorites.setType((byte) 0);
        }

        return this.myFavorites;
    }

    /**
     * Restores persistent data. If no contacts are found in the persistent store, a Received Addresses catalog is created
     */
    public final void load() {
        // Runs once; clear() resets loaded so that the store is read again. Keys that are missing
        // leave the current fields untouched.
        if (this.loaded)
            return;

        byte[] buff = this.store.get(5);
        if (buff != null) {
            ByteChunkList list = SerializerFactory.instance.getPrimitiveSerializer().deserializeChunkList(buff);
            // The kind is reset on every load: 3 for addresses, 1 for past addresses, whatever was
            // stored.
            this.addresses = deserializeAddresses(list, false, true);
        }

        buff = this.store.get(6);
        if (buff != null) {
            ByteChunkList list = SerializerFactory.instance.getPrimitiveSerializer().deserializeChunkList(buff);
            this.pastAddresses = deserializeAddresses(list, false, false);
        }

        buff = this.store.get(7);
        if (buff != null) {
            ByteChunkList c = SerializerFactory.instance.getPrimitiveSerializer().deserializeChunkList(buff);
            Vector cl = new Vector();
            for (int i = 0; i < c.chunks.size(); i++) {
                byte[] chunk = c.getChunk(i);
                Catalog cn = SerializerFactory.instance.getAddressSerializer().deserializeCatalog(chunk);
                cl.addElement(cn);
            }
            this.contacts = cl;
        }

        buff = this.store.get(8);
        if (buff != null) {
            trustedNames = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(buff);
        }
        
        buff = this.store.get(9);
        if (buff != null) {
            homeAddress = SerializerFactory.instance.getAddressSerializer().deserializeAddress(buff);
        }

        buff = this.store.get(15);
        if (buff != null) {
            StringList sl = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(buff);
            // Stored names are lowercased on load and appended to the current history.
            this.searchHistory = addLowercaseNames(sl);
        }

        buff = this.store.get(16);
        if (buff != null) {
            StringList sl = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(buff);
            loadNames(sl, false);
        }

        buff = this.store.get(17);
        if (buff != null) {
            StringList sl = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(buff);
            loadNames(sl, true);
        }

        // With no stored contacts a Received Addresses catalog is created. Its version is 0, so
        // isSameItem matches it by name only.
        if (this.contacts == null || this.contacts.size() == 0) {
            contacts = new Vector();
            Catalog cat = new Catalog();
            cat.setId(System.currentTimeMillis());
            cat.setType((byte) 1);
            cat.setStatus((byte) 0);
            cat.setName("Received Addresses");
            cat.setVersion(0);
            contacts.addElement(cat);
        }

        this.loaded = true;
    }

    private Vector loadNames(StringList sl, boolean pinned) {
        Vector v = pinned ? this.pinnedNames : this.hiddenNames;
        if (sl != null) {
            for (int i = sl.strings.size() - 1; i >= 0; i--) {
                String str = sl.getString(i);
                str = str.toLowerCase();
                v.addElement(str);
            }
        }
        return v;
    }

    private void saveNames(StringList sl, boolean pinned) {
        if (sl != null) {
            Vector v = pinned ? this.pinnedNames : this.hiddenNames;
            int count = v.size();
            for (int i = 0; i < count; i++) {
                String names = (String) v.elementAt(i);
                sl.addString(names);
            }
        }
    }

    /**
     * Saves persistent data
     */
    public final void save() {
        if (this.addresses != null) {
            ByteChunkList list = serializeAddresses(this.addresses);
            byte[] buff = SerializerFactory.instance.getPrimitiveSerializer().serializeChunkList(list);
            this.store.put(5, buff);
        }

        if (this.pastAddresses != null) {
            ByteChunkList list = serializeAddresses(this.pastAddresses);
            byte[] buff = SerializerFactory.instance.getPrimitiveSerializer().serializeChunkList(list);
            this.store.put(6, buff);
        }

        // An empty contact list is not written, so key 7 keeps what it held.
        if (this.contacts != null && this.contacts.size() > 0) {
            Vector l = this.contacts;
            ByteChunkList chunks = new ByteChunkList();
            for (int i = 0; i < l.size(); i++) {
                Catalog cn = (Catalog) l.elementAt(i);
                byte[] chunk = SerializerFactory.instance.getAddressSerializer().serializeCatalog(cn);
                chunks.addChunk(chunk);
            }
            byte[] buff = SerializerFactory.instance.getPrimitiveSerializer().serializeChunkList(chunks);
            this.store.put(7, buff);
        }

        if (this.trustedNames != null) {
            byte[] sl = SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(trustedNames);
            this.store.put(8, sl);
        }
        
        // A null home address also removes key 9, so it stays cleared after reload.
        if (this.homeAddress != null) {
            byte[] buff = SerializerFactory.instance.getAddressSerializer().serializeAddress(homeAddress);
            this.store.put(9, buff);
        } else if (this.homeAddress == null) {
            if (this.store.get(9) != null)
                this.store.remove(9);
        }

        //store the search history
        if (this.searchHistory != null) {
            StringList ls = new StringList();
            if (ls != null) {
                int size = this.searchHistory.size();
                for (int i = 0; i < size; i++) {
                    String names = (String) this.searchHistory.elementAt(i);
                    ls.addString(names);
                }
            }
            byte[] sl = SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(ls);
            this.store.put(15, sl);
        }

        if (this.hiddenNames != null) {
            StringList ls = new StringList();
            saveNames(ls, false);
            byte[] sl = SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(ls);
            this.store.put(16, sl);
        }

        if (this.pinnedNames != null) {
            StringList ls = new StringList();
            saveNames(ls, true);
            byte[] sl = SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(ls);
            this.store.put(17, sl);
        }
        this.store.flush();

        // Commits the transaction DAO too, whose store holds the home and work addresses.
        MiscDao.getInstance().getTransactionDao().commitChanges();
    }

    /**
     * Removes all addresses from the address book
     */
    public final void clear() {
        if (this.addresses != null)
            this.addresses.removeAllElements();

        if (this.contacts != null)
            this.contacts.removeAllElements();

        if (this.pastAddresses != null)
            this.pastAddresses.removeAllElements();

        if (this.searchHistory != null)
            this.searchHistory.removeAllElements();

        if (this.hiddenNames != null)
            this.hiddenNames.removeAllElements();

        if (this.pinnedNames != null)
            this.pinnedNames.removeAllElements();

        this.loaded = false;

        // Wipes every key of this store, including the stamp sequence.
        this.store.clear();

        TransactionDao txd = MiscDao.getInstance().getTransactionDao();

        txd.rollbackChanges();
    }

    /**
     * Saves the book, then copies what it and the transaction DAO (the home and work addresses)
     * hold on store, for restore to put back after clear.
     */
    public final Hashtable[] keep() {
        save();
        com.fenvovel.persistent.Store[] stores = {this.store, MiscDao.getInstance().getTransactionDao().store};
        Hashtable[] kept = new Hashtable[stores.length];
        for (int i = 0; i < stores.length; i++) {
            kept[i] = new Hashtable();
            for (Enumeration en = stores[i].keyEnumeration(); en.hasMoreElements(); ) {
                String key = (String) en.nextElement();
                kept[i].put(key, stores[i].get(key));
            }
        }
        return kept;
    }

    /**
     * Puts back on store what keep copied, in place of what was stored since, and reads the book
     * and its counters from it again.
     */
    public final void restore(Hashtable[] kept) {
        com.fenvovel.persistent.Store[] stores = {this.store, MiscDao.getInstance().getTransactionDao().store};
        for (int i = 0; i < stores.length; i++) {
            stores[i].clear();
            for (Enumeration en = kept[i].keys(); en.hasMoreElements(); ) {
                String key = (String) en.nextElement();
                stores[i].put(key, (byte[]) kept[i].get(key));
            }
            stores[i].flush();
        }
        byte[] data = this.store.get(11);
        counters = data == null ? null : SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(data);
        refresh();
    }

    public final void resetCounter() {
        // The next stamp is the base plus 1.
        saveCounter(0);
        save();
    }

    /**
     * Marks the address book as having changed
     */
    public final void markChanged(boolean flag) {
        this.changed = true;
    }

    /**
     * Returns the changed status
     */
    public final boolean isChanged() {
        return this.changed;
    }

    /**
     * Returns the counter associated with the given type of addresses
     *
     * @param good if true, the counter associated with good addresses is returned
     * @return the current counter, -1 if there is none
     */
    public final long getCounter(boolean good) {
        // Index 0 holds the good base and index 1 the bad base. Both must parse as long.
        long rt = -1;

        if (counters != null && counters.strings.size() > 0) {
            if (good) {
                String s = counters.getString(0);
                rt = Long.parseLong(s);
            } else {
                String s = counters.getString(1);
                rt = Long.parseLong(s);
            }
        }

        return rt;
    }

    /**
     * Sets the counter associated with the given type of addresses
     *
     * @param good if true, the counter associated with good addresses is set
     * @param l    the new counter to use
     */
    public final void setCounter(boolean good, long l) {
        // The other counter is kept. When there are no counters yet, it becomes 0. Example:
        // ["500","900"] with setCounter(true, 700) gives ["700","900"], written to key 11 without
        // a flush.
        long bad = 0;
        long g = 0;
        if (counters != null) {
            if (good) {
                String b = counters.getString(1);
                bad = Long.parseLong(b);
            } else {
                String gd = counters.getString(0);
                g = Long.parseLong(gd);
            }
        }

        if (good) {
            g = l;
        } else {
            bad = l;
        }

        counters = new StringList();
        counters.addString("" + g);
        counters.addString("" + bad);
        byte[] data = SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(counters);
        store.put(11, data);
    }

    /**
     * Checks whether the given address belongs to the Received Addresses catalog
     *
     * @param addr the address to check
     */
    public final boolean hasReceived(Address addr) {
        Vector addrs = addr.getCatalogs();
        if (addrs != null) {
            for (Enumeration en = addrs.elements(); en.hasMoreElements(); ) {
                Catalog cat = (Catalog) en.nextElement();
                if (AddressBook.isReceived(cat))
                    return true;
            }
        }

        return false;
    }

    public final void addToCount(int n) {
        // Read, then write; a negative stored count restarts from 0, so -3 plus 2 stores 2.
        int count = getCount();
        setCount(count + n);
    }

    public boolean containsAddress(Address newAddress) {
        boolean found = false;
        if (this.addresses != null && newAddress != null && newAddress.getComponents() != null) {
            // An address in Received Addresses is never reported as contained. Deleted (2) entries
            // are skipped.
            if (!AddressBook.containsContact(newAddress, "Received Addresses"))
                for (int i = 0; i < this.addresses.size(); i++) {
                    Address addr = (Address) this.addresses.elementAt(i);

                    if (addr.getStatus() == 2)
                        continue;

                    if (addr.matches(newAddress)) {
                        found = true;
                        break;
                    }
                }
        }
        return found;
    }

    /**
     * Merges the catalogs received from the server into the local contacts
     */
    public final void syncContacts(Vector server, Vector data) {
        // A local catalog survives only while its status is 0 and its version is not listed in
        // data. Every other local catalog is dropped, including ones marked new, updated or
        // deleted. Server catalogs are then inserted as they are, with status 0, unless a
        // surviving catalog has the same version. Example: local v3 (status 0) and v4 (status 1),
        // data [v3], server [v3, v5]: both local ones go, then server v3 and v5 are inserted by
        // name.
        Hashtable news = new Hashtable();
        Hashtable newData = new Hashtable();

        //change data to hashtable based on version
        for (int i = 0; i < data.size(); i++) {
            Catalog cat = (Catalog) data.elementAt(i);
            Long v = BoxingCache.valueOf(cat.getVersion());
            newData.put(v, v);
        }

        //keep unchanged local catalogs that are not listed in data
        for (int i = this.contacts.size() - 1; i >= 0; i--) {
            Catalog cat = (Catalog) this.contacts.elementAt(i);
            Long v = BoxingCache.valueOf(cat.getVersion());
            if (cat.getStatus() == 0 && ! newData.containsKey(v)) {
                news.put(v, v);
            } else
                this.contacts.removeElementAt(i);
        }

        for (int i = 0; i < server.size(); i++) {
            Catalog cat = (Catalog) server.elementAt(i);
            cat.setStatus((byte) 0);
            Long v = BoxingCache.valueOf(cat.getVersion());
            if (!news.containsKey(v))
                this.insertContactSorted(cat);
        }
    }

    /**
     * Merges the addresses received from the server into the local address list
     */
    public final synchronized void syncAddresses(Vector server, Vector data, boolean recent) {
        // Same rule as syncContacts, keyed by address id: a stored address survives only with
        // status 0 and an id not found in data. Server addresses are inserted as they are, with
        // status 0, unless a survivor has their id.
        Vector stored = recent ? this.addresses : this.pastAddresses;
        Vector local2synchronize = new Vector();
        Vector newData = new Vector();

        //collect the ids of data
        for (int i = 0; i < data.size(); i++) {
            Address cat = (Address) data.elementAt(i);
            Long v = BoxingCache.valueOf(cat.getId());
            newData.addElement(v);
        }

        //keep unchanged local addresses that are not listed in data
        for (int i = stored.size() - 1; i >= 0; i--) {
            Address cat = (Address) stored.elementAt(i);
            Long v = BoxingCache.valueOf(cat.getId());
            if (cat.getStatus() == 0 && ! newData.contains(v)) {
                local2synchronize.addElement(v);
            } else
                stored.removeElementAt(i);
        }

        if (recent) {
            for (int i = server.size() - 1; i >= 0; i--) {
                Address cat = (Address) server.elementAt(i);
                cat.setStatus(0);
                Long v = BoxingCache.valueOf(cat.getId());
                if (!local2synchronize.contains(v)) {
                    if (!AddressBook.containsContact(cat, "My Favorites"))
                        if (cat.getCatalogs() == null) {
                            Vector catalogs = new Vector();
                            catalogs.add(getMyFavorites());
                            cat.setCatalogs(catalogs);
                        }

                    this.insertSorted(cat, stored);
                }
            }
        } else {
            // Each server address goes to the front, so the order is reversed: server [A, B, C]
            // gives C, B, A ahead of the kept entries.
            for (int i = 0; i < server.size(); i++) {
                Address cat = (Address) server.elementAt(i);
                cat.setStatus(0);
                Long v = BoxingCache.valueOf(cat.getId());
                if (!local2synchronize.contains(v))
                    insertFirst(cat, stored);
            }
        }
    }

}
