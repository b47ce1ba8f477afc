package com.fenvovel.j2me.framework.protocol;

/**
 * Filled only by ReportResponse.parseFrom. Both flags start false.
 */
public final class ReportResponseBuilder {

	int status;

	boolean hasStatus = false;

	String errorMessage;

	boolean hasErrorMessage = false;

	ReportResponseBuilder() {
	}

}
