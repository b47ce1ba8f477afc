/*
 * Collects BusLine field values and their set-flags while BusLine.mergeField reads them. The
 * fields are package-private, so only code in this package fills them, and BusLine's constructor
 * copies them over.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class BusLineBuilder {
    int busLineID;
    boolean hasBusLineID;
    String busLineTitle;
    boolean hasBusLineTitle;
    String busLineTotalLength;
    boolean hasBusLineTotalLength;
    String busLineTotalTime;
    boolean hasBusLineTotalTime;
    String busLineTransferInfo;
    boolean hasBusLineTransferInfo;
    String busLineTotalPedestrianLength;
    boolean hasBusLineTotalPedestrianLength;
    Vector segments;
    boolean hasSegments;
    String busLineSummary;
    boolean hasBusLineSummary;

    BusLineBuilder() {
        hasBusLineID = false;
        hasBusLineTitle = false;
        hasBusLineTotalLength = false;
        hasBusLineTotalTime = false;
        hasBusLineTransferInfo = false;
        hasBusLineTotalPedestrianLength = false;
        // Created up front so mergeField can append segments without a null check.
        segments = new Vector();
        hasSegments = false;
        hasBusLineSummary = false;
    }
}
