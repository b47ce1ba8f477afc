/*
 * Adapts the toolkit's Graphics calls onto an Android Canvas and one shared Paint. A caller first
 * passes the native Canvas through setNativeHandle, and the drawing calls then use that canvas.
 * Colour, stroke width and anti-alias state live on the shared paint, so a value set by one call
 * carries into every later call until it is changed. Fill calls switch the paint to FILL and
 * restore the prior style afterwards. The clip-pushing call saves canvas state that flush
 * restores, so the two must be paired, and text is drawn with the font's own Paint tinted to the
 * current colour.
 */
package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * The canvas class on Android.
 */
final class AndroidCanvas extends Graphics {

    /**
     * The android paint.
     */
    private Paint paint;

    /**
     * The offset X.
     */
    private int offsetX;

    /**
     * The offset Y.
     */
    private int offsetY;

    /**
     * Set by setNativeHandle and null until then, so every drawing call needs the handle to be set
     * first.
     */
    private android.graphics.Canvas canvas;

    /**
     * The font used to draw text.
     */
    private FontMetrics font = new AndroidFontMetrics(0, 8, 0);

    /**
     * Construct a new <code>AndroidCanvas</code> instance.
     */
    public AndroidCanvas() {
        new Path();
        paint = new android.graphics.Paint();
    }

    /**
     * Reused by intersectClip so that each call avoids allocating a new Rect.
     */
    private Rect clipBounds = new Rect();

    /**
     * Copies the canvas's current clip bounds into the given rect, overwriting all four of its
     * edges rather than intersecting with them.
     */
    @Override
    public final void intersectClip(Rect2 rect) {
        canvas.getClipBounds(clipBounds);
        rect.left = clipBounds.left;
        rect.top = clipBounds.top;
        rect.right = clipBounds.right;
        rect.bottom = clipBounds.bottom;
    }

    @Override
    public final void setNativeHandle(Object handle) {
        this.canvas = (android.graphics.Canvas) handle;
    }

    @Override
    public final Object getNativeHandle() {
        return this.canvas;
    }
    
    /**
     * Converts width and height into the right and bottom edges Android expects, so x=10 with
     * width=5 gives right=15; the style is restored so a later stroke call does not keep filling.
     */
    @Override
    public final void fillRect(int x, int y, int width, int height) {
        Paint.Style backup = paint.getStyle();
        paint.setStyle(android.graphics.Paint.Style.FILL);
        this.canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setStyle(backup);
    }

    /**
     * Saves the canvas state before clipping, and the clip stays until flush restores it, so each
     * call needs exactly one matching flush and nested calls unwind in reverse order.
     */
    @Override
    public final void fillPolygon(int x, int y, int width, int height) {
        this.canvas.save();
        this.canvas.clipRect(x, y, x + width, y + height);
    }

    /**
     * Pops the state saved by fillPolygon; Android's Canvas throws IllegalStateException when
     * restores outnumber saves.
     */
    @Override
    public final void flush() {
        this.canvas.restore();
    }

    @Override
    public final boolean isAntialias() {
        return paint.isAntiAlias();
    }

    /**
     * Reads the paint's stroke width truncated toward zero, so 2.7 gives 2; setAlpha writes to the
     * same field.
     */
    @Override
    public final int getAlpha() {
        return (int) (paint.getStrokeWidth());
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setStrokeWidth(alpha);
    }

    /**
     * Sets the shared paint's colour from the four channel values, replacing any colour set
     * earlier by setColor.
     */
    @Override
    public final void drawLine(int a, int r, int g, int b) {
        paint.setARGB(a, r, g, b);
    }

    /**
     * Draws a straight line between the two points, using the current paint colour and stroke
     * width.
     */
    @Override
    public final void drawRect(int x1, int y1, int x2, int y2) {
        this.canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    public final int getColor() {
        return paint.getColor();
    }

    /**
     * For example, 0x00FF0000 becomes 0xFFFF0000; any alpha that is passed in is replaced, so
     * translucent colours need the four-argument overload.
     */
    @Override
    public final void setColor(int color) {
        // if the high byte of the passed color is 0, this would render the
        // color fully transparent.
        // we check this case and assume the user forgets to set the transparent
        // byte.
        // so we enforce the color value to be fully opaque!!!
        paint.setColor(0xff000000 | color);
    }

    /**
     * Masks each channel to its low byte before packing so that no value spills into its
     * neighbour; red=0x1FF contributes only 0xFF.
     */
    @Override
    public final void setColor(int alpha, int red, int green, int blue) {
        paint.setColor((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
    }

    /**
     * Fills a rounded rectangle, passing arcwidth and archeight as the x and y corner radii, and
     * restores the style as fillRect does.
     */
    @Override
    public final void drawArc(int x, int y, int width, int height, int arcwidth, int archeight) {
        Paint.Style backup = paint.getStyle();
        paint.setStyle(android.graphics.Paint.Style.FILL);
        RectF r = new RectF(x, y, x + width, y + height);
        this.canvas.drawRoundRect(r, arcwidth, archeight, paint);
        paint.setStyle(backup);
    }

    /**
     * Fills the given rect with the current colour by way of fillRect.
     */
    @Override
    public final void setClipBounds(Rect2 rect) {
        fillRect(rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Pushes a clip for the rect through fillPolygon, so a matching flush is required.
     */
    @Override
    public final void setClipRect(Rect2 rect) {
        fillPolygon(rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Accumulates the offsets as well as translating the canvas; translate(5,0) called twice
     * leaves offsetX at 10.
     */
    @Override
    public final void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
        this.canvas.translate(x, y);
    }

    @Override
    public final void setFont(FontMetrics font) {
        this.font = font;
    }

    @Override
    public final FontMetrics getFont() {
        return font;
    }

    /**
     * Fills a circle centred at (width, height) with the given radius, restoring the style
     * afterwards.
     */
    @Override
    public final void setStrokeWidth(int width, int height, int radius) {
        android.graphics.Paint.Style backup = paint.getStyle();
        paint.setStyle(android.graphics.Paint.Style.FILL);
        this.canvas.drawCircle(width, height, radius, paint);
        paint.setStyle(backup);
    }

    /**
     * Tests for overlap of positive area by taking the larger left and top edges and the smaller
     * right and bottom edges. For a rect spanning 0..10 and x=10, width=5, x1-x0 is 0, so
     * rectangles that only touch edges report no overlap; the canvas is not consulted.
     */
    @Override
    public final boolean clipIntersects(Rect2 rect, int x, int y, int width, int height) {
        int rectx = rect.left;
        int recty = rect.top;
        int rectwidth = rect.width();
        int rectheight = rect.height();

        int x0 = Math.max(rectx, x);
        int y0 = Math.max(recty, y);
        int x1 = Math.min(rectx + rectwidth, x + width);
        int y1 = Math.min(recty + rectheight, y + height);
        return (x1 - x0 > 0 && y1 - y0 > 0);
    }

    /**
     * Rotates the canvas by value degrees about its current origin, and the rotation stays in the
     * canvas state.
     */
    @Override
    public final void setStyle(int value) {
        this.canvas.rotate(value);
    }

    /**
     * A 40x20 image at (100,50) with anchor 1|0x20 starts at (80,30). The shifts add up, so
     * setting both 1 and 8 moves the image left by one and a half widths. An image with a draw
     * state is drawn through that state into the computed bounds; otherwise its bitmap is drawn,
     * and a recycled bitmap is only logged.
     */
    @Override
    public final void drawImage2(Image image, int x, int y, int anchor) {
        if (image != null) {
            // anchor bits: 1 horizontal center, 2 vertical center, 8 right, 0x20 bottom
            if ((anchor & 1) != 0) {
                x -= image.getWidth() / 2;
            }
            if ((anchor & 2) != 0) {
                y -= image.getHeight() / 2;
            }
            if ((anchor & 8) != 0) {
                x -= image.getWidth();
            }
            if ((anchor & 0x20) != 0) {
                y -= image.getHeight();
            }
            if (image.getDrawState() != null) {
                image.getDrawState().setBounds(new Rect2(x, y, x + image.getWidth(), y + image.getHeight()));
                image.getDrawState().drawTo(this);
            } else {
                android.graphics.Bitmap bitmap = (Bitmap) image.getNativeImage();
                try {
                    if (bitmap.isRecycled()) {
                        if (Log2.enabled) {
                            Log2.log(3, this.getClass().getName(), "drawImage() - bitmap is recycled");
                        }
                    } else {
                        canvas.drawBitmap(bitmap, x, y, this.paint);
                    }
                } catch (Throwable e) {
                    // A null bitmap or a failure during drawing is logged instead of propagating
                    // to the caller.
                    Log2.logError(this.getClass().getName(), e);
                }
            }
        }
    }

    /**
     * Returns silently for a null image or bitmap but throws for a null dst. A null src draws the
     * whole bitmap scaled into dst, and a fresh filtering, dithering paint is used, so the shared
     * paint's settings do not apply.
     */
    @Override
    public final void drawImageRegion(Image image, Rect2 src, Rect2 dst) {
        if (image == null || image.getNativeImage() == null) {
            return;
        }
        if (dst == null) {
            throw new IllegalArgumentException("the dst is empty.");
        }
        android.graphics.Bitmap bitmap = (Bitmap) image.getNativeImage();
        android.graphics.Rect rect = src == null ? null : new android.graphics.Rect(src.left, src.top, src.right, src.bottom);
        android.graphics.Rect d = new Rect(dst.left, dst.top, dst.right, dst.bottom);

        android.graphics.Paint p = new Paint();
        p.setFilterBitmap(true);
        p.setDither(true);

        canvas.drawBitmap(bitmap, rect, d, p);
    }

    /**
     * For example, a 30-pixel-wide string with align 1 at x=100 starts at x=85; the alignment bits
     * add up in the same way as in drawImage2.
     */
    @Override
    public final void drawText(String text, int x, int y, int align) {
        if (text != null && this.font != null) {
            // align bits: 1 horizontal center, 2 vertical center, 8 right, 0x20 bottom
            if ((align & 1) != 0) {
                x -= this.font.stringWidth(text) / 2;
            }
            if ((align & 2) != 0) {
                y -= this.font.getAscent() / 2;
            }
            if ((align & 8) != 0) {
                x -= this.font.stringWidth(text);
            }
            if ((align & 0x20) != 0) {
                y -= this.font.getAscent();
            }

            // Overwrites the font paint's colour and anti-alias flag on every call, so the shared
            // paint's anti-alias setting never affects text.
            Paint f = (Paint) this.font.getNativeMetrics();
            f.setColor(paint.getColor());
            f.setAntiAlias(true);
            this.canvas.save();
            // Android's ascent is negative, so subtracting it moves the baseline down and makes y
            // the top of the text rather than its baseline.
            this.canvas.drawText(text, x, y - f.ascent(), f);
            this.canvas.restore();
        }
    }

    @Override
    public final void setAntialias(boolean antialias) {
        paint.setAntiAlias(antialias);
    }
}
