package com.fenvovel.j2me.framework.protocol;

/**
 * Filled only by StatusResponse5.parseFrom. status stays 0 and errorMessage stays null until their
 * fields are read.
 */
public final class StatusResponseBuilder5 {
    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;

    StatusResponseBuilder5() {
        hasStatus = false;
        hasErrorMessage = false;
    }

    private StatusResponseBuilder5(byte unused) {
        hasStatus = false;
        hasErrorMessage = false;
    }
}
