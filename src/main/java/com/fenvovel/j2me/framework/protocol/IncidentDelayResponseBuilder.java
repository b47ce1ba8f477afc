/*
 * Package-private scratch state filled only by IncidentDelayResponse.parseFrom. Each value is
 * paired with a has-flag, and the incidents Vector starts empty and is handed over by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class IncidentDelayResponseBuilder {
    int status;
    String errorMessage;
    int totalDelay;
    boolean isIncidentAvoidable;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    boolean hasTotalDelay = false;
    boolean hasIsIncidentAvoidable = false;
    Vector incidents = new Vector();
    boolean hasIncidents = false;

    IncidentDelayResponseBuilder() {
        this((byte) 0);
    }

    private IncidentDelayResponseBuilder(byte unused) {
    }
}
