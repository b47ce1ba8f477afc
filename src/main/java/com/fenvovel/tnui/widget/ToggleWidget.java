package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Container;

public class ToggleWidget extends Container
{
    private boolean enabled;
    private int maxItems;

    public static final int PEER_CREATE = 50000003;
    public static final int PEER_ENABLED = 50000001;
    public static final int PEER_RESET = 50000004;
    public static final int PEER_ATTACH = 50000002;

    /**
     * Create a toggle widget with at most 20 items.
     *
     * @param id     Identifier have the same semantics of the BaseWidget.
     * @param layout the flag returned by {@link #isEnabled()}.
     */
    public ToggleWidget(int id, boolean layout)
    {
        // The item limit defaults to 20.
        this(id, layout, 20);
    }

    public ToggleWidget(int id, boolean layout, int maxChilds)
    {
        super(id, true);
        enabled = layout;
        this.maxItems = maxChilds;
        super.initPeer();

        // initPeer must run before these three commands, and they are sent in the order create,
        // enable, attach.
        peer.dispatch(PEER_CREATE, null);
        peer.dispatch(PEER_ENABLED, new Object[]{Boolean.TRUE});
        peer.dispatch(PEER_ATTACH, null);
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final int getMaxItems()
    {
        return maxItems;
    }

    public final void reset(boolean forceController)
    {
        peer.dispatch(PEER_RESET, new Object[]{Boolean.valueOf(forceController)});
    }

    /**
     * Whether the peer scrolls its children when they do not fit (the constructor turns it on).
     */
    public final void setScrollable(boolean scrollable)
    {
        peer.dispatch(PEER_ENABLED, new Object[]{Boolean.valueOf(scrollable)});
    }
}
