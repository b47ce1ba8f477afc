/*
 * Mutable holder that EtaResponse.parseFrom fills field by field; the results list starts empty so
 * appends need no null check.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class EtaResponseBuilder {

	int status;
	boolean hasStatus = false;

	String errorMessage;
	boolean hasErrorMessage = false;

	Vector etaResults;
	boolean hasEtaResults = false;
	
	EtaResponseBuilder() {
		etaResults = new Vector();
	}
}
