/*
 * Package-private holder filled by ProductItem.parseField. A field reaches the built item only if
 * its has-flag was set, which parseField does alongside each value.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ProductItemBuilder
{

    long productId;
    String name;
    String description;
    int audioIndex;
    int imageIndex;
    boolean purchased;
    boolean hasProductId;
    boolean hasName;
    boolean hasDescription;
    boolean hasAudioIndex;
    boolean hasImageIndex;
    boolean hasPurchased;

    ProductItemBuilder()
    {
        this(((byte) (0)));
    }

    /**
     * All flags start false, so fields never seen while parsing stay absent.
     */
    private ProductItemBuilder(byte byte0)
    {
        hasProductId = false;
        hasName = false;
        hasDescription = false;
        hasAudioIndex = false;
        hasImageIndex = false;
        hasPurchased = false;
    }
}
