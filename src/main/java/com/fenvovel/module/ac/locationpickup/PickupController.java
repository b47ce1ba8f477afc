/*
 * Runs the screen's commands and turns address-search outcomes into model events for the state
 * machine. Entering the screen sets the UI state. The next command either goes straight to the
 * alternate address (request type 14) or starts a range search around the GPS fix. A search result
 * is stored under selectedAddressKey and posts 2052001. A transaction error posts 2052002, which
 * TRANSITIONS maps back to state 51003. LogSink requests are ignored on both error paths.
 */
package com.fenvovel.module.ac.locationpickup;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

/**
 * De facto controller or view's event handler. It handles the commands come from the framework.
 *
 */
final class PickupController extends TransactionHandler implements PickupIds
{
    @Override
    protected final void handleCommand(int command)
    {
        switch (command)
        {
            case 4052001:
                this.putInt(KEY_UI_STATE, 3);
                break;

            case 4052003:
            {
                GpsLocation me;

                me = LocationService.getInstance().getLocation(3);
                // Without a fix, no search is started, and neither 2052001 nor 2052002 is posted
                // from this command.
                if (me == null || me == null)
                {
                    break;
                }

                ServerProxyFactory.createFallbackProxy(null, AppContext.getInstance().getConfig(), this)
                        .setRange(me.getLatitude(), me.getLongitude());
                break;
            }

            case 4052002:
            {
                // Type 14 skips the search: 2052004 leads directly to the state that posts the
                // alternate address.
                if (this.getInt(KEY_REQUEST_TYPE) == 14)
                {
                    postModelEvent(2052004);
                }
                else
                {
                    postModelEvent(2052003);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest request, String result)
    {
        // Only address-search results are acted on. The parsed address goes into a default
        // Address, replacing any earlier selection under selectedAddressKey, before the state
        // machine is told.
        if (request instanceof AddressSearchListener)
        {
            ParsedAddress addr;
            addr = ((AddressSearchListener) request).getAddress();

            Address address = new Address();
            address.setComponents(addr);
            this.putValue(PickupIds.selectedAddressKey, address);

            this.postModelEvent(2052001);
        }
    }

    @Override
    public final void networkError(ProxyRequest request, byte error)
    {
        if (!(request instanceof LogSink))
        {
            if (request instanceof AddressSearchListener)
            {
                String err;

                err = request.getMessage();

                // A null or empty server message is replaced by string 25011 from the "map"
                // resource group, so the user always sees some text.
                if (err == null || err.length() == 0)
                {
                    err = ResourceManager.getInstance().getStringSource().getString(25011, "map");
                }

                this.showError(err);
            }
            else
            {
                // Requests that are neither LogSink nor address search get the inherited
                // network-error handling.
                super.networkError(request, error);
            }
        }
    }

    @Override
    public final void transactionError(ProxyRequest request)
    {
        if (!(request instanceof LogSink))
        {
            if (request instanceof AddressSearchListener)
            {
                // Event 2052002 returns the machine from the search state to 51003, the pick
                // screen, without showing an error here.
                this.postModelEvent(2052002);
            }
            else
            {
                super.transactionError(request);
            }
        }
    }
}
