/*
 * Carries a partial configuration update: each value field has a matching Set flag, and a setter
 * writes the value and raises its flag so a receiver and toString can tell which entries were
 * supplied. Only pid, serverUrl, foreground, userId, logEnabled, routeId and forceStop have
 * setters. Carrier name, app version, app name and pause GPS time, with their flags, must be
 * written directly.
 */
package com.fenvovel.navservice;

/**
 * Configuration entries sent to the service.
 */
public final class ServiceConfig {


	/**
	 * Default values (0, false, null) look the same as explicitly sent ones, which is why each
	 * entry needs its Set flag.
	 */
	public int pid;

	public boolean foreground;

	public String serverUrl;

	public String userId;

	public String carrierName;

	public String routeId;

	public boolean logEnabled;

	public String appVersion;

	public String appName;

	public boolean forceStop;

	public int pauseGpsTime;

	/**
	 * pid value set.
	 */
	public boolean pidSet;

	/**
	 * serverUrl value set.
	 */
	public boolean serverUrlSet;

	/**
	 * foreground value set.
	 */
	public boolean foregroundSet;

	/**
	 * userId value set.
	 */
	public boolean userIdSet;

	/**
	 * carrierName value set.
	 */
	public boolean carrierNameSet;

	/**
	 * routeId value set.
	 */
	public boolean routeIdSet;

	/**
	 * logEnabled value set.
	 */
	public boolean logEnabledSet;

	/**
	 * appVersion value set.
	 */
	public boolean appVersionSet;

	/**
	 * appName value set.
	 */
	public boolean appNameSet;

	/**
	 * forceStop value set.
	 */
	public boolean forceStopSet;

	/**
	 * pauseGpsTime value set.
	 */
	public boolean pauseGpsTimeSet;

	public final void setPid(int value) {
		pid = value;
		pidSet = true;
	}

	public final void setServerUrl(String value) {
		serverUrl = value;
		serverUrlSet = true;
	}

	public final void setForeground(boolean value) {
		foreground = value;
		foregroundSet = true;
	}

	public final void setUserId(String value) {
		userId = value;
		userIdSet = true;
	}

	public final void setLogEnabled(boolean value) {
		logEnabled = value;
		logEnabledSet = true;
	}

	public final void setRouteId(String value) {
		routeId = value;
		routeIdSet = true;
	}

	public final void setForceStop(boolean value) {
		forceStop = value;
		forceStopSet = true;
	}


	/**
	 * Appends ", name = value" for each flagged entry in a fixed order, foreground first and
	 * pauseGpsTime last. The result therefore starts with a separator, and is empty when no flag
	 * is set. For example, only setForceStop(true) gives ", forceStop = true".
	 */
	@Override
	public final String toString() {
		String space = ", ";
		StringBuffer sb = new StringBuffer();
		if(foregroundSet)
			sb.append(space+"isForeground = "+foreground);
		if(serverUrlSet)
		    sb.append(space+"serverUrl = "+serverUrl);
		if(userIdSet)
		    sb.append(space+"userId = "+userId);
		if(carrierNameSet)
		    sb.append(space+"carrier = "+carrierName);
		if(routeIdSet)
		    sb.append(space+"routeId = "+routeId);
		if(logEnabledSet)
		    sb.append(space+"logEnabled = "+logEnabled);
		if(appVersionSet)
		    sb.append(space+"appVersion = "+appVersion);
		if(appNameSet)
		    sb.append(space+"appName = "+appName);
		if(forceStopSet)
		    sb.append(space+"forceStop = "+forceStop);
		if(pidSet)
		    sb.append(space+"pid = "+pid);
		if(pauseGpsTimeSet)
			sb.append(space+"pauseGpsTime = "+pauseGpsTime);
		
		return sb.toString();
	}
}
