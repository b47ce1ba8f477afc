/*
 * Bridges an Android web view, through BrowserWebView, to a CitizenWebComponent widget that acts
 * as its Peer. The component drives the view by calling dispatch with integer message ids and
 * argument arrays. Most ids that change the view wrap the work in one of this package's Runnable
 * task classes and hand it to runOnUiThread2 of the DisplayCanvas in GraphicsFactory.instance.
 * Queries such as the URL, scroll offsets and cache lookups answer at once. Android callbacks for
 * touch, keys, focus, size and attachment flow back the other way into the component, and network
 * listening is tied to window attachment.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.BrowserWebView;
import com.fenvovel.LoadTimeoutWatcher;
import com.fenvovel.module.nav.NetworkStateListener;
import com.fenvovel.module.nav.RadioMonitorHolder;
import com.fenvovel.sdk.browser.util.Logger;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.ChangeFilter;
import com.fenvovel.ui.citizen.CitizenWebComponent;

/**
 * HTML renderer widget.
 */
public final class CitizenWebView extends BrowserWebView implements NetworkStateListener, Peer
{
    /**
     * Key/value store exposed to page scripts as TempCache. It is null until an EnableJsCacheTask
     * runs with a true flag, and it is package-visible so the tasks can create, clear and fill it.
     */
    AndroidWebViewCache cache;

    /**
     * Navigation gate for onDraw: the component is painted over the page only while this is 0 or
     * below. A back key press sets it to 2, and message 50000033 sets it back to 0.
     */
    protected int           navState;

    /**
     * Optional extra consumer of every touch event, set through dispatch. While it is null,
     * touches go only to InputMenuHandler and the superclass.
     */
    private com.fenvovel.ui.citizen.ChangeFilter touchHandler;

    /**
     * Once true, onDraw draws nothing at all. It is set together with queuing StopLoadingTask, and
     * nothing in this class sets it back to false.
     */
    private boolean         drawingSuppressed = false;

    /**
     * Widget this view renders for; NotifyPageLoadedTask also reads it to reach the listener.
     */
    CitizenWebComponent     controller;

    public CitizenWebView(final Context context, final CitizenWebComponent controller)
    {
        super(context);

        this.controller = controller;

        // Installs the Android logger as the global Logger on every construction.
        Logger.setLogger(new com.fenvovel.sdk.browser.util.AndroidLogger());

        // android specific code
        setWebViewClient(new CitizenWebViewClient(this, context));
    }

    /**
     * Only the URL, cache-lookup and scroll-offset ids can return non-null; every other id,
     * including unknown ones, returns null. Cases that cast params assume the caller passes the
     * expected element types.
     */
    @Override
    public final Object dispatch(final int messageId, final Object[] params)
    {
        switch (messageId)
        {
            case -10000002:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.RequestLayoutTask(this));
                break;
            case 50000001:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.LoadDataTask(this, params));
                break;
            case 50000002:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.LoadUrlTask(this, params));
                break;
            case 50000003:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.ReloadTask(this));
                break;
            case 50000004:
                return getUrl();

            case 50000030:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.SetHandlerTask(this, params));
                break;

            case 50000032:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.ClearHistoryTask(this));
                break;

            case 50000033:
                navState = 0;
                break;

            case 50000034:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.EnableJsCacheTask(this, params));
                break;

            case 50000035:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.PutCacheEntryTask(this, params));
                break;

            // The cache read runs on the calling thread. It yields null when the cache does not
            // exist, when params has any length other than one, or when the key is null.
            case 50000036:
                if (cache != null)
                    if (params.length == 1)
                        if (params[0] != null)
                            return cache.get(params[0]);

                break;

            case 50000037:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.RefreshStateTask(this));
                break;

            case 50000038:
                touchHandler = (ChangeFilter) params[0];
                break;

            case 50000039:
                // Drawing is suppressed before the stop is queued, so every onDraw from this point
                // on skips its content, even before the task runs.
                drawingSuppressed = true;
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.StopLoadingTask(this));
                break;

            case 50000040:
            {
                // Rebuild the connection error page with the given message and OK label
                final String okLabel = (String) params[1];
                final String errorMessage = (String) params[0];
                // Without a timeout watcher, the message and label are dropped. Otherwise both are
                // stored and spliced into the dialog markup, errorPage is reassembled as htmlHead
                // + errorBody + htmlFooter, and the view's default text encoding is set to utf-8.
                if (timeoutWatcher != null)
                {
                    final LoadTimeoutWatcher watcher = timeoutWatcher;
                    watcher.okLabel = okLabel;
                    watcher.errorMessage = errorMessage;
                    watcher.errorBody = "<div id=\"connection_error_promp_div\"><div id=\"connection_error_promp_mask_div\"></div><div id=\"connection_error_promp_dialog_container_div\"><div id=\"connection_error_promp_dialog_div\"><div id=\"connection_error_promp_top_part_div\"><p>"
                            + watcher.errorMessage
                            + "</p></div><div id=\"connection_error_promp_bottom_part_div\"><div id=\"connection_error_promp_dialog_ok_div\"><input class=\"connection_error_promp_dialog_ok_input_normal\" type=\"button\" value=\""
                            + watcher.okLabel
                            + "\"onclick = \"BackButton.goBack()\" onmouseover=\"highlightItem(this)\"onmouseout=\"disHighlightItem(this)\" /></div></div></div></div></div>";
                    watcher.webView.getSettings().setDefaultTextEncodingName("utf-8");
                    watcher.errorPage = watcher.htmlHead + watcher.errorBody + watcher.htmlFooter;
                }
                break;
            }

            case 50000041:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.ZoomSettingsTask(this, params));
                break;

            case 50000042:
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                        new com.fenvovel.ui.citizen.android.ClearViewTask(this));
                break;

            case 50000043:
                return getScrollX();

            case 50000044:
                return getScrollY();

            default:
                break;
        }

        return null;
    }

    /**
     * Clears nothing directly: it queues NotifyPageLoadedTask, which calls the inherited
     * clearState through superClearState and then notifies the component's listener.
     */
    @Override
    public final void clearState()
    {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new com.fenvovel.ui.citizen.android.NotifyPageLoadedTask(this));
    }

    @Override
    public final void setFocused(boolean focused)
    {
        setVisibility(focused ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onNetworkRestored()
    {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new com.fenvovel.ui.citizen.android.EnableNetworkTask(this));
    }

    @Override
    public final void setVisible(final boolean visible)
    {
        setFocusable(visible);
    }

    @Override
    public final void createContextMenu(final ContextMenu menu)
    {
        super.createContextMenu(menu);

        // The superclass builds its entries first, then InputMenuHandler adds the component's
        // entries.
        InputMenuHandler.createContextMenu(controller, menu);
    }

    @Override
    public final void repaint()
    {
        // postInvalidate rather than invalidate, so repaint may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event)
    {
        // Only a back key press (down, not up) while the component is showing changes navState.
        // The event is still passed to the superclass in every case.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && controller.isShowing())
        {
            navState = 2;
            controller.setLoadState(navState);
            postInvalidate();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void drawableStateChanged()
    {
        super.drawableStateChanged();

        // Pressed counts as focused for the component. The component is updated and the view
        // redrawn only when the two disagree, which avoids redundant invalidations.
        final boolean gotFocus = isFocused() || isPressed();

        if (controller.isFocused() != gotFocus)
        {
            controller.setFocused(gotFocus);

            invalidate();
        }
    }

    @Override
    public final boolean isVisible()
    {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public final boolean isFocusable2()
    {
        requestFocus();
        return true;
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
        return getLeft();
    }

    @Override
    public final int getPreferredHeight()
    {
        return getTop();
    }

    @Override
    public final Widget getWidget()
    {
        return controller;
    }

    @Override
    public final void onNetworkLost()
    {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new com.fenvovel.ui.citizen.android.DisableNetworkTask(this));
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Registration happens on attach and removal on detach, so network callbacks reach this
        // view only while it is in a window.
        RadioMonitorHolder.monitor.addListener(this);

        controller.setActive(true);
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        controller.setActive(false);

        RadioMonitorHolder.monitor.removeListener(this);
    }

    @Override
    protected final void onDraw(final Canvas canvas)
    {
        if (!drawingSuppressed)
        {
            super.onDraw(canvas);

            // Component painting binds the shared Graphics.instance to this frame's canvas and
            // wraps the paint in save/restore, so its transforms and clips do not leak into later
            // drawing.
            if (navState <= 0)
            {
                Graphics.instance.setNativeHandle(canvas);
                canvas.save();
                controller.paintWithBorders(Graphics.instance);
                canvas.restore();
            }
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyevent)
    {
        final boolean consumed = super.onKeyDown(keyCode, keyevent);

        return consumed;
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent keyevent)
    {
        final boolean consumed = super.onKeyUp(keyCode, keyevent);

        return consumed;
    }

    /**
     * Each dimension uses the component's style size when that size is non-negative and either
     * fits the spec size or the spec mode is UNSPECIFIED; otherwise it uses the spec size. For
     * example, with an AT_MOST 480 width, style 300 measures 300, style 600 measures 480 and style
     * -1 measures 480. With UNSPECIFIED, style 600 stays 600.
     */
    @Override
    protected final void onMeasure(final int nominalWidth, final int nominalHeight)
    {
        final int nominalWidthMode = MeasureSpec.getMode(nominalWidth);
        final int nominalHeightMode = MeasureSpec.getMode(nominalHeight);

        final int w = MeasureSpec.getSize(nominalWidth);
        final int h = MeasureSpec.getSize(nominalHeight);

        // The component receives the spec sizes before its style sizes are read.
        controller.onScrollChanged(w, h);

        final int wt = controller.getWidthStyle();
        final int ht = controller.getHeightStyle();

        // the preferred size is used unless it exceeds a bounded measure spec
        final boolean wvalid = wt >= 0
        &&
                (wt <= w ||
                        nominalWidthMode != MeasureSpec.AT_MOST &&
                        nominalWidthMode != MeasureSpec.EXACTLY);

        final boolean hvalid = ht >= 0
        &&
                (ht <= h ||
                        nominalHeightMode != MeasureSpec.AT_MOST &&
                        nominalHeightMode != MeasureSpec.EXACTLY);

        setMeasuredDimension(wvalid ? wt : w, hvalid ? ht : h);
    }

    @Override
    protected final void onScrollChanged(final int l, final int t, final int oldl, final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Size changes are forwarded to the component's layout after the superclass has handled
        // them.
        controller.layout(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
        switch (event.getAction())

        {
            case MotionEvent.ACTION_DOWN:
                // A down touch first takes focus if the view lacks it.
                if (!hasFocus())
                    requestFocus();
                break;
            default:
                break;
        }

        // Every touch goes to InputMenuHandler, then to the optional touchHandler, before the
        // superclass decides the return value.
        InputMenuHandler.onTouchEvent(controller, event);

        if (touchHandler != null)
            touchHandler.accept(event, true);

        return super.onTouchEvent(event);
    }

    @Override
    public final boolean onTrackballEvent(final MotionEvent event)
    {
        return super.onTrackballEvent(event);
    }

    @Override
    public final boolean performLongClick()
    {
        // The component gets the long click first; the superclass handles it only when the
        // component returns false.
        return controller.handleLongClick() || super.performLongClick();
    }

    @Override
    public final void setSelected(final boolean selected)
    {
        super.setSelected(selected);

        dispatchSetSelected(selected);
    }

    /**
     * Runs the superclass implementation of clearState(), bypassing this class's override.
     */
    void superClearState()
    {
        // NotifyPageLoadedTask needs this: calling clearState on the view from the task would
        // reach this class's override and queue the task again.
        super.clearState();
    }
}
