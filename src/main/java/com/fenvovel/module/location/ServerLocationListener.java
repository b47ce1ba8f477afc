/*
 * Sends the current location to the server and handles the replies to network-location requests.
 * requestLocation throttles sends with a static timestamp. It then uses the route proxy through a
 * lazily built RetryConfig when networking is enabled and a session is logged in, and otherwise
 * the radio location proxy when radio is enabled. On the callback side, network and transaction
 * errors disable the controller's network. A finished radio request has its location range-checked
 * before it is cached and passed to the controller.
 */
package com.fenvovel.module.location;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.comm.RetryConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.FppLocationSource;
import com.fenvovel.data.serverproxy.impl.RadioLocationSource;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.io.IoFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Vector;

final class ServerLocationListener implements ProxyListener {
    private LocationService controller;

    private RetryConfig communicator;

    ServerLocationListener(LocationService controller) {
        this.controller = controller;
    }

    /**
     * This timestamp is static, so every instance shares the throttle, while the synchronized
     * method locks only the calling instance.
     */
    private static volatile long lastRequestTime;
    public final synchronized void requestLocation(GpsLocation location, String session) {
        try {
            // A send goes ahead only when the milliseconds since the last send are at least the
            // value returned by getLastFixTime.
            if (System.currentTimeMillis() - lastRequestTime >= LocationService.getInstance()
                    .getLastFixTime()) {
                if (ModuleConfig.isNetworkEnabled()) {
                    if (com.fenvovel.data.dao.misc.MiscDao.getInstance().getSession().isLoggedIn()) {
                        ThreadPool pool = ThreadPools.getPool(10);
                        // The communicator is built once and reused, with pool 10 passed for both
                        // of its pool arguments.
                        if(communicator == null)
                        {
                            communicator = new RetryConfig(
                             NetworkStatusHolder.instance, IoFactory
                                             .instance, pool, pool);
                            communicator.setContext(AppContext.getInstance().getConfig());
                            
                        }
                        
                        Vector v = pool.getPendingTasks();
                        // When more than 50 tasks are waiting, for example 51, the pool's queue is
                        // cleared before the new request is added, so the backlog stays bounded.
                        if(v!=null && v.size()>50)
                        {
                            pool.clear();
                        }
                        ServerProxyFactory
                        .createRouteRequestProxy(null,
                         communicator,
                                         null).setPosition(location, session);
                    }
                } else if (ModuleConfig.isRadioEnabled()) {
                    RadioLocationSource radioProxy = ServerProxyFactory
                            .createLocationProxy(null, AppContext.getInstance().getConfig(), null);
                    // Only an FppLocationSource is asked to send; for any other proxy type nothing
                    // is sent, though the timestamp is still updated.
                    if(radioProxy instanceof FppLocationSource) {
                    ((FppLocationSource) radioProxy).sendLocation(location, session);
                }
                }
                // The timestamp is set even when no branch sent anything, for example when
                // networking is on but the session is not logged in. An exception thrown earlier
                // skips this line.
                lastRequestTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateTransactionStatus(ProxyRequest request, byte status) {
    }

    public final void networkError(ProxyRequest request, byte message) {
        controller.disableNetwork();
    }

    public final void transactionError(ProxyRequest request) {
        controller.disableNetwork();
    }

    public final boolean isAllowNetworkRequest(ProxyRequest request) {
        return true;
    }

    public final void transactionFinished(ProxyRequest request, String message) {
        // Request types other than RadioLocationSource are ignored.
        if (request instanceof RadioLocationSource) {
            RadioLocationSource fppRequest = (RadioLocationSource) request;
            GpsLocation loc = fppRequest.getLocation();
            // Latitude must stay within ±90 and longitude within ±180, both scaled by 100000, and
            // exactly (0,0) is rejected; e.g. a latitude of 9000001 disables the network instead
            // of being used.
            if (loc == null || loc.getLatitude() > 90 * 100000
                    || loc.getLatitude() < -90 * 100000
                    || loc.getLongitude() > 180 * 100000
                    || loc.getLongitude() < -180 * 100000
                    || loc.getLatitude() == 0 && loc.getLongitude() == 0) {
                controller.disableNetwork();
            } else {
                CellInfo radioInfo = fppRequest.getRadioInfo();
                if (radioInfo != null) {
                    // The fix is cached only when radio info came with it, but the controller gets
                    // a valid location either way.
                    LocationCache.getInstance().addRadioFix(radioInfo, loc);
                }
                controller.onNetworkLocation(loc);
            }
        }
    }
}
