/*
 * Backs a CheckWidget host with an Android ScrollView that holds at most one content view.
 * dispatch offers each command to ViewCommands first and handles content replacement, scrolling
 * and scroll bar settings itself only when that returns noResult. Attach, detach, size and scroll
 * changes are reported to the host, and drawing goes to the host's paintWithBorders on the shared
 * Graphics instance. On SDK 8 and lower, onScrollChanged records whether the view sits at its top
 * or bottom edge, and onInterceptTouchEvent uses those flags to let small touches through to the
 * child instead of treating them as a scroll.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.CheckWidget;

/**
 * 
 * The Android platform specific Scroll widget class.
 *
 */
final class ScrollWidget extends ScrollView implements Peer {
    
    /**
     * The host Scroll widget
     */
    private CheckWidget host;
    /**
     * Set by onScrollChanged when the visible area reaches the end of the only child, and cleared
     * by onInterceptTouchEvent when a gesture lifts or moves away; only used when sdkVersion is 8
     * or lower.
     */
    private boolean atBottom = false;
    /**
     * The matching flag for the scroll offset being at or above zero, with the same lifecycle as
     * atBottom.
     */
    private boolean atTop = false;
    /**
     * Position of the last ACTION_DOWN seen at an edge; later moves are compared against it with a
     * 2 pixel tolerance.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Read once in the constructor so each touch and scroll event can test it without querying
     * Build.
     */
    private int sdkVersion = 0;
    
    /**
     * Initializes a newly created Scroll Widget object.
     *
     * @param context    the application context
     * @param scrollWidget  the Scroll Widget
     */
    public ScrollWidget(final Context context, final CheckWidget scrollWidget) {
        super(context);
        this.host = scrollWidget;
        sdkVersion = Build.VERSION.SDK_INT;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#dispatch(int, java.lang.Object[])
     */
    @Override
    public final Object dispatch(final int commandId, final Object[] params) {
        // ViewCommands returns its noResult marker for commands it does not handle, and only those
        // reach the switch below.
        Object result = ViewCommands.executeViewCommand(this.host, this, commandId, params);
        if (ViewCommands.noResult.equals(result)) {
            switch (commandId) {
            // replace the scrolled content
            case 10000001 :
                // ScrollView accepts only one direct child and addView throws otherwise, so any
                // existing content is removed first.
                if (getChildCount() > 0) {
                    this.removeAllViews();
                }
                // params[0] must be a Widget whose peer is a View; it is added with WRAP_CONTENT
                // in both directions.
                this.addView((View) ((Widget) params[0]).getPeer(), new FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // get the content widget
            case 10000002 :
                // With no child getChildAt returns null, the instanceof test fails and the command
                // returns null; a child that is not a Peer also yields null.
                View child = this.getChildAt(0);
                if (child instanceof Peer) {
                    return ((Peer) child).getWidget();
                } 
                break;
            // remove the content
            case 10000003 :
                this.removeAllViews();
                break;
            // enable or disable the vertical scroll bar
            case 10000005 :
                // A parameter that is not a Boolean is ignored without error.
                if (params[0] instanceof Boolean) {
                    this.setVerticalScrollBarEnabled((Boolean) params[0]);
                } 
                break; 
            // scroll to a position
            case 10000004 :
                // params[0] and params[1] must be non-null Integers, used as the x and y scroll
                // offsets.
                this.scrollTo((Integer) params[0], (Integer) params[1]);
                break;
            // enable or disable the vertical fading edge
            case 10000007 :
                if (params[0] instanceof Boolean) {
                    this.setVerticalFadingEdgeEnabled((Boolean) params[0]);
                } 
                break;
            default :
            }
            // Every command handled here, or unknown, returns null; only 10000002 can return
            // something else, through its early return.
            result = null;
        } 
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getHeight2()
     */
    @Override
    public final int getHeight2() {
        return this.getHeight();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getPreferredHeight()
     */
    @Override
    public final int getPreferredHeight() {
        return this.getTop();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getPreferredWidth()
     */
    @Override
    public final int getPreferredWidth() {
        return this.getLeft();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getWidget()
     */
    @Override
    public final Widget getWidget() {
        return this.host;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getWidth2()
     */
    @Override
    public final int getWidth2() {
        return this.getWidth();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#isFocusable2()
     */
    @Override
    public final boolean isFocusable2() {
        // Asking for the value requests focus as a side effect; the result is whether the request
        // succeeded.
        return this.requestFocus();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#isVisible()
     */
    @Override
    public final boolean isVisible() {
        return (this.getVisibility() == View.VISIBLE);
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#setFocused(boolean)
     */
    @Override
    public final void setFocused(final boolean focus) {
        // true makes the view VISIBLE and false makes it GONE, which also removes it from layout.
        this.setVisibility(focus ? View.VISIBLE : View.GONE);
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#setVisible(boolean)
     */
    @Override
    public final void setVisible(final boolean visible) {
        this.setFocusable(visible);
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The host is marked active only while this view is attached; onDetachedFromWindow clears
        // the flag.
        this.host.setActive(true);
    }  

    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#repaint()
     */
    @Override
    public final void repaint() {
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        this.postInvalidate();
    }
    /*
     * (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.host.setActive(false);
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected final void onDraw(final Canvas canvas) {
        // The shared Graphics instance is pointed at this canvas before every paint; save and
        // restore keep the host's canvas changes from reaching the content, which is drawn after
        // onDraw.
        Graphics.instance.setNativeHandle(canvas);
        canvas.save();
        this.host.paintWithBorders(Graphics.instance);
        canvas.restore();
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        // The ScrollView's own decision; on SDK 9 and above it is returned unchanged.
        boolean tempms = super.onInterceptTouchEvent(event);
        if (sdkVersion <= 8) {
            // At the bottom, a touch the ScrollView wants to take is left to the child:
            // ACTION_DOWN records the point, ACTION_UP clears the flag, and a move under 2 pixels
            // on both axes keeps it with the child. Example: down at (100,200) and move to
            // (101,201) returns false; a move to (100,205) clears the flag and falls through.
            if (this.atBottom && tempms) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    atBottom = false;
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(touchDownX - event.getX()) < 2 && Math.abs(touchDownY - event.getY()) < 2) {
                        return false;
                    } else {
                        atBottom = false;
                    }
                } else {
                    atBottom = false;
                }
            } 
            // Same rule at the top, but it clears tempms instead of returning; when both flags are
            // set, as with content shorter than the view, the bottom block returns first on down,
            // up and small moves.
            if (this.atTop && tempms) {  
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    tempms = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.atTop = false;
                    tempms = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(touchDownX - event.getX()) < 2 && Math.abs(touchDownY - event.getY()) < 2) {
                        tempms = false;
                    } else {
                        atTop = false;
                    }
                } else {
                    this.atTop = false;
                }
            }
        }
        return tempms;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A positive style size replaces the parent's size but keeps its mode, and the measured
        // size is then forced to the style values. When only one is positive the other side is
        // measured from the parent's spec as if no style were set.
        int styledWidth = this.host.getWidthStyle();
        int styledHeight = this.host.getHeightStyle();

        if (styledWidth > 0 || styledHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            super.onMeasure(styledWidth > 0
                    ? MeasureSpec.makeMeasureSpec(styledWidth, widthSpecMode) : widthMeasureSpec,
                    styledHeight > 0
                    ? MeasureSpec.makeMeasureSpec(styledHeight, heightSpecMode) : heightMeasureSpec);
            // Example: width style 300, height style 0 and a parent offering AT_MOST 480 wide;
            // super measures with AT_MOST 300, the measured width is forced to 300 and the height
            // keeps super's result.
            this.setMeasuredDimension(styledWidth > 0 ? styledWidth : this.getMeasuredWidth(),
                    styledHeight > 0 ? styledHeight : this.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onScrollChanged(int, int, int, int)
     */
    @Override
    protected final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // Every scroll is logged through Log2 with the new and old offsets before the edge flags
        // are updated.
        Log2.enqueue(0, getClass().getName(), "onScrollEvent", null, 
                new Object[] { "marts_uiEvent", l, t, oldl, oldt }, true);
        if (sdkVersion <= 8) {
            // The edge test needs exactly one child; otherwise both flags keep their previous
            // values.
            if (this.getChildCount() == 1) {
                // Example: view height 400 and child height 1000; t = 600 gives 400 >= 400, so
                // atBottom is true, and t = 599 gives 400 >= 401, which is false.
                if (this.getHeight() >= this.getChildAt(0).getHeight() - t) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }  
                // atTop holds for any offset at or below zero.
                if (0 >= t) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        }
        // The host gets every scroll through layout2, whatever the SDK version.
        this.host.layout2(l, t, oldl, oldt);
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The host lays out with the new and old sizes after ScrollView has handled the change.
        this.host.layout(w, h, oldw, oldh);
    }
}
