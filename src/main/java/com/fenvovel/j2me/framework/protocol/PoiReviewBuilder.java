/*
 * Mutable holder that collects PoiReview values one numbered field at a time, for example through
 * PoiReview.mergeField, before the PoiReview constructor copies them out.
 */
package com.fenvovel.j2me.framework.protocol;

public final class PoiReviewBuilder
{

    /**
     * Clears every has-flag, so a PoiReview built from an untouched builder reports no fields at
     * all.
     */
    PoiReviewBuilder()
    {
        hasCreateTime = false;
        hasPoiId = false;
        hasRating = false;
        hasRatingCount = false;
        hasReviewId = false;
        hasReviewSource = false;
        hasReviewText = false;
        hasReviewerName = false;
        hasUpdateTime = false;
        hasUserId = false;
    }

    long createTime;
    boolean hasCreateTime;
    long poiId;
    boolean hasPoiId;
    String rating;
    boolean hasRating;
    int ratingCount;
    boolean hasRatingCount;
    long reviewId;
    boolean hasReviewId;
    String reviewSource;
    boolean hasReviewSource;
    String reviewText;
    boolean hasReviewText;
    String reviewerName;
    boolean hasReviewerName;
    long updateTime;
    boolean hasUpdateTime;
    long userId;
    boolean hasUserId;
}
