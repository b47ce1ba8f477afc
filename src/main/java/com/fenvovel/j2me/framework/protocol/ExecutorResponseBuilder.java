/*
 * Holds the values and has-flags that ExecutorResponse.parseFrom fills and the ExecutorResponse
 * constructor copies.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ExecutorResponseBuilder {

	ExecutorResponseBuilder() {
	}

	int status;

	boolean hasStatus = false;

	String executorType;

	boolean hasExecutorType = false;

	/**
	* optional
	*/
	String errorMessage;

	boolean hasErrorMessage = false;

}
