package com.fenvovel.tnui.core.android;

import android.content.Context;

import com.fenvovel.map.MapRenderListener;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.PlatformFactory;
import com.fenvovel.tnui.core.ViewModel;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * The last factory of the peer chain: any widget gets a plain CoreView in the host's context.
 */
public class PeerFactory extends PlatformFactory {
    protected Context context;

    /**
     * Also installs the shared Graphics that every peer points at its canvas when it draws.
     */
    @Override
    public void setHost(Object host) {
        this.context = (Context) host;
        if (Graphics.instance == null) {
            Graphics.instance = new AndroidCanvas();
        }
    }

    @Override
    public Peer createPeer(Widget widget) {
        return new CoreView(this.context, widget);
    }

    /**
     * The platform animation of a view model: it runs for the model's duration (key -2, in ms)
     * and tells the model's listener when it starts and ends; the widget itself draws the
     * transition.
     */
    @Override
    public MapRenderListener createMapSource(ViewModel viewModel) {
        SlideAnimation animation = new SlideAnimation(0, 0, 0, 0, viewModel);
        Object duration = viewModel.get(-2);
        if (duration instanceof Integer) {
            animation.setDuration(((Integer) duration).intValue());
        }
        return animation;
    }
}
