/*
 * Computes the upgrade screens' sizes from the display size. The constructor makes one
 * EventHandler2 per numeric key and keeps eight of them in public fields, which UpgradeScreen puts
 * into widget themes; resolveLayoutValue maps each key to a pixel value when asked. Several keys
 * pick a larger or smaller share of the display depending on whether getScreenWidth() of the
 * shared DisplayCanvas equals 1, the first share applying when it does.
 */
package com.fenvovel.module.upgrade;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

public final class UpgradeDimens extends ScreenLayout {
    /**
     * Key 6: 2.5% of the display width, used as the spacer between the two buttons of a row.
     */
    public EventHandler2 smallGap;

    /**
     * Key 7: 37% or 24% of the display width, set on each button label.
     */
    public EventHandler2 mediumGap;

    /**
     * Key 9: 96% or 68% of the display width, set on the outer containers.
     */
    public EventHandler2 largeGap;

    /**
     * Key 10: 75% or 53% of the display width.
     */
    public EventHandler2 buttonSize;
    /**
     * Key 11: 14% or 20% of the display height, set on the button rows.
     */
    public EventHandler2 rowHeight;

    /**
     * Keys 19 and 20: the maxScreenDimension() value divided by 30 and by 15, used for spacer
     * rows.
     */
    public EventHandler2 textWidth;
    public EventHandler2 lineHeight;
    /**
     * Key 21: that same value divided by 12, with 420 standing in below 480; set on the progress
     * row.
     */
    public EventHandler2 panelWidth;

    public UpgradeDimens() {
        new EventHandler2(BoxingCache.valueOf(1), this);
        new EventHandler2(BoxingCache.valueOf(2), this);
        new EventHandler2(BoxingCache.valueOf(3), this);
        new EventHandler2(BoxingCache.valueOf(4), this);
        smallGap = new EventHandler2(BoxingCache.valueOf(6), this);
        mediumGap = new EventHandler2(BoxingCache.valueOf(7), this);

        new EventHandler2(BoxingCache.valueOf(8), this);
        largeGap = new EventHandler2(BoxingCache.valueOf(9), this);
        buttonSize = new EventHandler2(BoxingCache.valueOf(10), this);
        rowHeight = new EventHandler2(BoxingCache.valueOf(11), this);
        textWidth = new EventHandler2(BoxingCache.valueOf(19), this);
        lineHeight = new EventHandler2(BoxingCache.valueOf(20), this);
        panelWidth = new EventHandler2(BoxingCache.valueOf(21), this);
    }

    @Override
    protected final Object resolveLayoutValue(final EventHandler2 eh) {
        Integer v = null;
        int bwt = ModuleConfig.getDisplayWidth();
        int bht = ModuleConfig.getDisplayHeight();
        // Keys must be Integers: any other key type fails the cast, a null key fails unboxing, and
        // a key with no case returns null.
        switch ((Integer) eh.key) {
            case 1: {
                // In each two-way case the first share applies when getScreenWidth() returns 1;
                // with a display height of 800 this gives 80, otherwise 104.
                v = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? bht * 10
                                    / 100
                                    : bht * 13
                                    / 100);
                break;
            }

            case 2: {
                v = BoxingCache.valueOf(bwt);
                break;
            }
            case 3: {
                v = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? ModuleConfig.getDisplayHeight() * 14
                                                                                                  / 100
                                                                                                 : ModuleConfig.getDisplayHeight() * 20
                                                                                                   / 100);
                break;
            }
            case 4: {
                // Integer arithmetic truncates: a value of 800 gives 800*20/1000 = 16.
                v = BoxingCache.valueOf(maxScreenDimension() * 20 / 1000);
                break;
            }
            case 6: {
                // A display width of 480 gives 480*25/1000 = 12 pixels.
                v = BoxingCache.valueOf(bwt * 25 / 1000);
                break;
            }
            case 7: {
                // A display width of 480 gives 177 (177.6 truncated) or 115.
                v = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? ModuleConfig.getDisplayWidth()
                                                                                                 * 37
                                                                                                 / 100
                                                                                                 : ModuleConfig.getDisplayWidth()
                                                                                                   * 24
                                                                                                   / 100);
                break;
            }
            case 8: {
                v = BoxingCache.valueOf(bwt * 96 / 100);
                break;
            }
            case 9: {
                v = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? ModuleConfig.getDisplayWidth()
                                                                                                 * 96
                                                                                                 / 100
                                                                                                 : ModuleConfig.getDisplayWidth()
                                                                                                   * 68
                                                                                                   / 100);
                break;
            }
            case 10: {
                v = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? ModuleConfig.getDisplayWidth()
                                                                                                 * 75
                                                                                                 / 100
                                                                                                 : ModuleConfig.getDisplayWidth()
                                                                                                   * 53
                                                                                                   / 100);
                break;
            }
            case 11: {
                v = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? ModuleConfig.getDisplayHeight() * 14
                                                                                                  / 100
                                                                                                 : ModuleConfig.getDisplayHeight() * 20
                                                                                                   / 100);
                break;
            }
            case 19:
                // With a value of 800, key 19 gives 26 and key 20 gives 53.
                v = Integer.valueOf(maxScreenDimension() / 30);
                break;
            case 20:
                v = Integer.valueOf(maxScreenDimension() / 15);
                break;
            case 21: {
                int maxDim = maxScreenDimension();
                // Small screens get a floor: 400 is raised to 420 and gives 35, while 800 gives
                // 66.
                v = BoxingCache.valueOf((maxDim < 480 ? 420 : maxDim) / 12);
                break;
            }
        }

        return v;
    }
}
