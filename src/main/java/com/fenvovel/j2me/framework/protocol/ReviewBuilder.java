/*
 * Holds the five Review values with flags that stay false until Review.parseField sets them; the
 * Review constructor reads it directly.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ReviewBuilder {

	String reviewString;
	boolean hasReviewString = false;
	
	double reviewStarRating;
	boolean hasReviewStarRating = false;
	
	long userId;
	boolean hasUserId = false;
	
	String firstName;
	boolean hasFirstName = false;
	
	String lastName;
	boolean hasLastName = false;
	

	ReviewBuilder() {
	}

}
