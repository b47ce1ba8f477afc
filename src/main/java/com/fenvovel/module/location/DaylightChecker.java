package com.fenvovel.module.location;

import java.util.Calendar;

public final class DaylightChecker {
    // the cached 'daylight' value
    private static boolean daytime = true;

    /**
     * Check if it is currently daylight or not.
     * @return Return true if it is daylight, false otherwise.
     */
    public static boolean isDaytime() {
        // decide if it is daytime: daytime if time is from 6:00am until before 7:00pm
        final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 6 to 18 count as daytime: 18:59 is day and 19:00 is night. The result is also
        // stored in daytime.
        return ((daytime = (hour >= 6 && hour < 19)));
    }
}
