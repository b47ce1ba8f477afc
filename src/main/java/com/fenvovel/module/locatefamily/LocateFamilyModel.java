/*
 * Defines thirty keyed layout handles, keys 0 to 29, and computes each handle's pixel value in
 * resolveLayoutValue by switching on its key. Most values are fixed fractions of the screen width,
 * height, or their shorter or longer side. A few build on other handles: reading rowHeight,
 * spotSize, rightPanel or the zoom button sizes feeds into the gaps, offsets and zoom panel
 * position.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.util.BoxingCache;

public final class LocateFamilyModel extends ScreenLayout
{
    /**
     * Keys 0 to 3 are created in field initializers, which run before the constructor body creates
     * keys 4 to 29.
     */
    public EventHandler2 topMargin = new EventHandler2(BoxingCache.valueOf(0), this);
    public EventHandler2 dialogButtonWidth = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 paddingLeft = new EventHandler2(BoxingCache.valueOf(2), this);
    public EventHandler2 toolbarHeight = new EventHandler2(BoxingCache.valueOf(3), this);
    public EventHandler2 paddingRight;
    public EventHandler2 viewWidth;
    public EventHandler2 contentWidth;
    public EventHandler2 infoLabel;
    public EventHandler2 rowHeight;
    public EventHandler2 gapWidth;
    public EventHandler2 smallGap;
    public EventHandler2 avatarInset;
    public EventHandler2 dividerWidth;
    public EventHandler2 spotSize;
    public EventHandler2 closeButton;
    public EventHandler2 menuButton;
    public EventHandler2 itemSpacing;
    public EventHandler2 subtitleLabel;
    public EventHandler2 footerBar;
    public EventHandler2 rightPanel;
    public EventHandler2 dialogOffset;
    public EventHandler2 labelY;
    public EventHandler2 zoomButtonWidth;
    public EventHandler2 zoomButtonHeight;
    public EventHandler2 zoomPanelX;
    public EventHandler2 zoomPanelY;

    public LocateFamilyModel()
    {
        super();
        new EventHandler2(BoxingCache.valueOf(4), this);
        paddingRight = new EventHandler2(BoxingCache.valueOf(5), this);
        viewWidth = new EventHandler2(BoxingCache.valueOf(6), this);
        contentWidth = new EventHandler2(BoxingCache.valueOf(7), this);
        infoLabel = new EventHandler2(BoxingCache.valueOf(8), this);
        new EventHandler2(BoxingCache.valueOf(9), this);
        rowHeight = new EventHandler2(BoxingCache.valueOf(10), this);
        gapWidth = new EventHandler2(BoxingCache.valueOf(11), this);
        smallGap = new EventHandler2(BoxingCache.valueOf(12), this);
        avatarInset = new EventHandler2(BoxingCache.valueOf(13), this);
        dividerWidth = new EventHandler2(BoxingCache.valueOf(14), this);
        new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        spotSize = new EventHandler2(BoxingCache.valueOf(17), this);
        closeButton = new EventHandler2(BoxingCache.valueOf(18), this);
        menuButton = new EventHandler2(BoxingCache.valueOf(19), this);
        itemSpacing = new EventHandler2(BoxingCache.valueOf(20), this);
        subtitleLabel = new EventHandler2(BoxingCache.valueOf(21), this);
        footerBar = new EventHandler2(BoxingCache.valueOf(22), this);
        rightPanel = new EventHandler2(BoxingCache.valueOf(23), this);
        dialogOffset = new EventHandler2(BoxingCache.valueOf(24), this);
        labelY = new EventHandler2(BoxingCache.valueOf(25), this);
        zoomButtonWidth = new EventHandler2(BoxingCache.valueOf(26), this);
        zoomButtonHeight = new EventHandler2(BoxingCache.valueOf(27), this);
        zoomPanelX = new EventHandler2(BoxingCache.valueOf(28), this);
        zoomPanelY = new EventHandler2(BoxingCache.valueOf(29), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 widget)
    {
        // Unboxing assumes every handle passed in carries an Integer key; any other key type makes
        // this cast fail.
        switch ((Integer) widget.key)
        {
            case 0:
            {
                DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
                // Longer screen side times 8.5 percent; for example, 800 * 850 / 10000 = 68.
                return BoxingCache.valueOf(Math.max(canvas.getScreenHeight(), canvas.getScreenWidth()) * 850 / 10000);
            }
            case 1:
                // Three quarters of the canvas width; for example, 480 * 75 / 100 = 360.
                return BoxingCache.valueOf(((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() * 75 / 100);
            // Keys 2 and 3 share the value, 5.8 percent of the longer side truncated, so 800 gives
            // 46.
            case 2:
            case 3:
                return BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 58 / 1000);
            // Keys 4 to 6 resolve to zero.
            case 4:
                return BoxingCache.valueOf(0);
            case 5:
                return BoxingCache.valueOf(0);
            case 6:
                return BoxingCache.valueOf(0);
            case 7:
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth());
            case 8:
                // Screen height without the status bar.
                return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight());
            case 10:
                // rowHeight takes UiFactory's cached value, which keys 11 and 12 then build on.
                return BoxingCache.valueOf(UiFactory.getInstance().getCachedValue());
            case 11:
            {
                int measureText = rowHeight.getValue();
                // Width minus two row heights; for example, 480 - 2 * 64 = 352 when rowHeight is
                // 64.
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - measureText * 2);
            }
            case 12:
            {
                int measureText = rowHeight.getValue();
                // Half of what remains after three row heights; 480 and rowHeight 64 give (480 -
                // 192) / 2 = 144.
                return BoxingCache.valueOf((ModuleConfig.getScreenWidth() - measureText * 3) / 2);
            }
            case 13:
                // Uses 8.5 percent of the height only when the canvas reports a screen width of
                // exactly 1, otherwise 12.7 percent; a height of 800 gives 68 or 101.
                return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                        ? BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 85 / 1000)
                        : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 127 / 1000);
            case 14:
                // Half of the same cached value as rowHeight, with integer division dropping an
                // odd remainder.
                return BoxingCache.valueOf(UiFactory.getInstance().getCachedValue() / 2);
            case 15:
                // The shift binds looser than the minus, so this halves (width - spotSize). For
                // example, 480x800 gives spotSize 288 and (480 - 288) >> 1 = 96.
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - spotSize.getValue() >> 1);
            case 16:
                // Six percent of the shorter side, so 480 gives 28.
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 6 / 100);
            case 17:
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 60 / 100);
            case 18:
                // 9.17 percent of the shorter side, so 480 gives 44.
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 917 / 10000);
            case 19:
                // 11.5 percent of the longer side, so 800 gives 92.
                return BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 115 / 1000);
            case 20:
                // Eight percent of the longer side, so 800 gives 64; FamilyListAdapter uses this
                // as the row avatar side.
                return BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) * 80 / 1000);
            case 21:
                // isBigResolution picks 35 instead of 30 percent of maxScreenDimension(); a result
                // of 800 gives 280 or 240.
                return BoxingCache.valueOf(ModuleConfig.isBigResolution()
                        ? maxScreenDimension() * 350 / 1000
                        : maxScreenDimension() * 300 / 1000);
            case 22:
                // Same width-of-1 test as key 13, choosing 13 or 20 percent of the height; 800
                // gives 104 or 160.
                return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                        ? BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 13 / 100)
                        : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20 / 100);
            case 23:
                // 96 or 68 percent of the width under the same test; 480 gives 460 or 326.
                return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                        ? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 96 / 100)
                        : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 68 / 100);
            case 24:
                // Multiplying before dividing keeps precision. For example, 800 * 60 / 480 = 100,
                // and rightPanel 460 gives (460 - 100) / 2 = 180.
                return BoxingCache.valueOf((rightPanel.getValue() - maxScreenDimension() * 60 / 480) / 2);
            case 25:
                // Unlike dialogOffset, this subtracts without halving and adds the cached
                // UiFactory value, so rightPanel 460, a subtracted 100 and a cached 64 give 424.
                return BoxingCache.valueOf(rightPanel.getValue() - maxScreenDimension() * 60 / 480
                        + UiFactory.getInstance().getCachedValue());
            case 26:
                // 46/320 of the shorter side, so 480 gives 69; key 27 is six less, 63.
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);
            case 27:
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320 - 6);
            case 28:
            {
                // Places the zoom panel a margin of 16/320 of the shorter side in from the right
                // edge, minus the button width: 480 - 24 - 69 = 387.
                int min = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - min * 16 / 320 - zoomButtonWidth.getValue());
            }
            case 29:
                // Half the height minus the zoom button height, for example 400 - 63 = 337, with
                // the title bar image height also subtracted unless the width-of-1 test holds.
                return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                        ? BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 2 - zoomButtonHeight.getValue())
                        : BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 2
                                - IconResources.titleBar.getImage().getHeight() - zoomButtonHeight.getValue());
            default:
                // Key 9 and any unknown key fall through to null.
                return null;
        }
    }
}
