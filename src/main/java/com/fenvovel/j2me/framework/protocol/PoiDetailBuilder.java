/*
 * Collects decoded values for PoiDetail: parseField writes the package-private fields and flags
 * directly, and build() passes the whole builder to the PoiDetail constructor, which copies the
 * scalars and shares the five Vectors.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiDetailBuilder {

	long poiId;
	boolean hasPoiId = false;
	
	int avgRating;
	boolean hasAvgRating = false;
	
	double priceRange;
	boolean hasPriceRange = false;
	
	int popularity;
	boolean hasPopularity = false;
	
	boolean isRatingEnable;
	boolean hasIsRatingEnable = false;
	
	boolean userRatedThisPoi;
	boolean hasUserRatedThisPoi = false;
	
	net.jarlehansen.protobuf.javame.a poiNameAudio;
	boolean hasPoiNameAudio = false;
	
	long basePoiId;
	boolean hasBasePoiId = false;
			
	String businessHour;
	boolean hasBusinessHour = false;
	
	String menu;
	boolean hasMenu = false;
	
	int ratingNumber;
	boolean hasRatingNumber = false;
	
	int userPreviousRating;
	boolean hasUserPreviousRating = false;
	
	PoiInfo bizPoi;
	boolean hasBizPoi = false;

	/**
	 * Starts as an empty Vector rather than null, so parseField can append to it and PoiDetail can
	 * size and write it without a null check.
	 */
	Vector reviews = new Vector();
	
	boolean hasReviews = false;
	
	PoiReviewSummary reviewSummary;
	boolean hasReviewSummary = false;
	
	Vector reviewDetail = new Vector();
	boolean hasReviewDetail = false;
	
	PartnerInfo openTableInfo;
	boolean hasOpenTableInfo = false;
	
	AdInfo ad;
	boolean hasAd = false;
	
	Vector couponList = new Vector();
	boolean hasCouponList = false;
	
	Vector extraProperties = new Vector();
	boolean hasExtraProperties = false;
	
	Vector localAppInfos = new Vector();
	boolean hasLocalAppInfos = false;

	PoiDetailBuilder() {
	}

	/**
	 * Can be called more than once, and every PoiDetail made this way shares the same five
	 * Vectors.
	 */
	public final PoiDetail build() {
		return new PoiDetail(this);
	}
}
