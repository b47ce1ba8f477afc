/*
 * Runnable that copies an address search reply into a fresh AddressEntry on the panel, then moves
 * the panel on depending on its state. The held request is cast to AddressSearchListener, so it
 * must be of that type.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;

final class AddressResponseTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;
    private ProxyRequest response;

    AddressResponseTask(CitizenLocationDataDetailPanel panel, ProxyRequest response1)
    {
        owner = panel;
        response = response1;
    }

    @Override
    public final void run()
    {
        AddressSearchListener search = (AddressSearchListener)response;
        // When isValid reports true the task returns before the panel's location is replaced.
        if (search.isValid())
        {
            return;
        }

        // The new entry replaces the old one even when no parsed address arrives; then coordinates
        // keep the unset marker and addressInfo stays null.
        owner.location = new AddressEntry();
        ParsedAddress parsed = search.getAddress();

        if (parsed != null)
        {
            Address address = new Address();
            address.setComponents(parsed);
            owner.location.addressInfo = address;
            owner.location.latitude = parsed.getLatitude();
            owner.location.longitude = parsed.getLongitude();
        }

        // type takes the search's count, and the three text lines follow as postal code, street
        // and label.
        owner.location.type = search.getCount();

        String primary = search.getPostalCode();
        String secondary = search.getStreet();
        String tertiary = search.getLabel();

        owner.location.primaryText = primary;
        owner.location.secondaryText = secondary;
        owner.location.tertiaryText = tertiary;

        // Only states 1 and 2 react. With tertiary text, applyState gets state 2 and the entry;
        // otherwise the panel slides left.
        if (owner.state == 1 || owner.state == 2)
        {
            if (owner.location.hasTertiaryText())
            {
                CitizenLocationDataDetailPanel.applyState(owner, 2, owner.location);
            }
            else
            {
                owner.slideLeft();
            }
        }
    }
}
