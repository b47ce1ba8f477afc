/*
 * Mutable staging object that SearchResponse.parseFrom fills before the SearchResponse constructor
 * copies its values.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SearchResponseBuilder
{

    /**
     * Both lists start as empty Vectors, so parseFrom can append without a null check and a
     * response built from this builder holds empty lists rather than null ones.
     */
    SearchResponseBuilder()
    {
        hasStatus = false;
        hasErrorMessage = false;
        hasTotalCount = false;
        hasPromptItem = false;
        pois = new Vector();
        hasPois = false;
        sponsorPois = new Vector();
        hasSponsorPois = false;
        hasPoiDetailUrl = false;
    }

    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    long totalCount;
    boolean hasTotalCount;
    ElementList promptItem;
    boolean hasPromptItem;
    Vector pois;
    boolean hasPois;
    Vector sponsorPois;
    boolean hasSponsorPois;
    String poiDetailUrl;
    boolean hasPoiDetailUrl;
}
