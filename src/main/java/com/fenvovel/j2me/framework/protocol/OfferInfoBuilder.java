/*
 * Collects OfferInfo values as they are decoded or set, each scalar with a has-flag, plus a list
 * of OfferItem entries. build() hands this builder to the OfferInfo constructor, which takes the
 * instances Vector by reference, so items added after a build also appear in that earlier offer.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class OfferInfoBuilder {
   String offerCode;
   boolean hasOfferCode = false;
   String offerName;
   boolean hasOfferName = false;
   String offerType;
   boolean hasOfferType = false;
   String offerDesc;
   boolean hasOfferDesc = false;
   String offerTitle;
   boolean hasOfferTitle = false;
   double offerPrice;
   boolean hasOfferPrice = false;
   String offerPriceUnit;
   boolean hasOfferPriceUnit = false;
   String offerBeginTime;
   boolean hasOfferBeginTime = false;
   String offerEndTime;
   boolean hasOfferEndTime = false;
   String offerServiceLevel;
   boolean hasOfferServiceLevel = false;
   String offerSourceType;
   boolean hasOfferSourceType = false;
   /**
    * Starts empty rather than null, so a built offer's item list is never null.
    */
   Vector instances = new Vector();
   private boolean hasInstances = false;

   OfferInfoBuilder() {
   }

   public final OfferInfo build() {
      return new OfferInfo(this);
   }

   public final OfferInfoBuilder setOfferCode(String offerCode) {
      this.offerCode = offerCode;
      hasOfferCode = true;
      return this;
   }

   public final OfferInfoBuilder addInstances(OfferItem instance) {
      if(!hasInstances) {
         hasInstances = true;
      }

      instances.addElement(instance);
      return this;
   }
}
