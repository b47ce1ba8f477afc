/*
 * Carries the values for a FeedbackRequest in public fields. Callers assign each value, set its
 * flag themselves, then pass the builder to the FeedbackRequest constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class FeedbackRequestBuilder
{

    /**
     * All flags start false, so any field the caller leaves alone stays out of the request.
     */
    FeedbackRequestBuilder()
    {
        hasFeedbackType = false;
        hasScreenTitle = false;
        hasUserComments = false;
        hasTimeStamp = false;
        hasNavContext = false;
    }

    public String feedbackType;
    public boolean hasFeedbackType;
    public String screenTitle;
    public boolean hasScreenTitle;
    public String userComments;
    public boolean hasUserComments;
    public long timeStamp;
    public boolean hasTimeStamp;
    private boolean hasNavContext;
}
