/*
 * Log entry whose only code passes fixed constructor arguments to MisLogEntry.
 */
package com.fenvovel.log.mis.log;

public final class ConfigLog extends MisLogEntry {
    public ConfigLog(String text, int som) {
        super(text, 315, 3);
    }
}
