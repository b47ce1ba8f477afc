/*
 * Adapts Android GestureDetector callbacks to a GestureListener: each callback converts its events
 * to PointerEvents, then onDown, onFling, onScroll and onSingleTapUp return hasPrevious, zoomBy of
 * the x velocity, moveBy of the x distance and hasNext. With no listener every boolean callback
 * returns false.
 */
package com.fenvovel.ui.citizen.android;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.fenvovel.tnui.core.PointerEvent;
import com.fenvovel.ui.tnui.GestureListener;

final class TouchForwarder implements GestureDetector.OnGestureListener {
    private GestureListener owner;

    TouchForwarder(GestureListener listener) {
        owner = listener;
    }

    /**
     * Maps down, up, move, cancel and outside to types 0 to 4, and any other action, such as a
     * second finger going down or up, to 0; each pointer's coordinates are truncated, so x 12.7
     * becomes 12, and the event time is copied.
     */
    private static PointerEvent toNativeEvent(MotionEvent androidEvent) {
        int action = getAction(androidEvent);
        int eventType;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                eventType = 0;
                break;

            case MotionEvent.ACTION_UP:
                eventType = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                eventType = 2;
                break;

            case MotionEvent.ACTION_CANCEL:
                eventType = 3;
                break;

            case MotionEvent.ACTION_OUTSIDE:
                eventType = 4;
                break;

            default:
                eventType = 0;
        }

        PointerEvent nativeEvent = new PointerEvent(eventType);
        nativeEvent.setPointerCount(androidEvent.getPointerCount());
        for (int i = 0; i < androidEvent.getPointerCount(); i++) {
            nativeEvent.setPointer((int)androidEvent.getX(i), (int)androidEvent.getY(i), i);
        }
        nativeEvent.eventTime = androidEvent.getEventTime();

        return nativeEvent;
    }

    private static int getAction(MotionEvent event) {
        int action;
        // getActionMasked is used from API 8 on, stripping the pointer index from the action;
        // older levels use the raw action.
        if (Build.VERSION.SDK_INT >= 8) {
            action = event.getActionMasked();
        } else {
            action = event.getAction();
        }

        return action;
    }

    @Override
    public final boolean onDown(MotionEvent downEvent) {
        boolean consume;
        if (owner != null) {
            toNativeEvent(downEvent);
            consume = owner.hasPrevious();
        } else {
            consume = false;
        }

        return consume;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean consume;
        if (owner != null) {
            toNativeEvent(e1);
            toNativeEvent(e2);
            consume = owner.zoomBy(velocityX);
        } else {
            consume = false;
        }

        return consume;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (owner != null) {
            toNativeEvent(e);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean consume;
        if (owner != null) {
            toNativeEvent(e1);
            toNativeEvent(e2);
            // distanceX is the change since the previous onScroll call, as GestureDetector reports
            // it, not since the down event; the vertical distance is not passed on.
            consume = owner.moveBy(distanceX);
        } else {
            consume = false;
        }

        return consume;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        if (owner != null) {
            toNativeEvent(e);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        boolean consume;
        if (owner != null) {
            toNativeEvent(e);
            consume = owner.hasNext();
        } else {
            consume = false;
        }

        return consume;
    }
}
