package com.fenvovel.module.location;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.radio.CellInfo;

import java.util.Vector;

/**
 * The cache of the last locations and of recent cell tower to location entries.
 */
public final class LocationCache {

    // the max history size to cache
    private static int maxSize = 10;

    // the history of cell tower-GPS map entries
    private Vector history = new Vector();

    // the GPS fix
    private GpsLocation cachedLocation;

    // the last Location received from the LocationService
    private GpsLocation lastLocation;

    // the object used to synchronize the access to the cache
    private Object lock = new Object();

    /**
     * Construct a LocationCache object.
     */
    LocationCache() {
        // The state starts from the persisted location store. A missing history becomes an empty
        // vector below.
        history = MiscDao.getInstance().getLocationStore().getCellHistory();
        cachedLocation = MiscDao.getInstance().getLocationStore().getCachedLocation();
        lastLocation = MiscDao.getInstance().getLocationStore().getLastLocation();
        if (history == null)
            history = new Vector();
    }

    /**
     * Get the location cache instance.
     * @return The location cache instance.
     */
    public static LocationCache getInstance() {
        return LocationCacheHolder.instance;
    }

    /**
     * A null or empty field never matches, so towers with unknown identifiers are never merged as
     * duplicates.
     */
    private static boolean equalsIgnoreCaseNonEmpty(String s1, String s2) {
        if (s1 == null || s2 == null || s1.length() == 0 || s2.length() == 0)
            return false;
        return s1.equalsIgnoreCase(s2);
    }

    /**
     * Set the last location received from the LocationService.
     *
     * @param location
     *            The last location.
     */
    protected final void setLastLocation(GpsLocation location) {
        lastLocation = location;
    }

    /**
     * Add a reference radio fix to the cache (for the case a cell tower is known for the network fix).
     * @param radio The reference cell tower.
     * @param fix The network fix to be added.
     */
    protected final void addRadioFix(CellInfo radio, GpsLocation fix) {
        if (radio == null || fix == null)
            return;

        // Set outside the lock; only the history vector is guarded by lock.
        cachedLocation = fix;
        synchronized (lock) {
            // search if the radio is already cached
            int removeIndex = -1;

            if (history != null) {
                for (int i = 0; i < history.size(); i++) {
                    CellLocationEntry entry = (CellLocationEntry)history.elementAt(i);
                    CellInfo other = entry.radio;
                    // All five identifiers and the radio type must match for an entry to count as
                    // the same tower.
                    if (other != null && radio != null
                            && equalsIgnoreCaseNonEmpty(other.cellId, radio.cellId)
                            && equalsIgnoreCaseNonEmpty(other.areaCode, radio.areaCode)
                            && equalsIgnoreCaseNonEmpty(other.networkCode, radio.networkCode)
                            && equalsIgnoreCaseNonEmpty(other.countryCode, radio.countryCode)
                            && equalsIgnoreCaseNonEmpty(other.carrier, radio.carrier)
                            && other.radioType == radio.radioType) {
                        removeIndex = i;
                        break;
                    }
                }
            }

            // remove if needed
            if (removeIndex != -1)
                history.removeElementAt(removeIndex);

            // add the radio+fix
            CellLocationEntry entry = new CellLocationEntry();
            entry.radio = radio;
            entry.location = fix;
            // A matching old entry is removed first, so each tower appears once and the newest
            // entry sits at index 0. The tail beyond maxSize (10) is dropped.
            history.insertElementAt(entry, 0);

            // trim the history if needed
            while (history.size() > maxSize)
                history.removeElementAt(history.size() - 1);
        }

        // persist the cache right away
        persist();
    }

    /**
     * Get the last location received from the LocationService.
     * @return The last location received from the LocationService.
     */
    protected final GpsLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Set the last cached location.
     * @param location The cached location.
     */
    protected final void setCachedLocation(GpsLocation location) {
        cachedLocation = location;
    }

    /**
     * Get the last cached location.
     * @return The last cached location.
     */
    protected final GpsLocation getCachedLocation() {
        return cachedLocation;
    }

    /**
     * This writes all three values and saves the store. The history is handed over under lock so
     * addRadioFix cannot change it midway.
     */
    protected final void persist() {
        MiscDao.getInstance().getLocationStore().setCachedLocation(cachedLocation);
        MiscDao.getInstance().getLocationStore().setLastLocation(lastLocation);
        synchronized (lock) {
            MiscDao.getInstance().getLocationStore().setCellHistory(history);
        }
        MiscDao.getInstance().getLocationStore().save();
    }
}
