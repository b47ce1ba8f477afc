/*
 * Platform hook held in the static field; initPeer and setViewModel call it, so instance must be
 * set first.
 */
package com.fenvovel.tnui.core;

import com.fenvovel.map.MapRenderListener;

public abstract class PlatformFactory {
    public static PlatformFactory instance = null;

    public abstract MapRenderListener createMapSource(ViewModel viewModel);

    public abstract Peer createPeer(Widget widget);

    public abstract void setHost(Object host);
}
