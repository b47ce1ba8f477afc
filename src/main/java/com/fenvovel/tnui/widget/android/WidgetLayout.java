/*
 * Commands from the widget run through ViewCommands, and child calls become view operations on
 * each child widget's peer view, which must be a View. Attaching and detaching mark the
 * PanelWidget active or inactive. Drawing lets the widget paint through the shared Graphics before
 * its children. Measuring places each child from its widget's preferred width and height and
 * applies the widget's width and height styles, and a size change is passed on to the widget's
 * layout.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import com.fenvovel.tnui.core.ContainerPeer;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.PanelWidget;

// Android peer of a PanelWidget, based on an absolute layout.
final class WidgetLayout extends AbsoluteLayout implements ContainerPeer
{
    private PanelWidget widget;

    public WidgetLayout(Context context, PanelWidget widget)
    {
        super(context);
        this.widget = widget;
    }

    @Override
    public final Object dispatch(int command, Object[] params)
    {
        Object result = ViewCommands.executeViewCommand(widget, this, command, params);
        // The noResult sentinel from ViewCommands becomes null; any other result is returned as it
        // is.
        return (ViewCommands.noResult.equals(result)) ? null : result;
    }

    @Override
    public final void clearChildren()
    {
        removeAllViews();
    }

    @Override
    public final void removeAt(int index)
    {
        removeViewAt(index);
    }

    @Override
    public final int indexOf(Widget widget)
    {
        // Gives -1 when the widget's peer view is not a child of this layout.
        return indexOfChild((View) widget.getPeer());
    }

    @Override
    public final void addChild(Widget widget)
    {
        // addChild always builds fresh params, while insertChild keeps params the view already has
        // and builds them only when it has none.
        LayoutParams params = createLayoutParams(widget);
        addView((View) widget.getPeer(), params);
    }

    @Override
    public final void insertChild(Widget widget, int index)
    {
        ViewGroup.LayoutParams params = ((View) widget.getPeer()).getLayoutParams();
        if (params == null)
        {
            params = createLayoutParams(widget);
        }
        addView((View) widget.getPeer(), index, params);
    }

    @Override
    public final void setVisible(boolean visible)
    {
        // Hiding uses GONE, so a hidden panel takes no layout space; isVisible is true only for
        // VISIBLE.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Widget getChild(int index)
    {
        View view = getChildAt(index);
        // Child views that are not peers give null.
        return (view instanceof Peer) ? ((Peer) view).getWidget() : null;
    }

    @Override
    public final int getChildCount2()
    {
        return getChildCount();
    }

    @Override
    public final void removeChild(Widget widget)
    {
        removeView((View) widget.getPeer());
    }

    /**
     * Set whether the peer can take focus.
     *
     * @param focused true if the peer should be focusable, false otherwise.
     */
    @Override
    public final void setFocused(boolean focused)
    {
        setFocusable(focused);
    }

    /**
     * Returns the view status.
     *
     * @return true if the view is visible.
     */
    @Override
    public final boolean isVisible()
    {
        return (View.VISIBLE == getVisibility());
    }

    /**
     * @return true/false if the method requestFocus is success/failure.
     */
    @Override
    public final boolean isFocusable2()
    {
        return requestFocus();
    }

    @Override
    public final int getWidth2()
    {
        return getWidth();
    }

    @Override
    public final int getHeight2()
    {
        return getHeight();
    }

    @Override
    public final int getPreferredWidth()
    {
        // This layout reports its own left and top as its preferred width and height, which
        // matches how it places children: a child's preferred width and height become its x and y.
        return getLeft();
    }

    @Override
    public final int getPreferredHeight()
    {
        return getTop();
    }

    /**
     * Schedules a redraw of the view.
     */
    @Override
    public final void repaint()
    {
        postInvalidate();
    }

    @Override
    public final Widget getWidget()
    {
        return widget;
    }

    private static LayoutParams createLayoutParams(Widget widget)
    {
        // Children wrap their content and sit at x equal to the preferred width and y equal to the
        // preferred height.
        return new android.widget.AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                widget.getPreferredWidth(), widget.getPreferredHeight());
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The widget is active only while this view is attached to a window.
        widget.setActive(true);
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        widget.setActive(false);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        // Without a shared Graphics the widget's own painting is skipped, but children still draw.
        // save and restore keep canvas changes made while the widget paints from reaching the
        // children, which are drawn after it, on top.
        if (Graphics.instance != null)
        {
            Graphics.instance.setNativeHandle(canvas);
            canvas.save();
            widget.paintWithBorders(Graphics.instance);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
            View child = getChildAt(i);
            if (child instanceof Peer)
            {
                // The cast expects AbsoluteLayout params on each peer child, which addChild
                // supplies. Positions are refreshed before each measure, so moved widgets land at
                // their current place.
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.x = ((Peer) child).getWidget().getPreferredWidth();
                params.y = ((Peer) child).getWidget().getPreferredHeight();
            }
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthStyle = widget.getWidthStyle();
        int heightStyle = widget.getHeightStyle();
        // a positive style forces an exact size, limited by the available size
        if (widthStyle > 0)
        {
            // All three modes pass this test, so any positive style replaces the parent's spec
            // with an exact one. A style of 300 with 200 available gives exactly 200, and with a
            // size of 0 gives exactly 300. A style of 0 or less keeps the parent's spec.
            if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST ||
                    widthMode == MeasureSpec.EXACTLY)
            {
                if (widthSize > 0 && widthStyle > widthSize)
                {
                    widthStyle = widthSize;
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthStyle, MeasureSpec.EXACTLY);
            }
        }
        if (heightStyle > 0)
        {
            if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST ||
                    heightMode == MeasureSpec.EXACTLY)
            {
                if (heightSize > 0 && heightStyle > heightSize)
                {
                    heightStyle = heightSize;
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightStyle, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The widget gets the new size first and the old size after it.
        widget.layout(width, height, oldWidth, oldHeight);
    }
}
