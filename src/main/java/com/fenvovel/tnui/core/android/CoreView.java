/*
 * Android View that stands in for one Widget: it implements Peer so the widget can call back into
 * it, and it passes the platform's lifecycle, measure, size, draw and input callbacks on to the
 * widget and to InputMenuHandler. Drawing goes through the shared Graphics.instance, which onDraw
 * points at the current Canvas before the widget paints. The widget's focus flag follows the
 * view's selected, focused and pressed states.
 */
package com.fenvovel.tnui.core.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

public class CoreView extends View implements View.OnClickListener, View.OnLongClickListener, Peer {

    /**
     * The view registers itself as its own click and long-click listener, so taps reach onClick
     * and onLongClick below without outside wiring.
     */
    public CoreView(Context context, Widget state) {
        super(context);
        this.state = state;
        setOnLongClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public Object dispatch(int id, Object[] parameters) {
    	// ViewCommands marks an empty outcome with its noResult object, which is turned into null
    	// here so Peer callers see either a real result or null.
    	Object result = ViewCommands.executeViewCommand(state, this, id, parameters);
        
        return ViewCommands.noResult.equals(result) ? null : result;
    }

    @Override
    public final void setFocused(boolean isFocused) {
        setVisibility(isFocused ? VISIBLE : GONE);
    }

    @Override
    public final void setVisible(boolean visible) {
        setFocusable(visible);
    }

    @Override
    public void createContextMenu(ContextMenu menu) {
        super.createContextMenu(menu);
        InputMenuHandler.createContextMenu(state, menu);
    }

    @Override
    public final void repaint() {
        // postInvalidate queues the redraw on the UI thread, so repaint can be called from any
        // thread.
        postInvalidate();
    }

    @Override
    protected void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);

        // The value is pushed only when it differs, so a repeat call with the same selection
        // leaves the widget untouched.
        if (selected != state.isFocused()) {
            state.setFocused(selected);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // The widget counts as focused while the view is focused or pressed; a redraw is requested
        // only when that combined value changes.
        boolean newState = isFocused() || isPressed();

        if (state.isFocused() != newState) {
            state.setFocused(newState);
            invalidate();
        }
    }

    @Override
    public final boolean isVisible() {
        return getVisibility() == View.VISIBLE;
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
        return state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        state.setActive(true);
    }

    @Override
    public void onClick(View v) {
        if (state.isFocused()) {
            state.setFocused(false);
            invalidate();
        }

        InputMenuHandler.showMenu(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        state.setActive(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one shared Graphics object is re-pointed at this canvas on every draw; save and
        // restore keep any translation or clip the widget applies from reaching later drawing on
        // the canvas.
        Graphics.instance.setNativeHandle(canvas);
        canvas.save();
        state.paintWithBorders(Graphics.instance);
        canvas.restore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // InputMenuHandler sees each key first, and the View default runs only if it declines;
        // key-up, touch and trackball events below use the same order.
        if (InputMenuHandler.handleKeyDown(state, keyCode, event)) {
            return true;
        } else if (super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (InputMenuHandler.handleKeyUp(state, keyCode, event)) {
            return true;
        } else if (super.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        return InputMenuHandler.dispatchLongPress(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The widget gets the raw offered sizes on every measure pass, before its size styles are
        // read.
        state.onScrollChanged(widthSize, heightSize);

        final int widthStyle = state.getWidthStyle();
        final int heightStyle = state.getHeightStyle();

        // A non-negative style wins when it fits the offered size or when the mode is UNSPECIFIED;
        // otherwise, or when the style is negative, the offered size is used. For example, style
        // 120 against AT_MOST 100 gives 100, against UNSPECIFIED 100 gives 120, and style 80
        // against EXACTLY 100 gives 80.
        final int width = (widthStyle >= 0)
                && ((widthStyle <= widthSize) || (widthMode != MeasureSpec.AT_MOST)
                        && (widthMode != MeasureSpec.EXACTLY)) ? widthStyle : widthSize;

        final int height = (heightStyle >= 0)
                && ((heightStyle <= heightSize) || (heightMode != MeasureSpec.AT_MOST)
                        && (heightMode != MeasureSpec.EXACTLY)) ? heightStyle
                : heightSize;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int screenWidth, int screenHeight, int oldw, int oldh) {
        super.onSizeChanged(screenWidth, screenHeight, oldw, oldh);

        state.layout(screenWidth, screenHeight, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (InputMenuHandler.onTouchEvent(state, event)) {
            return true;
        } else if (super.onTouchEvent(event)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (InputMenuHandler.dispatchMotionMove(state, event)) {
            return true;
        } else if (super.onTrackballEvent(event)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Pushes the selection into the widget's focus flag; the equality check in
        // dispatchSetSelected makes a second call with the same value do nothing.
        dispatchSetSelected(selected);
    }

    private Widget state;
}
