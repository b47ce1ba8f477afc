/*
 * Holds a review summary for a place as twelve numbered fields, each with a has-flag. A
 * PoiReviewSummaryBuilder is filled one field at a time through mergeField, and the
 * package-private constructor then copies it into final fields. a(output), d() and toString cover
 * the same twelve fields in number order and skip any whose flag is false. The fields come in four
 * Java types: long, double, int and String. Each type uses its own read call in mergeField, its
 * own write overload in a() and its own ProtoFieldSizer method in d().
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class PoiReviewSummary extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Returns an empty builder with all twelve flags false.
     */
    public static PoiReviewSummaryBuilder newBuilder()
    {
        return new PoiReviewSummaryBuilder();
    }

    /**
     * Copies all values and flags and keeps no link to the builder, so the builder can be dropped
     * or reused without affecting this summary.
     */
    PoiReviewSummary(PoiReviewSummaryBuilder poireviewsummarybuilder)
    {
        basePoiId = poireviewsummarybuilder.basePoiId;
        hasBasePoiId = poireviewsummarybuilder.hasBasePoiId;
        popularity = poireviewsummarybuilder.popularity;
        hasPopularity = poireviewsummarybuilder.hasPopularity;
        averageRating = poireviewsummarybuilder.averageRating;
        hasAverageRating = poireviewsummarybuilder.hasAverageRating;
        ratingNumber = poireviewsummarybuilder.ratingNumber;
        hasRatingNumber = poireviewsummarybuilder.hasRatingNumber;
        reviewNumber = poireviewsummarybuilder.reviewNumber;
        hasReviewNumber = poireviewsummarybuilder.hasReviewNumber;
        reviewCategoryPath = poireviewsummarybuilder.reviewCategoryPath;
        hasReviewCategoryPath = poireviewsummarybuilder.hasReviewCategoryPath;
        reviewAveragePrice = poireviewsummarybuilder.reviewAveragePrice;
        hasReviewAveragePrice = poireviewsummarybuilder.hasReviewAveragePrice;
        reviewType = poireviewsummarybuilder.reviewType;
        hasReviewType = poireviewsummarybuilder.hasReviewType;
        reviewText = poireviewsummarybuilder.reviewText;
        hasReviewText = poireviewsummarybuilder.hasReviewText;
        userPreviousRating = poireviewsummarybuilder.userPreviousRating;
        hasUserPreviousRating = poireviewsummarybuilder.hasUserPreviousRating;
        priceRange = poireviewsummarybuilder.priceRange;
        hasPriceRange = poireviewsummarybuilder.hasPriceRange;
        poiId = poireviewsummarybuilder.poiId;
        hasPoiId = poireviewsummarybuilder.hasPoiId;
    }

    /**
     * Routes one incoming field number to the matching builder field, marks it present and returns
     * true. Unknown numbers, 0 and negatives return false and change nothing. A repeated number
     * overwrites the earlier value.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, PoiReviewSummaryBuilder poireviewsummarybuilder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean flag = true;
        switch (i)
        {
        case 1:
            poireviewsummarybuilder.basePoiId = input.c();
            poireviewsummarybuilder.hasBasePoiId = flag;
            break;
        case 2:
            // The double fields 2, 3 and 11 read through input.a_3.a(), the String fields 6, 7 and
            // 9 through input.a_3.b(), the int fields 4, 5, 8 and 10 through input.a(), and the
            // long fields 1 and 12 through input.c().
            poireviewsummarybuilder.popularity = input.a_3.a();
            poireviewsummarybuilder.hasPopularity = flag;
            break;
        case 3:
            poireviewsummarybuilder.averageRating = input.a_3.a();
            poireviewsummarybuilder.hasAverageRating = flag;
            break;
        case 4:
            poireviewsummarybuilder.ratingNumber = input.a();
            poireviewsummarybuilder.hasRatingNumber = flag;
            break;
        case 5:
            poireviewsummarybuilder.reviewNumber = input.a();
            poireviewsummarybuilder.hasReviewNumber = flag;
            break;
        case 6:
            poireviewsummarybuilder.reviewCategoryPath = input.a_3.b();
            poireviewsummarybuilder.hasReviewCategoryPath = flag;
            break;
        case 7:
            // reviewAveragePrice is a String rather than a number, so it shares the read call of
            // fields 6 and 9.
            poireviewsummarybuilder.reviewAveragePrice = input.a_3.b();
            poireviewsummarybuilder.hasReviewAveragePrice = flag;
            break;
        case 8:
            poireviewsummarybuilder.reviewType = input.a();
            poireviewsummarybuilder.hasReviewType = flag;
            break;
        case 9:
            poireviewsummarybuilder.reviewText = input.a_3.b();
            poireviewsummarybuilder.hasReviewText = flag;
            break;
        case 10:
            poireviewsummarybuilder.userPreviousRating = input.a();
            poireviewsummarybuilder.hasUserPreviousRating = flag;
            break;
        case 11:
            poireviewsummarybuilder.priceRange = input.a_3.a();
            poireviewsummarybuilder.hasPriceRange = flag;
            break;
        case 12:
            poireviewsummarybuilder.poiId = input.c();
            poireviewsummarybuilder.hasPoiId = flag;
            break;
        default:
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Passes every flagged field to output with its number, lowest first. Each call picks the
     * output overload by the field's Java type, so changing a field's type also changes which
     * overload runs.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException
    {
        if (hasBasePoiId)
            output.a(1, basePoiId);
        if (hasPopularity)
            output.a(2, popularity);
        if (hasAverageRating)
            output.a(3, averageRating);
        if (hasRatingNumber)
            output.a(4, ratingNumber);
        if (hasReviewNumber)
            output.a(5, reviewNumber);
        if (hasReviewCategoryPath)
            output.a(6, reviewCategoryPath);
        if (hasReviewAveragePrice)
            output.a(7, reviewAveragePrice);
        if (hasReviewType)
            output.a(8, reviewType);
        if (hasReviewText)
            output.a(9, reviewText);
        if (hasUserPreviousRating)
            output.a(10, userPreviousRating);
        if (hasPriceRange)
            output.a(11, priceRange);
        if (hasPoiId)
            output.a(12, poiId);
    }

    /**
     * Sums sizes for flagged fields using the sizer that matches each type: sizeOfLong for 1 and
     * 12, sizeOfDouble for 2, 3 and 11, sizeOfInt for 4, 5, 8 and 10, and original.output.a.a for
     * the Strings 6, 7 and 9. Returns 0 when no flag is set. Any field added to a() must be added
     * here too, with the same number.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasBasePoiId)
            i = ProtoFieldSizer.sizeOfLong(1, basePoiId) + 0;
        if (hasPopularity)
            i += ProtoFieldSizer.sizeOfDouble(2, popularity);
        if (hasAverageRating)
            i += ProtoFieldSizer.sizeOfDouble(3, averageRating);
        if (hasRatingNumber)
            i += ProtoFieldSizer.sizeOfInt(4, ratingNumber);
        if (hasReviewNumber)
            i += ProtoFieldSizer.sizeOfInt(5, reviewNumber);
        if (hasReviewCategoryPath)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(6, reviewCategoryPath);
        if (hasReviewAveragePrice)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(7, reviewAveragePrice);
        if (hasReviewType)
            i += ProtoFieldSizer.sizeOfInt(8, reviewType);
        if (hasReviewText)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(9, reviewText);
        if (hasUserPreviousRating)
            i += ProtoFieldSizer.sizeOfInt(10, userPreviousRating);
        // Written as i = i + ..., which has the same effect as the += used elsewhere.
        if (hasPriceRange)
            i = i + ProtoFieldSizer.sizeOfDouble(11, priceRange);
        if (hasPoiId)
            i += ProtoFieldSizer.sizeOfLong(12, poiId);
        return i;
    }

    /**
     * Builds the class name and an opening parenthesis, then adds "name = value" plus three spaces
     * for each flagged field, then ")". With only averageRating 4.5 set, the result is
     * "com.fenvovel.j2me.framework.protocol.PoiReviewSummary(averageRating = 4.5   )". Doubles
     * print in Java's default form, so 4 shows as "4.0".
     */
    @Override
    public final String toString()
    {
        String s = (new StringBuilder(String.valueOf(getClass().getName()))).append("(").toString();
        if (hasBasePoiId)
            s = (new StringBuilder(String.valueOf(s))).append("basePoiId = ").append(basePoiId).append("   ").toString();
        if (hasPopularity)
            s = (new StringBuilder(String.valueOf(s))).append("popularity = ").append(popularity).append("   ").toString();
        if (hasAverageRating)
            s = (new StringBuilder(String.valueOf(s))).append("averageRating = ").append(averageRating).append("   ").toString();
        if (hasRatingNumber)
            s = (new StringBuilder(String.valueOf(s))).append("ratingNumber = ").append(ratingNumber).append("   ").toString();
        if (hasReviewNumber)
            s = (new StringBuilder(String.valueOf(s))).append("reviewNumber = ").append(reviewNumber).append("   ").toString();
        if (hasReviewCategoryPath)
            s = (new StringBuilder(String.valueOf(s))).append("reviewCategoryPath = ").append(reviewCategoryPath).append("   ").toString();
        if (hasReviewAveragePrice)
            s = (new StringBuilder(String.valueOf(s))).append("reviewAveragePrice = ").append(reviewAveragePrice).append("   ").toString();
        if (hasReviewType)
            s = (new StringBuilder(String.valueOf(s))).append("reviewType = ").append(reviewType).append("   ").toString();
        if (hasReviewText)
            s = (new StringBuilder(String.valueOf(s))).append("reviewText = ").append(reviewText).append("   ").toString();
        if (hasUserPreviousRating)
            s = (new StringBuilder(String.valueOf(s))).append("userPreviousRating = ").append(userPreviousRating).append("   ").toString();
        if (hasPriceRange)
            s = (new StringBuilder(String.valueOf(s))).append("priceRange = ").append(priceRange).append("   ").toString();
        if (hasPoiId)
            s = (new StringBuilder(String.valueOf(s))).append("poiId = ").append(poiId).append("   ").toString();
        return (new StringBuilder(String.valueOf(s))).append(")").toString();
    }

    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Value fields alternate with their has-flags. An unflagged value holds the builder default of
     * 0, 0.0 or null, and a(), d() and toString ignore it.
     */
    private final long basePoiId;
    private final boolean hasBasePoiId;
    private final double popularity;
    private final boolean hasPopularity;
    private final double averageRating;
    private final boolean hasAverageRating;
    private final int ratingNumber;
    private final boolean hasRatingNumber;
    private final int reviewNumber;
    private final boolean hasReviewNumber;
    private final String reviewCategoryPath;
    private final boolean hasReviewCategoryPath;
    private final String reviewAveragePrice;
    private final boolean hasReviewAveragePrice;
    private final int reviewType;
    private final boolean hasReviewType;
    private final String reviewText;
    private final boolean hasReviewText;
    private final int userPreviousRating;
    private final boolean hasUserPreviousRating;
    private final double priceRange;
    private final boolean hasPriceRange;
    private final long poiId;
    private final boolean hasPoiId;
}
