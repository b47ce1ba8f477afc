/*
 * Supplies pixel sizes for the call-in page layout. Each EventHandler2 field pairs a key from 1 to
 * 6 with this provider, and CallInView puts these fields into widget themes. resolveLayoutValue
 * turns a key into a size taken from skin images, icons or the screen size, and returns null for
 * any other key.
 */
package com.fenvovel.module.okc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.IconResources;
import com.fenvovel.util.BoxingCache;

public final class CallInDataProvider extends ScreenLayout implements CallInCommands {
    public EventHandler2 headerWidget = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 footerWidget = new EventHandler2(BoxingCache.valueOf(2), this);
    public EventHandler2 phoneWidget;
    public EventHandler2 cancelWidget;
    public EventHandler2 defaultWidth, defaultHeight;

    public CallInDataProvider() {
        defaultWidth = new EventHandler2(BoxingCache.valueOf(3), this);
        this.phoneWidget = new EventHandler2(BoxingCache.valueOf(4), this);
        defaultHeight = new EventHandler2(BoxingCache.valueOf(5), this);
        this.cancelWidget = new EventHandler2(BoxingCache.valueOf(6), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 key) {
        Integer afv;
        // Keys are cast to Integer, so a key of any other type throws ClassCastException.
        switch (((Integer) key.key).intValue()) {
            case 1:
                afv = BoxingCache.valueOf(Skin.getInstance().getImage(1003).getHeight());
                break;
            case 2:
                // Key 2, with a header image 90 pixels high, gives 60 when getScreenWidth()
                // returns 1 and 9 otherwise.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    afv = BoxingCache.valueOf((Skin.getInstance().getImage(1003).getHeight() << 1) / 3);
                    break;
                } else {
                    afv = BoxingCache.valueOf(Skin.getInstance().getImage(1003).getHeight() / 10);
                    break;
                }
            case 3:
                boolean isLandscape;
                // Key 3 uses the width of hugeMicIconUnfocused when getScreenWidth() returns 1,
                // and the width of hugeMicIconLandscapeUnfocused otherwise.
                int W = IconResources.hugeMicIconUnfocused.getImage().getWidth();
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    isLandscape = true;
                } else {
                    isLandscape = false;
                }
                if (!isLandscape) {
                    W = IconResources.hugeMicIconLandscapeUnfocused.getImage().getWidth();
                }
                afv = BoxingCache.valueOf(W);
                break;
            case 4:
                // Key 4, for a screen height of 800, gives 533 when getScreenWidth() returns 1 and
                // 544 otherwise.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    afv = BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 1) / 3);
                    break;
                } else {
                    afv = BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 68) / 100);
                    break;
                }
            case 5:
                // One eighth of the screen height, so a height of 800 gives 100.
                afv = BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 8);
                break;
            case 6:
                // Half the screen width, so a width of 480 gives 240.
                afv = BoxingCache.valueOf(ModuleConfig.getScreenWidth() / 2);
                break;
            default:
                afv = null;
                break;
        }
        return afv;
    }
}
