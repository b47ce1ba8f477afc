/*
 * Priority 3 entry; one constructor fixes type 741, the other takes the type given.
 */
package com.fenvovel.log.mis.log;

public class BaseMisLog extends MisLogEntry {
    public BaseMisLog(String name, int offset) {
        super(name, 741, 3);
    }

    public BaseMisLog(String name, int type, int offset) {
        super(name, type, 3);
    }
}
