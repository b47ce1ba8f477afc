/*
 * Mutable holder filled by SptInfo.mergeFrom; each value has a flag that stays false until its tag
 * is read.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SptInfoBuilder {
  int selectedRoutePathId;
  boolean hasSelectedRoutePathId = false;
  int edgeStartIndex;
  boolean hasEdgeStartIndex = false;
  int edgeEndIndex;
  boolean hasEdgeEndIndex = false;
  int rawSPTSize;
  boolean hasRawSPTSize = false;
  net.jarlehansen.protobuf.javame.a binData;
  boolean hasBinData = false;

  SptInfoBuilder() {
  }
}
