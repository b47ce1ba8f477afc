package com.fenvovel.module.location;

import com.fenvovel.location.GpsLocation;

/**
 * The client location corrector which does not change any of the values in the location.
 */
public final class PassThroughCorrector extends LocationCorrector {

    /**
     * Leave the given location unchanged.
     * @param location The location to be corrected
     */
    @Override
    protected final void correctLocation(GpsLocation location) {
        // pass-through corrector does not do anything
    }

}
