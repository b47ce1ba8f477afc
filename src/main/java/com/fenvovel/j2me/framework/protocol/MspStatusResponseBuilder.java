/*
 * Gathers parsed values, and MspStatusResponse refuses it unless statusSet and mspStatusInfoSet
 * are both true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class MspStatusResponseBuilder {
    int status;
    boolean statusSet = false;
    String errorMessage;
    boolean errorMessageSet = false;
    MspStatus mspStatusInfo;
    boolean mspStatusInfoSet = false;

    MspStatusResponseBuilder() {
    }
}
