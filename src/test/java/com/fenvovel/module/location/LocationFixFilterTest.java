package com.fenvovel.module.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fenvovel.location.GpsLocation;

/**
 * The location service's GPS filter: a fix is trusted once three consistent fixes are
 * in a row, and a fix that jumps far from the recent ones is dropped.
 */
public class LocationFixFilterTest {

    private static GpsLocation fix(long time, int lat, int lon) {
        GpsLocation fix = new GpsLocation("gps-179");
        fix.setFixTime(time);
        fix.setTimestamp(time * 10);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setValid(true);
        return fix;
    }

    @Test
    public void consistentFixesPassAndAJumpIsDropped() {
        LocationFixFilter filter = new LocationFixFilter();
        assertTrue(filter.accept(fix(100, 3737000, -12200000)));
        // the second fix is kept but the history is not full yet
        assertFalse(filter.accept(fix(110, 3737010, -12200010)));
        assertTrue(filter.accept(fix(120, 3737020, -12200020)));
        assertTrue(filter.accept(fix(130, 3737030, -12200030)));
        // one degree away ten time units later
        assertFalse(filter.accept(fix(140, 3837030, -12200030)));
        assertTrue(filter.accept(fix(150, 3737050, -12200050)));
    }

    @Test
    public void fixesWithoutTimeOrPositionOrGoingBackAreRejected() {
        LocationFixFilter filter = new LocationFixFilter();
        assertFalse(filter.accept(fix(0, 3737000, -12200000)));
        assertFalse(filter.accept(fix(100, 0, 0)));
        assertTrue(filter.accept(fix(100, 3737000, -12200000)));
        assertFalse(filter.accept(fix(90, 3737000, -12200000)));
    }
}
