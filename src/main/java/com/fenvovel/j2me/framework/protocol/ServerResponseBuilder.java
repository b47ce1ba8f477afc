/*
 * Holds the values that ServerResponse.parseFrom assigns field by field, through package-private
 * fields with presence flags. The constructor gives each of the three lists an empty Vector, so
 * parseFrom can append without null checks and the response always has lists.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ServerResponseBuilder {
    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    String authType;
    boolean hasAuthType;
    String authSubType;
    boolean hasAuthSubType;
    Vector pageInfo;
    boolean hasPageInfo;
    Vector resourceProperties;
    boolean hasResourceProperties;
    Vector subscribeItemInfoList;
    boolean hasSubscribeItemInfoList;
    ServerResponseBuilder() {
        super();
        this.hasStatus = false;
        this.hasErrorMessage = false;
        this.hasAuthType = false;
        this.hasAuthSubType = false;
        this.pageInfo = new Vector();
        this.hasPageInfo = false;
        this.resourceProperties = new Vector();
        this.hasResourceProperties = false;
        this.subscribeItemInfoList = new Vector();
        this.hasSubscribeItemInfoList = false;

    }

}
