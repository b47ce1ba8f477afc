/*
 * Scratch values for ShareAddressResponse.parseFrom; each has-flag turns true only when its tag is
 * read.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ShareAddressResponseBuilder {
	int status;
	boolean hasStatus = false;
	String errorMessage;
	boolean hasErrorMessage = false;

	ShareAddressResponseBuilder() {
	}

}
