/*
 * Keeps one Container child, reports that child's peer size as its own, and forwards alignment,
 * mode, layout and child changes to its peer as numbered commands. attach and detach mirror each
 * other. attach registers this widget with the display's current CommandSet, runs the onAttach
 * hook, then tells the peer. detach tells the peer first, runs onDetach, then clears the
 * registration.
 */
package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Widget that hosts a single container child and registers itself
 * with the current display when attached.
 */
public class ContainerWidget extends Widget
{
    protected Container child;

    public static final int LEFT_CENT = 10002;

    public ContainerWidget(int id)
    {
        this(id, false);
    }

    private ContainerWidget(int id, boolean dummy)
    {
        super(id, false);
    }

    public final void setAlignment(int align)
    {
        peer.dispatch(10000005, new Object[]{new Integer(align)});
    }

    @Override
    public void onLayout(int x, int y, int width, int height)
    {
        peer.dispatch(10000004, null);
    }

    public final void setChild(Container newChild)
    {
        // A null child is ignored, so the previous child and the size it reports stay in place.
        if (newChild != null)
        {
            this.child = newChild;
            peer.dispatch(10000003, new Object[]{newChild});
        }
    }

    public final void setMode(int mode)
    {
        peer.dispatch(10000006, new Object[]{new Integer(mode)});
    }

    @Override
    protected final void paint(Graphics g)
    {
    }

    public final Container getChild()
    {
        return child;
    }

    protected void onAttach()
    {
    }

    public final void attach()
    {
        // GraphicsFactory.instance must be a DisplayCanvas here, or the cast throws
        // ClassCastException; with no current display the registration is skipped, but the hook
        // and peer command still run.
        DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
        CommandSet current = canvas.getCurrentDisplay();
        if (current != null)
        {
            current.register(this);
        }
        onAttach();
        peer.dispatch(10000001, null);
    }

    protected void onDetach()
    {
    }

    @Override
    public final int getPeerWidth()
    {
        // Without a child both width and height are 0.
        return (child != null) ? child.getPeerWidth() : 0;
    }

    @Override
    public final int getPeerHeight()
    {
        return (child != null) ? child.getPeerHeight() : 0;
    }

    public final void detach()
    {
        peer.dispatch(10000002, null);
        onDetach();
        DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
        CommandSet current = canvas.getCurrentDisplay();
        if (current != null)
        {
            // Registering null on the current display undoes the registration made in attach.
            current.register(null);
        }
    }
}
