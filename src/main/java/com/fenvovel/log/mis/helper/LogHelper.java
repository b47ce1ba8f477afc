package com.fenvovel.log.mis.helper;

import com.fenvovel.log.mis.log.MisLogEntry;

/**
 * Fills the entries of one kind of usage log with the data it collects, configured by the
 * records the server sends ("MISHELPERS.&lt;id&gt;" settings).
 */
public abstract class LogHelper {
    /** Drops the collected data and configuration. */
    public abstract void clear();

    /** Adds one configuration record. */
    public abstract void addRecord(String record);

    /** Whether this helper can fill the entry. */
    public abstract boolean accepts(MisLogEntry entry);

    /** Fills the entry's fields before it is sent. */
    public abstract void fill(MisLogEntry entry);
}
