/*
 * Extends AddressBook so that an address is normalized before contains and remove lookups, while
 * insertSorted puts each new address at the front of the list instead of at a sorted position.
 */
package com.fenvovel.data.dao.serverproxy;

import java.util.Vector;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.PoiRecord;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * AddressDao provides extra functionalities otherwise not supported by
 * AddressBook.
 * 
 */
public final class AddressDao extends AddressBook
{

    public AddressDao(Store store)
    {
        super(store);
    }

    /**
     * Replaces an address of quality 0 or 2 whose POI detail code contains "-"
     * by a copy without the POI that carries the detail's location.
     */
    private static Address normalizeAddress(Address anAddress)
    {
        // All conditions are needed: quality 0 or 2, a POI with a detail whose code contains "-",
        // and a detail address. Any other address is returned unchanged.
        if (((anAddress.getQuality() == 0) || (anAddress
                .getQuality() == 2))
                && (anAddress.getPoi() != null)
                && (anAddress.getPoi().getDetail() != null)
                && (anAddress.getPoi().getDetail().getCode() != null)
                && anAddress.getPoi().getDetail().getCode().contains("-")
                && (anAddress.getPoi().getDetail().getAddress() != null))
        {
            // The serialize and deserialize round trip yields a separate Address, so the caller's
            // object is not modified.
            byte[] data = SerializerFactory.instance.getAddressSerializer().serializeAddress(
                    anAddress);
            Address na = SerializerFactory.instance.getAddressSerializer().deserializeAddress(
                    data);
            na.setPoi((PoiRecord) null);
            na.setComponents(anAddress.getPoi().getDetail().getAddress());
            // Quality is raised by one (0 becomes 1, 2 becomes 3) to match the POI being dropped,
            // and the label is cleared.
            switch (anAddress.getQuality()) {
                case 0:
                    na.setQuality(1);
                    break;
                case 2:
                    na.setQuality(3);
                    break;
            }
            na.setLabel("");

            anAddress = na;
        }

        return anAddress;
    }

    @Override
    public final void insertSorted(Address anAddress, Vector addresses)
    {
        // A null address is ignored. The newest address goes to index 0, with no ordering by any
        // field.
        if (anAddress != null)
            addresses.insertElementAt(anAddress, 0);
    }

    @Override
    public final boolean containsAddress(Address anAddress)
    {
        return super.containsAddress(normalizeAddress(anAddress));
    }

    @Override
    public final boolean removeAddress(Address anAddress, boolean updateList)
    {
        return super.removeAddress(normalizeAddress(anAddress), updateList);
    }

}
