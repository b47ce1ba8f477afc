/*
 * Public fields for IncidentReport; set each hasX flag with its value, or the report omits it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class IncidentReportBuilder {
	public String incidentType;

	public boolean hasIncidentType = false;
	public String reportFrom;

	public boolean hasReportFrom = false;
	public int lat;

	public boolean hasLat = false;
	public int lon;

	public boolean hasLon = false;

	IncidentReportBuilder() {
	}
}
