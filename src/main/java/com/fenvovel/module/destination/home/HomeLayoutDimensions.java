/*
 * Resolves the sizes used by the set-home screens. Each EventHandler2 is built with an Integer key
 * and this layout, and resolveLayoutValue maps that key to a size. Most sizes are screen height or
 * width times a ratio over 10000, with a different ratio when the canvas's getScreenWidth()
 * returns 1. Some keys also check ModuleConfig.isWideScreen(). Key 18 is derived from the resolved
 * values of keys 10 and 19.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class HomeLayoutDimensions extends ScreenLayout {
    public EventHandler2 headerHeight;
    public EventHandler2 subHeaderHeight;
    public EventHandler2 rowHeight;
    public EventHandler2 iconWidth;
    public EventHandler2 labelWidth;
    public EventHandler2 cellHeight;
    public EventHandler2 cellWidth;
    public EventHandler2 padding;
    public EventHandler2 gapWidth;
    public EventHandler2 marginWidth;
    public EventHandler2 spacing;
    /**
     * Kept private because only the key 18 computation reads it.
     */
    private EventHandler2 textSize;
    public EventHandler2 buttonWidth;
    public EventHandler2 buttonHeight;
    public EventHandler2 listItemHeight;
    public EventHandler2 dividerHeight;
    public EventHandler2 footerHeight;

    /**
     * All fields are assigned here, so rowHeight and textSize exist before key 18 can be resolved.
     */
    HomeLayoutDimensions() {
        // keys 1, 2 and 5 to 9 are created with this layout but kept in no field
        new EventHandler2(BoxingCache.valueOf(1), this);
        new EventHandler2(BoxingCache.valueOf(2), this);
        headerHeight = new EventHandler2(BoxingCache.valueOf(3), this);
        subHeaderHeight = new EventHandler2(BoxingCache.valueOf(4), this);
        new EventHandler2(BoxingCache.valueOf(5), this);
        new EventHandler2(BoxingCache.valueOf(6), this);
        new EventHandler2(BoxingCache.valueOf(7), this);
        new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        rowHeight = new EventHandler2(BoxingCache.valueOf(10), this);
        iconWidth = new EventHandler2(BoxingCache.valueOf(11), this);
        labelWidth = new EventHandler2(BoxingCache.valueOf(12), this);
        cellHeight = new EventHandler2(BoxingCache.valueOf(13), this);
        cellWidth = new EventHandler2(BoxingCache.valueOf(14), this);
        padding = new EventHandler2(BoxingCache.valueOf(15), this);
        gapWidth = new EventHandler2(BoxingCache.valueOf(16), this);
        marginWidth = new EventHandler2(BoxingCache.valueOf(17), this);
        spacing = new EventHandler2(BoxingCache.valueOf(18), this);
        textSize = new EventHandler2(BoxingCache.valueOf(19), this);
        buttonWidth = new EventHandler2(BoxingCache.valueOf(20), this);
        buttonHeight = new EventHandler2(BoxingCache.valueOf(21), this);
        listItemHeight = new EventHandler2(BoxingCache.valueOf(22), this);
        dividerHeight = new EventHandler2(BoxingCache.valueOf(23), this);
        footerHeight = new EventHandler2(BoxingCache.valueOf(24), this);
    }

    /**
     * Each value multiplies before dividing by 10000, so the integer result truncates only once.
     * For example, key 3 with a screen height of 800 gives 800*480/10000 = 38 when
     * getScreenWidth() is 1, and 800*720/10000 = 57 otherwise.
     */
    @Override
    protected final Object resolveLayoutValue(EventHandler2 key) {
        Object obj = null;
        // The key's key must be an Integer, or the cast fails. A key outside 1 to 24 matches no
        // case and resolves to null.
        switch (((Integer) key.key).intValue()) {
            case 1: {
                // Key 1 ignores the canvas flag. A screen width of 480 gives 480*9600/10000 = 460.
                obj = BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9600) / 10000);
                break;
            }
            case 2: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 8000 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 8000 / 10000);
                break;
            }
            case 3: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 480 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 720 / 10000);
                break;
            }
            case 4: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 500 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 800 / 10000);
                break;
            }
            case 5: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1300 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1800 / 10000);
                break;
            }
            case 6: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3300 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 4800 / 10000);
                break;
            }
            case 7: {
                // Keys 7, 15, 17 and 20 scale getColorCount() from the canvas rather than a
                // ModuleConfig screen size.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 1200) / 10000);
                else
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 1400) / 10000);
                break;
            }
            case 8: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 800 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1100/ 10000);
                break;
            }
            case 9: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 500 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 700 / 10000);
                break;
            }
            case 10: {
                // Keys 10, 21 and 24 pick among three ratios: the canvas flag case first, then a
                // wide screen, then the rest. For example, a height of 800 that is not wide and
                // not flagged gives 800*1270/10000 = 101.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 850 / 10000);
                else if (ModuleConfig.isWideScreen()) {
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 938 / 10000);
                } else {
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1270 / 10000);
                }
                break;
            }
            case 11: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1050 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1500 / 10000);
                break;
            }
            case 12: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9400) / 10000);
                else
                    obj = BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9400) / 10000);
                break;
            }
            case 13: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 6250) / 10000);
                else
                    obj = BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 6000) / 10000);
                break;
            }
            case 14: {
                // Key 14 is the only fixed size and does not depend on the screen.
                obj = BoxingCache.valueOf(4);
                break;
            }
            case 15: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 3000) / 10000);
                else
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 4200) / 10000);
                break;
            }
            case 16: {
                // The outer choice compares the larger of getColorCount() and the canvas screen
                // height with 480, and the canvas flag picks the inner ratio. For example, a
                // ModuleConfig width of 480 on the small, flagged path gives 480*9210/10000 = 442.
                obj = Math.max(((DisplayCanvas) GraphicsFactory.instance).getColorCount(), ((DisplayCanvas) GraphicsFactory.instance).getScreenHeight()) <= 480 ? ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9210) / 10000) : BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9280) / 10000) : (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9280) / 10000) : BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 9320) / 10000));
                break;
            }
            case 17: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 800) / 10000);
                else
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 1000) / 10000);
                break;
            }
            case 18: {
                // Screen height less the status bar, row height (key 10) and text size (key 19).
                // For example, height 800, status bar 40, unflagged and not wide: 800 - 40 - 101 -
                // 96 = 563. The result can go negative if those parts exceed the height.
                obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - rowHeight.getValue() - textSize.getValue());
                break;
            }
            case 19: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1200 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1200 / 10000);
                break;
            }
            case 20: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 900) / 10000);
                else
                    obj = BoxingCache.valueOf((((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 1200) / 10000);
                break;
            }
            case 21: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 314 / 10000);
                else if (ModuleConfig.isWideScreen())
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 402 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 200 / 10000);
                break;
            }
            case 22: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 670/ 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1000/ 10000);
                break;
            }
            case 23: {
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 208 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 282 / 10000);
                break;
            }
            case 24: {
                // With a screen width of 480 this gives 217 when flagged, 134 when wide and 225
                // otherwise.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 4530 / 10000);
                else if (ModuleConfig.isWideScreen())
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 2797 / 10000);
                else
                    obj = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 4700 / 10000);
                break;
            }
        }
        return obj;
    }
}
