/*
 * Computes the pixel sizes used to lay out the map data screens. Each field is an EventHandler2
 * created with a starting value of 0 and this layout as its loader. resolveLayoutValue receives
 * one of them, finds it by reference and returns its size as a boxed Integer, passing any other
 * handler to ScreenLayout. Most sizes are integer shares of the width and height cached by the
 * constructor. Some, such as buttonBarHeight, panelHeight and contentHeight, read other fields
 * through getValue(), and several branches switch on whether the DisplayCanvas reports
 * getScreenWidth() of 1.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

/**
 * Layout defining the widget sizes, padding and positioning of the map data screens.
 */
final class MapDataLayout extends ScreenLayout implements MapDataMessages
{
    /** Height of the title bar area (10% of content height) */
    EventHandler2 titleBarHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Height of a single list item (a third of screen width) */
    EventHandler2 optionHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Twice the label height plus the thumbnail height */
    EventHandler2 buttonBarHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Width of item thumbnail images */
    EventHandler2 thumbnailWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Height of item thumbnail images */
    EventHandler2 iconHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Label height (font ascent) */
    EventHandler2 linkGap = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Left column width */
    EventHandler2 leftColumnWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Right column width */
    EventHandler2 rightColumnWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Left margin */
    EventHandler2 marginLeft = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Top margin (3% of content height) */
    EventHandler2 marginTop = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Bottom margin (6% of content height) */
    EventHandler2 marginBottom = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Top padding (10% of content height) */
    EventHandler2 paddingTop = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Bottom padding (20% of content height) */
    EventHandler2 bottomGap = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Separator line height */
    EventHandler2 separatorHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Checkbox widget width */
    EventHandler2 checkboxWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Progress bar width */
    EventHandler2 iconWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Progress bar height */
    EventHandler2 buttonGap = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Button width */
    EventHandler2 buttonWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Button height (12/480 of content height) */
    EventHandler2 buttonHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Icon size (2.25% of screen width) */
    EventHandler2 iconSize = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Badge widget width */
    EventHandler2 badgeWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Dialog confirmation width */
    EventHandler2 popupWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Slider width */
    EventHandler2 titleWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Height of each list item row */
    EventHandler2 perItemHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Fixed header height */
    EventHandler2 headerHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Maximum list height (78% or 90% of content height) */
    EventHandler2 maxListHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Tick separator width */
    EventHandler2 optionWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Small padding (2.3% of the larger screen dimension) */
    EventHandler2 optionPadding = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Scrollbar width (98/1000 of the larger screen dimension) */
    EventHandler2 titleHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Large text width (57.5% of screen width) */
    EventHandler2 largeTextSize = new EventHandler2(BoxingCache.valueOf(0), this);
    /**
     * Resolved as 20/1000 of maxScreenDimension(), like headerHeight, optionPadding and
     * titleHeight, so it does not use the cached width or height.
     */
    EventHandler2 sectionGap = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Divider width */
    EventHandler2 dividerWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Button internal padding */
    EventHandler2 confirmButtonWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Content height minus the title bar */
    EventHandler2 panelHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** 95% of the remaining height */
    EventHandler2 contentHeight = new EventHandler2(BoxingCache.valueOf(0), this);
    /** 95% of screen width */
    EventHandler2 resultWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** 50% of screen width */
    EventHandler2 infoWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** 75% of screen width */
    EventHandler2 linkWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** 90% of screen width */
    EventHandler2 ninetyPercentWidth = new EventHandler2(BoxingCache.valueOf(0), this);
    /** Cached screen width */
    private int screenWidth;
    /** Cached content area height (excludes bottom bar) */
    private int screenHeight;

    /**
     * Reads the screen size once, so the branches that use screenWidth or screenHeight keep the
     * size from construction time; only the branches that call ModuleConfig again see later
     * values.
     */
    public MapDataLayout()
    {
        screenWidth = ModuleConfig.getScreenWidth();
        // The bottom bar is subtracted here, so every screenHeight-based value is a share of the
        // area above it: an 800-pixel screen with a 40-pixel bar gives 760.
        screenHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getBottomBarHeight();
    }

    /**
     * Handlers are matched with ==, so only this instance's own field objects match, and each test
     * matches one distinct field. Integer division truncates every result toward zero.
     */
    protected final Object resolveLayoutValue(EventHandler2 handler)
    {
        if (titleBarHeight == handler)
        {
            // With screenHeight 760 this is 76; panelHeight subtracts it from the full content
            // height.
            return BoxingCache.valueOf(screenHeight / 10);
        }

        if (optionHeight == handler)
        {
            return BoxingCache.valueOf(screenWidth / 3);
        }

        if (buttonBarHeight == handler)
        {
            // Built from two other handlers: the shift doubles the linkGap ascent, so an ascent of
            // 20 and an iconHeight of 76 give 116.
            return BoxingCache.valueOf((linkGap.getValue() << 1) + iconHeight.getValue());
        }

        if (thumbnailWidth == handler)
        {
            // Multiplying by 1000 and dividing by 10000 takes a tenth of the larger cached
            // dimension, so 480 by 760 gives 76.
            int baseScreenDimension = Math.max(screenWidth, screenHeight);
            Integer scaledValue = BoxingCache.valueOf((baseScreenDimension * 1000) / 10000);
            // The ATM icon's width acts as a floor: a 96-pixel-wide icon would give 96 rather than
            // the computed 76.
            return BoxingCache.valueOf(Math.max(IconResources.searchPanelAtmIconUnfocused.getImage().getWidth(),
                                                scaledValue.intValue()));
        }

        if (iconHeight == handler)
        {
            int baseScreenDimension = Math.max(screenWidth, screenHeight);
            Integer scaledValue = BoxingCache.valueOf((baseScreenDimension * 1000) / 10000);
            // Same tenth as thumbnailWidth, but floored by the icon's height, so the two differ
            // when the icon is not square.
            return BoxingCache.valueOf(Math.max(IconResources.searchPanelAtmIconUnfocused.getImage().getHeight(),
                                                scaledValue.intValue()));
        }

        if (linkGap == handler)
        {
            return BoxingCache.valueOf(Skin.getInstance().getImage(1003).getAscent());
        }

        if (leftColumnWidth == handler)
        {
            // The cast throws ClassCastException if GraphicsFactory.instance is not a
            // DisplayCanvas. A result of 1 gives 18% of width, otherwise 12%: 86 or 57 at width
            // 480.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                return BoxingCache.valueOf(((screenWidth * 180) / 1000));
            else
                return BoxingCache.valueOf((screenWidth * 120) / 1000);
        }

        if (rightColumnWidth == handler)
        {
            // Scales the cached height rather than the width: 10.5% or 15%, so 79 or 114 when
            // screenHeight is 760.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                return BoxingCache.valueOf(((screenHeight * 105) / 1000));
            else
                return BoxingCache.valueOf((screenHeight * 150) / 1000);
        }

        if (marginLeft == handler)
        {
            // 1% of width in the getScreenWidth() == 1 case and 2% otherwise, so 4 or 9 pixels at
            // width 480 after truncation.
            return (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(screenWidth * 10 / 1000)
                    : BoxingCache.valueOf(screenWidth * 20 / 1000);
        }

        if (marginTop == handler)
        {
            // marginTop, marginBottom, paddingTop and bottomGap are 3, 6, 10 and 20 percent of
            // screenHeight: 22, 45, 76 and 152 at 760.
            return BoxingCache.valueOf(screenHeight * 3 / 100);
        }

        if (marginBottom == handler)
        {
            return BoxingCache.valueOf(screenHeight * 6 / 100);
        }

        if (paddingTop == handler)
        {
            return BoxingCache.valueOf(screenHeight * 10 / 100);
        }

        if (bottomGap == handler)
        {
            return BoxingCache.valueOf(screenHeight * 20 / 100);
        }

        if (separatorHeight == handler)
        {
            // A fifteenth of screenHeight, 50 at 760.
            return BoxingCache.valueOf(screenHeight / 15);
        }

        if (checkboxWidth == handler)
        {
            // 45% or 46% of width, 216 or 220 at 480.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(screenWidth * 450 / 1000);
            }
            else
            {
                return BoxingCache.valueOf(screenWidth * 460 / 1000);
            }
        }

        if (iconWidth == handler)
        {
            // The getScreenWidth() == 1 case is checked first, so ModuleConfig.isCompact() matters
            // only otherwise. At 760 the three results are 76, 71 and 96.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(screenHeight * 100 / 1000);
            }
            else if (ModuleConfig.isCompact())
            {
                return BoxingCache.valueOf(screenHeight * 938 / 10000);
            }
            else
            {
                return BoxingCache.valueOf(screenHeight * 127 / 1000);
            }
        }

        if (buttonGap == handler)
        {
            // 17/800 of screenHeight: 760 gives 12920 / 800, truncated to 16.
            return BoxingCache.valueOf(screenHeight * 17 / 800);
        }

        if (buttonWidth == handler)
        {
            return BoxingCache.valueOf((screenWidth * 429) / 480);
        }

        if (buttonHeight == handler)
        {
            // 12/480 is 2.5% of screenHeight, 19 at 760.
            return BoxingCache.valueOf(screenHeight * 12 / 480);
        }

        if (iconSize == handler)
        {
            // 18/800 of width: 480 gives 8640 / 800, truncated to 10.
            return BoxingCache.valueOf(screenWidth * 18 / 800);
        }

        if (badgeWidth == handler)
        {
            // Same numerator over different denominators: 133 at width 480 with /480, 79 with
            // /800.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(screenWidth * 133 / 480);
            }
            else
            {
                return BoxingCache.valueOf(screenWidth * 133 / 800);
            }
        }

        if (popupWidth == handler)
        {
            // Reads ModuleConfig again instead of the cached width; 450/480 of it is 450 on a
            // 480-wide screen.
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 450 / 480);
        }

        if (titleWidth == handler)
        {
            // 95% or 83% of width, 456 or 398 at 480.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(screenWidth * 95 / 100);
            }
            else
            {
                return BoxingCache.valueOf(screenWidth * 83 / 100);
            }
        }

        if (perItemHeight == handler)
        {
            // The shift multiplies by 8, so this is 8% of screenHeight (60 at 760) against 12%
            // (91) otherwise. VisibleItemCountProvider multiplies this value by the item count.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf((screenHeight << 3)/100);
            }
            else
            {
                return BoxingCache.valueOf(screenHeight * 12 / 100);
            }
        }

        if (optionWidth == handler)
        {
            // 76.8% or 72.9% of width, 368 or 349 at 480.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(screenWidth * 768 / 1000);
            }
            else
            {
                return BoxingCache.valueOf(screenWidth * 729 / 1000);
            }
        }

        if (headerHeight == handler)
        {
            // VisibleItemCountProvider adds this once on top of the summed per-item heights.
            return BoxingCache.valueOf((maxScreenDimension() * 65) / 1000);
        }

        if (maxListHeight == handler)
        {
            // The cap VisibleItemCountProvider applies to the list height: 592 or 684 when
            // screenHeight is 760.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(screenHeight * 7800/ 10000);
            }
            else
            {
                return BoxingCache.valueOf(screenHeight * 9000 / 10000);
            }
        }

        if (optionPadding == handler)
        {
            return BoxingCache.valueOf(maxScreenDimension() * 23 / 1000);
        }

        if (titleHeight == handler)
        {
            return BoxingCache.valueOf(maxScreenDimension() * 98 / 1000);
        }

        if (largeTextSize == handler)
        {
            // 57.5% of cached width, 276 at 480.
            return BoxingCache.valueOf(screenWidth * 575 / 1000);
        }

        if (sectionGap == handler)
        {
            return BoxingCache.valueOf(maxScreenDimension() * 20 / 1000);
        }

        if (dividerWidth == handler)
        {
            // A fortieth of width, 12 at 480.
            return BoxingCache.valueOf(screenWidth / 40);
        }

        if (confirmButtonWidth == handler)
        {
            // Like popupWidth, this reads ModuleConfig directly: 37% or 24% of it, 177 or 115 at
            // 480.
            return (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenWidth() * 37 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 24 / 100);
        }

        if (panelHeight == handler)
        {
            // Recomputes the content height from ModuleConfig instead of using screenHeight, then
            // subtracts titleBarHeight; an 800 screen, a 40 bar and a 76 title bar give 684.
            return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getBottomBarHeight()
                    - titleBarHeight.getValue());
        }

        if (contentHeight == handler)
        {
            // Chains through panelHeight and titleBarHeight; 684 gives 64980 / 100, truncated to
            // 649.
            return BoxingCache.valueOf(panelHeight.getValue() * 95 / 100);
        }

        if (resultWidth == handler)
        {
            // These four shares also read ModuleConfig on each call: 95%, 50%, 75% and 90%, so
            // 456, 240, 360 and 432 at width 480.
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 95 / 100);
        }

        if (infoWidth == handler)
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 50 / 100);
        }

        if (linkWidth == handler)
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 75 / 100);
        }

        if (ninetyPercentWidth == handler)
        {
            return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 90 / 100);
        }

        // Any handler not declared here, or one belonging to another MapDataLayout instance, is
        // resolved by ScreenLayout.
        return super.resolveLayoutValue(handler);
    }
}
