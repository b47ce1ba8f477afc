package com.fenvovel.tnui.core.android;

import android.content.Context;

import com.fenvovel.map.MapRenderListener;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.PlatformFactory;
import com.fenvovel.tnui.core.ViewModel;
import com.fenvovel.tnui.core.Widget;

/**
 * The last factory of the peer chain: any widget gets a plain CoreView in the host's context.
 */
public class PeerFactory extends PlatformFactory {
    protected Context context;

    @Override
    public void setHost(Object host) {
        this.context = (Context) host;
    }

    @Override
    public Peer createPeer(Widget widget) {
        return new CoreView(this.context, widget);
    }

    /**
     * No platform animation is made for a view model here; the widget then shows and dismisses
     * without one.
     */
    @Override
    public MapRenderListener createMapSource(ViewModel viewModel) {
        return null;
    }
}
