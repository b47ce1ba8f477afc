/*
 * Public mutable input for SearchRequestProto. Each value is paired with a has-flag that defaults
 * to false, and the message writes a value only when its flag is true. Unset values keep Java
 * defaults, 0 or null. The package-private constructor restricts creation to newBuilder or this
 * package.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SearchRequestProtoBuilder
{
    public long categoryId;

    public boolean hasCategoryId = false;

    public long lat;

    public boolean hasLat = false;

    public long lon;

    public boolean hasLon = false;

    public int addressType;

    public boolean hasAddressType = false;

    public int pageIndex;

    public boolean hasPageIndex = false;

    public int width;

    public boolean hasWidth = false;

    public int height;

    public boolean hasHeight = false;

    public int pageId;

    public boolean hasPageId = false;

    public String keyWord;

    public boolean hasKeyWord = false;

    public String searchId;

    public boolean hasSearchId = false;

    SearchRequestProtoBuilder()
    {
    }

}
