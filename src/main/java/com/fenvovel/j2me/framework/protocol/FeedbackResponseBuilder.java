package com.fenvovel.j2me.framework.protocol;

/**
 * Filled by FeedbackResponse.parseFrom. Each flag marks its value as received.
 */
public final class FeedbackResponseBuilder {

	FeedbackResponseBuilder() {
	}
	
	int status;
	boolean hasStatus = false;

	/**
	* optional
	*/
	String errorMessage;
	boolean hasErrorMessage = false;

}
