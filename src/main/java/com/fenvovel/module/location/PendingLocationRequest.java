package com.fenvovel.module.location;

import com.fenvovel.location.GpsLocation;

/**
 * The class holding all the information about a pending location request.
 */
final class PendingLocationRequest {

    // the listener used to report the results
    LocationBatchListener listener;

    // the maximum age of a GPS location to be valid
    int maxAge;

    // the maximum age of a network location to be valid
    int maxNetworkAge;

    // the timeout: the time after which we stop processing requests
    long expiryTime;

    // the location sources to query
    int flags;

    // number of required/remaining values
    int remaining;

    // the locations associated with this pending request
    GpsLocation[] locations;

    /**
     * Construct a new pending request with the given data.
     *
     * @param listener
     *            The listener used to notify the client about the new location
     * @param expiryTime
     *            The expiration time: when the pending requests expire
     * @param flags
     *            The location sources to query
     * @param remaining
     *            The number of required/remaining locations to be received
     * @param locations
     *            The array to store the locations
     */
    PendingLocationRequest(LocationBatchListener listener, long expiryTime, int flags,
            int remaining, GpsLocation[] locations) {
        // remaining counts the unfilled slots at the end of locations. Slots 0 to length -
        // remaining - 1 are filled.
        this.listener = listener;
        this.expiryTime = expiryTime;
        this.flags = flags;
        this.remaining = remaining;
        this.locations = locations;
    }

    /**
     * Add a location to the current list. Decrement the number of remaining locations if the location is successfully inserted.
     * @param location The location to add.
     */
    public final void addLocation(GpsLocation location) {
        // we have a new location: we have to add it to the list
        int len = locations.length;
        boolean replaceExisting = false;
        // A fix matching a stored one on fix time, latitude and longitude is dropped, and
        // remaining stays unchanged.
        for (int j = 0; j < len - remaining; j++) {
            // we need to check if it is already in the list...
            final GpsLocation oldLocation = locations[j];
            if (oldLocation != null && location != null &&
                    oldLocation.getFixTime() == location.getFixTime() &&
                    oldLocation.getLatitude() == location.getLatitude() &&
                    oldLocation.getLongitude() == location.getLongitude()) {
                replaceExisting = true;
                break;
            }
        }

        // if it is a new location, we add it to the end of the list
        if (!replaceExisting) {
            // Example: with length 3 and remaining 1, this writes index 2 and remaining becomes 0.
            // Callers must stop adding at 0, or the index passes the end.
            locations[len - remaining] = location;
            --remaining;
        }
    }

}
