/*
 * Callers set these public fields directly; a string reaches the VerificationRequest output only
 * if its matching has flag is also true, and resourceProperties starts as an empty list.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class VerificationRequestBuilder {

	public String executorType;

	public boolean hasExecutorType = false;

	public String verificationCode;

	public boolean hasVerificationCode = false;

	public String requestMode;

	public boolean hasRequestMode = false;

	public Vector resourceProperties = new Vector();

	public boolean hasResourceProperties = false;

	VerificationRequestBuilder() {
	}

}
