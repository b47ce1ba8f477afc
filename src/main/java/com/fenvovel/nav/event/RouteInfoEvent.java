/*
 * Holds route progress: a location fix, text, timing, destination and progress values. The public
 * constructor builds a type-4 event with every field filled. The protected constructor passes type
 * 0 and leaves all fields for the subclass to assign directly.
 */
package com.fenvovel.nav.event;

import com.fenvovel.datatypes.nav.LocationFix;
import com.fenvovel.datatypes.nav.RouteCursor;

/**
 * General route event. Base class for route events.
 */
public class RouteInfoEvent extends NavEvent {
	
    protected LocationFix location;

	protected int interval;
	protected String title;
	protected String subtitle;
	protected int remainingTime;
	protected int duration;
	protected long timestamp;
	/**
	 * Unlike the other fields this one is private, so subclasses cannot set it. It is assigned
	 * only by the public constructor, and getRouteId returns null for events built through the
	 * protected one.
	 */
	private String routeId;

	protected RouteCursor destination;
	
	protected int progress;
	
	protected RouteInfoEvent(int type) {
		super(0);
	}
	
	public RouteInfoEvent(LocationFix location, 
				          int speedLimit, 
				          int interval, 
				          String title, 
				          String subtitle, 
				          int remainingTime, 
				          int remainingDistance, 
				          int duration, 
				          long timestamp, 
				          String routeId,
				          RouteCursor destination,
				          int progress,
				          boolean terminatorFound) {
		super(4);
		
		// copy the location
		this.location = new LocationFix("");
		// Only fix time, latitude and longitude are copied into a fresh LocationFix, so later
		// changes to the caller's object do not reach this event. A null location fails with
		// NullPointerException here.
		this.location.setFixTime(location.getFixTime());
		this.location.setLatitude(location.getLatitude());
		this.location.setLongitude(location.getLongitude());
		// The speed limit lives only on the copied fix and is read back through getLocation. The
		// interval field stores its own separate argument.
		this.location.setSpeedLimit(speedLimit);
		
		this.interval = interval;
		this.title = title;
		this.subtitle = subtitle;
		this.remainingTime = remainingTime;
		this.duration = duration;
		this.timestamp = timestamp;
		this.routeId = routeId;
		this.destination = destination;
		this.progress = progress;
	}
	
	public final String getRouteId() {
	    return this.routeId;
	}
	
	public final long getTimestamp() {
	    return this.timestamp;
    }
	
    public final int getDuration() {
        return this.duration;
    }
    
    public final int getInterval() {
        return this.interval;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getTitle() {
        return this.title;
    }
    
    public final RouteCursor getDestination() {
        return this.destination;
    }
    
    public final LocationFix getLocation() {
        return this.location;
    }
    
    public final int getRemainingTime() {
    	return this.remainingTime;
    }
}
