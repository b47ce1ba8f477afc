package com.fenvovel.data.serverproxy.impl;

import java.util.Hashtable;

import com.fenvovel.log.mis.log.MisLogEntry;

/**
 * System logger interface
 */
public interface LogSink {
    Hashtable getParams();

    void logParams(byte id, Hashtable params);

    void logMessage(String message);

    /**
     * One serverUrl applies to the whole batch of entries.
     */
    void logEntries(MisLogEntry[] logEntries, final String serverUrl);

    /** The status of the last reply, 0 = success; ProxyRequest holds it. */
    int getStatus();

    /** The action of the last request ("SyncPreference", "MISReporting" ...); ProxyRequest holds it. */
    String getLocale();
}
