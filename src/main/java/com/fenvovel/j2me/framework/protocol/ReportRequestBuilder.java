/*
 * Callers set these public fields directly; hasMisType and hasSessionID must be set by hand for
 * those strings to be sent.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ReportRequestBuilder {

	public String misType;

	public boolean hasMisType = false;

	public String sessionID;

	public boolean hasSessionID = false;

	public Vector adsReport = new Vector();

	public boolean hasAdsReport = false;

	public Vector misReport = new Vector();

	public boolean hasMisReport = false;

	ReportRequestBuilder() {
	}

}
