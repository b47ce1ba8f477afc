package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * A request that shares a result with contacts (each a String or a ContactInfo).
 */
public interface ResultListener {
    void notifyResults(Vector contacts, String notifyChoice, String notifyText, String uid);
}
