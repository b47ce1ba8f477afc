/*
 * Package-private holder filled by parseFrom; each value has a presence flag.
 */
package com.fenvovel.j2me.framework.protocol;

public final class TrafficIncidentReportResponseBuilder {
	int status;

	boolean hasStatus = false;
	String errorMessage;

	boolean hasErrorMessage = false;

	TrafficIncidentReportResponseBuilder() {
	}
}
