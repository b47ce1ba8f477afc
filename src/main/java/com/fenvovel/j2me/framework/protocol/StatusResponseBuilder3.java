package com.fenvovel.j2me.framework.protocol;

/**
 * Filled only by StatusResponse3.parseFrom. Both flags start false.
 */
public final class StatusResponseBuilder3 {

	int status;

	boolean hasStatus = false;

	String errorMessage;

	boolean hasErrorMessage = false;

	StatusResponseBuilder3() {
	}

}
