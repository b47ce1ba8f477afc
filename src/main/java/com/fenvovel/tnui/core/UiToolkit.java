package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Sets up the toolkit at start, once PlatformFactory.instance and GraphicsFactory.instance are
 * installed: both get the host context, and the display gets the locale info.
 */
public final class UiToolkit {
    private UiToolkit() {
    }

    public static void init(Object context, LocaleInfo localeInfo) {
        PlatformFactory.instance.setHost(context);
        GraphicsFactory.instance.releaseNative(context);
        ((DisplayCanvas) GraphicsFactory.instance).setLocaleInfo(localeInfo);
    }
}
