/*
 * Layout model for the search panel that works out numbered sizes from the current screen
 * dimensions and canvas mode. Each EventHandler2 is built with an integer key and this layout.
 * resolveLayoutValue receives a handler and switches on that key to produce a size, mostly as a
 * per-thousand or per-ten-thousand share of a screen side. Other classes in the package read
 * public handlers such as paddingTop, columnWidth and minLabelWidth through getValue.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

final class SearchLayout extends ScreenLayout {
    /**
     * This divisor and portraitDivisor are public and non-final, so any code can change the column
     * count that case 2 uses for every instance.
     */
    public static int landscapeDivisor = 3;
    public static int portraitDivisor = 4;
    /**
     * Keys 1 to 3 are created by field initialisers, which run before the constructor body creates
     * the later keys.
     */
    public EventHandler2 dividerSpacerHeight = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 columnWidth = new EventHandler2(BoxingCache.valueOf(2), this);
    public EventHandler2 inputWidth = new EventHandler2(BoxingCache.valueOf(3), this);
    /**
     * These handlers are assigned in the constructor. Each one's key is the number passed there,
     * not its place in this list.
     */
    public EventHandler2 titleHeight;
    public EventHandler2 inputHeight;
    public EventHandler2 iconSize;
    public EventHandler2 locationIndent;
    public EventHandler2 minLabelWidth;
    public EventHandler2 rowHeight;
    public EventHandler2 dividerHeight;
    public EventHandler2 paddingTop;
    public EventHandler2 filterSpacerWidth;
    public EventHandler2 filterRowHeight;
    public EventHandler2 filterInputHeight;
    public EventHandler2 filterRowWidth;
    public EventHandler2 searchRowHeight;
    public EventHandler2 searchButtonHeight;
    public EventHandler2 filterInputWidth;
    public EventHandler2 searchButtonWidth;
    public EventHandler2 messageAreaHeight;

    SearchLayout() {
        // Keys 4, 7, 9, 11, 15-18, 27 and 30 are created without keeping a field.
        new EventHandler2(BoxingCache.valueOf(4), this);
        titleHeight = new EventHandler2(BoxingCache.valueOf(5), this);
        inputHeight = new EventHandler2(BoxingCache.valueOf(6), this);
        new EventHandler2(BoxingCache.valueOf(7), this);
        iconSize = new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        messageAreaHeight = new EventHandler2(BoxingCache.valueOf(10), this);
        new EventHandler2(BoxingCache.valueOf(11), this);
        locationIndent = new EventHandler2(BoxingCache.valueOf(13), this);
        minLabelWidth = new EventHandler2(BoxingCache.valueOf(14), this);
        new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        new EventHandler2(BoxingCache.valueOf(17), this);
        new EventHandler2(BoxingCache.valueOf(18), this);
        rowHeight = new EventHandler2(BoxingCache.valueOf(19), this);
        dividerHeight = new EventHandler2(BoxingCache.valueOf(20), this);
        paddingTop = new EventHandler2(BoxingCache.valueOf(23), this);
        filterSpacerWidth = new EventHandler2(BoxingCache.valueOf(24), this);
        filterRowHeight = new EventHandler2(BoxingCache.valueOf(25), this);
        filterInputHeight = new EventHandler2(BoxingCache.valueOf(26), this);
        new EventHandler2(BoxingCache.valueOf(27), this);
        filterRowWidth = new EventHandler2(BoxingCache.valueOf(28), this);
        searchRowHeight = new EventHandler2(BoxingCache.valueOf(29), this);
        new EventHandler2(BoxingCache.valueOf(30), this);
        searchButtonHeight = new EventHandler2(BoxingCache.valueOf(31), this);
        filterInputWidth = new EventHandler2(BoxingCache.valueOf(32), this);
        searchButtonWidth = new EventHandler2(BoxingCache.valueOf(33), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 handler) {
        // The canvas's getScreenWidth is used here as a mode value, not a width: the cases compare
        // it with 1 or 2.
        int screenType = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth();
        int screenWidth = ModuleConfig.getScreenWidth();
        int screenHeight = ModuleConfig.getScreenHeight();
        // Screen height less the reserved height. Only keys 1 and 4 use it.
        int availableHeight = screenHeight - ModuleConfig.getReservedHeight();
        // Stays null for any key without a case, such as 12, 21 or 22, so those keys resolve to
        // null.
        Integer retVal = null;
        // The key must be an Integer. Another type fails the cast, and a null key fails on
        // unboxing.
        switch ((Integer)handler.key) {
            case 1: 
                // Mode 2 takes 0.9% of the available height and other modes 0.5%. An available
                // height of 1000 gives 9 or 5.
                retVal = screenType == 2 ? BoxingCache.valueOf(availableHeight * 90 / 10000) : BoxingCache.valueOf(availableHeight * 50 / 10000);
            	break;
            case 2: 
                // the grid's column width: portrait (1) has portraitDivisor columns
                retVal = screenType == 1 ? BoxingCache.valueOf(screenWidth / SearchLayout.portraitDivisor) : BoxingCache.valueOf(screenWidth / landscapeDivisor);
            	break;
            case 3: 
                // Mode 1 gives 94% of the screen width and other modes 95%. A width of 480 gives
                // 451 or 456.
                retVal = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9400 / 10000) : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9500 / 10000);
            	break;
            case 5: 
                // 6% of the screen height in mode 1 and 8% otherwise. A height of 800 gives 48 or
                // 64.
                retVal = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 600 / 10000) : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 800 / 10000);
            	break;
            case 6: 
                // 8.5% or 12.7% of the screen height. A height of 800 gives 68 or 101.
                retVal = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 850 / 10000) : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1270 / 10000);
            	break;
            case 8: 
                // One eleventh of the larger screen side. An 800x480 screen gives 72.
                retVal = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 11);
            	break;
            case 10: 
                // Mode 1 takes 30% of the height, other modes 30% of the width.
                retVal = screenType == 1 ? BoxingCache.valueOf(screenHeight * 30 / 100) : BoxingCache.valueOf(screenWidth * 30 / 100);
            	break;
            case 13: {
                int max = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                // The larger of the ATM icon's width and 10% of the larger screen side. An 800
                // side with a 64-wide icon gives 80.
                retVal = BoxingCache.valueOf(Math.max(IconResources.searchPanelAtmIconUnfocused.getImage().getWidth(), BoxingCache.valueOf(max * 1000 / 10000).intValue()));
            	break;
            }
            case 14: {
                int max = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                // The same rule against the icon's height, so minLabelWidth is never smaller than
                // that icon's height.
                retVal = BoxingCache.valueOf(Math.max(IconResources.searchPanelAtmIconUnfocused.getImage().getHeight(), BoxingCache.valueOf(max * 1000 / 10000).intValue()));
           		break;
            }
            case 15: 
                // Screen width less twice the factory's cached value. Key 17 computes the same.
                retVal = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (UiFactory.getInstance().getCachedValue() << 1));
            	break;
            case 16: 
                // 11.46% of the larger screen side.
                retVal = BoxingCache.valueOf((Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 1146) / 10000);
           		break;
            case 19: 
                // Mode 1 gives 5.7% of the height and other modes 10%. A height of 800 gives 45 or
                // 80.
                retVal = screenType == 1 ? BoxingCache.valueOf((screenHeight * 57) / 1000) : BoxingCache.valueOf((screenHeight * 100) / 1000);
           		break;
            case 20: 
                retVal = BoxingCache.valueOf(maxScreenDimension() / 10);
           		break;
            case 23: 
                // 3% of the smaller screen side in mode 1 and 3.3% otherwise. A side of 480 gives
                // 14 or 15.
                retVal = screenType == 1 ? BoxingCache.valueOf((minScreenDimension() * 30) / 1000) : BoxingCache.valueOf((minScreenDimension() * 33) / 1000);
            	break;
            case 24: 
                // One percent of the larger side, e.g. 8 for 800.
                retVal = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 100);
            	break;
            case 25: 
                // Keys 25, 26 and 31 share this 6.6% of the larger side. A side of 800 gives 52.
                retVal = BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 660) / 10000);
            	break;
            case 26: 
                retVal = BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 660) / 10000);
            	break;
            case 27: 
                retVal = BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 1700) / 10000);
            	break;
            case 28: 
                // The plain screen width, autoboxed rather than taken through BoxingCache.
                retVal = ModuleConfig.getScreenWidth();
            	break;
            case 29: 
                retVal = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 10);
           		break;
            case 30: 
                // 79% of the width in mode 1, 80% otherwise.
                retVal = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 7900 / 10000) : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 8000 / 10000);
            	break;
            case 31: 
                retVal = BoxingCache.valueOf((Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 660) / 10000);
           		break;
            case 32: 
                // Mode 1 scales the smaller side by 83.9%, other modes the larger side by 88.8%.
                // An 800x480 screen gives 402 or 710.
                retVal = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(minScreenDimension() * 8390 / 10000) : BoxingCache.valueOf(maxScreenDimension() * 8880 / 10000);
            	break;
            case 33: 
                // 2.8 times the size of skin image 1003, truncated toward zero by the int cast. A
                // size of 12 gives 33.
                retVal = BoxingCache.valueOf((int)(Skin.getInstance().getImage(1003).getSize() * 2.8));
            	break;
            case 4:
                // Mode 2 takes 0.9% of the available height, like key 1. Other modes take 1% of
                // the full screen height.
                retVal = screenType == 2 ? BoxingCache.valueOf(availableHeight * 90 / 10000) : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100 / 10000);
           		break;
            case 7: 
                // The screen width in either mode.
                retVal = ((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1 ? BoxingCache.valueOf(ModuleConfig.getScreenWidth()) : BoxingCache.valueOf(ModuleConfig.getScreenWidth());
            	break;
            case 9: 
                // 60% of the width in mode 1, 60% of the height otherwise.
                retVal = screenType == 1 ? BoxingCache.valueOf((screenWidth * 60) / 100) : BoxingCache.valueOf((screenHeight * 60) / 100);
            	break;
            case 11: 
                retVal = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 10);
            	break;
            case 17: 
                retVal = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (UiFactory.getInstance().getCachedValue() << 1));
            	break;
            case 18: 
                // 18.13% of the screen width.
                retVal = BoxingCache.valueOf((ModuleConfig.getScreenWidth() * 1813) / 10000);
            	break;
           	default: break;
        }
        return retVal;

    }
}
