/*
 * Hands browser work to its peer: each call packs its arguments into an Object array, or passes
 * null, and dispatches it under one of the PEER_ codes. Only getUrl uses the peer's answer,
 * casting it to a String. The listener is only stored here and read back through getListener, and
 * paint draws nothing.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

public class BrowserWidget extends Widget
{
    public static final int PEER_SEND_DATA = 50000001;
    public static final int PEER_SEND_TEXT = 50000002;
    public static final int PEER_BACK = 50000003;
    public static final int PEER_URL = 50000004;
    public static final int PEER_RELOAD = 50000006;

    private WidgetListener listener;

    public BrowserWidget(int type)
    {
        super(type);
    }

    public final void setLayoutListener(WidgetListener client)
    {
        this.listener = client;
    }

    public void loadUrl(final String text)
    {
        peer.dispatch(PEER_SEND_TEXT, new Object[]{text});
    }

    public final void sendData(final byte[] data, final String type, final String encoding)
    {
        peer.dispatch(PEER_SEND_DATA, new Object[]{data, type, encoding});
    }

    @Override
    protected void paint(Graphics g)
    {
    }

    public final void goBack()
    {
        peer.dispatch(PEER_BACK, null);
    }

    public String getUrl()
    {
        return (String) peer.dispatch(PEER_URL, null);
    }

    public final WidgetListener getListener()
    {
        return listener;
    }
}
