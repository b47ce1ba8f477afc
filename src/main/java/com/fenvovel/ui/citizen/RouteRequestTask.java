/*
 * Replaces the panel's request: any existing one is cleared first, then a new fallback proxy is
 * built from the app config with the panel passed in, and the stored start point, flags and mode
 * are passed to setRangeWithFlags.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;

final class RouteRequestTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;
    /**
     * Captured when the task is made, so changes on the panel afterwards do not alter the request
     * it sends.
     */
    private int startX;
    private int startY;
    private boolean flagA;
    private int mode;
    private boolean flagB;

    RouteRequestTask(CitizenLocationDataDetailPanel panel, int initialX, int initialY, boolean flagAValue, int modeValue, boolean flagBValue)
    {
        owner = panel;
        startX = initialX;
        startY = initialY;
        flagA = flagAValue;
        mode = modeValue;
        flagB = flagBValue;
    }

    @Override
    public final void run()
    {
        if (owner.request != null)
        {
            owner.request.clear();
        }

        owner.request = ServerProxyFactory.createFallbackProxy(null, AppContext.getInstance().getConfig(), owner);
        owner.request.setRangeWithFlags(startX, startY, flagA, mode, flagB);
    }
}
