package com.fenvovel.log.mis.log;

/**
 * Passes 734 and 3 to the base entry and adds no fields of its own.
 */
public final class RouteLog extends MisLogEntry {

    public RouteLog(String text, int som) {
        super(text, 734, 3);
    }
}
