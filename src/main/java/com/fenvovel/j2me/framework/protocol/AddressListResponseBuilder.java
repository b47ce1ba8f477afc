/*
 * Mutable holder that AddressListResponse.parseFrom fills one field at a time. The address Vector
 * starts empty so that entries can be appended without a null check.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AddressListResponseBuilder {
    String errorMessage;
    String path;
    Vector addressList;
    int status;
    boolean hasStatus;
    boolean hasErrorMessage;
    boolean hasPath;
    boolean hasAddressList;

    AddressListResponseBuilder() {
        this.hasStatus = false;
        this.hasErrorMessage = false;
        this.hasPath = false;
        this.addressList = new Vector();
        this.hasAddressList = false;
    }
}
