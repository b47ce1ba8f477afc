package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.opengles.GLRenderer;

public class RenderWidget extends Widget
{
    /**
     * The ID for the push commend on setting the renderer.
     */
    public static final int PEER_RENDERER = 40000001;
    /**
     * The ID for the push commend on posting a task to the peer.
     */
    public static final int PEER_RUN = 40000004;
    /**
     * The ID for the push commend on setting the background color.
     */
    public static final int PEER_SET_BG = 40000005;
    public static final int PEER_INVALIDATE = 40000006;
    public static final int PEER_REFRESH = 40000007;
    public GLRenderer renderer;

    /**
     * Starts at REQUEST_SIZE, and this class never assigns it again.
     */
    private int state = REQUEST_SIZE;

    public static final int REQUEST_SIZE = 1;

    public RenderWidget(int type, int style)
    {
        super(type, true);
        initPeer();
    }

    /**
     * Set a renderer and notify the peer.
     *
     * @param render the renderer to use.
     */
    public final void setRenderer(GLRenderer render)
    {
        this.renderer = render;
        // No argument goes with the command; the renderer can be read through getRenderer.
        peer.dispatch(PEER_RENDERER, null);
    }

    public final void post(Runnable task)
    {
        // The task is sent as the only element of the argument array.
        peer.dispatch(PEER_RUN, new Object[]{task});
    }

    @Override
    protected void paint(Graphics g)
    {
    }

    public final GLRenderer getRenderer()
    {
        return renderer;
    }

    public final int getState()
    {
        return state;
    }

    public final void invalidate()
    {
        peer.dispatch(PEER_INVALIDATE, null);
    }

    /**
     * @param color the color of background.
     */
    @Override
    public final void setBgColor(int color)
    {
        // The peer gets the color before the base widget stores it.
        peer.dispatch(PEER_SET_BG, new Object[]{new Integer(color)});
        super.setBgColor(color);
    }

    public final void refresh()
    {
        peer.dispatch(PEER_REFRESH, null);
    }
}
