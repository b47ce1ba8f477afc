package com.fenvovel.app.android.tnn;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.mvc.ActivityContext;

import org.robolectric.shadows.ShadowLooper;

/** For job tests: a person's tap on the login screen's login button, once that screen shows. */
public final class LoginTap {
    private LoginTap() {
    }

    public static void login(FenvoVel app) throws InterruptedException {
        for (int i = 0; i < 400 && !(ActivityContext.topContext != null
                && ActivityContext.topContext.getClass().getSimpleName().contains("Login")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = app.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 455, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 80, 455, 0));
    }
}
