/*
 * Carries out the airport module's commands on the shared values and answers with model events.
 * handleCommand loads the airport lists on entry, refreshes the shown matches as the user types,
 * and validates a search term either against the loaded list or by sending it to a server proxy.
 * onTransactionResult then turns the proxy's reply into a selected airport, an error or a list of
 * matches. Each command code handled here is the fourth column of a row in AirportController's
 * transition table.
 */
package com.fenvovel.module.ac.airport;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.PairListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

/**
 * 
 * Action handler. 
 */
final class AirportActionHandler extends TransactionHandler implements
        AirportConstants
{

    /**
     * Constructor.
     */
    public AirportActionHandler()
    {
    }

    /**
     * Callback function when AirportActionHandler runs code.
     * @param forCommandCode the current command code
     */
    @Override
    protected final void handleCommand(int forCommandCode)
    {
        switch (forCommandCode)
        {
        case 4031001:
        {
            // The full list is kept for the exact-match test in case 4031002, and displayList gets
            // findAirports for an empty term; posting 2031001 then moves the controller from state
            // -2147453647 to the search screen state 30002.
            Vector airports = MiscDao.getInstance().getAirportDao()
                    .getAllAirports();
            putValue(searchText, "");
            putValue(airportList, airports);
            putValue(displayList, MiscDao.getInstance().getAirportDao()
                    .findAirports("", 5));
            postModelEvent(2031001);

            break;
        }
        case 4031002:
        {
            String term = getString(AirportConstants.searchText);
            // A term of one or two characters gets an error message and event 2001001: "SF" has
            // length 2 and fails, while "SFO" goes on to validation.
            if (term.length() > 2)
            {
                Vector vec = getVector(AirportConstants.airportList);
                // Vector.contains compares with equals, so only a term exactly equal to an entry
                // of the full list is resolved locally.
                if (vec.contains(getString(AirportConstants.searchText)))
                {
                    putValue(AirportConstants.selectedAirport,
                            MiscDao.getInstance().getAirportDao()
                                    .findAirport(getString(searchText)));
                    postModelEvent(2031002);
                }
                else
                {
                    // Any other term is sent to a notification proxy with this handler as
                    // listener; nothing is posted here, because the outcome arrives later through
                    // onTransactionResult.
                    ServerProxyFactory
                            .createNotificationProxy(null,
                                    AppContext.getInstance().getConfig(), this)
                            .onPair(getString(searchText), "USA");
                }
            }
            else
            {
                putValue(errorMessage, ResourceManager.getInstance()
                        .getStringSource()
                        .getString(10005, "airport"));
                postModelEvent(2001001);
            }
            break;
        }
        case 4031003:
        {
            postModelEvent(2031004);
            break;

        }
        case 4031004:
        {
            // Issued on event 1001002 while validation is pending in state -2147453645; the table
            // then moves to state 2.
            AppContext.getInstance().getConfig().cancel("ValidateAirport");

            break;
        }
        case 4031005:
        {
            Vector airports = MiscDao.getInstance().getAirportDao()
                    .findAirports(getString(searchText), 5);
            putValue(displayList, airports);
            break;
        }
        default:
        }
    }

    /**
     * Returns callback functions when AirportActionHandler finish running code.
     * @param request  the request object
     * @param returnCode the return code
     */
    @Override
    protected final void onTransactionResult(ProxyRequest request,
            String returnCode)
    {
        // Only PairListener requests are handled; returnCode is not read.
        if (request instanceof PairListener)
        {
            Vector pairs = ((PairListener)request).getPairs();
            if (pairs.size() == 0)
            {
                putValue(errorMessage, ResourceManager.getInstance()
                        .getStringSource()
                        .getString(10004, "airport"));
                postModelEvent(2001001);
            }
            else if (pairs.size() == 1)
            {
                // A single pair uses the same event, 2031002, as a local exact match, so both
                // paths lead from -2147453645 to -2147453644.
                putValue(AirportConstants.selectedAirport, pairs.elementAt(0));
                postModelEvent(2031002);
            }
            else
            // launch matches screen
            {
                // With 2031003 the controller moves to state -2147453643, which opens the stops
                // selection on this list.
                putValue(AirportConstants.matchList, pairs);
                postModelEvent(2031003);
            }
        }

    }
}
