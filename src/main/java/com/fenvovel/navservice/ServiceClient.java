/*
 * Hands ServiceConfig messages to a subclass-supplied dispatch, gated by an enabled flag. start
 * enables the client and sends its message unconditionally, and stop disables it and sends a
 * force-stop message. Every other send method silently drops its message before start is called
 * and after stop.
 */
package com.fenvovel.navservice;

public abstract class ServiceClient {
	
	/**
	 * Key names, one per ServiceConfig entry. They are protected static and not final, so
	 * subclasses can read them.
	 */
	protected static String foregroundKey = "com.fenvovel.navservice.foreground";
	protected static String serverUrlKey = "com.fenvovel.navservice.serverurl";
	protected static String userIdKey = "com.fenvovel.navservice.userid";
	protected static String carrierNameKey = "com.fenvovel.navservice.carriername";
	protected static String routeIdKey = "com.fenvovel.navservice.routeid";
	protected static String pidKey = "com.fenvovel.navservice.pid";
	protected static String logEnabledKey = "com.fenvovel.navservice.logenabled";
	protected static String appVersionKey = "com.fenvovel.navservice.appversion";
	protected static String appNameKey = "com.fenvovel.navservice.appname";
	protected static String forceStopKey = "com.fenvovel.navservice.forcestop";
	protected static String pauseGpsTimeKey = "com.fenvovel.navservice.pausegpstime";
	
	private boolean  enabled ;	
	 
	protected abstract void  dispatch(ServiceConfig msg);
		
	public final void stop() {
		enabled = false;
		// send a force stop message.
		ServiceConfig msg = new ServiceConfig();
		msg.setForceStop(true);
		dispatch(msg);
	}

	public final void start(ServiceConfig msg) {
		this.enabled = true;
		dispatch(msg);		
	}
	public final void sendRouteId(String routeid) {
		if (this.enabled== false){
			return;
		}
		ServiceConfig msg = new ServiceConfig();
		// A null or empty route id is sent as "-1", so the message always carries routeIdSet with
		// a non-empty value.
		if (routeid==null || routeid.length()==0)
			msg.setRouteId("-1");
		else
			msg.setRouteId(routeid);
		dispatch(msg);
	}
	
	public final void sendForeground(boolean value) {
		if (this.enabled== false){
			return;
		}
		ServiceConfig msg = new ServiceConfig();
		msg.setForeground(value);
		dispatch(msg);		
	}
	
	public final void sendMessage(ServiceConfig msg) {
		if (this.enabled== false){
			return;
		}
		dispatch(msg);		
	}

	public final void sendLogEnabled(boolean value) {
		if (this.enabled== false){
			return;
		}
		ServiceConfig msg = new ServiceConfig();
		msg.setLogEnabled(value);		
		dispatch(msg);	
	}

}
