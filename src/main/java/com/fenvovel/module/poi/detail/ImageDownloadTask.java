/*
 * Fetches an image from a URL on an AsyncTask worker thread and shows it in an image widget once
 * back on the UI thread. doInBackground only runs downloadBitmap. onPostExecute receives that
 * Bitmap or null and acts only when both the bitmap and the widget exist. It then sets the
 * widget's alignment, locks it, sizes it from the pin icon through the page's theme providers, and
 * wraps the bitmap as a platform image.
 */
package com.fenvovel.module.poi.detail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenvovel.tnui.core.android.DensityScreen;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ImageDownloadTask extends AsyncTask {
    private PoiDetailView     layout;
    private AlignedImageWidget  imageWidget;
    private String              remoteImageUrl;

    public ImageDownloadTask(PoiDetailView page,
            AlignedImageWidget imageWidget, String url) {
        this.imageWidget = null;
        this.remoteImageUrl = null;
        this.layout = page;
        this.imageWidget = imageWidget;
        this.remoteImageUrl = url;
    }

    /**
     * Yields null for a null or empty URL and for any IOException while opening or reading. The
     * stream is closed in finally even when decoding throws.
     */
    private Bitmap downloadBitmap() {
        if (this.remoteImageUrl == null || "".equals(this.remoteImageUrl))
            return null;
        try {
            URL url = new URL(this.remoteImageUrl);
            InputStream in = url.openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return downloadBitmap();
    }

    @Override
    protected final void onPostExecute(Object bitmapResult) {
        Bitmap bitmap = (Bitmap) bitmapResult;
        super.onPostExecute(bitmap);
        // When the download yielded nothing, the widget is left exactly as it was.
        if (bitmap != null && this.imageWidget != null) {
            this.imageWidget.setAlignment(6);
            this.imageWidget.lock(true);
            Image pin = IconResources.poiAnchorPoiDetailUnfocus.getImage();
            // Sizes are 1.2 times the pin icon, truncated by the int cast; for example a width of
            // 33 gives 39.
            int iconWidth = (int) (pin.getWidth() * 1.20);
            int iconHeight = (int) (pin.getHeight() * 1.20);
            // These are the same two theme keys that addActionButtons fills with a width and a
            // height.
            this.imageWidget.getTheme().put(-10000000,
                    this.layout.createImageProvider(iconWidth));
            this.imageWidget.getTheme().put(-10000001,
                    this.layout.createImageProvider(iconHeight));
            this.imageWidget.setImage((((DensityScreen) GraphicsFactory.instance)
                    .wrapImage(bitmap)));
        }
    }
}
