/*
 * Runnable that runs only when the navigation status proxy reports it is not valid. It copies the
 * proxy's address and phone into the parent controller's model and posts model event 2008020.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.NavigationStatusProxy;

final class DataStatusUpdater implements Runnable
{
    private MapController parent;
    private ProxyRequest serverProxy;

    DataStatusUpdater(MapController parent, ProxyRequest serverProxy)
    {
        this.parent = parent;
        this.serverProxy = serverProxy;
    }

    @Override
    public final void run()
    {
        if (!((NavigationStatusProxy)this.serverProxy).isValid())
        {
            // showStatus is only set while the controller is in state 7001, but hideStatus is
            // cleared in every state.
            if (this.parent.currentState == 7001) 
                this.parent.putBoolean(MapActions.showStatus, true);
            this.parent.putBoolean(MapActions.hideStatus, false);
            this.parent.putValue(MapActions.statusName, ((NavigationStatusProxy)this.serverProxy).getAddress());
            this.parent.putValue(MapActions.statusPhone, ((NavigationStatusProxy)this.serverProxy).getPhone());
            this.parent.postModelEvent(2008020);
        }
    }
}
