/*
 * Wraps a FilterService widget's content in an Android PopupWindow and serves as that widget's
 * Peer through numbered commands. dispatch first offers each command to ViewCommands for the
 * hosted view. It then handles its own set: installing an anchor widget's view as content,
 * returning the hosted widget, sizing, moving, and showing or dismissing through tasks run on the
 * UI thread. The forceUpdate flag carries a pending anchor-relative move into the overridden
 * update so that one call is forced. lock is the monitor PopupDismissTask holds while dismissing.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.android.AndroidScreen;
import com.fenvovel.tnui.core.android.ViewCommands;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.frogui.widget.FilterService;

final class AndroidPopup extends PopupWindow implements Peer {
    private Context context;
    /**
     * Set just before an anchor-relative move and cleared by the next call of the five-argument
     * update.
     */
    private boolean forceUpdate = false;

    // View that's wrapped inside this popup.
    protected View hostedView;

    /**
     * Its view model supplies the animations PopupShowTask and PopupDismissTask use.
     */
    protected FilterService widget;
    protected Object lock = new Object();

    public AndroidPopup(Context context, FilterService widget) {
        super(context);
        this.context = context;
        this.widget = widget;
        this.setBackgroundDrawable(null);
        // INPUT_METHOD_NEEDED lets text fields in the popup use the soft keyboard.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A toast lets touches through to the screen below, as a phone's toast does.
        this.setTouchable(!(widget instanceof WipeAnimationWidget));
    }

    /**
     * With an anchor that has a peer view, the position is relative to that view and the next
     * update is forced; otherwise x and y are absolute and the update is always forced.
     */
    private void updatePosition(Widget anchor, int x, int y, int width, int height) {
        if (anchor != null && anchor.getPeer() != null) {
            forceUpdate = true;
            update((View) anchor.getPeer(), x, y, width, height);
        } else {
            update(x, y, width, height, true);
        }
    }

    @Override
    public final Object dispatch(int command, Object[] arguments) {
        Object result = null;

        if (this.hostedView != null) {
            result = ViewCommands.executeViewCommand(this.widget, this.hostedView, command, arguments);

            if (!ViewCommands.noResult.equals(result)) {
                return result;
            }
        }

        switch (command) {
        // Expects arguments as anchor widget and optional width and height. The anchor's peer view
        // is detached from its old parent, because an Android view can have only one parent. It is
        // then wrapped in a PopupContentLayout, which dismisses on the back key.
        case 10000001:
            if ((arguments != null) && (arguments.length > 0)) {
                Widget anchorWidget = (Widget) arguments[0];
                if ((anchorWidget != null) && anchorWidget.getPeer() != null) {
                    View peerView = (View) anchorWidget.getPeer();
                    ViewParent parent = peerView.getParent();

                    if (parent != null) {
                        if (parent instanceof ViewGroup) {
                            ViewGroup parentGroup = (ViewGroup) parent;
                            parentGroup.removeView(peerView);
                        }
                    }

                    // Fixed layout parameters are applied only when both style sizes are positive.
                    if ((anchorWidget.getWidthStyle() > 0) && (anchorWidget.getHeightStyle() > 0)) {
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(anchorWidget.getWidthStyle(), anchorWidget.getHeightStyle());
                        peerView.setLayoutParams(params);
                    }

                    this.hostedView = peerView;

                    PopupContentLayout layout = new PopupContentLayout(this, this.context);
                    layout.addView(peerView);
                    this.setContentView(layout);
                }

                // The width and height from arguments 1 and 2 are applied even when the anchor
                // widget or its peer is null.
                if (arguments.length > 2) {
                    this.setWidth(((Integer) arguments[1]).intValue());
                    this.setHeight(((Integer) arguments[2]).intValue());
                }
            }
            break;
        case 10000002:
            if (this.hostedView instanceof Peer) {
                return ((Peer) this.hostedView).getWidget();
            }

            View contentView = this.getContentView();
            if (contentView instanceof Peer) {
                return ((Peer) contentView).getWidget();
            }
            break;
        case 10000003:
            if ((arguments != null) && (arguments.length > 0)) {
                this.setWidth(((Integer) arguments[0]).intValue());
            }
            break;
        case 10000004:
            if ((arguments != null) && (arguments.length > 0)) {
                this.setHeight(((Integer) arguments[0]).intValue());
            }
            break;
        // Needs six arguments: anchor widget, x, y, width, height and a drop-down flag.
        case 10000005:
            if ((arguments != null) && (arguments.length > 5)) {
                AndroidScreen screen = (AndroidScreen) GraphicsFactory.instance;
                screen.runOnUiThread2(new PopupShowTask(this, arguments));

            }
            break;
        case 10000006:
            if ((arguments != null) && (arguments.length > 4)) {
                int x = ((Integer) arguments[1]).intValue();
                int y = ((Integer) arguments[2]).intValue();
                int width = ((Integer) arguments[3]).intValue();
                int height = ((Integer) arguments[4]).intValue();
                updatePosition((Widget) arguments[0], x, y, width, height);
            } else if ((arguments != null) && (arguments.length > 2)) {
                int x = ((Integer) arguments[1]).intValue();
                int y = ((Integer) arguments[2]).intValue();

                Widget anchorWidget = (Widget) arguments[0];
                if ((anchorWidget != null) && anchorWidget.getPeer() != null) {
                    forceUpdate = true;
                    update((View) anchorWidget.getPeer(), x, y, -1, -1);
                } else {
                    update(x, y, -1, -1);
                }
            }
            break;
        case 10000007:
            // Dismissal is posted to the UI thread as well, where PopupDismissTask may animate
            // first.
            AndroidScreen screen = (AndroidScreen) GraphicsFactory.instance;
            screen.runOnUiThread2(new PopupDismissTask(this));
        }

        return null;
    }

    @Override
    public final void setFocused(boolean hasFocus) {
    }

    @Override
    public final void setVisible(boolean visible) {
        // Only focusability follows visibility; showing and hiding go through commands 10000005
        // and 10000007.
        this.setFocusable(visible);
    }

    @Override
    public final void repaint() {
    }

    @Override
    public final boolean isVisible() {
        return isShowing();
    }

    @Override
    public final boolean isFocusable2() {
        return false;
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
        return 0;
    }

    @Override
    public final int getPreferredHeight() {
        return 0;
    }

    /**
     * The hosted widget is returned by command 10000002 instead.
     */
    @Override
    public final Widget getWidget() {
        return null;
    }

    /**
     * Forces the update once after the popup was moved relative to an anchor view.
     */
    @Override
    public final void update(int x, int y, int width, int height, final boolean force) {
        boolean forceUpdate = force;
        if (this.forceUpdate) {
            this.forceUpdate = false;
            forceUpdate = true;
        }
        super.update(x, y, width, height, forceUpdate);
    }
}
