/*
 * Wraps an Android Dialog as the platform peer of a ContainerWidget host. The host drives it
 * through dispatch, which offers each command to ViewCommands against the content view first and
 * falls back to its own switch only when that returns noResult. Showing and dismissing are posted
 * to the UI thread as ShowDialogTask and DismissDialogTask, which read the package-visible host
 * and contentView fields. Window size and offset come from the host's peer size and two theme
 * entries, reapplied on start, on command, and on show when ShowDialogTask registers the listener.
 * Key, touch and trackball input reach InputMenuHandler first and the Dialog defaults only when it
 * declines.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.core.android.InputMenuHandler;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Point;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.widget.ContainerWidget;

/**
 * 
 * The DialogWidget Android specific class which extends {@link Dialog}.
 *
 */
final class DialogWidget extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnShowListener,
        Peer {   
    /**
     * The Dialog content view
     */
    protected View contentView;
    
    /**
     * The DialogWidget model class
     */
    protected ContainerWidget host;
    
    /**
     * Initializes a newly created Dialog Widget object.
     *
     * @param context    the application context
     * @param dialog the DialogWidget model class
     */
    public DialogWidget(final Context context, final ContainerWidget dialog) {
        super(context);
        // Must run before any content is added, and content is only set later by command 10000003;
        // the Window rejects feature requests once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Panel type is the default; command 10000005 can switch between this and a plain
        // application window afterwards.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // Lets the window shrink when the soft keyboard opens instead of being covered by it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.host = dialog;
        // A transparent window background means only the content view set by command 10000003 is
        // drawn.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(d);
        // Routes Dialog cancels, such as the back key, to onCancel so the host hears of them.
        this.setOnCancelListener(this);
    }
    
    /**
     * Update the window layout parameters.
     */
    private void updateLayoutParams() {
        // Does nothing unless at least one of the two theme entries exists; otherwise the window
        // keeps the fill-parent layout ShowDialogTask gave it.
        if (host.getTheme().get(-10000004) != null
                || host.getTheme().get(-10000005) != null) {
            // The theme value minus half of (getScreenHeight() minus the peer width), using
            // integer division, or 0 when the entry is missing or the peer width is 0. Example:
            // theme 100, screen value 480, width 200 gives 100 - 140 = -40.
            int left = (host.getTheme().get(-10000004) != null 
                    && host.getPeerWidth() != 0) ? host.getTheme().get(
                    -10000004).getValue() - (((DisplayCanvas) GraphicsFactory.instance)
                    .getScreenHeight() - host.getPeerWidth()) / 2 : 0;
            // Same form for the vertical offset with getColorCount() and the peer height. Example:
            // theme 50, value 800, height 300 gives 50 - 250 = -200.
            int top = (host.getTheme().get(-10000005) != null 
                    && host.getPeerHeight() != 0) ? host.getTheme().get(
                            -10000005).getValue() - (((DisplayCanvas) GraphicsFactory
                                    .instance).getColorCount() - host.getPeerHeight()) / 2 : 0;

            Window window = this.getWindow();
            // With no window nothing is applied and the computed offsets are dropped.
            if (window != null) {
                WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
                layoutParams.x = left;
                layoutParams.y = top;
                // Width and height are forced to the host's peer size, replacing the WRAP_CONTENT
                // layout that ShowDialogTask sets when an offset entry exists.
                layoutParams.width = host.getPeerWidth();
                layoutParams.height = host.getPeerHeight();
                window.setAttributes(layoutParams);
            }
        }
    } 
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#dispatch(int, java.lang.Object[])
     */
    @Override
    public final Object dispatch(final int commandId, final Object[] params) {
        // contentView stays null until command 10000003, so before that every command skips
        // ViewCommands and goes straight to the switch below.
        if (this.contentView != null) {
            Object result = ViewCommands.executeViewCommand(this.host,
                                                            this.contentView, commandId, params);
            // noResult marks a command ViewCommands did not handle; any other value, null
            // included, is returned unchanged.
            if (!ViewCommands.noResult.equals(result)) {
                return result;
            } 
        } 
        // Every case here returns null; unknown command ids are ignored.
        switch (commandId) {
        // show the dialog on the UI thread
        case 10000001 :
            // The show itself, including the animation and window layout, runs in ShowDialogTask
            // on the UI thread through AndroidScreen.
            Runnable showTask = new ShowDialogTask(this);
            ((AndroidScreen) GraphicsFactory.instance).runOnUiThread2(showTask);
            break;
        // dismiss the dialog on the UI thread
        case 10000002 :
          // A dismiss while not showing returns at once without posting a task, so a repeated
          // dismiss cannot start a second exit animation.
          if (!this.isShowing()) {
              return null;
          }
            Runnable dismiss = new DismissDialogTask(this);
            ((AndroidScreen) GraphicsFactory.instance).runOnUiThread2(dismiss);
            break;
        // set the content widget
        case 10000003 :
            // params[0] must be a Widget whose peer is a View, or the casts throw
            // ClassCastException; once stored, later commands are offered to ViewCommands with
            // this view.
            contentView = (View) ((Widget) params[0]).getPeer();
            // The content is wrapped in a fill-parent LinearLayout with centre gravity, so it
            // keeps its own size and sits in the middle of the window.
            LinearLayout view = new LinearLayout(this.getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.FILL_PARENT,
                    android.view.ViewGroup.LayoutParams.FILL_PARENT));
            view.addView(contentView);
            view.setGravity(Gravity.CENTER);
            this.setContentView(view);
            break;
        // reposition the window
        case 10000004 :
            this.updateLayoutParams();
            break;
        // set the window type
        case 10000005 :
            // params[0] must be a non-null Integer; codes other than 10001 and 10002 leave the
            // window type as it is.
            switch ((Integer) params[0]) {
            case 10001 :
                this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                break;
            case 10002 :
                this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                break;
            default :
            }
            break;
        case 10000006 :
            // The Integer is passed straight through as the stream whose volume the hardware
            // volume keys change while this dialog has focus.
            this.setVolumeControlStream((Integer) params[0]);
            break;
        default :
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getHeight2()
     */
    @Override
    public final int getHeight2() {
        // Width and height report the host's peer size, not the Android window's measured size.
        return this.host.getPeerHeight();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getPreferredHeight()
     */
    @Override
    public final int getPreferredHeight() {
        return 0;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#getPreferredWidth()
     */
    @Override
    public final int getPreferredWidth() {
        return 0;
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
        return this.host.getPeerWidth();
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#isFocusable2()
     */
    @Override
    public final boolean isFocusable2() {
        return true;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#isVisible()
     */
    @Override
    public final boolean isVisible() {
        // Visibility is read from the Dialog's showing state; setVisible below does nothing, so
        // only commands 10000001 and 10000002 change it.
        return this.isShowing();
    }
    
    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Only notifies the host; the Dialog's own cancel still dismisses the window.
        CoreMessage backMessage = new CoreMessage(2, this.host);
        backMessage.point = new Point(2, 29);
        host.dispatchEvent(backMessage);
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#setFocused(boolean)
     */
    @Override
    public final void setFocused(final boolean focus) {
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // InputMenuHandler sees the key first; when it returns false the Dialog default runs,
        // which is where the back key leads to cancel and onCancel.
        boolean result = InputMenuHandler.handleKeyDown(this.host, keyCode, event);
        return result ? true : super.onKeyDown(keyCode, event);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        final boolean result = InputMenuHandler.handleKeyUp(this.host, keyCode, event);
        return result ? true : super.onKeyUp(keyCode, event);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onSearchRequested()
     */
    @Override
    public final boolean onSearchRequested() {
        // Returning false launches no search UI from this dialog.
        return false;
    }
    
    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnShowListener#onShow(android.content.DialogInterface)
     */
    @Override
    public final void onShow(final DialogInterface dialog) {
        // Reached only when ShowDialogTask registered this listener, which it does only for
        // dialogs with a theme offset, so the position is reapplied once the window is shown.
        this.updateLayoutParams();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onStart()
     */
    @Override
    protected final void onStart() {
        super.onStart();
        // Applied after super.onStart so each start of the dialog repositions and resizes the
        // window.
        this.updateLayoutParams();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Touch events go to InputMenuHandler first; the Dialog default runs only when it returns
        // false.
        boolean result = InputMenuHandler.onTouchEvent(this.host, event);
        return result ? true : super.onTouchEvent(event);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onTrackballEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTrackballEvent(final MotionEvent event) {
        // Trackball motion is handed to InputMenuHandler.dispatchMotionMove first, in the same
        // way.
        boolean result = InputMenuHandler.dispatchMotionMove(this.host, event);
        return result ? true : super.onTrackballEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#setVisible(boolean)
     */
    @Override
    public final void setVisible(final boolean visible) {
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenvovel.tnui.core.Peer#repaint()
     */
    @Override
    public final void repaint() {
    }
}
