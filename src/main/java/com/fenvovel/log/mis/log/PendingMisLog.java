/*
 * Entry of fixed type 723 and priority 3 with no fields of its own.
 */
package com.fenvovel.log.mis.log;

public final class PendingMisLog extends MisLogEntry {
    public PendingMisLog(String name, int offset) {
        super(name, 723, 3);
    }

}
