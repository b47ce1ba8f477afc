/*
 * Mutable holder that StatusResponse.parseFrom fills; both has flags start false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class StatusResponseBuilder {
	int status;
	boolean hasStatus = false;

	String errorMessage;
	boolean hasErrorMessage = false;

	StatusResponseBuilder() {
	}
}
