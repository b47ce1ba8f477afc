/*
 * Scratch state for PoiSearchResponse.parseFrom. Every has* flag starts false and each list starts
 * as a fresh empty Vector, which the finished response then holds by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiSearchResponseBuilder
{

  boolean hasPopMessage;
  String popMessage;
  boolean hasStatus;
  int status;
  boolean hasErrorMessage;
  String errorMessage;
  boolean hasTotalCount = false;
  String totalCount;
  /**
   * Set by parseFrom when an element arrives, but not copied into the response.
   */
  boolean hasSuggestionItems = false;
  Vector suggestionItems = new Vector();
  boolean hasAddressItems = false;
  Vector addressItems = new Vector();
  boolean hasPois = false;
  Vector pois = new Vector();
  boolean hasSponsorPois = false;
  Vector sponsorPois = new Vector();
  boolean hasExactMatchStatus = false;
  String exactMatchStatus;
  boolean hasPoiDetailUrl;
  String poiDetailUrl;
  
  private PoiSearchResponseBuilder(byte b)
  {
    this.hasStatus = false;
    this.hasErrorMessage = false;
    this.hasPoiDetailUrl = false;
    this.hasPopMessage = false;
  }
  
  PoiSearchResponseBuilder()
  {
    this((byte)0);
  }
}
