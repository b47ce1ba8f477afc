/*
 * Mutable state for StopSyncResponse.parseFrom. Each scalar and each single stop has a has-flag
 * that is set when its field is read. The three lists start as empty Vectors so items can be
 * appended straight away, and each list's has-flag turns true with its first item.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class StopSyncResponseBuilder {

	StopSyncResponseBuilder() {
	}

	int status;

	boolean hasStatus = false;

	/**
	* optional
	*/
	String errorMessage;

	boolean hasErrorMessage = false;

	/**
	* optional
	*/
	long favoriteLastSyncTime;

	boolean hasFavoriteLastSyncTime = false;

	/**
	* repeated
	*/
	Vector recentStops = new Vector();

	boolean hasRecentStops = false;

	/**
	* repeated
	*/
	Vector favoriteStops = new Vector();

	boolean hasFavoriteStops = false;

	/**
	* repeated
	*/
	Vector favoriteCategory = new Vector();

	boolean hasFavoriteCategory = false;

	/**
	* optional
	*/
	StopAddress homeStops;

	boolean hasHomeStops = false;

	/**
	* optional
	*/
	StopAddress workStops;

	boolean hasWorkStops = false;

	/**
	* optional
	*/
	long recentStopLastSyncTime;

	boolean hasRecentStopLastSyncTime = false;

}
