package com.fenvovel.tnui.widget;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

public class CheckWidget extends Widget
{
    /**
     * a flag to indicate whether this widget is checked
     */
    private boolean checked;

    /**
     * The flag is set only here, and it selects the peer: true gives a ScrollWidget, false a
     * HorizontalScrollHost.
     */
    public CheckWidget(int type, boolean flag)
    {
        super(type, true);
        checked = flag;
        super.initPeer();
    }

    @Override
    protected final void paint(Graphics g)
    {
    }

    public final void apply()
    {
        peer.dispatch(10000003, null);
    }

    /**
     * add a widget to this widget
     *
     * @param widget the child to add
     */
    public final void addChild(Widget widget)
    {
        // The parent is set before the peer is told about the child.
        widget.setParent(this);
        peer.dispatch(10000001, new Object[]{widget});
    }

    protected void onLayout2(int x, int y, int width, int height)
    {
    }

    /**
     * Only forwards to the onLayout2 hook, which subclasses override.
     */
    public final void layout2(int x, int y, int width, int height)
    {
        onLayout2(x, y, width, height);
    }

    public final void setChecked(boolean check)
    {
        peer.dispatch(10000007, new Object[]{new Boolean(check)});
    }

    /**
     * check if this widget is checked
     *
     * @return checked or not
     */
    public final boolean isChecked()
    {
        return checked;
    }

    public final Widget getOwner()
    {
        // The peer's result is cast to Widget, so any other type throws ClassCastException.
        return (Widget) peer.dispatch(10000002, null);
    }
}
