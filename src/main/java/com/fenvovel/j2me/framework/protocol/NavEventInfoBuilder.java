/*
 * Mutable state that NavEventInfo.parseField fills one field at a time and the NavEventInfo
 * constructor copies. Every flag starts false and both lists start empty, so a builder that
 * receives no fields yields a message whose lists are empty and whose scalars are 0 or null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class NavEventInfoBuilder {
    int type;
    boolean hasType;
    Vector audioDatas;
    boolean hasAudioDatas;
    int edgeIndex;
    boolean hasEdgeIndex;
    int pointIndex;
    boolean hasPointIndex;
    int aheadOfDistance;
    boolean hasAheadOfDistance;
    int aheadOfTime;
    boolean hasAheadOfTime;
    String value;
    boolean hasValue;
    net.jarlehansen.protobuf.javame.a data;
    boolean hasData;
    Vector additionalValueMap;
    boolean hasAdditionalValueMap;

    NavEventInfoBuilder() {
        hasType = false;
        // Lists are created up front because parseField appends to them directly, without a null
        // check.
        audioDatas = new Vector();
        hasAudioDatas = false;
        hasEdgeIndex = false;
        hasPointIndex = false;
        hasAheadOfDistance = false;
        hasAheadOfTime = false;
        hasValue = false;
        hasData = false;
        additionalValueMap = new Vector();
        hasAdditionalValueMap = false;
    }

    private NavEventInfoBuilder(byte unused) {
        hasType = false;
        audioDatas = new Vector();
        hasAudioDatas = false;
        hasEdgeIndex = false;
        hasPointIndex = false;
        hasAheadOfDistance = false;
        hasAheadOfTime = false;
        hasValue = false;
        hasData = false;
        additionalValueMap = new Vector();
        hasAdditionalValueMap = false;
    }
}
