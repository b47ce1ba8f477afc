package com.fenvovel.tnui.core.android;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvovel.tnui.graphics.FontMetrics;

/**
 * A system font as a Paint: style bit 1 bold, 4 underlined; size in pixels.
 */
public final class AndroidFontMetrics extends FontMetrics {
    private final Paint paint;

    public AndroidFontMetrics(int face, int style, int size) {
        super(size, size);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(Typeface.create(Typeface.DEFAULT, (style & 1) != 0 ? Typeface.BOLD : Typeface.NORMAL));
        this.paint.setUnderlineText((style & 4) != 0);
        if (size > 0) {
            this.paint.setTextSize(size);
        }
    }

    @Override
    public int getAscent() {
        return (int) Math.ceil(-this.paint.ascent());
    }

    @Override
    public int getDescent() {
        return (int) Math.ceil(this.paint.descent());
    }

    @Override
    public int getHeight() {
        return getAscent() + getDescent();
    }

    @Override
    public int charWidth(char c) {
        return (int) Math.ceil(this.paint.measureText(String.valueOf(c)));
    }

    @Override
    public int stringWidth(String s) {
        return s == null ? 0 : (int) Math.ceil(this.paint.measureText(s));
    }

    @Override
    public Object getNativeFont() {
        return this.paint.getTypeface();
    }

    @Override
    public Object getNativeMetrics() {
        return this.paint;
    }
}
