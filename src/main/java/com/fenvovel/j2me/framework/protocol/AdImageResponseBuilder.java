/*
 * Mutable holder that AdImageResponse.parseFrom fills field by field before passing it to the
 * AdImageResponse constructor; every has-flag starts false, and there is no build method.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AdImageResponseBuilder
{
  boolean hasStatus = false;
  
  boolean hasErrorMessage = false;
  
  boolean hasImageHeight = false;
  
  boolean hasImageWidth = false;
  
  boolean hasClickUrl = false;
  
  boolean hasImageUrl = false;
  
  boolean hasImgData = false;
  
  boolean hasAdsPageUrl = false;
  
  int status;
  
  String errorMessage;
  
  int imageWidth;
  
  int imageHeight;
  
  String clickUrl;
  
  String imageUrl;
  
  net.jarlehansen.protobuf.javame.a imgData;
  
  String adsPageUrl;
  
  AdImageResponseBuilder()
  {
  }
}
