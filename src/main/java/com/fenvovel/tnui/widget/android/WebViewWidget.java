/*
 * Backs a BrowserWidget host with an Android WebView. dispatch offers each command to ViewCommands
 * first and, on noResult, handles URL loading, reloading, raw content and web settings itself.
 * Settings travel through a WidgetHandle: command 50000005 copies the JavaScript flag, zoom
 * support and user agent into its enabled, visible and name fields, and command 50000006 writes
 * those fields back. The constructor fills the handle before installing WebViewChromeClient and
 * WebViewClientImpl. Input goes to InputMenuHandler first, while drawing, sizing and attach state
 * are reported to the host.
 */
package com.fenvovel.tnui.widget.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.BrowserWidget;
import com.fenvovel.tnui.widget.WidgetHandle;

import java.util.Hashtable;

/**
 * The Android platform specific HTML widget class.
 *
 */
final class WebViewWidget extends WebView implements Peer {
    
    /**
     * The host HTML widget
     */
    protected BrowserWidget host;
    
    /**
     * HTML settings.
     */
    private WidgetHandle webSettings;
    
    /**
     * Initializes a newly created HTML Widget object.
     *
     * @param context    the application context
     * @param html  the HTML Widget
     */
    public WebViewWidget(final Context context, final BrowserWidget html) {
        super(context);
        this.host = html;
        // The handle must exist before the dispatch below reads the current settings into it.
        this.webSettings = new WidgetHandle(host);
        // copy the current web settings into the settings object
        this.dispatch(50000005, null);
        setWebChromeClient(new WebViewChromeClient(this));
        setWebViewClient(new WebViewClientImpl(this));
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#dispatch(int, java.lang.Object[])
     */
    @Override
    public final Object dispatch(final int commandId, final Object[] params) {
        // ViewCommands handles the command unless it returns noResult; in that case result is
        // reset to null and set only by the cases that return a value.
        Object result = ViewCommands.executeViewCommand(this.host, this, commandId, params);
        if (ViewCommands.noResult.equals(result)) {
            result = null;
            switch (commandId) {
            // read the web settings
            case 50000005 :
                WidgetHandle settings = this.webSettings;
                // The fields map as enabled for JavaScript, visible for zoom support and name for
                // the user agent, and 50000006 relies on the same mapping. notifyOwner is called
                // after each field, so one read sends three notifications.
                settings.enabled = this.getSettings().getJavaScriptEnabled();
                settings.notifyOwner();
                settings.visible = this.getSettings().supportZoom();
                settings.notifyOwner();
                settings.name = this.getSettings().getUserAgentString();
                settings.notifyOwner();
                // The same WidgetHandle instance stored in webSettings is returned on every read.
                result = settings;
                break;
            // get the current URL
            case 50000004 :
                result = this.getUrl();
                break;
            // load a URL, with headers or post data
            case 50000002 :
                // params must be non-null. One element loads a plain URL; with two, a Hashtable
                // second element is sent as extra request headers, and anything else must be a
                // byte[] that is posted as the request body.
                if (params.length == 1) {
                    this.loadUrl((String) params[0]);
                } else {
                    if (params[1] instanceof Hashtable) {
                        this.loadUrl((String) params[0], (Hashtable) params[1]);
                    } else {
                        this.postUrl((String) params[0], (byte[]) params[1]);
                    }
                }
                break;
            // reload the page
            case 50000003 :
                this.reload();
                break;
            // load content as text or bytes
            case 50000001 :
                Object firstParam = params[0];
                // A String payload uses params[0] as the HTML, params[1] as the base URL and
                // text/html as the type. A byte[] payload is decoded with the platform default
                // charset, and takes params[1] as the MIME type and params[2] as the base URL.
                if (firstParam instanceof String) {
                    this.loadDataWithBaseURL((String) params[1], (String) params[0],
                                            "text/html", "utf-8", null);
                } else {
                    this.loadDataWithBaseURL((String) params[2], new String((byte[])params[0]), (String) params[1],
                        "utf-8", null);
                } 
                break;
            // apply the web settings
            case 50000006 :
                // Callers change the fields on the handle returned by 50000005 and then send this
                // command to apply them.
                this.getSettings().setJavaScriptEnabled(this.webSettings.enabled);
                this.getSettings().setSupportZoom(this.webSettings.visible);
                this.getSettings().setUserAgentString(this.webSettings.name);
                break;
            default :
            }
        } 
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View#createContextMenu(android.view.ContextMenu)
     */
    @Override
    public final void createContextMenu(final ContextMenu menu) {
        super.createContextMenu(menu);
        // The host adds its items after the WebView's own context menu entries.
        InputMenuHandler.createContextMenu(this.host, menu);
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
        // Asking for the value requests focus as a side effect and reports whether the request
        // succeeded.
        return this.requestFocus();
    }

    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#isVisible()
     */
    @Override
    public final boolean isVisible() {
        return (this.getVisibility() == VISIBLE);
    }

    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#setFocused(boolean)
     */
    @Override
    public final void setFocused(final boolean focus) {
        // true makes the view VISIBLE and false makes it GONE.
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
     * @see android.webkit.WebView#onAttachedToWindow()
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
     * @see android.view.View#drawableStateChanged()
     */
    @Override
    protected final void drawableStateChanged() {
        super.drawableStateChanged();

        // Host focus follows whether the view is focused or pressed, and a redraw is requested
        // only when that changes; pressing an unfocused view sets host focus to true.
        boolean pressed = (this.isFocused() || this.isPressed());
        if (this.host.isFocused() != pressed) {
            this.host.setFocused(pressed);
            this.invalidate();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#repaint()
     */
    @Override
    public final void repaint() {
        this.postInvalidate();
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onDetachedFromWindow()
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.host.setActive(false);
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected final void onDraw(final Canvas canvas) {
        // The WebView draws the page first, so the host's painting on the shared Graphics instance
        // lands on top of it.
        super.onDraw(canvas);
        Graphics.instance.setNativeHandle(canvas);
        canvas.save();
        this.host.paintWithBorders(Graphics.instance);
        canvas.restore();
    }
    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // InputMenuHandler sees each key first; the WebView default runs only when it returns
        // false.
        boolean result = InputMenuHandler.handleKeyDown(this.host, keyCode,
                                         event); 
        return result ? true : super.onKeyDown(keyCode, event);
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result = InputMenuHandler.handleKeyUp(this.host, keyCode, event);
        return result ? true : super.onKeyUp(keyCode, event);
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onMeasure(int, int)
     */
    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The host gets the parent's offered sizes on every measure, before any style size is
        // applied.
        this.host.onScrollChanged(specWidth, specHeight);
        
        int width = this.host.getWidthStyle();
        int height = this.host.getHeightStyle();
        
        // A negative style takes the parent size, and a style larger than an AT_MOST or EXACTLY
        // limit is clamped to it. Under UNSPECIFIED the style is kept, and a smaller style is kept
        // even under EXACTLY. Example with a 480 limit: style 600 gives 480, style -1 gives 480,
        // and style 300 gives 300.
        if (width < 0 || (width > specWidth && 
                (specWidthMode == MeasureSpec.AT_MOST || specWidthMode == MeasureSpec.EXACTLY))) {
            width = specWidth;
        } 
        
        if (height < 0 || (height > specHeight && 
                (specHeightMode == MeasureSpec.AT_MOST || specHeightMode == MeasureSpec.EXACTLY))) {
            height = specHeight;
        }
        
        this.setMeasuredDimension(width, height);
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onSizeChanged(int, int, int, int)
     */
    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The host lays out with the new and old sizes after the WebView has handled the change.
        this.host.layout(w, h, oldw, oldh);
    }
    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Touch events reach InputMenuHandler first, so a consumed touch never scrolls or clicks
        // the page.
        boolean result = InputMenuHandler.onTouchEvent(
                this.host, event);
        return result ? true : super.onTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see android.webkit.WebView#onTrackballEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTrackballEvent(final MotionEvent event) {
        // Trackball motion goes to InputMenuHandler.dispatchMotionMove first, in the same way.
        boolean result = InputMenuHandler.dispatchMotionMove(this.host, event);
        return result ? true : super.onTrackballEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#setSelected(boolean)
     */
    @Override
    public final void setSelected(final boolean selected) {
        super.setSelected(selected);
        // Also passes the selected state on to this view's children.
        this.dispatchSetSelected(selected);
    }
}
