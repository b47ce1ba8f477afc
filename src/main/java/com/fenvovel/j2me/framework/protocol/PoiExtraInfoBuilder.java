/*
 * Mutable state that PoiExtraInfo.mergeField fills before PoiExtraInfo's constructor copies it.
 * The flags start false, and extraProperties starts as an empty Vector that is handed to the built
 * message itself rather than as a copy.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PoiExtraInfoBuilder
{
  boolean hasUserPreviousRating = false;
  
  boolean hasPoiNameAudio = false;
  
  boolean hasShortMessage = false;
  
  boolean hasMessage = false;
  
  boolean hasAdSource = false;
  
  boolean hasSourceAdId = false;
  
  boolean hasIsReservable = false;
  
  boolean hasPartnerPoiId = false;
  
  boolean hasPartner = false;
  
  Vector extraProperties = new Vector();
  
  boolean hasExtraProperties = false;
  
  boolean hasRatingNumber = false;
  
  int userPreviousRating;
  
  net.jarlehansen.protobuf.javame.a poiNameAudio;
  
  String shortMessage;
  
  String message;
  
  String adSource;
  
  String sourceAdId;
  
  boolean isReservable;
  
  String partnerPoiId;
  
  String partner;
  
  int ratingNumber;
  
  PoiExtraInfoBuilder()
  {
  }
}
