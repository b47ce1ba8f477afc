/*
 * Collects PoiRatingInfo field values during mergeField and turns them into a message through
 * build(). The two setters assign a value and its flag together and return the builder for
 * chaining. localAppInfos and hasLocalAppInfos are public, and the Vector reaches the built
 * message by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiRatingInfoBuilder
{
  boolean hasAvgRating = false;
  
  boolean hasIsRatingEnable = false;
  
  boolean hasUserRatedThisPoi = false;
  
  boolean hasPoiId = false;
  
  boolean hasPopularity = false;
  
  boolean hasBizPoi = false;
  
  boolean hasBasePoiExtraInfo = false;
  
  public Vector localAppInfos = new Vector();
  
  public boolean hasLocalAppInfos = false;
  
  int avgRating;
  
  boolean isRatingEnable;
  
  boolean userRatedThisPoi;
  
  long poiId;
  
  int popularity;
  
  PoiInfo bizPoi;
  
  PoiRatingInfoBuilder()
  {
  }
  
  public final PoiRatingInfo build()
  {
    return new PoiRatingInfo(this);
  }
  
  public final PoiRatingInfoBuilder setPoiId(long paramLong)
  {
    this.poiId = paramLong;
    this.hasPoiId = true;
    return this;
  }
  
  public final PoiRatingInfoBuilder setBizPoi(PoiInfo paramPoiInfo)
  {
    this.bizPoi = paramPoiInfo;
    this.hasBizPoi = true;
    return this;
  }
  
  /**
   * Has no setter; mergeField assigns it directly and sets hasBasePoiExtraInfo beside it.
   */
  PoiExtraInfo basePoiExtraInfo;

}
