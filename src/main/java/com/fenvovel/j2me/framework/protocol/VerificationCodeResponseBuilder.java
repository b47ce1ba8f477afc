package com.fenvovel.j2me.framework.protocol;

/**
 * Filled only by VerificationCodeResponse.parseFrom. status stays 0 and errorMessage stays null until their
 * fields are read.
 */
public final class VerificationCodeResponseBuilder {
    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;

    VerificationCodeResponseBuilder() {
        hasStatus = false;
        hasErrorMessage = false;
    }

    private VerificationCodeResponseBuilder(byte unused) {
        hasStatus = false;
        hasErrorMessage = false;
    }
}
