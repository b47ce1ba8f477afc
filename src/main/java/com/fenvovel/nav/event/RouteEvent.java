package com.fenvovel.nav.event;

import com.fenvovel.datatypes.nav.LocationFix;
import com.fenvovel.datatypes.nav.RouteCursor;

/**
 * Route event.
 */
public final class RouteEvent extends RouteInfoEvent {
    
    private RouteCursor route;
    
    private LocationFix location2;
    
    /**
     * Unlike the parent's public constructor, start is kept by reference, not copied; location and
     * location2 point to the same object.
     */
    private RouteEvent(LocationFix start, RouteCursor route) {
    	// getType() on a RouteEvent returns 0, not the 4 of RouteInfoEvent.
    	super(0);
    	this.route = route;
        this.location2 = start;
    	this.location = location2;
    }
    
    /**
	 * Route event.
	 * 
	 * @param start
	 *            start location of route
	 * @param route
	 *            route
	 * @param title
	 *            title of this event
	 * @param subtitle
	 *            subtitle of this event
	 * @param remainingTime
	 *            remaining time of this event
	 * @param duration
	 *            predicted traveling time
	 * @param timestamp
	 *            calculate time
	 */
	public RouteEvent(LocationFix start, 
	                  RouteCursor route, 
	                  String title, 
	                  String subtitle, 
	                  int remainingTime, 
	                  int remainingDistance, 
	                  int duration, 
	                  long timestamp, 
	                  RouteCursor destination,
	                  int progress,
	                  int speedLimit, 
	                  boolean terminatorFound) {
    	// The parent's public constructor is not used, so the remaining fields are assigned here
    	// one by one.
    	this(start, route);
    	this.title = title;
    	this.subtitle = subtitle;
    	this.remainingTime = remainingTime;
    	this.duration = duration;
    	this.timestamp = timestamp;
    	this.destination = destination;
    	this.progress = progress;
    	this.interval = speedLimit;
	}
		
    public final RouteCursor getRoute() {
        return this.route;
    }
}
