/*
 * Holds the Lane list that LanePatternList.parseField fills. The Vector exists from construction,
 * and hasLanePatterns turns true on the first append.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LanePatternListBuilder {


    java.util.Vector lanePatterns;

    boolean hasLanePatterns = false;
    
    LanePatternListBuilder() {
        this.lanePatterns = new java.util.Vector();
    }

   };
