/*
 * Computes pixel sizes and positions for the bus map screen from the screen size, the status bar
 * height and a few images. Each value is an EventHandler2 made with an integer key and this
 * layout, and resolveLayoutValue returns the value for a key, often by reading other keys'
 * handlers, such as the title width taken from the map panel width. Keys that no case handles
 * resolve to null.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

/**
 * Layout values of the bus map screen, resolved by their ids.
 */
public final class BusMapLayout extends ScreenLayout {

    /**
     * Keys 11 to 18 are created by field initializers, which run before the constructor body
     * creates keys 20 and up.
     */
    public EventHandler2 mapPanel = new EventHandler2(
            BoxingCache.valueOf(11), this);

    public EventHandler2 headerPanel = new EventHandler2(
            BoxingCache.valueOf(12), this);

    public EventHandler2 centeredTitle = new EventHandler2(
            BoxingCache.valueOf(13), this);

    public EventHandler2 leftEdge = new EventHandler2(
            BoxingCache.valueOf(14), this);

    public EventHandler2 listPanel = new EventHandler2(
            BoxingCache.valueOf(15), this);

    public EventHandler2 footerPanel = new EventHandler2(
            BoxingCache.valueOf(16), this);

    public EventHandler2 centeredBody = new EventHandler2(
            BoxingCache.valueOf(17), this);

    public EventHandler2 bottomBar = new EventHandler2(
            BoxingCache.valueOf(18), this);

    public EventHandler2 backButton;

    public EventHandler2 zoomSize;

    public EventHandler2 legendIconSize;

    /**
     * Only read inside this class, by the route list height under key 33.
     */
    private EventHandler2 titleBar;

    public EventHandler2 routeListPanel;

    public EventHandler2 stopListPanel;

    public EventHandler2 stopDetailPanel;

    public EventHandler2 leftLabel;

    public EventHandler2 rightLabel;

    public EventHandler2 mapControls;

    public EventHandler2 rightPanel;

    public EventHandler2 bottomHint;

    public EventHandler2 topBar;

    public EventHandler2 thirdPanel;

    public EventHandler2 infoBubble;

    /**
     * Read by key 47 to center the content panel across the screen width.
     */
    private EventHandler2 contentPanel;

    /**
     * Subtracted from heightWidget under key 48.
     */
    private EventHandler2 scrollArea;

    // The same key under the name BusMapScreen reads it by (the fit button, as big as the zoom buttons are wide).
    public EventHandler2 fitButtonPanel = new EventHandler2(BoxingCache.valueOf(25), this);

    public BusMapLayout() {
        // Values that are only resolved by id are registered without being kept.
        new EventHandler2(BoxingCache.valueOf(20), this);
        new EventHandler2(BoxingCache.valueOf(21), this);
        // Key 25 is created again here for backButton, so backButton and fitButtonPanel are two
        // handlers on one key.
        backButton = new EventHandler2(BoxingCache.valueOf(25), this);
        zoomSize = new EventHandler2(BoxingCache.valueOf(26), this);
        legendIconSize = new EventHandler2(BoxingCache.valueOf(27), this);
        new EventHandler2(BoxingCache.valueOf(28), this);
        new EventHandler2(BoxingCache.valueOf(29), this);
        new EventHandler2(BoxingCache.valueOf(30), this);
        new EventHandler2(BoxingCache.valueOf(31), this);
        titleBar = new EventHandler2(BoxingCache.valueOf(32), this);
        routeListPanel = new EventHandler2(BoxingCache.valueOf(33), this);
        stopListPanel = new EventHandler2(BoxingCache.valueOf(34), this);
        stopDetailPanel = new EventHandler2(BoxingCache.valueOf(35), this);
        leftLabel = new EventHandler2(BoxingCache.valueOf(36), this);
        rightLabel = new EventHandler2(BoxingCache.valueOf(37), this);
        mapControls = new EventHandler2(BoxingCache.valueOf(38), this);
        rightPanel = new EventHandler2(BoxingCache.valueOf(39), this);
        bottomHint = new EventHandler2(BoxingCache.valueOf(40), this);
        new EventHandler2(BoxingCache.valueOf(41), this);
        new EventHandler2(BoxingCache.valueOf(42), this);
        new EventHandler2(BoxingCache.valueOf(43), this);
        topBar = new EventHandler2(BoxingCache.valueOf(44), this);
        thirdPanel = new EventHandler2(BoxingCache.valueOf(45), this);
        infoBubble = new EventHandler2(BoxingCache.valueOf(46), this);
        new EventHandler2(BoxingCache.valueOf(47), this);
        new EventHandler2(BoxingCache.valueOf(48), this);
        contentPanel = new EventHandler2(BoxingCache.valueOf(49), this);
        scrollArea = new EventHandler2(BoxingCache.valueOf(50), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 orientation) {
        Integer dim = null;
        // The cast expects every key to be an Integer, as the field initializers and the
        // constructor make them.
        switch ((Integer) orientation.key) {
            case 11: {
                // Map panel width: 96.25% of widthWidget when the canvas reports a screen width of
                // 1, else 97.5%; a width of 480 gives 462 or 468.
                int designNumber = widthWidget.getValue();

                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    dim = BoxingCache.valueOf(designNumber * 9625 / 10000);
                } else {
                    dim = BoxingCache.valueOf(designNumber * 975 / 1000);
                }
            }
                break;

            case 12: {
                // Header panel: halfWidget times 0.167 or 0.1875, so 240 gives 40 or 45.
                int WidthNumber = halfWidget.getValue();
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    dim = BoxingCache.valueOf(WidthNumber * 167 / 1000); // 40/240
                } else {
                    dim = BoxingCache.valueOf(WidthNumber * 1875 / 10000); // 60/320
                }
            }
                break;

            case 13: {
                // Half of what the map panel leaves of the full width, so the panel sits centered;
                // widths of 480 and 462 give 9.
                int titlePanelCenteredWidth = (widthWidget.getValue() - mapPanel
                        .getValue()) / 2;
                dim = BoxingCache.valueOf(titlePanelCenteredWidth);
            }
                break;

            case 14: {
                // The left edge is fixed at 0 and enters the bottom bar position under key 18.
                dim = BoxingCache.valueOf(0);
            }
                break;

            case 15: {
                // minScreenDimension is scaled by thousandths here and below; the trailing
                // comments give the design size behind a ratio.
                int listPanelDesignNumber = minScreenDimension();
                final int listPanelHeight = listPanelDesignNumber * 281 / 1000; // 90/320
                dim = BoxingCache.valueOf(listPanelHeight);
            }
                break;

            case 16: {
                int footerPanelDesignNumber = minScreenDimension();
                final int footerPanelHeight = footerPanelDesignNumber * 69 / 1000; // 22/320
                dim = BoxingCache.valueOf(footerPanelHeight);
            }
                break;

            case 17: {
                int contentPanelCenteredWidth = (widthWidget.getValue() - listPanel
                        .getValue()) / 2;
                dim = BoxingCache.valueOf(contentPanelCenteredWidth);
            }
                break;

            case 18: {
                // Shifting left by 4 multiplies by 16, so this is 1.6% of minScreenDimension plus
                // leftEdge, which is 0, plus the header panel; 320 and a header of 45 give 5 + 0 +
                // 45 = 50.
                int bottomBarY = ((minScreenDimension() << 4) / 1000)
                        + (leftEdge.getValue() + headerPanel.getValue());
                dim = BoxingCache.valueOf(bottomBarY);
            }
                break;

            case 20: {
                // Screen width less a margin of 20/320 of the smaller side and less zoomSize; on a
                // 480 by 800 screen that is 480 - 30 - 69 = 381.
                int toPixels = Math.min(ModuleConfig.getScreenWidth(),
                        ModuleConfig.getScreenHeight());
                int deviceWidthZoomControl = ModuleConfig.getScreenWidth()
                        - toPixels * 20 / 320 - zoomSize.getValue();
                dim = BoxingCache.valueOf(deviceWidthZoomControl);
            }
                break;

            case 21: {
                int deviceHeight = 0;

                // Half the screen height less one legend icon size when the canvas reports 1, else
                // less two; on an 800 high screen with an icon size of 63 that is 337 or 274.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    deviceHeight = (ModuleConfig.getScreenHeight() / 2)
                            - legendIconSize.getValue();
                } else {
                    deviceHeight = (ModuleConfig.getScreenHeight() / 2)
                            - (legendIconSize.getValue()) * 2;
                }

                dim = BoxingCache.valueOf(deviceHeight);
            }
                break;

            // Back button, fit button and zoom size all share this case: 46/320 of the smaller
            // side, which is 69 on a 480 by 800 screen.
            case 25:
            case 26: {
                int deviceBackButtonWidth = 0;
                int toBackPixels = Math.min(ModuleConfig.getScreenWidth(),
                        ModuleConfig.getScreenHeight());
                deviceBackButtonWidth = toBackPixels * 46 / 320;
                dim = BoxingCache.valueOf(deviceBackButtonWidth);
            }
                break;

            case 27: {
                int toBackPixels = Math.min(ModuleConfig.getScreenWidth(),
                        ModuleConfig.getScreenHeight());
                // Six pixels smaller than the button size, so 63 on a 480 by 800 screen.
                dim = BoxingCache.valueOf(toBackPixels * 46 / 320 - 6);
            }
                break;

            case 28: {
                dim = BoxingCache.valueOf(0);
            }
                break;

            case 29: {
                final int designNumber = getAvailableHeight()
                        - IconResources.fenvovelWatermarkLogoUnfocused
                                .getImage().getHeight();
                dim = BoxingCache.valueOf(designNumber);
            }
                break;

            case 30: {
                // Key 30 is the full available height, and key 29 above is the same less the
                // height of the watermark logo image.
                dim = BoxingCache.valueOf(getAvailableHeight());
            }
                break;

            case 31: {
                // Screen height less the status bar and 1% of the smaller side; an 800 high screen
                // with a 50 pixel status bar and a width of 480 gives 800 - 50 - 4 = 746.
                int toBackPixels = Math.min(ModuleConfig.getScreenHeight(),
                        ModuleConfig.getScreenWidth());
                int designNumber = ModuleConfig.getScreenHeight()
                        - ModuleConfig.getStatusBarHeight() - toBackPixels * 10 / 1000;
                dim = BoxingCache.valueOf(designNumber);
            }
                break;

            case 32: {
                // Title bar height, 8.1% of maxScreenDimension; it feeds the route list height
                // under key 33.
                dim = BoxingCache.valueOf(maxScreenDimension() * 81 / 1000);
            }
                break;

            case 33: {
                // Whatever height is left below the status bar, the title bar and marginWidget.
                int designNumber = ModuleConfig.getScreenHeight()
                        - ModuleConfig.getStatusBarHeight()
                        - titleBar.getValue() - marginWidget.getValue();
                dim = BoxingCache.valueOf(designNumber);
            }
                break;

            case 34: {
                // Keys 34 to 40 are all thousandths of minScreenDimension; at 480 they give 46,
                // 38, 46, 96, 117, 32 and 10.
                int stopListPanelDesignNumber = minScreenDimension();
                final int stopListPanelHeight = stopListPanelDesignNumber * 96 / 1000;
                dim = BoxingCache.valueOf(stopListPanelHeight);
            }
                break;

            case 35: {
                int detailPanelDesignNumber = minScreenDimension();
                final int detailPanelHeight = detailPanelDesignNumber * 80 / 1000;
                dim = BoxingCache.valueOf(detailPanelHeight);
            }
                break;

            case 36: {
                int deviceHeight = 0;
                deviceHeight = minScreenDimension() * 96 / 1000;
                dim = BoxingCache.valueOf(deviceHeight);
            }
                break;

            case 37: {
                int deviceHeight = 0;
                deviceHeight = minScreenDimension() * 200 / 1000;
                dim = BoxingCache.valueOf(deviceHeight);
            }
                break;

            case 38: {
                int deviceHeight = 0;
                deviceHeight = minScreenDimension() * 245 / 1000;
                dim = BoxingCache.valueOf(deviceHeight);
            }
                break;

            case 39: {
                int deviceHeight = 0;
                deviceHeight = minScreenDimension() * 67 / 1000;
                dim = BoxingCache.valueOf(deviceHeight);
            }
                break;

            case 40: {
                int deviceHeight = 0;
                deviceHeight = minScreenDimension() * 21 / 1000;
                dim = BoxingCache.valueOf(deviceHeight);
            }
                break;

            case 41: {
                // Keys 41 to 43 step by rightPanel from leftLabel, adding it one, two and three
                // times; with 46 and 32 that is 78, 110 and 142.
                dim = BoxingCache.valueOf(leftLabel.getValue() + rightPanel.getValue());
            }
                break;

            case 42: {
                dim = BoxingCache.valueOf(leftLabel.getValue() + (rightPanel.getValue() << 1));
            }
                break;

            case 43: {
                dim = BoxingCache.valueOf(leftLabel.getValue() + rightPanel.getValue() * 3);
            }
                break;

            case 44: {
                // 3/480 of the larger side, which is 5 on an 800 high screen.
                int toBackPixels = Math.max(ModuleConfig.getScreenWidth(),
                        ModuleConfig.getScreenHeight());
                int deviceTitleBar = toBackPixels * 3 / 480;
                dim = BoxingCache.valueOf(deviceTitleBar);
            }
                break;

            case 45: {
                int toBackPixels = ModuleConfig.getScreenWidth();
                int deviceTitleBar = toBackPixels / 3;
                dim = BoxingCache.valueOf(deviceTitleBar);
            }
                break;

            case 46: {
                // Size of skin image 1006 plus the topBar value, so it grows with the larger
                // screen side.
                dim = BoxingCache.valueOf(Skin.getInstance().getImage(1006)
                        .getSize() + topBar.getValue());
            }
                break;

            case 47: {
                // Centers the content panel, 56% of the smaller side, across the screen width; 480
                // wide gives (480 - 268) / 2 = 106.
                dim = BoxingCache.valueOf((ModuleConfig.getScreenWidth()
                        - contentPanel.getValue()) / 2);
            }
                break;

            case 48: {
                // heightWidget less scrollArea, which is 6.2% of the larger side and so 49 on an
                // 800 high screen.
                dim = BoxingCache.valueOf(heightWidget.getValue()
                        - scrollArea.getValue());
            }
                break;

            case 49: {
                final int deviceTitleBar = minScreenDimension() * 560 / 1000;
                dim = BoxingCache.valueOf(deviceTitleBar);
            }
                break;

            case 50: {
                final int deviceTitleBar = maxScreenDimension() * 62 / 1000;
                dim = BoxingCache.valueOf(deviceTitleBar);
            }
                break;

        }// end case
            
        return dim;
    }
    
    /**
     * Screen height less the status bar and less marginWidget reduced by 12, so a margin of 12
     * takes nothing off; 800, 50 and a margin of 20 give 742. BusMapViewUpdater also uses this as
     * the height to fit the route into.
     */
    public final int getAvailableHeight() {
        return ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight()
                - BoxingCache.valueOf(marginWidget.getValue() - 12).intValue();
    }
}// end class
