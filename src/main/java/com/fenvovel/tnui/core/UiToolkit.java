package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Sets up the toolkit at start, once PlatformFactory.instance and GraphicsFactory.instance are
 * installed: the widget factory gets the host context, the display the locale info (the host
 * hands the display its context itself, through releaseNative).
 */
public final class UiToolkit {
    private UiToolkit() {
    }

    public static void init(Object context, LocaleInfo localeInfo) {
        PlatformFactory.instance.setHost(context);
        ((DisplayCanvas) GraphicsFactory.instance).setLocaleInfo(localeInfo);
    }
}
