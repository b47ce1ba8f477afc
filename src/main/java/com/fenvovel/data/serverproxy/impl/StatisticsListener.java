package com.fenvovel.data.serverproxy.impl;

import java.util.Hashtable;

/**
 * Stat logging interface
 *
 */
public interface StatisticsListener {

    void recordStat(String statName, long statValue);

    /**
     * Like recordStat, with the account id.
     */
    void recordStatWithParams(String statName,
            long statValue,
            String accountId);

    /** Sends the stored client setting version and its time stamp. */
    void checkVersion(String version, long timeStamp);
}
