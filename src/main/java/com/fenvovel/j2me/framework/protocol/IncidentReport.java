/*
 * Holds an incident report of up to four optional values, copied once from an
 * IncidentReportBuilder into final fields. Each value has a presence flag, and a(), d() and
 * toString() all visit tags 1 to 4 in the same order. Each of them skips any value whose flag is
 * false, even if the builder set the value itself. In d() the two strings are measured with the
 * library's static a(tag, String) and the two ints with ProtoFieldSizer.sizeOfInt, so a new tag
 * must be added to a() and d() alike.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class IncidentReport extends net.jarlehansen.protobuf.javame.b {
	private final String incidentType;

	private final boolean hasIncidentType;
	private final String reportFrom;

	private final boolean hasReportFrom;

	private final int lat;

	private final boolean hasLat;

	private final int lon;

	private final boolean hasLon;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Copies every value by value, so later changes to the builder do not alter this report.
	 */
	public IncidentReport(IncidentReportBuilder builder) {
		this.incidentType = builder.incidentType;
		this.hasIncidentType = builder.hasIncidentType;
		this.reportFrom = builder.reportFrom;
		this.hasReportFrom = builder.hasReportFrom;
		this.lat = builder.lat;
		this.hasLat = builder.hasLat;
		this.lon = builder.lon;
		this.hasLon = builder.hasLon;
	}

	public static IncidentReportBuilder newBuilder() {
		return new IncidentReportBuilder();
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasIncidentType) {
			output.a(1, this.incidentType);
		}

		if (this.hasReportFrom) {
			output.a(2, this.reportFrom);
		}

		// Presence comes from the flag alone, so lat 0 with hasLat true is still passed on.
		if (this.hasLat) {
			output.a(3, this.lat);
		}

		if (this.hasLon) {
			output.a(4, this.lon);
		}
	}

	@Override
	public final int d() {
		// With no flag set the sum stays 0.
		int size = 0;
		if (this.hasIncidentType) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.incidentType);
		}

		if (this.hasReportFrom) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.reportFrom);
		}

		if (this.hasLat) {
			size += ProtoFieldSizer.sizeOfInt(3, this.lat);
		}

		if (this.hasLon) {
			size += ProtoFieldSizer.sizeOfInt(4, this.lon);
		}

		return size;
	}

	@Override
	public final String toString() {
		String ret = this.getClass().getName() + "(";
		if (this.hasIncidentType) {
			ret = ret + "incidentType = " + this.incidentType + "   ";
		}

		if (this.hasReportFrom) {
			ret = ret + "reportFrom = " + this.reportFrom + "   ";
		}

		if (this.hasLat) {
			ret = ret + "lat = " + this.lat + "   ";
		}

		if (this.hasLon) {
			ret = ret + "lon = " + this.lon + "   ";
		}

		return ret + ")";
	}
}
