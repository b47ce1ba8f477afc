package com.fenvovel.tnui.widget;

/**
 * Handle on a {@link BrowserWidget} that can ask its peer to reload.
 */
public final class WidgetHandle
{
    public boolean enabled;
    public boolean visible;
    public String name;
    private BrowserWidget owner;

    public WidgetHandle(BrowserWidget owner)
    {
        super();
        this.owner = owner;
    }

    public void notifyOwner()
    {
        // Nothing is sent while the owner has no peer.
        if (owner.getPeer() != null)
        {
            owner.getPeer().dispatch(BrowserWidget.PEER_RELOAD, null);
        }
    }
}
