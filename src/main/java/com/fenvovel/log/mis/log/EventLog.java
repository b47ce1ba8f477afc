/*
 * Log entry whose only code passes fixed constructor arguments to MisLogEntry.
 */
package com.fenvovel.log.mis.log;

public final class EventLog extends MisLogEntry {

    public EventLog(String text, int som) {
        super(text, 742, 3);
    }
}
