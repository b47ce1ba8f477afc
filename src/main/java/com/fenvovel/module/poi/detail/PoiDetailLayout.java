/*
 * Computes the place-detail screen's spacing and content sizes from the screen dimensions. Each
 * EventHandler2 built in the constructor carries an Integer id. resolveLayoutValue reads that id
 * and the display canvas's current width and hands both to computeSize, which maps the id to a
 * size. Most ids scale ModuleConfig's screen height or width by a fixed fraction with integer
 * division. Ids 10 to 12 instead scale the longer or shorter side, depending on the second
 * argument.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.browsersdk.BrowserSizeSource;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Each EventHandler2 carries a layout id that resolveLayoutValue turns into a size through
 * computeSize.
 */
public final class PoiDetailLayout extends BrowserSizeSource {
    public EventHandler2 contentHeight;
    public EventHandler2 contentWidth;
    public EventHandler2 extraGap;
    public EventHandler2 largeGap;
    public EventHandler2 mediumGap;
    public EventHandler2 padding;
    public EventHandler2 smallGap;

    public PoiDetailLayout() {
        super();
        // Ids 9, 13, 14, 16 to 19, 22 and 25 are built with this source but kept in no field; ids
        // 15 and 20 are not built at all.
        new EventHandler2(BoxingCache.valueOf(9), this);
        this.contentWidth = new EventHandler2(BoxingCache.valueOf(10), this);
        this.contentHeight = new EventHandler2(BoxingCache.valueOf(11), this);
        this.padding = new EventHandler2(BoxingCache.valueOf(12), this);
        new EventHandler2(BoxingCache.valueOf(13), this);
        new EventHandler2(BoxingCache.valueOf(14), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        new EventHandler2(BoxingCache.valueOf(17), this);
        new EventHandler2(BoxingCache.valueOf(18), this);
        new EventHandler2(BoxingCache.valueOf(19), this);
        this.smallGap = new EventHandler2(BoxingCache.valueOf(21), this);
        new EventHandler2(BoxingCache.valueOf(22), this);
        this.mediumGap = new EventHandler2(BoxingCache.valueOf(23), this);
        this.largeGap = new EventHandler2(BoxingCache.valueOf(24), this);
        new EventHandler2(BoxingCache.valueOf(25), this);
        this.extraGap = new EventHandler2(BoxingCache.valueOf(26), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 layoutId) {
        int orientation = 0;
        // The canvas's screen width is the value computeSize receives as its orientation argument.
        orientation = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
        return computeSize(((Integer) layoutId.key).intValue(), orientation);

    }

    public static int computeSize(int layoutId, int orientation) {
        int size;
        // The worked sizes below assume ModuleConfig reports 480 wide and 800 high, so larger is
        // 800 and rear is 480.
        int screenWidth = ModuleConfig.getScreenWidth();
        int screenHeight = ModuleConfig.getScreenHeight();
        int larger = Math.max(screenWidth, screenHeight);
        int rear = Math.min(screenWidth, screenHeight);
        switch(layoutId) {
            // Ids 21 to 26 are 1, 2, 3, 4, 7 and 11 percent of the height, which gives 8, 16, 24,
            // 32, 56 and 88 at height 800.
            case 21:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 100);
                break;
            case 22:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 2 / 100);
                break;
            case 23:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 100);
                break;
            case 24:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 4 / 100);
                break;
            case 25:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 7 / 100);
                break;
            case 26:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 11 / 100);
                break;
            // Any id without a case, such as 15 or 20, yields 0.
            default:
                size = 0;
                break;
            // Id 16 is a quarter of the width (120). Ids 17 and 18 are 8.3 and 13.5 percent of the
            // height (66 and 108). Id 19 is 2 percent of the width, truncated to 9.
            case 16:
                size = BoxingCache.valueOf(ModuleConfig.getScreenWidth() / 4);
                break;
            case 17:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 830 / 10000);
                break;
            case 18:
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1350 / 10000);
                break;
            case 19:
                size = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 2 / 100);
                break;
            case 9: {
                // Ids 9, 13 and 14 ignore the orientation argument and test the canvas width
                // against 1 directly. Id 9 gives 16 or 24, id 13 gives 400 or 320, and id 14 gives
                // 400 or 480.
                if(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 2 / 100).intValue();
                } else {
                    size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 100).intValue();
                }

                break;
            }
            case 10: {
                // Id 10 tests the argument against 2, while ids 11 and 12 test it against 1. With
                // argument 1, id 10 gives 480*960/1000 = 460, id 11 gives 800*9560/10000 = 764 and
                // id 12 gives 800*810/10000 = 64.
                if(orientation == 2) {
                    size = larger * 970 / 1000;
                } else {
                    size = rear * 960 / 1000;
                }

                break;
            }
            case 11: {
                if(orientation == 1) {
                    size = larger * 9560 / 10000;
                } else {
                    // Other arguments give 480*9650/10000 = 463 here and 48 for id 12; id 10 with
                    // argument 2 gives 800*970/1000 = 776.
                    size = rear * 9650 / 10000;
                }

                break;
            }
            case 12: {
                if(orientation == 1) {
                    size = larger * 810 / 10000;
                } else {
                    size = rear / 10;
                }

                break;
            }
            case 13: {
                if(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 50 / 100).intValue();
                } else {
                    size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 40 / 100).intValue();
                }

                break;
            }
            case 14: {
                if(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 50 / 100).intValue();
                } else {
                    size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60 / 100).intValue();
                }

                break;
            }
        }

        return size;

    }
}
