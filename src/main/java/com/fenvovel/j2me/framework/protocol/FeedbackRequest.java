/*
 * Holds a feedback message of four optional values: feedback type, screen title, user comments and
 * time stamp. Each value has a has-flag and is copied from a FeedbackRequestBuilder. a(output)
 * passes the flagged values with numbers 1 to 4, d() sums a size for the same fields, and toString
 * lists them.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class FeedbackRequest extends net.jarlehansen.protobuf.javame.b
{
    /**
     * This constructor is public, and the builder has no build() method, so a caller fills the
     * builder's public fields and passes it here directly.
     */
    public FeedbackRequest(FeedbackRequestBuilder b)
    {
        feedbackType = b.feedbackType;
        hasFeedbackType = b.hasFeedbackType;
        screenTitle = b.screenTitle;
        hasScreenTitle = b.hasScreenTitle;
        userComments = b.userComments;
        hasUserComments = b.hasUserComments;
        timeStamp = b.timeStamp;
        hasTimeStamp = b.hasTimeStamp;
        navContext = null;
        hasNavContext = false;
    }

    public static FeedbackRequestBuilder newBuilder()
    {
        return new FeedbackRequestBuilder();
    }

    /**
     * The three strings and the time stamp go out in number order, each one only when its flag is
     * set.
     */
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
        throws UnsupportedEncodingException
    {
        if(hasFeedbackType)
            output.a(1, feedbackType);
        if(hasScreenTitle)
            output.a(2, screenTitle);
        if(hasUserComments)
            output.a(3, userComments);
        if(hasTimeStamp)
            output.a(4, timeStamp);
        if(hasNavContext)
        {
            output.b(5, navContext.d());
            navContext.a(output);
        }
    }

    /**
     * Sizes the same flagged fields as a(output): the strings use the library size function and
     * the time stamp uses ProtoFieldSizer.sizeOfLong. Keep this method in step with a(output).
     */
    @Override
    public final int d()
    {
        int size = 0;
        if(hasFeedbackType)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(1, feedbackType);
        if(hasScreenTitle)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(2, screenTitle);
        if(hasUserComments)
            size += net.jarlehansen.protobuf.javame.original.output.a.a(3, userComments);
        if(hasTimeStamp)
            size += ProtoFieldSizer.sizeOfLong(4, timeStamp);
        if(hasNavContext)
            size += ProtoFieldSizer.sizeOfEnum(5, navContext.d());
        return size;
    }

    /**
     * A flagged null string prints as "null". For example, type "bug" and time stamp 0 give
     * "com.fenvovel.j2me.framework.protocol.FeedbackRequest(feedbackType = bug   timeStamp = 0
     * )".
     */
    public final String toString()
    {
        String val = super.getClass().getName() + "(";
        if(hasFeedbackType)
            val = val + "feedbackType = " + feedbackType + "   ";
        if(hasScreenTitle)
            val = val + "screenTitle = " + screenTitle + "   ";
        if(hasUserComments)
            val = val + "userComments = " + userComments + "   ";
        if(hasTimeStamp)
            val = val + "timeStamp = " + timeStamp + "   ";
        if(hasNavContext)
            val = val + "navContext = " + navContext + "   ";
        val = val + ")";
        return val;
    }

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    /**
     * These are fixed at construction; the flags, not null or 0, tell whether a value was
     * supplied.
     */
    private final String feedbackType;
    private final boolean hasFeedbackType;
    private final String screenTitle;
    private final boolean hasScreenTitle;
    private final String userComments;
    private final boolean hasUserComments;
    private final long timeStamp;
    private final boolean hasTimeStamp;
    private final NavContext navContext;
    private final boolean hasNavContext;

}
