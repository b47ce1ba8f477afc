/*
 * Turns layout keys into pixel sizes scaled to the screen. The constructor makes one EventHandler2
 * per key from 1 to 45 except 5 and 23, each built with this layout, and keeps 27 of them in named
 * fields. resolveLayoutValue later receives such a handler and returns the size for its key. Most
 * keys are the screen height or width times a per-mille ratio, with one ratio when
 * app.getScreenWidth() returns 1 and another otherwise. Key 42 instead sums the values of six
 * other handlers, read through their fields.
 */
package com.fenvovel.module.destination.favorite.favoriteeditor;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

final class FavoriteEditorLayout extends ScreenLayout {
    
    private int maxScreenSize;    
  
    /**
     * Handlers that are not stored in a field are still constructed with this layout, but only the
     * stored ones can be read back by name.
     */
    public FavoriteEditorLayout() {
        new EventHandler2(BoxingCache.valueOf(40), this);
        toolbarFocusedBg = new EventHandler2(BoxingCache.valueOf(1), this);
        new EventHandler2(BoxingCache.valueOf(2), this);
        nameEditorFocusedBg = new EventHandler2(BoxingCache.valueOf(3), this);
        categorySectionFocusedBg = new EventHandler2(BoxingCache.valueOf(4), this);
        new EventHandler2(BoxingCache.valueOf(6), this);
        categoryListFocusedBg = new EventHandler2(BoxingCache.valueOf(7), this);
        itemFocusedBg = new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        new EventHandler2(BoxingCache.valueOf(10), this);
        headerButtonBg = new EventHandler2(BoxingCache.valueOf(11), this);
        headerDividerBg = new EventHandler2(BoxingCache.valueOf(12), this);
        new EventHandler2(BoxingCache.valueOf(13), this);
        new EventHandler2(BoxingCache.valueOf(14), this);
        new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        nameEditorBg = new EventHandler2(BoxingCache.valueOf(17), this);
        new EventHandler2(BoxingCache.valueOf(18), this);
        new EventHandler2(BoxingCache.valueOf(19), this);
        new EventHandler2(BoxingCache.valueOf(20), this);
        new EventHandler2(BoxingCache.valueOf(21), this);
        new EventHandler2(BoxingCache.valueOf(22), this);
        separatorFocusedBg = new EventHandler2(BoxingCache.valueOf(24), this);
        buttonFocusedBg = new EventHandler2(BoxingCache.valueOf(25), this);
        buttonBarFocusedBg = new EventHandler2(BoxingCache.valueOf(26), this);
        buttonBg = new EventHandler2(BoxingCache.valueOf(27), this);
        buttonDividerBg = new EventHandler2(BoxingCache.valueOf(28), this);
        headerFocusedBg = new EventHandler2(BoxingCache.valueOf(29), this);
        panelBg = new EventHandler2(BoxingCache.valueOf(30), this);
        new EventHandler2(BoxingCache.valueOf(31), this);
        categorySectionBg = new EventHandler2(BoxingCache.valueOf(32), this);
        categoryTitleFocusedBg = new EventHandler2(BoxingCache.valueOf(33), this);
        editAreaFocusedBg = new EventHandler2(BoxingCache.valueOf(34), this);
        titleBg = new EventHandler2(BoxingCache.valueOf(35), this);
        titleFocusedBg = new EventHandler2(BoxingCache.valueOf(36), this);
        addressItemFocusedBg = new EventHandler2(BoxingCache.valueOf(37), this);
        new EventHandler2(BoxingCache.valueOf(38), this);
        addressLineFocusedBg = new EventHandler2(BoxingCache.valueOf(39), this);
        barSpacer = new EventHandler2(BoxingCache.valueOf(41), this);
        rootFocusedBg = new EventHandler2(BoxingCache.valueOf(42), this);
        editColumnBg = new EventHandler2(BoxingCache.valueOf(43), this);
        toolbarTitleBg = new EventHandler2(BoxingCache.valueOf(45), this);
        headerLineBg = new EventHandler2(BoxingCache.valueOf(44), this);
        // Taken once here as the larger of height and width, for example 800 on a 480 by 800
        // screen. Key 42 uses it, and nothing refreshes it later.
        maxScreenSize = Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth());
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 layoutModel) {
        // The cast throws ClassCastException if GraphicsFactory.instance is not a DisplayCanvas.
        final DisplayCanvas app = (DisplayCanvas) GraphicsFactory.instance;

        Object o = null;
        
        // The handler's key must be an Integer, or this cast throws. Every ratio multiplies before
        // it divides, so integer division truncates only once per term.
        switch (((Integer) layoutModel.key).intValue()) {
            // Key 1 is the only key that also checks ModuleConfig.isWideScreen(), and only when
            // getScreenWidth() is not 1. At height 800 it gives 88 in the first branch, 75 when
            // wide and 101 otherwise.
            case 1: 
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 111/1000);    
                }                
                else {
                    if (ModuleConfig.isWideScreen()) {
                        o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 938/10000);
                    }                  
                    else {
                        o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 127/1000);
                    }                  
                }
            }
                break;

            // Width times 940/1000 with no branch: 451 at width 480.
            case 2: 
            {
                o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 940/1000);
            }      
                break;
                
            // Ratios over 800 and 480. At height 800 the first branch gives 44, and the second
            // gives 73 (35200/480 truncated).
            case 3: 
            {              
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 44/800); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 44/480); 
                }
            }
                break;

            // 720 at height 800 in the first branch; 417 at height 480 in the second.
            case 4: 
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 900/1000);
                }               
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 870/1000);
                }
            }
                break;

            // Width times 900/1000 with no branch: 432 at width 480.
            case 6: 
            {
                o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 900/1000);
            }      
                break;            
 
            // 440 at height 800; 268 at height 480 (268.8 truncated).
            case 7:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 550/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 560/1000); 
                }
            }
                break;

            // 84 at height 800; 72 at height 480.
            case 8:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 105/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 150/1000); 
                }
            }
                break;
                
            // Width based: 379 at width 480 in the first branch, 660 at width 800 in the second.
            case 9:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 790/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 825/1000); 
                }
            }
                break;

            // 120 at height 800; 96 at height 480.
            case 10:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 150/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 200/1000); 
                }
            }
                break;
                
            // The first branch uses the larger ratio: 86 at width 480, against 96 at width 800 in
            // the second branch.
            case 11:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 180/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 120/1000); 
                }
            }
                break;
                
            // 14 at width 480 (14.4 truncated); 16 at width 800.
            case 12:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 30/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 20/1000); 
                }
            }
                break;
                
            // Keys 13, 14 and 18 use the same formula: 160 at height 800, 120 at height 480.
            case 13:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 200/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 250/1000); 
                }
            }
                break;
                
            case 14:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 200/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 250/1000); 
                }
            }
                break;
                
            // 144 at width 480; 168 at width 800.
            case 15:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 300/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 210/1000); 
                }
            }
                break;
                
            // Width times 30/1000 with no branch: 14 at width 480.
            case 16:
            {
                o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 30/1000); 
            }
                break;
                
            // Ratios over 480 and 800. Width 480 gives exactly 464 in the first branch, and width
            // 800 gives 680 in the second.
            case 17:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 464/480); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 680/800); 
                }
            }
                break;
                
            case 18:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 200/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 250/1000); 
                }
            }
                break;
                
            // Same formula as key 26: 104 at height 800, 91 at height 480.
            case 19:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 190/1000); 
                }
            }
                break;
                
            // Keys 20 and 21 match, and both branches give 48: 60/1000 of 800 equals 100/1000 of
            // 480.
            case 20:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100/1000); 
                }
            }
                break;
                
            case 21:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100/1000); 
                }
            }
                break;
                
            // 160 at height 800; 134 at height 480.
            case 22:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 200/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 280/1000); 
                }
            }
                break;
                
            // 16 at height 800; 14 at height 480. This value is one of the terms of key 42.
            case 24:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 30/1000); 
                }
            }
                break;
                
            // 52 at height 800; 50 at height 480.
            case 25:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 65/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 105/1000); 
                }
            }
                break;
                
            case 26:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 190/1000); 
                }
            }
                break;
                
            // 180 at width 480; 280 at width 800.
            case 27:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 375/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 350/1000); 
                }
            }
                break;
                
            // Width times 50/1000 with no branch: 24 at width 480.
            case 28:
            {
                o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 50/1000); 
            }
                break;  
                
            // Ratios over 800 and 480: 85 at height 800 in the first branch, 75 at height 480 in
            // the second.
            case 29:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 85/800); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 75/480); 
                }
            }
                break;
                
            // Keys 30 and 32 share this formula: 456 at width 480, 768 at width 800.
            case 30:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 950/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 960/1000); 
                }
            }
                break;
                
            // 120 at width 480; 132 at width 800.
            case 31:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 250/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 165/1000); 
                }
            }
                break;
                
            case 32:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 950/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 960/1000); 
                }
            }
                break;
                
            // 56 at height 800; 43 at height 480 (43.68 truncated).
            case 33:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 70/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 91/1000); 
                }
            }
                break;
                
            // 136 at height 800; 120 at height 480.
            case 34:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 170/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 250/1000); 
                }
            }
                break;
                
            // Keys 35 and 40 share this formula: 312 at width 480, 560 at width 800.
            case 35:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 650/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 700/1000); 
                }
            }
                break;
                
            // Both branches use 100/1000, so the result is a tenth of the height either way: 80 at
            // height 800.
            case 36:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100/1000); 
                }
            }
                break;
                
            // 104 at height 800; 86 at height 480.
            case 37:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130/1000); 
                }
                else {                    
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 180/1000); 
                }
            }
                break;
                
            // The only key that adds ModuleConfig.getTopOffset(): the offset plus 15 at height 800
            // in the first branch, and the offset plus 38 at height 480 in the second.
            case 38:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getTopOffset() + ModuleConfig.getScreenHeight() * 15/800); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getTopOffset() + ModuleConfig.getScreenHeight() * 38/480); 
                }
            }
                break;
                
            // 32 at height 800; 28 at height 480 (28.8 truncated).
            case 39:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 40/1000); 
                }
                else {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60/1000); 
                }
            }
                break;
                
            case 40:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 650/1000); 
                }
                else {                    
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 700/1000); 
                }
            }
                break;
                
            // Shifting left by 4 multiplies by 16, so height 800 gives 12800/1000 = 12. The second
            // branch gives 800*25/1000 = 20.
            case 41:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 4) /1000); 
                }
                else {                    
                    o = BoxingCache.valueOf((ModuleConfig.getScreenHeight() * 25) /1000); 
                }
            }
                break;
                
            // The six fields read here hold keys 29, 3, 24, 37, 26 and 41. getCachedValue()*2/2
            // gives back getCachedValue() unless the doubling overflows. o takes the sum directly
            // rather than going through BoxingCache.valueOf.
            case 42:
            {
                // Built from headerFocusedBg, nameEditorFocusedBg, separatorFocusedBg, addressItemFocusedBg, buttonBarFocusedBg and
                // barSpacer, all assigned in the constructor. The two maxScreenSize terms truncate
                // separately: at 800 they give 25 and 16 (not 41.67 rounded once). The constant 10
                // is added last.
                o = headerFocusedBg.getValue() + nameEditorFocusedBg.getValue() + separatorFocusedBg.getValue()
                        + addressItemFocusedBg.getValue() + buttonBarFocusedBg.getValue()
                        + UiFactory.getInstance().getCachedValue() * 2 / 2
                        + maxScreenSize * 15 / 480 + maxScreenSize * 10 / 480
                        + barSpacer.getValue() * 2 + 10;
            }
                break;
                
            // Width times 990/1000 with no branch: 475 at width 480 (475.2 truncated).
            case 43:
            {
                o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 990/1000); 
            }
                break;
                
            // 216 at width 480; 368 at width 800.
            case 44:
            {
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 450/1000); 
                }
                else {                    
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 460/1000); 
                }
            }
                break;
                
            // Both branches use 500/1000, giving half the width either way: 240 at width 480.
            case 45:
            {   
                if (app.getScreenWidth() == 1) {
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 500/1000); 
                }
                else {                    
                    o = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 500/1000);
                }
            }
                break;
                
            // Keys with no case, such as 5 and 23, leave o null, so null is returned.
            default:
                break;
        }
  
        return o;
    }
    
    /**
     * Each field is the handler for the id it was built with in the constructor, for example
     * toolbarFocusedBg for id 1 and rootFocusedBg for id 42.
     */
    public EventHandler2 itemFocusedBg;
    public EventHandler2 titleFocusedBg;
    public EventHandler2 separatorFocusedBg;
    public EventHandler2 addressItemFocusedBg;
    public EventHandler2 buttonBarFocusedBg;
    public EventHandler2 panelBg;
    public EventHandler2 titleBg;
    public EventHandler2 buttonBg;
    public EventHandler2 buttonFocusedBg;
    /**
     * Holds key 42, the only key whose value is summed from other fields.
     */
    public EventHandler2 rootFocusedBg;
    public EventHandler2 headerFocusedBg;
    public EventHandler2 buttonDividerBg;
    /**
     * Holds key 41, which key 42 counts twice.
     */
    public EventHandler2 barSpacer;
    public EventHandler2 nameEditorFocusedBg;
    public EventHandler2 toolbarTitleBg;
    public EventHandler2 headerLineBg;
    public EventHandler2 toolbarFocusedBg;
    public EventHandler2 editAreaFocusedBg;
    public EventHandler2 headerButtonBg;
    public EventHandler2 addressLineFocusedBg;
    public EventHandler2 categorySectionFocusedBg;
    public EventHandler2 categorySectionBg;
    public EventHandler2 categoryTitleFocusedBg;
    public EventHandler2 categoryListFocusedBg;
    public EventHandler2 headerDividerBg;
    public EventHandler2 nameEditorBg;
    public EventHandler2 editColumnBg;
}
