/*
 * Slides the panel left unless the held search reports valid or the panel is in state 5; the
 * request must be an AddressSearchListener for the cast.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;

final class ResponseValidityTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;
    private ProxyRequest response;

    ResponseValidityTask(CitizenLocationDataDetailPanel panel, ProxyRequest response1)
    {
        owner = panel;
        response = response1;
    }

    @Override
    public final void run()
    {
        if (((AddressSearchListener)response).isValid() || owner.state == 5)
        {
            return;
        }

        owner.slideLeft();
    }
}
