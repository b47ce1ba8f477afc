package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

/**
 * The image class on Android platform.
 */
public final class AndroidImage extends Image {

    /**
     * The graphics.
     */
    private AndroidCanvas canvas;

    /**
     * The Android bitmap.
     */
    private Bitmap bitmap;

    /**
     * Construct a new <code>AndroidImage</code> instance.
     * @param width the image width.
     * @param height the image height.
     */
    public AndroidImage(int width, int height) {
        setNativeImage(null, null, null, width, height, -1, -1);
    }

    /**
     * Construct a new <code>AndroidImage</code> instance.
     * @param image the image platform Android.
     */
    public AndroidImage(Object image) {
        this.bitmap = (Bitmap) image;
    }

    /**
     * Construct a new <code>AndroidImage</code> instance.
     * @param data the image data.
     */
    public AndroidImage(byte[] data) {
        setNativeImage(null, data, null, -1, -1, -1, -1);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------------------------------------------------
    /**
     * Get the graphics.
     * @return the graphics.
     */
    @Override
    public final Graphics getGraphics() {
        if (this.canvas == null) {
            this.canvas = new AndroidCanvas();
            this.canvas.setNativeHandle(new android.graphics.Canvas(this.bitmap));
        }

        return this.canvas;
    }

    /**
     * @see com.fenvovel.tnui.graphics.Image#getWidth()
     */
    @Override
    public final int getWidth() {
        return this.bitmap == null ? 0 : this.bitmap.getWidth();
    }

    /**
     * @see com.fenvovel.tnui.graphics.Image#getHeight()
     */
    @Override
    public final int getHeight() {
        return this.bitmap == null ? 0 : this.bitmap.getHeight();
    }

    /**
     * @see com.fenvovel.tnui.graphics.Image#getNativeImage()
     */
    @Override
    public final Object getNativeImage() {
        return bitmap;
    }

    /**
     * @see com.fenvovel.tnui.graphics.Image#setAlpha(int)
     */
    @Override
    public final void setAlpha(int alpha) {
        if (bitmap != null) {
            bitmap.eraseColor(alpha);
        }
    }

    /**
     * @see com.fenvovel.tnui.graphics.Image#drawPixels(int[], int, int, int, int, int, int)
     */
    @Override
    public final void drawPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height) {
        if (bitmap != null) {
            this.bitmap.getPixels(pixels, offset, stride, x, y, width, height);
        }
    }

    /**
     * @see com.fenvovel.tnui.graphics.Image#recycle()
     */
    @Override
    public final void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------------------------------
    private void setNativeImage(Bitmap image, byte[] data, int[] rgb, int width, int height, int x, int y) {
        if (data != null) {
            // get decode options
            android.graphics.BitmapFactory.Options opts = Integer.parseInt(Build.VERSION.SDK) >= 4
                    ? LocalProxyItem.createDecodeOptions() : null;

            this.bitmap = Integer.parseInt(Build.VERSION.SDK) >= 4
                    ? BitmapFactory.decodeByteArray(data, 0, data.length, opts)
                    : BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // no given data, so we need to create a new bitmap with the given size.
        else if (width > 0 && height > 0) {
            this.bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        }
    }
}
