/*
 * Provides display services on Android through a Context and its WindowManager, both set by
 * releaseNative, which must run before any method that reads them. Actions that need an Activity
 * or a ViewAccessor happen only when the context is one; otherwise the method returns 0 or null,
 * or does nothing. Images are built as AndroidImage objects and fonts as AndroidFontMetrics. The
 * screen-height method returns the display width, the colour-count method returns the display
 * height, and the screen-width method returns an orientation code.
 */
package com.fenvovel.tnui.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;

/**
 * The class of the screen on android .
 */
public class AndroidScreen extends DisplayCanvas {

    /**
     * Both fields are assigned only by releaseNative and are null before that call.
     */
    protected Context context;
    protected WindowManager windowManager;

    //------------------------------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public final int getFontSize(int face) {
        // Stays 0 unless the context is a ViewAccessor, in which case the accessor's index for the
        // face is returned.
        int result = 0;
        if (context instanceof ViewAccessor) {
            result = ((ViewAccessor) context).indexOf(face);
        }

        return result;
    }

    @Override
    public final FontMetrics createFont(int face, int style, int size) {
        return new AndroidFontMetrics(face, style, size);
    }

    @Override
    public final Image createImage(int width, int height) {
        return new AndroidImage(width, height);
    }

    @Override
    public Image decodeImage(byte[] data) {
        return new AndroidImage(data);
    }

    @Override
    public final CommandSet getCurrentDisplay() {
        return context instanceof ViewAccessor ? ((ViewAccessor) context).getView() : null;
    }

    @Override
    public int getScreenHeight() {
        return windowManager.getDefaultDisplay().getWidth();
    }

    @Override
    public int getColorCount() {
        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Returns 2 in landscape and 1 in any other orientation, which are the same codes setBacklight
     * accepts.
     */
    @Override
    public final int getScreenWidth() {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? 2
                : 1;
    }

    /**
     * Fills a fresh DisplayMetrics on each call, so the result follows the current default
     * display.
     */
    @Override
    public final float getDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    @Override
    public final Image wrapImage(Object nativeImage) {
        return new AndroidImage(nativeImage);
    }

    /**
     * The runnable runs on the Activity's UI thread; with any other context it is dropped and
     * never runs.
     */
    @Override
    public final void runOnUiThread2(Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        }
    }

    /**
     * Any other code, or a context that is not an Activity, leaves the orientation unchanged.
     */
    @Override
    public void setBacklight(int value) {
        // 2: landscape, -1: unspecified, 1: portrait
        switch (value) {
        case 2:
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            break;

        case -1:
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            break;

        case 1:
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public final void setCurrentDisplay(CommandSet view) {
        if (context instanceof ViewAccessor) {
            ((ViewAccessor) context).attach(view);
        }
    }

    /**
     * Stores the context and fetches its window service; an argument that is not a Context throws
     * ClassCastException.
     */
    @Override
    public final void releaseNative(Object context) {
        this.context = (Context) context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }
}
