/*
 * Builds 31 keyed EventHandler2 entries and resolves each key to an integer pixel size for the
 * favorites screens. resolveLayoutValue reads the entry's Integer key and scales ModuleConfig's
 * display width or height by a per-mille (or per-ten-thousand) ratio. Most keys pick one of two
 * ratios depending on whether the DisplayCanvas reports getScreenWidth() == 1, and keys 4 and 18
 * also check isAlternateLayout. The product is computed in int before dividing, so results are
 * truncated. The examples below use a display 240 wide and 320 high.
 */
package com.fenvovel.module.ac.favorite;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * @FileName FavoriteLayoutConfig.java
 */
final class FavoriteLayoutConfig extends ScreenLayout {
    /**
     * Field initializers run before the constructor body, so key 1 is created before keys 2 to 31.
     * Each field's key selects its case in resolveLayoutValue; for example, searchBarStyle uses key 4.
     */
    public EventHandler2 dialogContentStyle = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 searchBarStyle;
    /**
     * Key 5; for example, 230 for width 240, or 228 when getScreenWidth() is 1.
     */
    public EventHandler2 toolbarStyle;
    public EventHandler2 dialogMessageFocusedStyle;
    public EventHandler2 linkButtonStyle;
    public EventHandler2 dialogButtonFocusedStyle;
    public EventHandler2 searchFieldFocusedStyle;
    public EventHandler2 dialogButtonStyle;
    public EventHandler2 selectedItemStyle;
    public EventHandler2 syncSpinnerStyle;
    public EventHandler2 listPanelStyle;
    public EventHandler2 spacerStyle;
    public EventHandler2 syncIndicatorStyle;
    public EventHandler2 searchFieldStyle;
    public EventHandler2 dialogSpacerStyle;
    public EventHandler2 titleLabelFocusedStyle;
    public EventHandler2 titleBarStyle;
    public EventHandler2 dialogBackgroundStyle;
    public EventHandler2 titleLabelStyle;

    /**
     * Keys 2 to 31 follow key 1 without gaps, so every case label from 1 to 31 in
     * resolveLayoutValue has an entry.
     */
    FavoriteLayoutConfig() {
        // entries without a field are created for their keys only
        new EventHandler2(BoxingCache.valueOf(2), this);
        new EventHandler2(BoxingCache.valueOf(3), this);
        searchBarStyle = new EventHandler2(BoxingCache.valueOf(4), this);
        toolbarStyle = new EventHandler2(BoxingCache.valueOf(5), this);
        dialogMessageFocusedStyle = new EventHandler2(BoxingCache.valueOf(6), this);
        new EventHandler2(BoxingCache.valueOf(7), this);
        linkButtonStyle = new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        new EventHandler2(BoxingCache.valueOf(10), this);
        dialogButtonFocusedStyle = new EventHandler2(BoxingCache.valueOf(11), this);
        searchFieldFocusedStyle = new EventHandler2(BoxingCache.valueOf(12), this);
        dialogButtonStyle = new EventHandler2(BoxingCache.valueOf(13), this);
        new EventHandler2(BoxingCache.valueOf(14), this);
        new EventHandler2(BoxingCache.valueOf(15), this);
        selectedItemStyle = new EventHandler2(BoxingCache.valueOf(16), this);
        syncSpinnerStyle = new EventHandler2(BoxingCache.valueOf(17), this);
        listPanelStyle = new EventHandler2(BoxingCache.valueOf(18), this);
        new EventHandler2(BoxingCache.valueOf(19), this);
        spacerStyle = new EventHandler2(BoxingCache.valueOf(20), this);
        syncIndicatorStyle = new EventHandler2(BoxingCache.valueOf(21), this);
        searchFieldStyle = new EventHandler2(BoxingCache.valueOf(22), this);
        new EventHandler2(BoxingCache.valueOf(23), this);
        dialogSpacerStyle = new EventHandler2(BoxingCache.valueOf(24), this);
        titleLabelFocusedStyle = new EventHandler2(BoxingCache.valueOf(25), this);
        new EventHandler2(BoxingCache.valueOf(26), this);
        new EventHandler2(BoxingCache.valueOf(27), this);
        new EventHandler2(BoxingCache.valueOf(28), this);
        titleBarStyle = new EventHandler2(BoxingCache.valueOf(29), this);
        dialogBackgroundStyle = new EventHandler2(BoxingCache.valueOf(30), this);
        titleLabelStyle = new EventHandler2(BoxingCache.valueOf(31), this);
    }

     @Override
     protected final Object resolveLayoutValue(EventHandler2 eventHandler) {
        // Keys outside 1 to 31 leave this null.
        Integer output = null;
        // The key must be an Integer, and GraphicsFactory.instance must be a DisplayCanvas, or the
        // casts below throw.
        switch (((Integer) eventHandler.key).intValue()) {
	        // Key 1 (dialogContentStyle) gives width * 500 / 1000 in both branches, which is 120
	        // for width 240.
	        case 1: {
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	                output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 500/1000);
	            else
	                output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 500/1000);
	        	break;
	        }
	        // Integer division truncates: 240 * 120 / 1000 = 28800 / 1000 = 28 when
	        // getScreenWidth() is 1, and 240 * 80 / 1000 = 19 otherwise.
	        case 2:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	                output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 120/1000);
	            else
	                output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 80/1000);
	        	break;
	        }
	        case 3:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	                output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 30/1000);
	            else
	                output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 20/1000);
	        	break;
	        }
	        // Three cases are checked in order. With height 320: 32 when getScreenWidth() is 1;
	        // otherwise 320 * 938 / 10000 = 30 under the alternate layout, or 320 * 127 / 1000 =
	        // 40.
	        case 4:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	                output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 100/1000);
	            else if(ModuleConfig.isAlternateLayout())
	                output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 938/10000);
	            else
	                output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 127/1000);
	        	break;
	        }
	        // 240 * 950 / 1000 = 228, or 240 * 960 / 1000 = 230400 / 1000 = 230.
	        case 5:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 950/1000);
	            else
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 960/1000);
	            break;
	        // Key 6 (dialogMessageFocusedStyle) has no branch: one tenth of the height, 32 for
	        // 320.
	        case 6:{
	            output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 100/1000);
	        	break;
	        }
	        case 7:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 100/1000);
	            else
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 150/1000);
	            break;
	        case 8:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 100/1000);
	            else
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 70/1000);
	            break;
	        case 9:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 770/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 850/1000);
	        	break;
	        }
	        // Key 10 returns the full display width, unscaled.
	        case 10:
	            output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth());
	            break;
	        // Key 11 (dialogButtonFocusedStyle): 320 * 85 / 1000 = 27 when getScreenWidth() is 1,
	        // else 320 * 127 / 1000 = 40.
	        case 11:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 85/1000);
	            else
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 127/1000);
	        	break;
	        }
	        case 12:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 58/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 82/1000);
	        	break;
	        }
	        // Key 13 (dialogButtonStyle): 108 for width 240 when getScreenWidth() is 1, else 240 *
	        // 460 / 1000 = 110.
	        case 13:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 450/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 460/1000);
	        	break;
	        case 14:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 850/1000);
	            else
	            	output=  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 880/1000);
	        	break;
	        }
	        case 15:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 130/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 100/1000);
	            break;
	        case 16:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 70/1000);
	            else
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 50/1000);
	            break;
	        // Key 17 (syncSpinnerStyle): 24 for width 240 when getScreenWidth() is 1, else 240 *
	        // 70 / 1000 = 16800 / 1000 = 16.
	        case 17:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 100/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 70/1000);
	            break;
	        // Key 18 (listPanelStyle) subtracts the reserved height after scaling. With height 320
	        // and reserved 20: 320 * 835 / 1000 - 20 = 247 when getScreenWidth() is 1. Otherwise
	        // it is 320 * 7832 / 10000 - 20 + 1 = 231 under the alternate layout, or 240 - 20 =
	        // 220.
	        case 18:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	                output= BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 835/1000 -ModuleConfig.getReservedHeight());
	            else if(ModuleConfig.isAlternateLayout())
	                output= BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 7832/10000 -ModuleConfig.getReservedHeight()+1);
	            else
	                output= BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 750/1000 -ModuleConfig.getReservedHeight());
	            break;
	        case 19:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 100/1000);
	            else
	            	output = BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 150/1000);
	            break;
	        case 20:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 30/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 20/1000);
	            break;
	        // Key 21 (syncIndicatorStyle): 240 * 180 / 1000 = 43 when getScreenWidth() is 1, else
	        // 28.
	        case 21:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 180/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 120/1000);
	            break;
	        // Key 22 (searchFieldStyle): 156 for width 240 when getScreenWidth() is 1, else 168.
	        case 22:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 650/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 700/1000);
	        	break;
	        }
	        case 23:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 100/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 100/1000);
	        	break;
	        }
	        // Here the getScreenWidth() == 1 branch takes the smaller ratio: 320 * 20 / 1000 = 6,
	        // against 320 * 30 / 1000 = 9.
	        case 24:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 20/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 30/1000);
	        	break;
	        }
	        // Key 25 (titleLabelFocusedStyle): 320 * 65 / 1000 = 20 when getScreenWidth() is 1,
	        // else 320 * 105 / 1000 = 33.
	        case 25:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 65/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 105/1000);
	        	break;
	        }
	        case 26:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 130/1000);
	            else
	            	output=  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 190/1000);
	        	break ;
	        }
	        case 27:{
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 320/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 320/1000);
	        	break;
	        }
	        // Key 28 has no branch: 240 * 50 / 1000 = 12.
	        case 28:{
	            output = BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 50/1000);
	        	break;
	        }
	        // Key 29 (titleBarStyle): 320 * 70 / 1000 = 22 when getScreenWidth() is 1, else 320 *
	        // 91 / 1000 = 29120 / 1000 = 29.
	        case 29:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 70/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 91/1000);
	            break;
	        // Key 30 (dialogBackgroundStyle): 228 for width 240 when getScreenWidth() is 1, else
	        // 204.
	        case 30:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 950/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 850/1000);
	            break;
	        // Key 31 (titleLabelStyle): 240 * 475 / 1000 = 114 when getScreenWidth() is 1, else
	        // 102.
	        case 31:
	            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 475/1000);
	            else
	            	output =  BoxingCache.valueOf(ModuleConfig.getDisplayWidth() * 425/1000);
	            break;
	        default:
	            output = null;
	            break;
        }
        return output;
    }
}
