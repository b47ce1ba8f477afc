/*
 * Holds one address result for the detail panel: three text lines, the parsed Address, its
 * coordinates and a type number copied from the search.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.datatypes.address.Address;

final class AddressEntry
{
    int latitude;
    int longitude;
    String primaryText;
    String secondaryText;
    String tertiaryText;
    Address addressInfo;
    int type;

    AddressEntry()
    {
        // Integer.MIN_VALUE marks a coordinate that has not been set
        latitude = 0x80000000;
        longitude = 0x80000000;
    }

    final boolean hasTertiaryText()
    {
        // Null and empty strings both count as no tertiary text.
        return tertiaryText != null && tertiaryText.length() != 0;
    }
}
