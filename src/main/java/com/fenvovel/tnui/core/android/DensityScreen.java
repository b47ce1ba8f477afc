/*
 * Extends the Android screen so that decoded images are scaled from an assumed source density to
 * the device's density. The decode options are built lazily on the first decodeImage or
 * getDensityScale call and then cached, together with the scale factor and the device dpi. Screen
 * sizes are read from the resource display metrics, and orientation requests also check module and
 * picker settings.
 */
package com.fenvovel.tnui.core.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fenvovel.app.android.ContactIntents;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceConfig;
import com.fenvovel.tnui.graphics.Image;

import java.io.ByteArrayInputStream;

/**
 * A density based android screen.<br>
 * This screen can apply density to images automatically
 * 
 */
public class DensityScreen extends AndroidScreen {

    /**
     * Stays negative until initDecodeOptions runs; after that it holds target dpi divided by
     * source dpi.
     */
    private float densityScale = -1;
    private BitmapFactory.Options decodeOptions = null;

    private void initDecodeOptions() {
        decodeOptions = new BitmapFactory.Options();

        // Large screens at 160 dpi are decoded as medium-density sources, which gives a scale of
        // 1; every other case assumes high-density sources.
        if (ResourceConfig.getScreenSizeName() == "large" && getTargetDpi() == 160) {
            decodeOptions.inDensity = DisplayMetrics.DENSITY_MEDIUM;
        } else {
            decodeOptions.inDensity = DisplayMetrics.DENSITY_HIGH;
        }

        decodeOptions.inTargetDensity = getTargetDpi();
        decodeOptions.inScaled = true;
        decodeOptions.inDither = true;

        // Uses float division: a target of 320 over a source of 240 gives about 1.33, and 160 over
        // 240 gives about 0.67.
        densityScale = (float) decodeOptions.inTargetDensity / decodeOptions.inDensity;
        targetDpi = decodeOptions.inTargetDensity;
    }

    @Override
    public final int getScreenHeight() {
        // Returns the display width in pixels, taken from the resource metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private int targetDpi = -1;
    /**
     * Reads densityDpi once and caches it, with -1 meaning it has not been read yet.
     */
    private int getTargetDpi() {
        if (targetDpi == -1) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            targetDpi = metrics.densityDpi;
        }
        return targetDpi;
    }

    @Override
    public final void setBacklight(int value) {
        // 2: landscape, -1: unspecified, 1: portrait
        switch (value) {
        case 2:
            if (context instanceof Activity) {
                // Landscape is requested only when the module configuration supports it; otherwise
                // the request is ignored.
                if (ModuleConfig.isLandscapeSupported()) {
                	((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } 
            }
            break;

        case -1:
            if (context instanceof Activity) {
                if (ModuleConfig.isLandscapeSupported()) {
					// With the legacy picker the sensor decides the orientation; otherwise the
					// system default applies.
					if (ContactIntents.isLegacyPicker()) {
						((Activity) context)
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					} else {
						((Activity) context)
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
                } 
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
    public final int getColorCount() {
        // Returns the display height in pixels, taken from the resource metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public final Image decodeImage(byte[] data) {
        // Builds the options before the first decode. On SDK 4 and later the stream decode applies
        // density scaling, while older SDKs decode without scaling; data that cannot be decoded
        // still yields a wrapped null bitmap.
        if (decodeOptions == null) {
            initDecodeOptions();
        }
        Bitmap bitmap = Integer.parseInt(Build.VERSION.SDK) >= 4 ? BitmapFactory.decodeStream(new ByteArrayInputStream(data),
                null, decodeOptions) : BitmapFactory.decodeByteArray(data, 0, data.length);

        return new AndroidImage(bitmap);
    }

    /**
     * Builds the decode options on the first call so that the scale exists before it is returned.
     */
    public final float getDensityScale() {
        if (densityScale < 0) {
            initDecodeOptions();
        }

        return densityScale;
    }
}
