/*
 * ContainerHost peer for a ToolbarWidget that adds scroll, delayed-post and touch-routing commands
 * to dispatch and passes every other command to the base class. Once a DetailHolder is set, each
 * touch only records whether it falls inside it, and onInterceptTouchEvent then takes such events
 * from the children; otherwise a GestureDetector built from a GestureListener sees each touch
 * first.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.fenvovel.tnui.widget.android.ContainerHost;
import com.fenvovel.ui.citizen.ToolbarWidget;
import com.fenvovel.ui.tnui.DetailHolder;
import com.fenvovel.ui.tnui.GestureListener;

public final class CitizenView extends ContainerHost {
    private GestureDetector gestureDetector;
    private DetailHolder touchInterceptor;
    private GestureDetector.OnGestureListener gestureListener;
    /**
     * Set per event by dispatchTouchEvent from touchInterceptor.contains; onInterceptTouchEvent
     * intercepts while it is true.
     */
    private boolean intercepted;

    public CitizenView(Context context, ToolbarWidget toolbarWidget) {
        super(context, toolbarWidget);
    }

    @Override
    public final Object dispatch(int what, Object[] args) {
        Object response = null;
        switch (what) {
            case -10000002:
                requestLayout();
                break;

            case 51000001: {
                Integer xArg = (Integer)args[0];
                Integer yArg = (Integer)args[1];
                scrollBy(xArg, yArg);
                break;
            }

            case 51000002:
                response = getScrollX();
                break;

            case 51000003:
                response = getScrollY();
                break;

            case 51000004: {
                Runnable r = (Runnable)args[0];
                Long interval = (Long)args[1];
                postDelayed(r, interval);
                break;
            }

            // Wraps the listener in a TouchForwarder so the detector's callbacks reach it; this
            // replaces any earlier listener and detector.
            case 51000005: {
                GestureListener listener = (GestureListener)args[0];
                gestureListener = new TouchForwarder(listener);
                gestureDetector = new GestureDetector(gestureListener);
                break;
            }

            case 51000006:
                touchInterceptor = (DetailHolder)args[0];
                break;

            default:
                response = super.dispatch(what, args);
        }

        return response;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // With an interceptor set the gesture detector is skipped entirely; when the detector
        // consumes an event, true is returned before the children see it.
        if (touchInterceptor != null) {
            if (touchInterceptor.contains(event)) {
                intercepted = true;
            } else {
                intercepted = false;
            }
        } else if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return intercepted ? true : super.onInterceptTouchEvent(event);
    }
}
