package com.fenvovel.j2me.framework.protocol;

/**
 * Filled by StatusResponse2.parseFrom. Each flag marks its value as received.
 */
public final class StatusResponseBuilder2 {

	StatusResponseBuilder2() {
	}
	
	int status;
	boolean hasStatus = false;

	/**
	* optional
	*/
	String errorMessage;
	boolean hasErrorMessage = false;

}
