/*
 * Mutable holder that TrafficAlert.parseField fills tag by tag before build() turns it into a
 * TrafficAlert. Its fields are package-private, so only code in this package can set them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class TrafficAlertBuilder {
	int type;
	boolean hasType = false;

	int severity;
	boolean hasSeverity = false;

	int laneClosed;
	boolean hasLaneClosed = false;

	long id;
	boolean hasId = false;

	String alertId;
	boolean hasAlertId = false;

	int lat;
	boolean hasLat = false;

	int lon;
	boolean hasLon = false;

	int delay;
	boolean hasDelay = false;

	int edgeId;
	boolean hasEdgeId = false;

	String msg;
	boolean hasMsg = false;

	String crossSt;
	boolean hasCrossSt = false;

	/**
	 * Starts empty and is handed to the alert as the same object.
	 */
	Vector locationAudio = new Vector();
	boolean hasLocationAudio = false;

	Vector streetAudio = new Vector();
	boolean hasStreetAudio = false;

	/** Create a new TrafficAlertBuilder instance (not to be used directly) */
	TrafficAlertBuilder() {
	}

	/**
	 * Build the TrafficAlert instance
	 * 
	 * @return TrafficAlert
	 */
	public final TrafficAlert build() {
		// Each call makes a new alert, but all of them share this builder's two Vectors.
		return new TrafficAlert(this);
	}
}
