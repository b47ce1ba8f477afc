package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvovel.tnui.core.ContainerPeer;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.ViewCommands;

/**
 * A frame layout that is the peer of a container widget: children are the child widgets' peers, and
 * commands this peer does not know go to the shared view commands.
 */
abstract class FramePeer extends FrameLayout implements ContainerPeer {
    final Context context;
    private final Widget widget;

    FramePeer(Context context, Widget widget) {
        super(context);
        this.context = context;
        this.widget = widget;
    }

    @Override
    public Object dispatch(int command, Object[] params) {
        Object result = ViewCommands.executeViewCommand(widget, this, command, params);
        return ViewCommands.noResult.equals(result) ? null : result;
    }

    @Override
    public final void clearChildren() {
        removeAllViews();
    }

    @Override
    public final void addChild(Widget child) {
        addView((View) child.getPeer());
    }

    @Override
    public final void insertChild(Widget child, int pos) {
        addView((View) child.getPeer(), pos);
    }

    @Override
    public final void removeAt(int pos) {
        removeViewAt(pos);
    }

    @Override
    public final int getChildCount2() {
        return getChildCount();
    }

    @Override
    public final void removeChild(Widget child) {
        removeView((View) child.getPeer());
    }

    @Override
    public final Widget getChild(int pos) {
        View view = getChildAt(pos);
        return view instanceof Peer ? ((Peer) view).getWidget() : null;
    }

    @Override
    public final int indexOf(Widget child) {
        return indexOfChild((View) child.getPeer());
    }

    @Override
    public final void setFocused(boolean focused) {
        setFocusable(focused);
    }

    @Override
    public final void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void repaint() {
        postInvalidate();
    }

    @Override
    public final boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public final boolean isFocusable2() {
        return isFocusable();
    }

    @Override
    public final int getWidth2() {
        return getWidth();
    }

    @Override
    public final int getHeight2() {
        return getHeight();
    }

    /** As every peer's: its left and top in its parent, where an absolute layout keeps it. */
    @Override
    public final int getPreferredWidth() {
        return getLeft();
    }

    @Override
    public final int getPreferredHeight() {
        return getTop();
    }

    @Override
    public final Widget getWidget() {
        return widget;
    }
}
