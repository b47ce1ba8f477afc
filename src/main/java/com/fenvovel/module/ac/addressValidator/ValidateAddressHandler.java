/*
 * Sends an address validation request and turns its reply into model events. Command 4037002 makes
 * sure a request id exists, then passes both address lines and that id to a sync server proxy
 * created with this handler. Command 4037003 cancels by the name "ValidateAddress".
 * onTransactionResult branches on the match count: none stores an error message and posts 2001001,
 * one stores the address under messageResId and posts 2037002, and more stores the vector under
 * titleResId and posts 2037003. MIS logs 622 and 620 are written only when their filters are
 * enabled.
 */
package com.fenvovel.module.ac.addressValidator;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.serverproxy.impl.AddressListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.DescribedMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

final class ValidateAddressHandler extends TransactionHandler implements ValidatorConstants {

    @Override
    protected final void handleCommand(int commandId) {
        switch (commandId) {
        case 4037002:
            String title = getString(KEY_REQUEST_ID);
            // A null or empty id is replaced by the current time in milliseconds as text and
            // stored back. Later reads, such as the controller's stops selection title and the MIS
            // log error text, then see the same value.
            if (title == null || title.length() == 0) {
                title = "" + System.currentTimeMillis();
                putValue(KEY_REQUEST_ID, title);
            }
            ServerProxyFactory
                .createSyncProxy(null, AppContext.getInstance().getConfig(), this)
                .onAddressText(getString(KEY_ADDRESS_LINE1),
                    getString(KEY_ADDRESS_LINE2), title);
            break;
        case 4037003:
            AppContext.getInstance().getConfig().cancel("ValidateAddress");
            break;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest request, String xml) {
        // Replies from any request that is not an AddressListener are ignored.
        if (request instanceof AddressListener) {
            Vector v = ((AddressListener) request).getAddresses();
            if (v.size() == 0) {
                String city = getString(KEY_ADDRESS_LINE1);
                String state = getString(KEY_ADDRESS_LINE2);
                StringBuffer sb = new StringBuffer();
                if (city != null && city.trim().length() > 0)
                    sb.append(city).append(" ");
                if (state != null && state.trim().length() > 0)
                    sb.append(state).append(" ");
                sb.append(ResourceManager.getInstance().getStringSource().getString(10010, "sethome"));
                putValue(KEY_NETWORK_ERROR_MESSAGE, sb.toString());
                postModelEvent(2001001);
            } else {
                String label = getString(KEY_REQUEST_ID);
                // The request id becomes the error text of whichever MIS log is written, with null
                // replaced by an empty string.
                if (label == null)
                    label = "";
                MisLogManager misLogManager = MisLogManager.getInstance();
                if (v.size() == 1) {
                    ParsedAddress p = (ParsedAddress) v.elementAt(0);
                    if (misLogManager.getFilter().isEnabled(622)) {
                        DescribedMisLog misLog = misLogManager.getHelpers().createLog622();
                        if (p != null) {
                            // Latitude and longitude are cast to long, dropping any fractional
                            // part before they reach the log.
                            misLog.setTimeC((long) p.getLatitude());
                            misLog.setTimeD((long) p.getLongitude());
                        }
                        String destination = ResourceManager.getInstance().getConverter().formatAddress(p, false);
                        misLog.setSource(destination);
                        misLog.timestamp = System.currentTimeMillis();
                        misLog.setErrorText(label);
                        misLog.setLimit(0);
                        misLog.setPageIndex(0);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    // The address is stored and the event posted whether or not log 622 is
                    // enabled; the controller reads the address back under messageResId.
                    putValue(messageResId, p);
                    postModelEvent(2037002);
                } else {
                    if (v.size() > 1) {
                        if (misLogManager.getFilter().isEnabled(620)) {
                            // Log 620 records how many candidates came back.
                            DescribedMisLog misLog = misLogManager.getHelpers().createLog620();
                            misLog.timestamp = System.currentTimeMillis();
                            misLog.setMatchCount(v.size());
                            misLog.setErrorText(label);
                            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                        }
                    }
                    // The whole candidate vector is stored; the controller hands it to
                    // openStopsSelection.
                    putValue(titleResId, v);
                    postModelEvent(2037003);
                }
            }
        }

    }

}
