/*
 * Mutable staging object for PoiReviewSummary: mergeField writes values and flags into its
 * package-private fields, and the PoiReviewSummary constructor copies them out.
 */
package com.fenvovel.j2me.framework.protocol;

public final class PoiReviewSummaryBuilder
{

    /**
     * Starts with all twelve flags false, so in the built summary only the numbers that mergeField
     * actually received end up flagged.
     */
    PoiReviewSummaryBuilder()
    {
        hasBasePoiId = false;
        hasPopularity = false;
        hasAverageRating = false;
        hasRatingNumber = false;
        hasReviewNumber = false;
        hasReviewCategoryPath = false;
        hasReviewAveragePrice = false;
        hasReviewType = false;
        hasReviewText = false;
        hasUserPreviousRating = false;
        hasPriceRange = false;
        hasPoiId = false;
    }

    long basePoiId;
    boolean hasBasePoiId;
    double popularity;
    boolean hasPopularity;
    double averageRating;
    boolean hasAverageRating;
    int ratingNumber;
    boolean hasRatingNumber;
    int reviewNumber;
    boolean hasReviewNumber;
    String reviewCategoryPath;
    boolean hasReviewCategoryPath;
    String reviewAveragePrice;
    boolean hasReviewAveragePrice;
    int reviewType;
    boolean hasReviewType;
    String reviewText;
    boolean hasReviewText;
    int userPreviousRating;
    boolean hasUserPreviousRating;
    double priceRange;
    boolean hasPriceRange;
    long poiId;
    boolean hasPoiId;
}
