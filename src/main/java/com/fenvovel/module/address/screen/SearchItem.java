/*
 * One suggestion row for AddressSearchList: type picks the icons (0 recent, 1 favorite, others
 * none), text is what gets matched and bolded, and address is null for history entries.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.data.datatypes.address.ParsedAddress;

final class SearchItem {

    public int type;

    public String text;

    public ParsedAddress address;

    public String displayText;

    public SearchItem(int type, String text, String displayText,
            ParsedAddress address, int order) {
        this.type = type;
        this.text = text;
        this.address = address;
        this.displayText = displayText;
    }

}
