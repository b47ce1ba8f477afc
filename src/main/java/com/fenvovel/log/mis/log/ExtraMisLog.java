/*
 * Entry of fixed type 750 and priority 3 with no fields of its own.
 */
package com.fenvovel.log.mis.log;

public final class ExtraMisLog extends MisLogEntry {
    public ExtraMisLog(String name, int offset) {
        super(name, 750, 3);
    }

}
