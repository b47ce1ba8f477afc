/*
 * Holds one review record as ten numbered fields, each paired with a has-flag that says whether it
 * was set. Values are collected in a PoiReviewBuilder: mergeField stores one numbered value at a
 * time from an input into the builder. The package-private constructor then copies the builder
 * into final fields, so the finished record does not change. a(output), d() and toString each walk
 * the same ten fields in number order and act only on those whose flag is true.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class PoiReview extends net.jarlehansen.protobuf.javame.b
{

    /**
     * Returns a fresh builder with every has-flag false; code in this package fills it and then
     * passes it to the constructor.
     */
    public static PoiReviewBuilder newBuilder()
    {
        return new PoiReviewBuilder();
    }


    /**
     * Copies every value and flag out of the builder and keeps no reference to it, so later
     * changes to the builder never reach this record.
     */
    PoiReview(PoiReviewBuilder poireviewbuilder)
    {
        createTime = poireviewbuilder.createTime;
        hasCreateTime = poireviewbuilder.hasCreateTime;
        poiId = poireviewbuilder.poiId;
        hasPoiId = poireviewbuilder.hasPoiId;
        rating = poireviewbuilder.rating;
        hasRating = poireviewbuilder.hasRating;
        ratingCount = poireviewbuilder.ratingCount;
        hasRatingCount = poireviewbuilder.hasRatingCount;
        reviewId = poireviewbuilder.reviewId;
        hasReviewId = poireviewbuilder.hasReviewId;
        reviewSource = poireviewbuilder.reviewSource;
        hasReviewSource = poireviewbuilder.hasReviewSource;
        reviewText = poireviewbuilder.reviewText;
        hasReviewText = poireviewbuilder.hasReviewText;
        reviewerName = poireviewbuilder.reviewerName;
        hasReviewerName = poireviewbuilder.hasReviewerName;
        updateTime = poireviewbuilder.updateTime;
        hasUpdateTime = poireviewbuilder.hasUpdateTime;
        userId = poireviewbuilder.userId;
        hasUserId = poireviewbuilder.hasUserId;
    }




    /**
     * Stores the value for field number i into the builder, sets its flag and returns true. Any
     * number outside 1 to 10, including 0 or a negative, leaves the builder untouched and returns
     * false. A loop that calls this until it returns false therefore stops at the first number it
     * does not handle.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, PoiReviewBuilder poireviewbuilder, int i)
            throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
    {
        boolean flag = true;
        // If the same number arrives twice, the later value overwrites the earlier one and the
        // flag simply stays true.
        switch (i)
        {
        case 1:
            // The long fields 1, 2, 5, 9 and 10 all read through input.c(), the int field 4
            // through input.a(), and the String fields 3, 6, 7 and 8 through input.a_3.b(). A new
            // field should follow an existing field of the same Java type here, in a() and in d().
            poireviewbuilder.createTime = input.c();
            poireviewbuilder.hasCreateTime = flag;
            break;
        case 2:
            poireviewbuilder.poiId = input.c();
            poireviewbuilder.hasPoiId = flag;
            break;
        case 3:
            // rating is held as a String, so it shares the read call used by fields 6 to 8.
            poireviewbuilder.rating = input.a_3.b();
            poireviewbuilder.hasRating = flag;
            break;
        case 4:
            poireviewbuilder.ratingCount = input.a();
            poireviewbuilder.hasRatingCount = flag;
            break;
        case 5:
            poireviewbuilder.reviewId = input.c();
            poireviewbuilder.hasReviewId = flag;
            break;
        case 6:
            poireviewbuilder.reviewSource = input.a_3.b();
            poireviewbuilder.hasReviewSource = flag;
            break;
        case 7:
            poireviewbuilder.reviewText = input.a_3.b();
            poireviewbuilder.hasReviewText = flag;
            break;
        case 8:
            poireviewbuilder.reviewerName = input.a_3.b();
            poireviewbuilder.hasReviewerName = flag;
            break;
        case 9:
            poireviewbuilder.updateTime = input.c();
            poireviewbuilder.hasUpdateTime = flag;
            break;
        case 10:
            poireviewbuilder.userId = input.c();
            poireviewbuilder.hasUserId = flag;
            break;
        default:
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Hands each flagged field to output with its field number, lowest first; the output overload
     * is chosen by the field's Java type. Unset fields are skipped entirely, so the 0 or null they
     * hold is never passed.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException
    {
        if (hasCreateTime)
            output.a(1, createTime);
        if (hasPoiId)
            output.a(2, poiId);
        if (hasRating)
            output.a(3, rating);
        if (hasRatingCount)
            output.a(4, ratingCount);
        if (hasReviewId)
            output.a(5, reviewId);
        if (hasReviewSource)
            output.a(6, reviewSource);
        if (hasReviewText)
            output.a(7, reviewText);
        if (hasReviewerName)
            output.a(8, reviewerName);
        if (hasUpdateTime)
            output.a(9, updateTime);
        if (hasUserId)
            output.a(10, userId);
    }

    /**
     * Adds up per-field sizes for flagged fields only: sizeOfLong for the long fields, sizeOfInt
     * for ratingCount and original.output.a.a for the Strings. With nothing set it returns 0. The
     * sum must cover the same fields and numbers as a(), so adding a field means changing both.
     */
    @Override
    public final int d()
    {
        int i = 0;
        if (hasCreateTime)
            i = ProtoFieldSizer.sizeOfLong(1, createTime) + 0;
        if (hasPoiId)
            i += ProtoFieldSizer.sizeOfLong(2, poiId);
        if (hasRating)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(3, rating);
        if (hasRatingCount)
            i += ProtoFieldSizer.sizeOfInt(4, ratingCount);
        if (hasReviewId)
            i += ProtoFieldSizer.sizeOfLong(5, reviewId);
        if (hasReviewSource)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(6, reviewSource);
        if (hasReviewText)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(7, reviewText);
        if (hasReviewerName)
            i += net.jarlehansen.protobuf.javame.original.output.a.a(8, reviewerName);
        if (hasUpdateTime)
            i += ProtoFieldSizer.sizeOfLong(9, updateTime);
        if (hasUserId)
            i += ProtoFieldSizer.sizeOfLong(10, userId);
        return i;
    }

    /**
     * Each set field is appended as "name = value" plus three spaces. With only poiId 42 set, the
     * result is "com.fenvovel.j2me.framework.protocol.PoiReview(poiId = 42   )".
     */
    @Override
    public final String toString()
    {
        String s = (new StringBuilder(String.valueOf(getClass().getName()))).append("(").toString();
        if (hasCreateTime)
            s = (new StringBuilder(String.valueOf(s))).append("createTime = ").append(createTime).append("   ").toString();
        if (hasPoiId)
            s = (new StringBuilder(String.valueOf(s))).append("poiId = ").append(poiId).append("   ").toString();
        if (hasRating)
            s = (new StringBuilder(String.valueOf(s))).append("rating = ").append(rating).append("   ").toString();
        if (hasRatingCount)
            s = (new StringBuilder(String.valueOf(s))).append("ratingCount = ").append(ratingCount).append("   ").toString();
        if (hasReviewId)
            s = (new StringBuilder(String.valueOf(s))).append("reviewId = ").append(reviewId).append("   ").toString();
        if (hasReviewSource)
            s = (new StringBuilder(String.valueOf(s))).append("reviewSource = ").append(reviewSource).append("   ").toString();
        if (hasReviewText)
            s = (new StringBuilder(String.valueOf(s))).append("reviewText = ").append(reviewText).append("   ").toString();
        if (hasReviewerName)
            s = (new StringBuilder(String.valueOf(s))).append("reviewerName = ").append(reviewerName).append("   ").toString();
        if (hasUpdateTime)
            s = (new StringBuilder(String.valueOf(s))).append("updateTime = ").append(updateTime).append("   ").toString();
        if (hasUserId)
            s = (new StringBuilder(String.valueOf(s))).append("userId = ").append(userId).append("   ").toString();
        return (new StringBuilder(String.valueOf(s))).append(")").toString();
    }

    static 
    {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Each value field is followed by its has-flag; when the flag is false the value is the
     * builder's default (0 or null) and a(), d() and toString ignore it.
     */
    private final long createTime;
    private final boolean hasCreateTime;
    private final long poiId;
    private final boolean hasPoiId;
    private final String rating;
    private final boolean hasRating;
    private final int ratingCount;
    private final boolean hasRatingCount;
    private final long reviewId;
    private final boolean hasReviewId;
    private final String reviewSource;
    private final boolean hasReviewSource;
    private final String reviewText;
    private final boolean hasReviewText;
    private final String reviewerName;
    private final boolean hasReviewerName;
    private final long updateTime;
    private final boolean hasUpdateTime;
    private final long userId;
    private final boolean hasUserId;
}
