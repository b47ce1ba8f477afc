/*
 * Collects parseFrom's values for a BillBoardResponse; billBoardAds starts as an empty Vector so
 * tag-3 ads can be appended without a null check.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class BillBoardResponseBuilder {

    int status;
    String errorMessage;
    Vector billBoardAds;
    boolean hasStatus;
    boolean hasErrorMessage;
    boolean hasBillBoardAds;

    BillBoardResponseBuilder() {
        hasStatus = false;
        hasErrorMessage = false;
        billBoardAds = new Vector();
        hasBillBoardAds = false;
    }
}
