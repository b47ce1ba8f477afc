/*
 * Supplies the sizes that the airport screen's widgets use, computed on demand from the screen.
 * Each EventHandler2 is built with an Integer key from 1 to 16 and this layout. resolveLayoutValue
 * maps that key to a size, mostly a share of the short or long screen side given in
 * ten-thousandths and truncated by integer division. Most keys pick one of two ratios depending on
 * whether the canvas's getScreenWidth() returns 1. AirportView reads the stored handlers by
 * casting its model to this class.
 */
package com.fenvovel.module.ac.airport;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Model to store views' layout.
 */
final class AirportLayout extends ScreenLayout
{

    /**
     * Width of the panel.
     */
    public EventHandler2 panelWidth = new EventHandler2(
            BoxingCache.valueOf(1), this);

    /**
     * Height of the panel.
     */
    public EventHandler2 panelHeight = new EventHandler2(BoxingCache
            .valueOf(2), this);

    /**
     * Height of the divider.
     */
    public EventHandler2 dividerHeight = new EventHandler2(BoxingCache
            .valueOf(3), this);

    /**
     * width of the button.
     */
    public EventHandler2 buttonWidth = new EventHandler2(BoxingCache
            .valueOf(4), this);

    /**
     * Height of the list.
     */
    public EventHandler2 listHeight = new EventHandler2(BoxingCache
            .valueOf(5), this);

    /**
     * Height of the listitem.
     */
    public EventHandler2 listItemHeight = new EventHandler2(BoxingCache
            .valueOf(6), this);

    /**
     * Height of the search box.
     */
    public EventHandler2 searchBoxHeight;

    /**
     * Height of the clear button.
     */
    public EventHandler2 clearButtonHeight;

    /**
     * Height of the icon.
     */
    public EventHandler2 iconSize;

    /**
     * Field initializers run before this body, so keys 1 to 6 exist before keys 7 to 16 are made
     * here in ascending order, and searchBoxHeight, clearButtonHeight and iconSize stay null until
     * this body has run.
     */
    AirportLayout()
    {
        // values 7 to 13 are created with this layout but not kept in fields
        new EventHandler2(BoxingCache.valueOf(7), this);
        new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        new EventHandler2(BoxingCache.valueOf(10), this);
        new EventHandler2(BoxingCache.valueOf(11), this);
        new EventHandler2(BoxingCache.valueOf(12), this);
        new EventHandler2(BoxingCache.valueOf(13), this);
        searchBoxHeight = new EventHandler2(BoxingCache.valueOf(14), this);
        clearButtonHeight = new EventHandler2(BoxingCache.valueOf(15), this);
        iconSize = new EventHandler2(BoxingCache.valueOf(16), this);
    }

    /**
     * Resolve layout action.  
     * 
     * @param handler  event handler to check 
     * @return Object
     */
    @Override
    protected final Object resolveLayoutValue(EventHandler2 handler)
    {
        // The key is unboxed for the switch, so a handler with a null key throws
        // NullPointerException, while a key outside 1 to 16 resolves to null.
        switch ((Integer)handler.key)
        {
        case 1: // width
        {
            // With a short side of 480, the first branch gives 480 * 7900 / 10000 = 379 (379.2
            // truncated) and the second gives 480 * 8300 / 10000 = 398.
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 7900
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 8300
                        / 10000);
            }
        }

        // With a long side of 800, this yields 800 * 480 / 10000 = 38 when getScreenWidth()
        // returns 1, and otherwise 800 * 720 / 10000 = 57.
        case 2: // height
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 480
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 720
                        / 10000);
            }
        }
        // This size does not depend on getScreenWidth(): it is one tenth of maxScreenDimension(),
        // truncated, so 805 gives 80.
        case 3: // divider
        {
            return BoxingCache.valueOf(maxScreenDimension() / 10);
        }
        case 4:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 6250
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 6000
                        / 10000);
            }
        }

        // listHeight is used by AirportView as the upper spacer of the empty-list placeholder.
        case 5:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 200
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 300
                        / 10000);
            }
        }
        // listItemHeight is used for the lower spacer of that placeholder; at 75% or 60% of the
        // long side, it is far taller than listHeight.
        case 6:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 7500
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 6000
                        / 10000);
            }
        }

        // Both branches use the same ratio, so key 7 is 98% of the short side whatever
        // getScreenWidth() returns.
        case 7:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                // The products are int arithmetic: with the factor 9800, a side above about
                // 219,000 would overflow before the division.
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 9800
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 9800
                        / 10000);
            }
        }

        // Keys 8 to 11 scale the canvas's getColorCount() rather than a screen side, using the
        // same ten-thousandths arithmetic; a count of 1000 gives 120 or 140 here.
        case 8:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 1200)
                                / 10000);
            }
            else
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 1400)
                                / 10000);
            }

        }
        case 9:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 8800)
                                / 10000);
            }
            else
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 8600)
                                / 10000);
            }
        }

        case 10:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 1000)
                                / 10000);
            }
            else
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 1200)
                                / 10000);
            }
        }
        case 11:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 3000)
                                / 10000);
            }
            else
            {
                return BoxingCache
                        .valueOf((((DisplayCanvas)GraphicsFactory.instance)
                                .getColorCount() * 4200)
                                / 10000);

            }
        }
        case 12:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 7450
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 8000
                        / 10000);
            }
        }
        // Key 13 is a fixed 4, whatever the screen.
        case 13:
        {
            return BoxingCache.valueOf(4);
        }
        // Keys 14 and 15 share one formula, so searchBoxHeight and clearButtonHeight resolve to
        // the same size on the same screen.
        case 14:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 600
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 900
                        / 10000);
            }
        }
        case 15:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 600
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getLongSide() * 900
                        / 10000);
            }
        }
        // iconSize sizes the spacer beside the search button: 2% or 1.5% of the short side, so 480
        // gives 9 or 7.
        case 16:
        {
            if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 200
                        / 10000);
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getShortSide() * 150
                        / 10000);
            }
        }
        default:
            return null;
        }
    }
}
