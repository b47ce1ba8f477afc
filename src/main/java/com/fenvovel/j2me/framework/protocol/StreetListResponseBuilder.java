/*
 * Package-private holder filled by StreetListResponse.parseFrom. Its fresh Vector collects the
 * field-4 Strings and becomes the built response's own list. All flags start false, so unseen
 * fields stay absent.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class StreetListResponseBuilder
{

    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    long totalCount;
    boolean hasTotalCount;
    Vector streets;
    boolean hasStreets;

    StreetListResponseBuilder()
    {
        this(((byte) (0)));
    }

    private StreetListResponseBuilder(byte byte0)
    {
        hasStatus = false;
        hasErrorMessage = false;
        hasTotalCount = false;
        streets = new Vector();
        hasStreets = false;
    }
}
