/*
 * Computes pixel sizes for the route planning screen on demand: each public EventHandler2 field is
 * bound to an integer key and to this controller, and resolveLayoutValue maps that key to a size.
 * Most sizes scale with ModuleConfig screen sizes or with maxScreenDimension() and
 * minScreenDimension() in parts per thousand or ten thousand, using integer arithmetic that
 * truncates. Several cases read other handlers' values, so one size can depend on a chain of
 * others, for instance key 49 on key 1 and key 1 on keys 3 and 50. Fields in the two groups share
 * keys, so a pair such as topMargin and summaryTopPadding yields one value.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

final class LayoutSizeController extends ScreenLayout
{
    /**
     * Every handler here carries its key, boxed through BoxingCache, plus this controller; the key
     * selects the case in resolveLayoutValue that produces its value.
     */
    public EventHandler2 cardPadding = new EventHandler2(BoxingCache.valueOf(1), this);

    public EventHandler2 listPadding = new EventHandler2(BoxingCache.valueOf(2), this);

    public EventHandler2 topMargin = new EventHandler2(BoxingCache.valueOf(3), this);

    public EventHandler2 sidePadding = new EventHandler2(BoxingCache.valueOf(4), this);

    public EventHandler2 bottomMargin = new EventHandler2(BoxingCache.valueOf(5), this);

    public EventHandler2 spacing = new EventHandler2(BoxingCache.valueOf(6), this);

    public EventHandler2 headerHeight = new EventHandler2(BoxingCache.valueOf(7), this);

    public EventHandler2 footerHeight = new EventHandler2(BoxingCache.valueOf(8), this);

    public EventHandler2 iconSize = new EventHandler2(BoxingCache.valueOf(9), this);

    public EventHandler2 labelHeight = new EventHandler2(BoxingCache.valueOf(10), this);
    
    public EventHandler2 thinSpacing = new EventHandler2(BoxingCache.valueOf(11), this);

    /**
     * Keys 12 to 29, 37, 38 and 52 have neither a handler here nor a case in resolveLayoutValue.
     */
    public EventHandler2 routeWidth = new EventHandler2(BoxingCache.valueOf(30), this);

    public EventHandler2 routeHeight = new EventHandler2(BoxingCache.valueOf(31), this);

    public EventHandler2 summaryWidth = new EventHandler2(BoxingCache.valueOf(32), this);

    public EventHandler2 summaryHeight = new EventHandler2(BoxingCache.valueOf(33), this);

    public EventHandler2 detailWidth = new EventHandler2(BoxingCache.valueOf(34), this);

    public EventHandler2 detailHeight = new EventHandler2(BoxingCache.valueOf(35), this);

    public EventHandler2 arrowSize = new EventHandler2(BoxingCache.valueOf(36), this);

    public EventHandler2 zeroMargin = new EventHandler2(BoxingCache.valueOf(39), this);

    public EventHandler2 textSpacing = new EventHandler2(BoxingCache.valueOf(40), this);
    
    public EventHandler2 contentWidth = new EventHandler2(BoxingCache.valueOf(41), this);
    
    public EventHandler2 contentHeight = new EventHandler2(BoxingCache.valueOf(42), this);
    
    public EventHandler2 minRouteSize = new EventHandler2(BoxingCache.valueOf(60), this);
    
    public EventHandler2 fieldWidth = new EventHandler2(BoxingCache.valueOf(43), this);
    
    public EventHandler2 panelHeight = new EventHandler2(BoxingCache.valueOf(44), this);
    
    public EventHandler2 panelWidth = new EventHandler2(BoxingCache.valueOf(45), this);
    
    public EventHandler2 bannerHeight = new EventHandler2(BoxingCache.valueOf(46), this);
    
    public EventHandler2 bannerWidth = new EventHandler2(BoxingCache.valueOf(47), this);
    
    public EventHandler2 dividerHeight = new EventHandler2(BoxingCache.valueOf(48), this);
    
    public EventHandler2 dividerWidth = new EventHandler2(BoxingCache.valueOf(49), this);
    
    public EventHandler2 baseHeight = new EventHandler2(BoxingCache.valueOf(50), this);
    
    public EventHandler2 baseWidth = new EventHandler2(BoxingCache.valueOf(51), this);
    
    public EventHandler2 iconOffset = new EventHandler2(BoxingCache.valueOf(53), this);
    
    public EventHandler2 iconGap = new EventHandler2(BoxingCache.valueOf(54), this);
    
    public EventHandler2 buttonSize = new EventHandler2(BoxingCache.valueOf(55), this);

    public EventHandler2 buttonGap = new EventHandler2(BoxingCache.valueOf(56), this);
    
    public EventHandler2 rightInset = new EventHandler2(BoxingCache.valueOf(57), this);
    
    public EventHandler2 bottomInset = new EventHandler2(BoxingCache.valueOf(58), this);

    // The same keys under the names RoutePlanningView reads them by: summary, actions, option wells, title, stops.
    public EventHandler2 summaryTopPadding = new EventHandler2(BoxingCache.valueOf(3), this);
    public EventHandler2 summaryHorizontalPadding = new EventHandler2(BoxingCache.valueOf(4), this);
    public EventHandler2 summaryBottomPadding = new EventHandler2(BoxingCache.valueOf(50), this);
    public EventHandler2 summaryTopMargin = new EventHandler2(BoxingCache.valueOf(53), this);
    public EventHandler2 summaryBottomMargin = new EventHandler2(BoxingCache.valueOf(54), this);
    public EventHandler2 addressRowWidth = new EventHandler2(BoxingCache.valueOf(41), this);
    public EventHandler2 addressLabelWidth = new EventHandler2(BoxingCache.valueOf(51), this);
    public EventHandler2 addressSpacerWidth = new EventHandler2(BoxingCache.valueOf(57), this);
    public EventHandler2 optionButtonWidth = new EventHandler2(BoxingCache.valueOf(40), this);
    public EventHandler2 optionButtonHeight = new EventHandler2(BoxingCache.valueOf(58), this);
    public EventHandler2 actionIconGap = new EventHandler2(BoxingCache.valueOf(6), this);
    public EventHandler2 actionButtonWidth = new EventHandler2(BoxingCache.valueOf(7), this);
    public EventHandler2 actionButtonHeight = new EventHandler2(BoxingCache.valueOf(8), this);
    public EventHandler2 actionSpacerWidth = new EventHandler2(BoxingCache.valueOf(9), this);
    public EventHandler2 actionTopMargin = new EventHandler2(BoxingCache.valueOf(39), this);
    public EventHandler2 actionBottomMargin = new EventHandler2(BoxingCache.valueOf(10), this);
    public EventHandler2 optionsTitleHeight = new EventHandler2(BoxingCache.valueOf(43), this);
    public EventHandler2 wellHeight = new EventHandler2(BoxingCache.valueOf(55), this);
    public EventHandler2 hintButtonHeight = new EventHandler2(BoxingCache.valueOf(56), this);
    public EventHandler2 hintButtonWidth = new EventHandler2(BoxingCache.valueOf(44), this);
    public EventHandler2 hintTopSpacerHeight = new EventHandler2(BoxingCache.valueOf(42), this);
    public EventHandler2 hintBottomSpacerHeight = new EventHandler2(BoxingCache.valueOf(60), this);
    public EventHandler2 titleTopMargin = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 titleBottomMargin = new EventHandler2(BoxingCache.valueOf(33), this);
    public EventHandler2 titleWidth = new EventHandler2(BoxingCache.valueOf(34), this);
    public EventHandler2 titleHeight = new EventHandler2(BoxingCache.valueOf(35), this);
    public EventHandler2 narrowStopWidth = new EventHandler2(BoxingCache.valueOf(5), this);
    public EventHandler2 wideStopWidth = new EventHandler2(BoxingCache.valueOf(36), this);
    public EventHandler2 stopHeight = new EventHandler2(BoxingCache.valueOf(45), this);
    public EventHandler2 timeHeight = new EventHandler2(BoxingCache.valueOf(46), this);
    public EventHandler2 stopTopPadding = new EventHandler2(BoxingCache.valueOf(47), this);
    public EventHandler2 timeBottomPadding = new EventHandler2(BoxingCache.valueOf(30), this);
    public EventHandler2 stopsTopMargin = new EventHandler2(BoxingCache.valueOf(48), this);
    public EventHandler2 stopsBottomMargin = new EventHandler2(BoxingCache.valueOf(49), this);
    public EventHandler2 stopsBottomPadding = new EventHandler2(BoxingCache.valueOf(31), this);
    public EventHandler2 stopsSidePadding = new EventHandler2(BoxingCache.valueOf(11), this);
    
    LayoutSizeController()
    {
        // handler for key 59 is created but not kept in a field
        new EventHandler2(BoxingCache.valueOf(59), this);
    }
    
    /**
     * Resolves size value.
     */
    @Override
    protected final Object resolveLayoutValue(EventHandler2 handler)
    {
        Integer result = null;
        // The key is cast to Integer, so each handler must be built with an Integer key; a key
        // with no case falls to default and yields null.
        switch (((Integer) handler.key).intValue())
        {
        case 1:
            // Key 1 stacks the two unfocused small icon heights and adds topMargin (key 3) and
            // baseHeight (key 50); icons of 24 and 24 with a maxScreenDimension() of 800 give 48 +
            // 16 + 8 = 72.
            Image image1 = IconResources.originSmallIconUnfocused.getImage();
            Image image2 = IconResources.destinationSmallIconUnfocused.getImage();
            result = BoxingCache.valueOf(image1.getHeight() + image2.getHeight() + topMargin.getValue() + baseHeight.getValue());
            break;
            
        case 2:
            // Key 2 adds panelWidth (key 45) and bannerHeight (key 46); at a maxScreenDimension()
            // of 800 that is 39 + 49 = 88.
            result = BoxingCache.valueOf(panelWidth.getValue() + bannerHeight.getValue());
            break;
            
        case 3:
            // Key 3 is 2% of maxScreenDimension(), truncated, so 799 gives 15 rather than 16.
            result = BoxingCache.valueOf(20 * maxScreenDimension() / 1000);
            break;
            
        case 4:
            // Key 4 is a fixed 10 pixels that keys 9, 11, 41 and 51 build on.
            result = BoxingCache.valueOf(10);
            break;
            
        case 5:
            // Key 5 is a third of the screen width after two thinSpacing margins; width 480 gives
            // (480 - 12) / 3 = 156.
            result = BoxingCache.valueOf((ModuleConfig.getScreenWidth()- thinSpacing.getValue() * 2) / 3);
            break;

        case 6:
            // Key 6 is computed directly from the larger of the ModuleConfig width and height; 800
            // gives 3 * 800 / 480 = 5.
            result = BoxingCache.valueOf(3 * Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 480);
            break;

        case 7:
        {
            // Key 7: a canvas value of 1 selects 48.75% of the ModuleConfig width, any other value
            // 49.2%; width 480 gives 234 or 236.
            int scrnType = ((DisplayCanvas)(GraphicsFactory.instance)).getScreenWidth();
            int width = ModuleConfig.getScreenWidth();            
            result = scrnType == 1 ? BoxingCache.valueOf(width * 4875/10000) 
                : BoxingCache.valueOf(width * 492/1000);
        }
            break;
            
        case 8:
            // Key 8 is 9.2% of maxScreenDimension(); 800 gives 73.
            result = BoxingCache.valueOf(maxScreenDimension() * 92 / 1000); 
            break;

        case 9:
        {
            int width = ModuleConfig.getScreenWidth();
            // Key 9 reuses the local name iconSize: first headerHeight (key 7) minus 12, then the
            // width left after two sidePadding margins, two of those values and 12 more.
            int iconSize = headerHeight.getValue() - 12;
            iconSize = width - (sidePadding.getValue() << 1) - (2 * iconSize) - 12;
            // Negative results clamp to 0; width 480 with headerHeight 236 gives 480 - 20 - 448 -
            // 12 = 0.
            result = BoxingCache.valueOf(iconSize < 0 ? 0: iconSize);
        }
            break;

        case 10:
        {
            int scrnType = ((DisplayCanvas)(GraphicsFactory.instance)).getScreenWidth();
            // Key 10 is the screen height below the status bar and footerHeight (key 8), less a
            // gap of 1.25% of maxScreenDimension() when the canvas value is 1 and 0.4% otherwise;
            // at 800 that gap is 10 or 3.
            result = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - footerHeight.getValue() 
                    - (scrnType == 1? (maxScreenDimension() * 125 / 10000) : maxScreenDimension() *4/1000));
            
        }
            break;
            
        case 11:
            // Key 11 is sidePadding minus 4, so 6 while key 4 stays 10; keys 5 and 36 subtract it
            // twice.
            result = BoxingCache.valueOf(sidePadding.getValue() - 4);
            break;

        case 30:
            result = BoxingCache.valueOf(6);
            break;

        case 31:
            result = BoxingCache.valueOf(maxScreenDimension() * 10 / 1000);
            break;

        case 32:
            // Key 32 centres detailWidth (key 34) across the screen: width 480 and a
            // maxScreenDimension() of 800 give (480 - 212) / 2 = 134.
            result = BoxingCache.valueOf((ModuleConfig.getScreenWidth() - detailWidth.getValue()) / 2);
            break;
            
        case 33:
        {
            // Key 33 takes the height h below the status bar and subtracts detailHeight (key 35)
            // and 3.1% of h; h of 760 at a maxScreenDimension() of 800 gives 760 - 49 - 23 = 688.
            int summaryHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight();
            result = BoxingCache.valueOf(summaryHeight - detailHeight.getValue() - summaryHeight * 31 / 1000);
        }
            break;

        case 34:
            result = BoxingCache.valueOf(maxScreenDimension() * 266 / 1000);
            break;
            
        case 35:
            result = BoxingCache.valueOf(maxScreenDimension() * 62 / 1000);
            break; 
            
        case 36:
            // Key 36 is half the width after two thinSpacing margins; 480 gives 234, against 156
            // for the third-width key 5.
            result = BoxingCache.valueOf((ModuleConfig.getScreenWidth() - thinSpacing.getValue() * 2) / 2);
            break;

        case 39:
            // Keys 39, 48, 53 and 54 each resolve to a constant 0.
            result = BoxingCache.valueOf(0);
            break;

        case 40:
            // Key 40 depends on orientation: landscape takes 22.97% of the screen width, portrait
            // 21.9% of minScreenDimension(); width 800 in landscape gives 183, a minimum of 480 in
            // portrait gives 105.
            result = ModuleConfig.isLandscape()? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 2297 / 10000)
                    : BoxingCache.valueOf(minScreenDimension() * 219 / 1000);
            break;

        case 41:
            // Key 41 subtracts two sidePadding margins and textSpacing (key 40) from widthWidget's
            // value, so it changes with orientation through key 40.
            result = BoxingCache.valueOf(widthWidget.getValue() - (sidePadding.getValue() << 1) - textSpacing.getValue());
            break;

        case 42:
        {
            // Key 42 starts from the height left after the status bar, fieldWidth (key 43), four
            // buttonSize (key 55) rows via the shift and one buttonGap (key 56); a negative result
            // becomes 0.
            int contentHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - fieldWidth.getValue() 
                    - (buttonSize.getValue() << 2) - buttonGap.getValue();
            if (contentHeight < 0)
            {
                contentHeight = 0;
            }
            // Both thresholds scale with maxScreenDimension(); at 1000 they are 52 and 20.
            int minRouteHeight = 52 * maxScreenDimension() / 1000;
            int lthHeight = 20 *maxScreenDimension() / 1000;
            // At 1000, space of 20 or less, including the clamped 0, falls back to 52; 21 to 39
            // gives 20; 40 to 103 is halved, so 80 becomes 40; 104 or more is capped at 52.
            if (contentHeight <= lthHeight)
            {
                contentHeight = minRouteHeight;
            }
            else
            {
                if (contentHeight > lthHeight && contentHeight < lthHeight * 2)
                {
                    contentHeight = lthHeight;
                }
                else
                {
                    if (contentHeight >= lthHeight * 2 && contentHeight < minRouteHeight * 2)
                    {
                        contentHeight /= 2;
                    }
                    else
                    {
                        contentHeight = minRouteHeight;
                    }
                }
            }
            
            result = BoxingCache.valueOf(contentHeight);
        }
            break;
            
        case 60:
        {
            // Key 60 starts from the same height and thresholds as key 42.
            int contentHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - fieldWidth.getValue() 
                    - (buttonSize.getValue() << 2) - buttonGap.getValue();
            if (contentHeight < 0)
            {
                contentHeight = 0;
            }
            int minRouteHeight = 52 * maxScreenDimension() / 1000;
            int lthHeight = 20 * maxScreenDimension() / 1000;
            
            if (contentHeight <= lthHeight)
            {
                contentHeight = minRouteHeight;
            }
            else
            {
                if (contentHeight > lthHeight && contentHeight < lthHeight * 2)
                {
                    contentHeight = lthHeight;
                }
                else
                {
                    // Unlike key 42, everything from twice the lower threshold upward maps to 0,
                    // so at a maxScreenDimension() of 1000 a height of 80 gives 0 here but 40 for
                    // key 42.
                    contentHeight = 0;
                }
            }
            
            result = BoxingCache.valueOf(contentHeight);   
        }
            break;
            
        case 43:
            // Key 43: landscape takes 9.38% of the screen height, portrait 8.5% of
            // maxScreenDimension().
            result = ModuleConfig.isLandscape()? BoxingCache.valueOf(ModuleConfig.getScreenHeight()*938/10000) :
                    BoxingCache.valueOf(85 * maxScreenDimension() / 1000);     
            break;
            
        case 44:
            // Keys 44 to 46 are fixed fractions of maxScreenDimension(): 41.8%, 4.9% and 6.2%.
            result = BoxingCache.valueOf(418 * maxScreenDimension() / 1000);
            break;
            
        case 45:
            result = BoxingCache.valueOf(49 * maxScreenDimension() / 1000);
            break;
            
        case 46:
            result = BoxingCache.valueOf(62 *maxScreenDimension() / 1000);
            break;
                
        case 47:
            // Key 47 scales with minScreenDimension() instead; 480 gives 12.
            result = BoxingCache.valueOf(25 * minScreenDimension() / 1000);
            break;

        case 48:
            result = BoxingCache.valueOf(0);
            break;
            
        case 49:
            // Key 49 copies cardPadding (key 1), so it also depends on the icon images and on keys
            // 3 and 50.
            result = BoxingCache.valueOf(cardPadding.getValue());
            break;
            
        case 50:
            result = BoxingCache.valueOf(10 * maxScreenDimension() / 1000);
            break;
            
        case 51:
            Image image3 = IconResources.originSmallIconUnfocused.getImage();
            // Key 51 starts from contentWidth (key 41); with no origin icon image it stays
            // unchanged, otherwise it shrinks by the icon width less rightInset (key 57) and
            // sidePadding, e.g. 300 - (32 - 6 - 10) = 284.
            int baseContentWidth = contentWidth.getValue();
            result = BoxingCache.valueOf(image3 == null ? baseContentWidth 
                    : baseContentWidth - (image3.getWidth() - rightInset.getValue() - sidePadding.getValue()));
            
            break;
              
        case 53:
            result = BoxingCache.valueOf(0);
            break;
            
        case 54:
            result = BoxingCache.valueOf(0);
            break;  
            
        case 55:
            // Keys 55 and 56 give 10.4% and 6.9% of maxScreenDimension(); keys 42 and 60 subtract
            // four of the first and one of the second.
            result = BoxingCache.valueOf(104 * maxScreenDimension() / 1000);
            break;
            
        case 56:
            result = BoxingCache.valueOf(69 * maxScreenDimension() / 1000);
            break;
            
        case 57:
            result = BoxingCache.valueOf(14 * minScreenDimension() / 1000);
            break;
            
        case 58:
            // Key 58 is 2.5 times the size of skin image 50, truncated by the int cast; a size of
            // 15 gives 37.
            result = BoxingCache.valueOf((int) (Skin.getInstance().getImage(50).getSize() * 2.5));
            break;
            
        case 59:
            // Key 59 is 0.75% of maxScreenDimension(); 800 gives 6.
            result = BoxingCache.valueOf(75 * maxScreenDimension() / 10000);
            break;
            
        default:
            break;
        }

        return result;
    }
}
