/*
 * Mutable holder that AccountResponse.parseFrom fills field by field and the AccountResponse
 * constructor then copies; every flag starts false, so a field that never arrives stays absent.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AccountResponseBuilder {

	int status;

	boolean hasStatus = false;

	String errorMessage;

	boolean hasErrorMessage = false;

	String userId;

	boolean hasUserId = false;

	String pin;

	boolean hasPin = false;
	
	String eqPin;

	boolean hasEqPin = false;

	String ptn;

	boolean hasPtn = false;

	AccountInfoResponse accountInfo;

	boolean hasAccountInfo = false;
	
	String socCodeOfCurrentProduct;

	boolean hasSocCodeOfCurrentProduct = false;

	AccountResponseBuilder() {
	}

}
