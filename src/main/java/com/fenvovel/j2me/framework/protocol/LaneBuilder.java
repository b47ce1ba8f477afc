/*
 * Field holder filled by Lane.parseField and read by the Lane constructor; both flags start false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LaneBuilder {

    boolean bInRoute;

    int laneType;

    boolean hasBInRoute = false;
    boolean hasLaneType = false;
    
    LaneBuilder() {
    }
}
