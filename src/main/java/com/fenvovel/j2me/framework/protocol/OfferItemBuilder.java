/*
 * Mutable collector for OfferItem values, filled by setItemCode and by OfferItem.parseField; each
 * build() wraps the current state in a new OfferItem.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class OfferItemBuilder
{

    boolean hasItemCode = false;
    String itemCode;
    boolean hasItemDesc = false;
    String itemDesc;
    boolean hasItemTitle = false;
    String itemTitle;
    boolean hasItemPrice = false;
    double itemPrice;
    boolean hasItemPriceUnit = false;
    String itemPriceUnit;
    boolean hasOfferItemLevel = false;
    String offerItemLevel;
    Vector property = new Vector();
    boolean hasProperty = false;


    public final OfferItemBuilder setItemCode(final String value)
    {

        this.itemCode = value;
        this.hasItemCode = true;

        return this;
    }

    OfferItemBuilder() {
        this((byte) 0);
    }

    private OfferItemBuilder(final byte b) {
    }

    /**
     * Items built from the same builder share one property Vector, so later additions show up in
     * all of them.
     */
    public final OfferItem build() {
        return new OfferItem(this);
    }
  
}
