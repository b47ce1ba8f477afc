package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

/**
 * abstract class to define the layout data model interface.
 *
 */
public abstract class ScreenLayout implements ResourceLoader
{
    public ScreenLayout()
    {
        // Each key wraps a distinct negative value. getValue tells the keys apart with equals.
        screenHeight = new EventHandler2(BoxingCache.valueOf(-2), this);
        widthWidget = new EventHandler2(BoxingCache.valueOf(-1), this);
        halfWidget = new EventHandler2(BoxingCache.valueOf(-4), this);
        marginWidget = new EventHandler2(BoxingCache.valueOf(-5), this);
        paddingWidget = new EventHandler2(BoxingCache.valueOf(-6), this);
        ResetCenter = new EventHandler2(BoxingCache.valueOf(-7), this);
        ImageWidth = new EventHandler2(BoxingCache.valueOf(-8), this);
        heightWidget = new EventHandler2(BoxingCache.valueOf(-9), this);
        sideWidget = new EventHandler2(BoxingCache.valueOf(-10), this);

    }

    /**
     * Values are recomputed from the current display on every call. Some keys build on others:
     * halfWidget, paddingWidget and ImageWidth use marginWidget.
     */
    @Override
    public final Object load(EventHandler2 handler)
    {
        if (widthWidget.equals(handler))
        {
            return BoxingCache.valueOf(ModuleConfig.getDisplayWidth());
        }
        else if (halfWidget.equals(handler))
        {
            // Integer math truncates: a margin of 110 gives 93 * 110 / 100 = 102.
            return BoxingCache.valueOf(93 * marginWidget.getValue() / 100);
        }
        else if (screenHeight.equals(handler))
        {
            return BoxingCache.valueOf(ModuleConfig.getDisplayHeight());
        }
        else if (marginWidget.equals(handler))
        {
            // Twice the icon height: a 40 pixel icon gives 80.
            return BoxingCache.valueOf(IconResources.bottomBarIconDrivetoFocused
                    .getImage().getHeight() << 1);
        }
        else if (paddingWidget.equals(handler))
        {
            return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() - ModuleConfig.getStatusBarHeight()
                    - marginWidget.getValue());
        }
        else if (heightWidget.equals(handler))
        {

            // 56 percent of the short side plus twice the cached value: a short side of 480 gives
            // 268 plus twice the cached value.
            return BoxingCache.valueOf(minScreenDimension()
                    * 560
                    / 1000
                    + (UiFactory.getInstance().getCachedValue() << 1));
        }
        else if (sideWidget.equals(handler))
        {
            // 6.2 percent of the long side, truncated: 800 gives 49.
            return BoxingCache.valueOf(maxScreenDimension() * 62 / 1000);
        }
        else if (ResetCenter.equals(handler))
        {
            // Half of what remains of the display width after heightWidget.
            return BoxingCache.valueOf((ModuleConfig.getDisplayWidth() - heightWidget.getValue()) / 2);
        }
        else if (ImageWidth.equals(handler))
        {
            // A screen width of 1 selects 90 percent of the display height, otherwise 82.5
            // percent: a height of 800 gives 720 or 660 before the subtractions.
            if ( ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                return BoxingCache.valueOf((ModuleConfig.getDisplayHeight() * 900 / 1000 - marginWidget
                        .getValue() - sideWidget.getValue() / 2));
            }
            else
            {
                return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 825 / 1000 - marginWidget.getValue()
                        - sideWidget.getValue() / 2);
            }

        }
        else
        {
            // Keys not matched here are resolved by the subclass.
            return resolveLayoutValue(handler);
        }
    }

    /**
     * @return the shorter side of the display
     */
    protected static int minScreenDimension()
    {
        return Math.min(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth());
    }

    protected static int maxScreenDimension()
    {
        return Math.max(ModuleConfig.getDisplayHeight(), ModuleConfig.getDisplayWidth());
    }

    protected Object resolveLayoutValue(EventHandler2 key)
    {
        // A key no layout knows has no value.
        return null;
    }

    /**
     * the display width
     */
    public EventHandler2 widthWidget = null;

    /**
     * 93 percent of the margin
     */
    public EventHandler2 halfWidget = null;

    /**
     * the display height
     */
    public EventHandler2 screenHeight = null;

    /**
     * twice the height of the drive-to icon
     */
    public EventHandler2 marginWidget = null;

    /**
     * the display height less the status bar and the margin
     */
    public EventHandler2 paddingWidget = null;

    /**
     * used for the vertical center
     */
    public EventHandler2 ResetCenter = null;

    /**
     * the height own by component with margin
     */
    public EventHandler2 heightWidget = null;

    /**
     * the width only for component-layout
     */
    public EventHandler2 sideWidget = null;

    /**
     * the width own by big button
     */
    public EventHandler2 ImageWidth = null;

}
