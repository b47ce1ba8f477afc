/*
 * Computes the turn map's pixel sizes and positions from the screen dimensions. Each EventHandler2
 * field carries an integer key and this layout, and resolveLayoutValue maps the key to a value.
 * Several cases read other fields: 13 reads 11, 17 reads 15, 18 reads 14 and 12, 20 reads 26, 21
 * reads 27, and 32 reads 34. Most sizes are fractions of the smaller screen side. Several cases
 * pick one of two fractions depending on whether the canvas's getScreenWidth() returns 1.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.util.BoxingCache;

public final class TurnMapLayout extends ScreenLayout
{
    public EventHandler2 mainWidth = new EventHandler2(BoxingCache.valueOf(11), this);
    public EventHandler2 subWidth = new EventHandler2(BoxingCache.valueOf(12), this);
    private EventHandler2 distanceHeight = new EventHandler2(BoxingCache.valueOf(13), this);
    private EventHandler2 titleHeight = new EventHandler2(BoxingCache.valueOf(14), this);
    public EventHandler2 iconWidth = new EventHandler2(BoxingCache.valueOf(15), this);
    public EventHandler2 iconSize = new EventHandler2(BoxingCache.valueOf(16), this);
    private EventHandler2 iconHeight = new EventHandler2(BoxingCache.valueOf(17), this);
    public EventHandler2 distanceWidth = new EventHandler2(BoxingCache.valueOf(18), this);
    private EventHandler2 subHeight = new EventHandler2(BoxingCache.valueOf(20), this);
    private EventHandler2 distanceToWidth = new EventHandler2(BoxingCache.valueOf(21), this);
    public EventHandler2 leftMargin = new EventHandler2(BoxingCache.valueOf(25), this);
    public EventHandler2 topMargin = new EventHandler2(BoxingCache.valueOf(26), this);
    public EventHandler2 bottomMargin = new EventHandler2(BoxingCache.valueOf(27), this);
    private EventHandler2 marginWidget = new EventHandler2(BoxingCache.valueOf(28), this);
    private EventHandler2 leftMargin1 = new EventHandler2(BoxingCache.valueOf(29), this);
    private EventHandler2 headerHeight = new EventHandler2(BoxingCache.valueOf(30), this);
    private EventHandler2 bottomMargin1 = new EventHandler2(BoxingCache.valueOf(31), this);

    public EventHandler2 centerX = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 centerY = new EventHandler2(BoxingCache.valueOf(33), this);

    private EventHandler2 buttonWidth = new EventHandler2(BoxingCache.valueOf(34), this);
    private EventHandler2 buttonHeight = new EventHandler2(BoxingCache.valueOf(35), this);

    // The same keys under the names TurnMapView (sizes of its panels and buttons) and TurnMapPopupTask read them by.
    public EventHandler2 infoTextColor = new EventHandler2(BoxingCache.valueOf(11), this);
    public EventHandler2 infoSubTextColor = new EventHandler2(BoxingCache.valueOf(12), this);
    public EventHandler2 progressTextColor = new EventHandler2(BoxingCache.valueOf(20), this);
    public EventHandler2 progressSubTextColor = new EventHandler2(BoxingCache.valueOf(16), this);
    public EventHandler2 zoomButtonTextColor = new EventHandler2(BoxingCache.valueOf(25), this);
    public EventHandler2 zoomButtonSubTextColor = new EventHandler2(BoxingCache.valueOf(26), this);
    public EventHandler2 fitButtonColor = new EventHandler2(BoxingCache.valueOf(27), this);
    /**
     * popupWidth and popupHeight share keys 34 and 35 with the button fields, so the popup is
     * always the button size.
     */
    public EventHandler2 popupWidth = new EventHandler2(BoxingCache.valueOf(34), this);
    public EventHandler2 popupHeight = new EventHandler2(BoxingCache.valueOf(35), this);
    /**
     * These resolve through keys 13 and 21, giving the same values as the private distanceHeight
     * and distanceToWidth.
     */
    public EventHandler2 alternateCenterX = new EventHandler2(BoxingCache.valueOf(13), this);
    public EventHandler2 alternateCenterY = new EventHandler2(BoxingCache.valueOf(21), this);

    @Override
    protected final Object resolveLayoutValue(EventHandler2 key)
    {
        Integer rc = null;
        // The key must hold an Integer. Unlisted keys such as 19 or 22 fall to default and yield
        // null.
        switch((Integer)key.key)
        {
            case 11:
            {
                // Key 11 is 96.25% or 97.5% of widthWidget, so a width of 480 gives 462 or 468.
                int w = widthWidget.getValue();
                if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
                {
                    rc = BoxingCache.valueOf(w * 9625 / 10000);
                }
                else
                {
                    rc = BoxingCache.valueOf(w * (1000 - 25) / 1000);
                }
            }
                break;
            case 12:
            {
                // 16.7% or 18.75% of the smaller side, so 320 gives 53 or 60.
                int w = minScreenDimension();
                if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
                {
                    rc = BoxingCache.valueOf(w * 167 / 1000);
                }
                else
                {
                    rc = BoxingCache.valueOf(w * 1875 / 10000);
                }
            }
                break;
            case 13:
            {
                // Centers mainWidth inside widthWidget: a width of 480 with mainWidth 468 gives 6.
                int x = (widthWidget.getValue() - mainWidth.getValue()) / 2;
                rc = BoxingCache.valueOf(x);
            }
                break;

            case 14:
                // titleHeight is always 0, so it adds nothing to key 18.
                rc = BoxingCache.valueOf(0);
                break;

            case 15:
            {
                int w = minScreenDimension();
                // 28.1% of the smaller side, so 320 gives 89.
                rc = BoxingCache.valueOf(w * 281 / 1000);
            }
                break;

            case 16:
            {
                int w = minScreenDimension();
                // 6.9% of the smaller side, so 320 gives 22.
                rc = BoxingCache.valueOf(w * 69 / 1000);
            }
                break;

            case 17:
            {
                int hIcon = iconWidth.getValue();
                // Centers iconWidth across widthWidget: 480 and 89 give 195.
                int initY = (widthWidget.getValue() - hIcon) / 2;
                rc = BoxingCache.valueOf(initY);
            }
                break;

            case 18:
            {
                int hLabel = titleHeight.getValue();
                // titleHeight plus 1.6% of the smaller side plus subWidth; the shift by 4
                // multiplies by 16. A 320-pixel side gives 0 + 5 + 53 or 60.
                rc = BoxingCache.valueOf(hLabel + ((minScreenDimension() << 4) / 1000) + subWidth.getValue());
            }
                break;

            case 20:
            {
                int width = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                // Screen width, minus a 20-pixel gap scaled by the smaller side over 320, minus
                // topMargin. On a 320 by 480 screen that is 320 − 20 − 46 = 254.
                rc = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (20 * width / 320) - topMargin.getValue());
            }
                break;

            case 21:
            {
                // Half the screen height, less one or two bottomMargins. A height of 480 with
                // bottomMargin 40 gives 200 or 160.
                if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
                    rc = BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 2 - bottomMargin.getValue());
                else
                    rc = BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 2 - 2 * bottomMargin.getValue());
            }
                break;

            case 25:
            case 26:
            {
                // Keys 25 and 26 share one value, 46/320 of the smaller side: 46 at 320 and 69 at
                // 480.
                rc = BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);
            }
                break;

            case 27:
            {
                int m = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320;
                // Six pixels less than the key 25 and 26 value, so 40 at 320. A smaller side under
                // 42 makes it negative.
                rc = BoxingCache.valueOf(m - 6);
            }
                break;

            case 28:
            {
                int m = 0;
                rc = BoxingCache.valueOf(m);
            }
                break;

            case 29:
            {
                int h = getAvailableHeight();
                // Available height minus the unfocused watermark logo's height; getImage() must
                // return an image here.
                h -= IconResources.fenvovelWatermarkLogoUnfocused.getImage().getHeight();
                rc = BoxingCache.valueOf(h);
            }
                break;

            case 30:
            {
                int h = getAvailableHeight();
                rc = BoxingCache.valueOf(h);
            }
                break;

            case 31:
            {
                int h = ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight();
                // Screen height, less the title bar, less 1% of the smaller side. A height of 480
                // with a 40-pixel title bar and a 320 side gives 437.
                h -= Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 10 / 1000;
                rc = BoxingCache.valueOf(h);
            }
                break;

            case 32:
                // Centers the key 34 button width horizontally: 320 wide with a 179-pixel button
                // gives 70.
                int x = (ModuleConfig.getScreenWidth() - buttonWidth.getValue()) / 2;
                rc = BoxingCache.valueOf(x);
                break;

            case 33:
                // A base line at 90% or 82.5% of the screen height, less half of sideWidget. A
                // height of 480 with sideWidget 40 gives 412 or 376.
                if(((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1)
                {
                    int baseY = ModuleConfig.getScreenHeight() * 900 / 1000;
                    rc = BoxingCache.valueOf(baseY - sideWidget.getValue() / 2);
                }
                else
                {
                    int baseY = ModuleConfig.getScreenHeight() * 825 / 1000;
                    rc = BoxingCache.valueOf(baseY - sideWidget.getValue() / 2);
                }

                break;
            case 34:
            {
                int w = minScreenDimension();
                // 56% of the smaller side, so 320 gives 179.
                rc = BoxingCache.valueOf(w * 560 / 1000);
            }
                break;
            case 35:
            {
                int h = maxScreenDimension();
                // 6.2% of the larger side, so 480 gives 29.
                rc = BoxingCache.valueOf(h * 62 / 1000);
            }
                break;
            default:
                break;
        }
        return rc;
    }

    /**
     * Screen height, minus the title bar, minus the value 12 below the inherited marginWidget.
     * super selects the superclass field, not this class's private marginWidget, which resolves to
     * 0. With a height of 480, a 40-pixel title bar and a margin of 20, the result is 480 − 40 − 8
     * = 432.
     */
    private int getAvailableHeight()
    {
        int h = ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight();
        int bottomH = super.marginWidget.getValue();
        h -= BoxingCache.valueOf(bottomH - 12);
        return h;
    }
}
