/*
 * Hosts a Widget on an Android SurfaceView: Android's lifecycle, measure, size, draw and input
 * callbacks are forwarded to the widget, and the widget reaches back into the view through the
 * Peer methods. Drawing binds the shared Graphics.instance to the current canvas before the widget
 * paints. Focus, pressed and selected state are mirrored into the widget's focused flag, and
 * attaching or detaching the view turns the widget's active flag on or off. Key, touch and
 * trackball events go to InputMenuHandler first and fall back to the SurfaceView default when it
 * does not consume them.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * An Android SurfaceView that hosts a tnui core widget.
 */
public final class WidgetSurfaceView extends SurfaceView 
implements View.OnLongClickListener, Peer {

	 /**
	  * The widget that every callback is forwarded to; it is assigned only in the constructor.
	  */
	 private Widget core;
	
    /**
     * @param context
     * @param core
     */
	 public WidgetSurfaceView(final Context context, final Widget core) {
        super(context);        
        // SurfaceView skips onDraw by default, so without this the widget would never paint.
        setWillNotDraw(false);
        this.core = core;
    }
	 
    /**
     * @param commandId
     * @param args
     * @return Dispatch command result, or null if the command gave no result
     */
    @Override
    public final Object dispatch(final int commandId, final Object[] args) {
        final Object result = ViewCommands.executeViewCommand(core, this, commandId, args);
        // The noResult sentinel is turned into null so callers see null for "no result"; a null
        // result also comes back as null.
        return ViewCommands.noResult.equals(result) ? null : result;
    }
	

	/**
	 * Shows the view (VISIBLE) or hides it (GONE).
	 * @param isFocused
	 */
	@Override
	public final void setFocused(final boolean isFocused) {
        setVisibility(isFocused ? VISIBLE : GONE);
    }
	
	/**
     * Sets whether the view can take focus.
     * @param isVisible
     */
    @Override
    public final void setVisible(final boolean isVisible) {
        super.setFocusable(isVisible);       
    }

    @Override
    public final void createContextMenu(final ContextMenu menu) {
        super.createContextMenu(menu);
        // The default menu entries are created first, then the widget adds its own items.
        InputMenuHandler.createContextMenu(core, menu);
    }  

    @Override
    public final void repaint() {
        // postInvalidate queues the redraw for the UI thread, so repaint may be called from other
        // threads.
        postInvalidate();
    }
    
    /**
     * @param selected
     */
    @Override
    protected final void dispatchSetSelected(final boolean selected) {
        super.dispatchSetSelected(selected);
        // The flag is changed only when it differs, so repeated selection calls do not set the
        // widget's focus again.
        if (selected != core.isFocused()) {
            core.setFocused(selected);
        }
    }

    @Override
    protected final void drawableStateChanged() {
        super.drawableStateChanged();

        // Pressing counts as active, so a touched view gets the same focused state as one with
        // keyboard focus.
        final boolean isActive = isFocused() || isPressed();
        if (core.isFocused() != isActive) {
            core.setFocused(isActive);
            // A redraw is requested only when the widget's state actually changed.
            invalidate();
        }
    }

    @Override
    public final boolean isVisible() {
        return getVisibility() == VISIBLE;       
    }

    @Override
    public final boolean isFocusable2() {
        return requestFocus();
    }

    @Override
    public final int getWidth2() {
        return getWidth();
    }

    @Override
    public final int getHeight2() {
        return getHeight();
    }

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
        return core;
    }


    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The widget is active only while the view is attached to a window.
        core.setActive(true);
    }

    @Override
    protected final void onDetachedFromWindow() {        
        super.onDetachedFromWindow();
        core.setActive(false);
    }


    @Override
    protected final void onDraw(final Canvas canvas) {
        // Graphics.instance is shared, so it must point at this canvas before painting; save and
        // restore undo any clip or transform the widget applies.
        Graphics.instance.setNativeHandle(canvas);
        canvas.save();
        core.paintWithBorders(Graphics.instance);
        canvas.restore();
    }
        
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // True means InputMenuHandler consumed the key; otherwise Android's default handling runs.
        return InputMenuHandler.handleKeyDown(core, keyCode, event) ?
                true : super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return InputMenuHandler.handleKeyUp(core, keyCode, event) ?
                true : super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onLongClick(final View v) {
        // The long press is handled entirely by InputMenuHandler, and its result is what Android
        // receives.
        return InputMenuHandler.dispatchLongPress(core);
    }

    /**
     * Uses the core's size unless it is negative, or larger than the given size
     * while the spec mode is AT_MOST or EXACTLY.
     */
    @Override
    protected final void onMeasure(final int widthSpec, final int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int width = MeasureSpec.getSize(widthSpec);
        final int height = MeasureSpec.getSize(heightSpec);
        
        // The widget is given the offered size before its width and height styles are read.
        core.onScrollChanged(width, height);

        final int widthStyle = core.getWidthStyle();
        final int heightStyle = core.getHeightStyle();
        // Example: widthStyle 300 with AT_MOST 200 gives 200, with UNSPECIFIED 200 gives 300, and
        // widthStyle -1 always gives the offered 200.
        setMeasuredDimension(
            widthStyle >= 0 && (widthStyle <= width || (
            widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY)) ? widthStyle : width,
            heightStyle >= 0 && (heightStyle <= height || (
            heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.EXACTLY)) ? heightStyle : height);
    }
        
    @Override
    protected final void onSizeChanged(final int w, final int h, final int ow, final int oh) {
        super.onSizeChanged(w, h, ow, oh);        
        // The widget is laid out again with the new and old sizes each time Android reports a
        // change.
        core.layout(w, h, ow, oh);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        return InputMenuHandler.onTouchEvent(core, event) ?
                true : super.onTouchEvent(event);
    }

    @Override
    public final boolean onTrackballEvent(final MotionEvent event) {
        // Trackball movement goes to dispatchMotionMove, and the default runs when it is not
        // consumed.
        return InputMenuHandler.dispatchMotionMove(core, event) ?
                true : super.onTrackballEvent(event);
    }

    @Override
    public final void setSelected(final boolean selected) {
        super.setSelected(selected);
        // The widget's focused flag follows the new selection; the equality check in
        // dispatchSetSelected makes a repeated call harmless.
        dispatchSetSelected(selected);
    }  
}
