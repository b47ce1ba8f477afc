/*
 * Type 710 entry for one service request; RttLogHelper matches its service and path against its
 * rules and writes error text to 70030 or result text to 70031.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.helper.LogHelper;

public final class ServiceResultLog extends MisLogEntry {
    public String service;
    public String path;

    public ServiceResultLog(String name, int offset, LogHelper handler) {
        super(name, 710, 3, handler);
    }

    public final void setErrorText(String errorText) {
        setField(70030L, errorText);
    }

    public final void setResultText(String resultText) {
        setField(70031L, resultText);
    }
}
