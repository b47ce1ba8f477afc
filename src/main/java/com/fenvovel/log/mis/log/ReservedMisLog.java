/*
 * Entry of fixed type 733 and priority 3 with no fields of its own.
 */
package com.fenvovel.log.mis.log;

public final class ReservedMisLog extends MisLogEntry {
    public ReservedMisLog(String name, int offset) {
        super(name, 733, 3);
    }
}
