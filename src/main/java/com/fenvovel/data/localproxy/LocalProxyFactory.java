/*
 * Static helpers that build local query and route objects, each wired to a task factory and a
 * server callback. Most take the task factory from the caller. createTxNodeWithHandler and
 * createTxNodeWithHandlerOnly instead use the shared LocalProxyTaskFactory instance.
 */
package com.fenvovel.data.localproxy;

import com.fenvovel.data.localproxy.impl.txnode.CrossStreetQuery;
import com.fenvovel.data.localproxy.impl.txnode.LocalRouteProxy;
import com.fenvovel.data.localproxy.impl.txnode.OneBoxQuery;
import com.fenvovel.data.localproxy.impl.txnode.PoiSearchQuery;
import com.fenvovel.data.localproxy.impl.txnode.RouteBitmapTask;
import com.fenvovel.data.localproxy.impl.txnode.TrafficQuery;
import com.fenvovel.data.serverproxy.impl.AddressListener;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerAddressResponse;
import com.fenvovel.data.serverproxy.impl.ServerSearchResponse;

public final class LocalProxyFactory {

    private static LocalProxyFactory instance = new LocalProxyFactory();

    private LocalProxyFactory() {
    }

    public static Task createTxNodeWithIds(TaskFactory taskFactory,
                                           ServerCallback callbackHandler,
                                           int[] ids) {
        // The ids array is passed straight to RouteBitmapTask.
        return new RouteBitmapTask(taskFactory,callbackHandler, ids);
    }

    public static RouteProxy createTxNodeWithFields(TaskFactory taskFactory, ServerCallback callbackHandler){
        return new LocalRouteProxy(taskFactory,callbackHandler);
    }

    public static ServerAddressResponse createTxNodeWithHandler(ServerCallback callbackHandler){
        // The result is returned through its ServerAddressResponse type, so callers see only that
        // interface.
        return new OneBoxQuery(LocalProxyTaskFactory.getInstance(),callbackHandler);
    }

    public static TrafficQuery createTxNodeWithListener(TaskFactory taskFactory,ServerCallback callbackHandler){
        return new TrafficQuery(taskFactory, callbackHandler);
    }

    public static ServerSearchResponse createTxNodeWithHandlerOnly(ServerCallback callbackHandler) {
        // Same pattern as above, returned as ServerSearchResponse and run on the shared task
        // factory.
        return new PoiSearchQuery(LocalProxyTaskFactory.getInstance(), callbackHandler);
    }

    public static  AddressListener createTxNodeWithProvider(TaskFactory taskFactory, ServerCallback callbackHandler){
        // Returned as AddressListener; the caller's task factory is used.
        return new CrossStreetQuery(taskFactory,callbackHandler);
    }


}
