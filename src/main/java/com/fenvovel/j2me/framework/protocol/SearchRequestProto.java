/*
 * Carries a search request of ten optional fields: three longs, five ints and two strings, each
 * paired with a has-flag. Callers fill a SearchRequestProtoBuilder and pass it to the public
 * constructor, which copies everything into final fields. a() then writes the flagged fields in
 * tag order 1 to 10, and d() sums the sizes of the same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

public final class SearchRequestProto extends net.jarlehansen.protobuf.javame.b
{
    private final long categoryId;
    private final boolean hasCategoryId;
    private final long lat;
    private final boolean hasLat;
    private final long lon;
    private final boolean hasLon;
    private final int addressType;
    private final boolean hasAddressType;
    private final int pageIndex;
    private final boolean hasPageIndex;
    private final int width;
    private final boolean hasWidth;
    private final int height;
    private final boolean hasHeight;
    private final int pageId;
    private final boolean hasPageId;
    private final String keyWord;
    private final boolean hasKeyWord;
    private final String searchId;
    private final boolean hasSearchId;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Copies values and flags. A value whose flag is false is kept but never written, sized or
     * printed.
     */
    public SearchRequestProto(SearchRequestProtoBuilder builder) {
        categoryId = builder.categoryId;
        hasCategoryId = builder.hasCategoryId;
        lat = builder.lat;
        hasLat = builder.hasLat;
        lon = builder.lon;
        hasLon = builder.hasLon;
        addressType = builder.addressType;
        hasAddressType = builder.hasAddressType;
        pageIndex = builder.pageIndex;
        hasPageIndex = builder.hasPageIndex;
        width = builder.width;
        hasWidth = builder.hasWidth;
        height = builder.height;
        hasHeight = builder.hasHeight;
        pageId = builder.pageId;
        hasPageId = builder.hasPageId;
        keyWord = builder.keyWord;
        hasKeyWord = builder.hasKeyWord;
        searchId = builder.searchId;
        hasSearchId = builder.hasSearchId;
    }

    public static SearchRequestProtoBuilder newBuilder() {
        return new SearchRequestProtoBuilder();
    }

    /**
     * Tag map: categoryId 1, lat 2, lon 3, addressType 4, pageIndex 5, width 6, height 7, pageId
     * 8, keyWord 9, searchId 10. For example, with only hasPageIndex and hasKeyWord set, tag 5 is
     * written, then tag 9, and nothing else.
     */
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasCategoryId) {
            output.a(1, categoryId);
        }
        if (hasLat) {
            // lat and lon are long in this class, unlike the double fields of LocationQueryProto.
            // d() sizes them with sizeOfLong, so a change of type must update both methods.
            output.a(2, lat);
        }
        if (hasLon) {
            output.a(3, lon);
        }
        if (hasAddressType) {
            output.a(4, addressType);
        }
        if (hasPageIndex) {
            output.a(5, pageIndex);
        }
        if (hasWidth) {
            output.a(6, width);
        }
        if (hasHeight) {
            output.a(7, height);
        }
        if (hasPageId) {
            output.a(8, pageId);
        }
        if (hasKeyWord) {
            output.a(9, keyWord);
        }
        if (hasSearchId) {
            output.a(10, searchId);
        }
    }

    /* (non-Javadoc)
     * @see net.jarlehansen.protobuf.javame.b#d()
     */
    public final int d() {
        // Each flagged field adds its size under the same tag as in a(). The three longs use
        // sizeOfLong, the five ints use sizeOfInt, and the strings use the writer package's
        // helper. With no flags set the result is 0.
        int size = 0;
        if (hasCategoryId) {
            size += ProtoFieldSizer.sizeOfLong(1, categoryId);
        }
        if (hasLat) {
            size += ProtoFieldSizer.sizeOfLong(2, lat);
        }
        if (hasLon) {
            size += ProtoFieldSizer.sizeOfLong(3, lon);
        }
        if (hasAddressType) {
            size += ProtoFieldSizer.sizeOfInt(4, addressType);
        }
        if (hasPageIndex) {
            size += ProtoFieldSizer.sizeOfInt(5, pageIndex);
        }
        if (hasWidth) {
            size += ProtoFieldSizer.sizeOfInt(6, width);
        }
        if (hasHeight) {
            size += ProtoFieldSizer.sizeOfInt(7, height);
        }
        if (hasPageId) {
            size += ProtoFieldSizer.sizeOfInt(8, pageId);
        }
        if (hasKeyWord) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(9, keyWord);
        }
        if (hasSearchId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(10, searchId);
        }
        return size;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
		// Lists only flagged fields in tag order, each followed by three spaces.
		String output = getClass().getName() + "(";
		if (hasCategoryId) {
			output += "categoryId = " + categoryId + "   ";
		}
		if (hasLat) {
			output += "lat = " + lat + "   ";
		}
		if (hasLon) {
			output += "lon = " + lon + "   ";
		}
		if (hasAddressType) {
			output += "addressType = " + addressType + "   ";
		}
		if (hasPageIndex) {
			output += "pageIndex = " + pageIndex + "   ";
		}
		if (hasWidth) {
			output += "width = " + width + "   ";
		}
		if (hasHeight) {
			output += "height = " + height + "   ";
		}
		if (hasPageId) {
			output += "pageId = " + pageId + "   ";
		}
		if (hasKeyWord) {
			output += "keyWord = " + keyWord + "   ";
		}
		if (hasSearchId) {
			output += "searchId = " + searchId + "   ";
		}
		output += ")";
		return output;
	}
}
