/*
 * Screen services a platform supplies: size, colors, density, font sizes, backlight, posting work
 * to the UI thread and the current CommandSet. Widget casts GraphicsFactory.instance to this class
 * to read the LocaleInfo that setLocaleInfo stores.
 */
package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.GraphicsFactory;

public abstract class DisplayCanvas extends GraphicsFactory {
    private LocaleInfo localeInfo;

    public abstract int getScreenWidth();

    public abstract void runOnUiThread2(Runnable runnable);

    final void setLocaleInfo(LocaleInfo info) {
        this.localeInfo = info;
    }

    public abstract int getFontSize(int size);

    public abstract void setCurrentDisplay(CommandSet commandSet);

    public abstract int getScreenHeight();

    public abstract void setBacklight(int brightness);

    public abstract int getColorCount();

    public abstract CommandSet getCurrentDisplay();

    public abstract float getDensity();

    public final LocaleInfo getLocaleInfo() {
        return this.localeInfo;
    }
}
