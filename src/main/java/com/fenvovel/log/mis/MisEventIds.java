/*
 * Type ids that MisLogManager enables in its filter until setDeviceInfo replaces them.
 */
package com.fenvovel.log.mis;

public interface MisEventIds {
    public static final int[] ids = new int[]{720, 721, 722, 730, 731, 740, 741, 743, 751, 700, 701, 702, 703, 704, 705, 706, 707, 708};
}
