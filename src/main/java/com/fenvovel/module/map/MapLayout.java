/*
 * Computes the pixel positions and sizes of the map screen's widgets from the current screen
 * dimensions. Each EventHandler2 field is built with an Integer key and this layout, and
 * resolveLayoutValue maps that key to a value. Most values are a per-cent or per-mille share of
 * ModuleConfig's screen width or height, and many use a different share when the DisplayCanvas's
 * getScreenWidth() returns 1. Several keys are derived from other keys by calling getValue() on
 * their handlers, so the formulas form chains: key 1 reads keys 18 and 5, and key 18 reads key 23.
 * The constructor also fixes two plain int insets from maxScreenDimension().
 */
package com.fenvovel.module.map;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Overrides only resolveLayoutValue; marginWidget, paddingWidget, maxScreenDimension() and
 * minScreenDimension() used below are inherited from ScreenLayout.
 */
final class MapLayout extends ScreenLayout {
    /**
     * Handles declared without an initializer are assigned in the constructor. The key passed
     * there, not the field name, picks the case of resolveLayoutValue that computes the value; for
     * example, topBarIcon gets key 4, the same key as zoomButtonWidth.
     */
    public EventHandler2 topBarIcon;
    public EventHandler2 topBarTitle;
    public EventHandler2 menuIconButton;
    public EventHandler2 menuIconButtonAlt;
    /**
     * Key 9 is one tenth of the larger ModuleConfig dimension; an 800-high screen gives 80.
     */
    public EventHandler2 scaleBarLabelPositionX;
    public EventHandler2 scaleBarMargin;
    public EventHandler2 zoomControl;
    /**
     * Key 17, read by keys 15 and 49 to place widgets relative to it.
     */
    private EventHandler2 searchBoxWidget;
    /**
     * Key 18, the base that keys 1, 3 and 29 subtract half a widget size from.
     */
    private EventHandler2 screenRightEdge;
    public EventHandler2 trafficToggle;
    /**
     * Key 23, read by key 18; its +15 cancels the -15 there.
     */
    private EventHandler2 bottomPanel;
    public EventHandler2 sideMenuButton;
    /**
     * Key 30; key 28 centres a widget of this width across the screen.
     */
    public EventHandler2 retryGpsButtonWidth;
    public EventHandler2 bottomBarSpacer;
    /**
     * Key 39; key 76 is one and a half times this value.
     */
    public EventHandler2 balloonBackground;
    public EventHandler2 speedLimitWidth;
    public EventHandler2 speedLimitWidget;
    public EventHandler2 speedViewX;
    public EventHandler2 speedViewY;
    public EventHandler2 alertBanner;
    public EventHandler2 alertBannerIcon;
    public EventHandler2 dialogPanelTop;
    public EventHandler2 dialogPanelBottom;
    public EventHandler2 dialogPanelLeft;
    public EventHandler2 dialogPanelRight;
    public EventHandler2 mapInfoLabel;
    public EventHandler2 mapScaleLabel;
    public EventHandler2 popupVerticalMargin;
    public EventHandler2 progressBar;
    public EventHandler2 hintWidget;
    public EventHandler2 popupHorizontalMargin;
    public EventHandler2 logoWidget;
    public EventHandler2 popupHeader;
    public EventHandler2 hintLabel;
    public EventHandler2 progressLabel;
    public EventHandler2 tripBoxFrame;
    public EventHandler2 tripBox;
    public EventHandler2 tripSource;
    public EventHandler2 callOutBalloon;
    public EventHandler2 tipWidget;
    public EventHandler2 progressBarWidget;
    public EventHandler2 progressBarLabel;
    public EventHandler2 informationMessageBox;
    public EventHandler2 informationMessageBoxWidth;
    public EventHandler2 clearButton;
    public EventHandler2 calloutBalloonLabel;

    // The same keys under the names AddressMapScreen, LocationUpdater and HeightSumProvider read them by.
    public EventHandler2 mapX = new EventHandler2(BoxingCache.valueOf(53), this);
    public EventHandler2 mapY = new EventHandler2(BoxingCache.valueOf(54), this);
    public EventHandler2 mapViewWidth = new EventHandler2(BoxingCache.valueOf(55), this);
    public EventHandler2 mapViewHeight = new EventHandler2(BoxingCache.valueOf(56), this);
    public EventHandler2 zoomColumnX = new EventHandler2(BoxingCache.valueOf(0), this);
    public EventHandler2 zoomColumnY = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 zoomButtonWidth = new EventHandler2(BoxingCache.valueOf(4), this);
    public EventHandler2 zoomButtonHeight = new EventHandler2(BoxingCache.valueOf(5), this);
    public EventHandler2 gpsButtonWidth = new EventHandler2(BoxingCache.valueOf(67), this);
    public EventHandler2 gpsButtonHeight = new EventHandler2(BoxingCache.valueOf(68), this);
    public EventHandler2 searchButtonWidth = new EventHandler2(BoxingCache.valueOf(89), this);
    public EventHandler2 searchButtonHeight = new EventHandler2(BoxingCache.valueOf(90), this);
    /**
     * Key 33, one hundredth of maxScreenDimension().
     */
    public EventHandler2 searchSpacerHeight = new EventHandler2(BoxingCache.valueOf(33), this);
    public EventHandler2 routePanelWidth = new EventHandler2(BoxingCache.valueOf(30), this);
    public EventHandler2 bottomBarX = new EventHandler2(BoxingCache.valueOf(12), this);
    public EventHandler2 bottomBarY = new EventHandler2(BoxingCache.valueOf(23), this);
    public EventHandler2 bottomButtonHeight = new EventHandler2(BoxingCache.valueOf(24), this);
    public EventHandler2 splitButtonWidth = new EventHandler2(BoxingCache.valueOf(63), this);
    /**
     * Key 70, also used by headerContentWidth: 65 per cent of the width when getScreenWidth()
     * returns 1, 45 per cent otherwise.
     */
    public EventHandler2 halfButtonWidth = new EventHandler2(BoxingCache.valueOf(70), this);
    public EventHandler2 titleLabelHeight = new EventHandler2(BoxingCache.valueOf(25), this);
    public EventHandler2 pageNavigatorHeight = new EventHandler2(BoxingCache.valueOf(10), this);
    public EventHandler2 popupWidth = new EventHandler2(BoxingCache.valueOf(57), this);
    public EventHandler2 buttonPanelHeight = new EventHandler2(BoxingCache.valueOf(81), this);
    public EventHandler2 confirmWidth = new EventHandler2(BoxingCache.valueOf(82), this);
    public EventHandler2 confirmSpacing = new EventHandler2(BoxingCache.valueOf(84), this);
    public EventHandler2 confirmTextWidth = new EventHandler2(BoxingCache.valueOf(85), this);
    public EventHandler2 confirmButtonWidth = new EventHandler2(BoxingCache.valueOf(86), this);
    public EventHandler2 confirmButtonGap = new EventHandler2(BoxingCache.valueOf(87), this);
    public EventHandler2 headerWidth = new EventHandler2(BoxingCache.valueOf(75), this);
    public EventHandler2 headerContentWidth = new EventHandler2(BoxingCache.valueOf(70), this);
    public EventHandler2 headerContentHeight = new EventHandler2(BoxingCache.valueOf(71), this);
    public EventHandler2 headerTopSpacing = new EventHandler2(BoxingCache.valueOf(72), this);
    public EventHandler2 footerButtonWidth = new EventHandler2(BoxingCache.valueOf(73), this);
    public EventHandler2 footerButtonHeight = new EventHandler2(BoxingCache.valueOf(74), this);
    public EventHandler2 footerHeight = new EventHandler2(BoxingCache.valueOf(76), this);
    public EventHandler2 headerBottomSpacing = new EventHandler2(BoxingCache.valueOf(77), this);
    public EventHandler2 footerSpacing = new EventHandler2(BoxingCache.valueOf(78), this);
    /**
     * Key 39 is shared with balloonBackground, and key 31 on the next line is shared with
     * bottomBarSpacer.
     */
    public EventHandler2 overlayHeader = new EventHandler2(BoxingCache.valueOf(39), this);
    public EventHandler2 overlayFooter = new EventHandler2(BoxingCache.valueOf(31), this);

    /**
     * Read only by key 60. It holds Java's default 0 until the constructor's second-to-last
     * statement runs, so a resolution of key 60 before then subtracts nothing.
     */
    private int menuHeightOffset;
    /**
     * Four per cent of maxScreenDimension(), computed once. Because it is final, it does not
     * follow later changes to the screen size, unlike the keyed values.
     */
    public final int smallInset;

    /**
     * Creates one handler per key this layout computes. Fields keep only the handlers other code
     * reads; the rest are built and dropped.
     */
    MapLayout() {
        // values that are not kept in a field are only registered with this layout
        new EventHandler2(BoxingCache.valueOf(0), this);
        new EventHandler2(BoxingCache.valueOf(1), this);
        new EventHandler2(BoxingCache.valueOf(2), this);
        new EventHandler2(BoxingCache.valueOf(3), this);
        topBarIcon = new EventHandler2(BoxingCache.valueOf(4), this);
        topBarTitle = new EventHandler2(BoxingCache.valueOf(5), this);
        menuIconButton = new EventHandler2(BoxingCache.valueOf(67), this);
        menuIconButtonAlt = new EventHandler2(BoxingCache.valueOf(68), this);
        new EventHandler2(BoxingCache.valueOf(7), this);
        new EventHandler2(BoxingCache.valueOf(8), this);
        scaleBarLabelPositionX = new EventHandler2(BoxingCache.valueOf(9), this);
        new EventHandler2(BoxingCache.valueOf(10), this);
        new EventHandler2(BoxingCache.valueOf(11), this);
        new EventHandler2(BoxingCache.valueOf(12), this);
        new EventHandler2(BoxingCache.valueOf(13), this);
        scaleBarMargin = new EventHandler2(BoxingCache.valueOf(14), this);
        zoomControl = new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        searchBoxWidget = new EventHandler2(BoxingCache.valueOf(17), this);
        screenRightEdge = new EventHandler2(BoxingCache.valueOf(18), this);
        new EventHandler2(BoxingCache.valueOf(19), this);
        trafficToggle = new EventHandler2(BoxingCache.valueOf(46), this);
        new EventHandler2(BoxingCache.valueOf(47), this);
        new EventHandler2(BoxingCache.valueOf(21), this);
        bottomPanel = new EventHandler2(BoxingCache.valueOf(23), this);
        new EventHandler2(BoxingCache.valueOf(24), this);
        new EventHandler2(BoxingCache.valueOf(25), this);
        new EventHandler2(BoxingCache.valueOf(26), this);
        new EventHandler2(BoxingCache.valueOf(27), this);
        sideMenuButton = new EventHandler2(BoxingCache.valueOf(28), this);
        new EventHandler2(BoxingCache.valueOf(29), this);
        retryGpsButtonWidth = new EventHandler2(BoxingCache.valueOf(30), this);
        bottomBarSpacer = new EventHandler2(BoxingCache.valueOf(31), this);
        new EventHandler2(BoxingCache.valueOf(33), this);
        new EventHandler2(BoxingCache.valueOf(35), this);
        new EventHandler2(BoxingCache.valueOf(36), this);
        new EventHandler2(BoxingCache.valueOf(37), this);
        new EventHandler2(BoxingCache.valueOf(38), this);
        new EventHandler2(BoxingCache.valueOf(48), this);
        new EventHandler2(BoxingCache.valueOf(49), this);
        balloonBackground = new EventHandler2(BoxingCache.valueOf(39), this);
        speedLimitWidth = new EventHandler2(BoxingCache.valueOf(40), this);
        speedLimitWidget = new EventHandler2(BoxingCache.valueOf(41), this);
        speedViewX = new EventHandler2(BoxingCache.valueOf(42), this);
        speedViewY = new EventHandler2(BoxingCache.valueOf(43), this);
        new EventHandler2(BoxingCache.valueOf(70), this);
        new EventHandler2(BoxingCache.valueOf(71), this);
        new EventHandler2(BoxingCache.valueOf(72), this);
        alertBanner = new EventHandler2(BoxingCache.valueOf(89), this);
        alertBannerIcon = new EventHandler2(BoxingCache.valueOf(90), this);
        dialogPanelTop = new EventHandler2(BoxingCache.valueOf(53), this);
        dialogPanelBottom = new EventHandler2(BoxingCache.valueOf(54), this);
        dialogPanelLeft = new EventHandler2(BoxingCache.valueOf(55), this);
        dialogPanelRight = new EventHandler2(BoxingCache.valueOf(56), this);
        mapInfoLabel = new EventHandler2(BoxingCache.valueOf(57), this);
        mapScaleLabel = new EventHandler2(BoxingCache.valueOf(58), this);
        popupVerticalMargin = new EventHandler2(BoxingCache.valueOf(59), this);
        progressBar = new EventHandler2(BoxingCache.valueOf(66), this);
        hintWidget = new EventHandler2(BoxingCache.valueOf(65), this);
        popupHorizontalMargin = new EventHandler2(BoxingCache.valueOf(60), this);
        logoWidget = new EventHandler2(BoxingCache.valueOf(61), this);
        popupHeader = new EventHandler2(BoxingCache.valueOf(62), this);
        hintLabel = new EventHandler2(BoxingCache.valueOf(63), this);
        progressLabel = new EventHandler2(BoxingCache.valueOf(64), this);
        new EventHandler2(BoxingCache.valueOf(73), this);
        new EventHandler2(BoxingCache.valueOf(74), this);
        new EventHandler2(BoxingCache.valueOf(75), this);
        tripBoxFrame = new EventHandler2(BoxingCache.valueOf(76), this);
        tripBox = new EventHandler2(BoxingCache.valueOf(77), this);
        tripSource = new EventHandler2(BoxingCache.valueOf(78), this);
        new EventHandler2(BoxingCache.valueOf(80), this);
        callOutBalloon = new EventHandler2(BoxingCache.valueOf(81), this);
        tipWidget = new EventHandler2(BoxingCache.valueOf(82), this);
        new EventHandler2(BoxingCache.valueOf(83), this);
        progressBarWidget = new EventHandler2(BoxingCache.valueOf(84), this);
        progressBarLabel = new EventHandler2(BoxingCache.valueOf(85), this);
        informationMessageBox = new EventHandler2(BoxingCache.valueOf(86), this);
        informationMessageBoxWidth = new EventHandler2(BoxingCache.valueOf(87), this);
        // Unboxing 88 and boxing it again still yields key 88. The next line does the same with
        // 91.
        clearButton = new EventHandler2(BoxingCache.valueOf(BoxingCache.valueOf(88).intValue()), this);
        calloutBalloonLabel = new EventHandler2(BoxingCache.valueOf(BoxingCache.valueOf(91).intValue()), this);
        // Integer division truncates both shares; for example, a maxScreenDimension() of 800 gives
        // 80 here and 32 for smallInset.
        menuHeightOffset = maxScreenDimension() * 100 / 1000;
        smallInset = maxScreenDimension() * 40 / 1000;
    }

    /**
     * Returns the boxed value for a handler's key, or null for any key without a case, such as 6,
     * 20, 22 or 69. ModuleConfig's sizes are read on each call, so results follow the current
     * screen. Derived keys call getValue() on other handlers, which ties these cases together.
     */
    @Override
    protected final Object resolveLayoutValue(EventHandler2 eventHandler2) {
        // Casts the key to Integer and unboxes it; a key of any other type throws
        // ClassCastException.
        switch (((Integer) eventHandler2.key).intValue()) {
            // Width minus a twentieth of the smaller side minus key 4. With width 480 and height
            // 800, (480<<4)/320 = 24 and key 4 = 69, so 480 - 24 - 69 = 387.
            case 0: {
                int x = Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth());
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (x << 4) / 320 - topBarIcon.getValue());
            }
            case 1:
                // Key 18 minus half of key 5 (69/2 = 34 on a 480-wide screen); if key 18 were 700,
                // this gives 666.
                return BoxingCache.valueOf(screenRightEdge.getValue() - topBarTitle.getValue() / 2);

            case 2:
                // A twentieth of the smaller side, written as a shift: 480 gives 7680/320 = 24.
                return BoxingCache.valueOf((Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) << 4) / 320);

            case 3:
                // Same formula as key 1, so both always agree.
                return BoxingCache.valueOf(screenRightEdge.getValue() - topBarTitle.getValue() / 2);

            case 4:
                // 46/320 of the smaller side, 69 for 480; keys 5, 67, 89 and 90 use the same
                // formula.
                return BoxingCache.valueOf(
                        Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);

            case 5:
                return BoxingCache.valueOf(
                        Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);

            case 7:
                // Fixed 5 pixels, independent of screen size.
                return BoxingCache.valueOf(5);

            case 8:
                // 96 per cent of the width when getScreenWidth() returns 1, else 98 per cent: 460
                // or 470 for width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9600 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9800 / 10000);
                }

            case 9:
                return BoxingCache.valueOf(
                        Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 10);

            case 10:
                // Share of the height: 800*520/10000 = 41 when the canvas value is 1, else 84.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 520 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1050 / 10000);
                }

            case 11:
                // 480*8750/10000 = 420 for the value 1, else 441, truncated from 441.6.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 8750 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9200 / 10000);
                }

            case 12:
                // Key 12 is pinned at zero.
                return BoxingCache.valueOf(0);

            case 13:
                // Five-sixths of UiFactory's cached value; 60 gives 50. Key 37 returns that value
                // unchanged.
                return BoxingCache.valueOf(UiFactory.getInstance()
                        .getCachedValue() * 5 / 6);

            case 14: {
                int x = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                // Always equals key 0: x*16/320 matches (x<<4)/320, and key 67 uses the same
                // formula as key 4.
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - x * 16 / 320 - menuIconButton.getValue());
            }
            case 15:
                // Key 17 minus key 68; key 68 is 63 on a 480-wide screen.
                return BoxingCache.valueOf(searchBoxWidget.getValue() - menuIconButtonAlt.getValue());

            case 16: {
                int x = Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
                // Right-aligns the map layer icon a twentieth of the smaller side from the right
                // edge; a 40-wide icon at width 480 gives 480 - 24 - 40 = 416.
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() - x * 16 / 320
                        - IconResources.mapLayerIcon.getImage().getWidth());
            }
            case 17:
                // Half the height (400 for 800) when the canvas value is 1; otherwise raised by
                // the map layer icon's height.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 2);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 2
                            - IconResources.mapLayerIcon.getImage().getHeight());
                }

            case 18:
                // Key 23 is height - marginWidget + 15, so the 15s cancel. At height 800 this is
                // 720 - marginWidget for the value 1, else 660 - marginWidget.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(bottomPanel.getValue() - 15
                            - ModuleConfig.getScreenHeight() * 100 / 1000);
                default:
                    return BoxingCache.valueOf(bottomPanel.getValue() - 15
                            - ModuleConfig.getScreenHeight() * 175 / 1000);
                }

            case 19:
                // Uses the width for the value 1 (480*5/100 = 24), otherwise the height
                // (800*720/10000 = 57).
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 5 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 720 / 10000);
                }

            case 21:
                // Usable height (height minus ModuleConfig's reserved height) minus key 41, minus
                // marginWidget only when the canvas value is 1. Both branches then add 2.5 per
                // cent of maxScreenDimension().
                return BoxingCache
                        .valueOf((((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
                                ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight()
                                - speedLimitWidget.getValue() - marginWidget.getValue() :
                                   ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight()
                                        - speedLimitWidget.getValue())
                                + maxScreenDimension() * 25 / 1000);

            case 23:
                // both branches give the same value
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - marginWidget.getValue() + 15);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - marginWidget.getValue() + 15);
                }

            case 24:
                // 800*660/10000 = 52 for the value 1, else 64; key 25 uses identical shares.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 660 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 800 / 10000);
                }

            case 25:
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 660 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 800 / 10000);
                }

            case 26:
                // 480*15/1000 = 7 for the value 1, else 6, both truncated.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 15 / 1000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 13 / 1000);
                }

            case 27:
                // 480*7880/10000 = 378 for the value 1, else 398.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 7880 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 8300 / 10000);
                }

            case 28:
                // Centres a key-30-wide widget horizontally; with width 480 and key 30 at 268,
                // (480-268)/2 = 106.
                return BoxingCache.valueOf((ModuleConfig.getScreenWidth() - retryGpsButtonWidth.getValue()) / 2);

            case 29:
                // Key 18 minus half of key 31.
                return BoxingCache.valueOf(screenRightEdge.getValue() - bottomBarSpacer.getValue() / 2);

            case 30:
                // 56 per cent of minScreenDimension().
                return BoxingCache.valueOf(minScreenDimension() * 560 / 1000);

            case 31:
                // 6.2 per cent of maxScreenDimension(); key 31 is also read by key 29.
                return BoxingCache.valueOf(maxScreenDimension() * 62 / 1000);

            case 32:
                return BoxingCache.valueOf(0);

            case 33:
                return BoxingCache.valueOf(maxScreenDimension() / 100);

            case 35:
                // The shares of key 8 swapped: 470 for the value 1 and 460 otherwise at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9800 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9600 / 10000);
                }

            case 36:
                // 480000/480 is 1000, so this is a tenth of the dimension (800 gives 80). The
                // first product only fits in an int while the dimension is at most 4473.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 480000 / 480 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 480000 / 480 / 10000);
                }

            case 37:
                return BoxingCache.valueOf(UiFactory.getInstance()
                        .getCachedValue());

            // 800*530000/480/10000 = 88 for the value 1; width 480 gives 53 otherwise. The first
            // product fits in an int only up to a dimension of 4051.
            case 38:
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache
                            .valueOf(ModuleConfig.getScreenHeight() * 530000 / 480 / 10000);
                default:
                    return BoxingCache
                            .valueOf(ModuleConfig.getScreenWidth() * 530000 / 480 / 10000);
                }

            case 39:
                // 28.7 per cent of paddingWidget, truncated: 100 gives 28.
                return BoxingCache.valueOf(paddingWidget.getValue() * 287 / 1000);

            case 40:
                // 6 per cent of maxScreenDimension(); key 41 below is 9 per cent and is read by
                // key 21.
                return BoxingCache.valueOf(maxScreenDimension() * 60 / 1000);

            case 41:
                return BoxingCache.valueOf(maxScreenDimension() * 90 / 1000);

            case 42:
                // Keys 42 and 43 are both zero, read through speedViewX and speedViewY.
                return BoxingCache.valueOf(0);

            case 43:
                return BoxingCache.valueOf(0);

            case 46:
                // 35 per cent of maxScreenDimension() when ModuleConfig reports a large screen,
                // else 30 per cent.
                return BoxingCache.valueOf(ModuleConfig.isLargeScreen() ? maxScreenDimension() * 350 / 1000 : maxScreenDimension() * 300 / 1000);

            case 47:
                return BoxingCache.valueOf(maxScreenDimension() * 200 / 1000);

            case 48:
                return BoxingCache.valueOf(0);

            case 49:
                // Key 17 plus 5, less the balloon icon's height, so the icon's bottom sits just
                // below key 17.
                return BoxingCache.valueOf(searchBoxWidget.getValue() + 5 - IconResources.balloonIcon.getImage().getHeight());

            case 53:
                // Keys 53 to 56 describe the map view: origin 0,0, full width, and height minus
                // the reserved height (800 - reserved).
                return BoxingCache.valueOf(0);

            case 54:
                return BoxingCache.valueOf(0);

            case 55:
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth());

            case 56:
                return BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight());

            case 57: {
                // 96.8 per cent of the width for the value 1, else 86.7 per cent: 464 or 416 at
                // width 480.
                int orientation = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int width = ModuleConfig.getScreenWidth();
                return orientation == 1 ? BoxingCache.valueOf(width * 968 / 1000) : BoxingCache.valueOf(width * 867 / 1000);
            }
            case 58:
                // 35 per cent of maxScreenDimension() plus 12; key 60 subtracts that 12 again.
                return BoxingCache.valueOf(maxScreenDimension() * 350 / 1000 + 12);

            case 59:
                return BoxingCache.valueOf(maxScreenDimension() * 31 / 1000 + 12);

            case 60:
                // Key 58 - 12 - menuHeightOffset leaves 35 per cent minus 10 per cent of
                // maxScreenDimension(); 800 gives 280 - 80 = 200.
                return BoxingCache.valueOf(mapScaleLabel.getValue() - 12 - menuHeightOffset);

            case 61:
                return BoxingCache.valueOf(maxScreenDimension() * 200 / 1000);

            case 62:
                // 11 per cent of maxScreenDimension() plus 12, the 12 removed again by key 66.
                return BoxingCache.valueOf(maxScreenDimension() * 110 / 1000 + 12);

            case 63: {
                // 36.9 or 32.3 per cent of the width: 177 or 155 at width 480.
                int orientation = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int width = ModuleConfig.getScreenWidth();
                return orientation == 1 ? BoxingCache.valueOf(width * 369 / 1000) : BoxingCache.valueOf(width * 323 / 1000);
            }
            case 64:
                return BoxingCache.valueOf(maxScreenDimension() * 70 / 1000);

            case 65:
                // Key 59 without its added 12, leaving 3.1 per cent of maxScreenDimension().
                return BoxingCache.valueOf(popupVerticalMargin.getValue() - 12);

            case 66:
                // Half of what remains of key 62, less its 12, after removing key 64. This gives
                // the offset that centres a key-64-high item vertically.
                return BoxingCache.valueOf((popupHeader.getValue() - 12 - progressLabel.getValue()) / 2);

            case 67:
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);

            case 68:
                // Four pixels less than key 67's formula... no: six pixels less, 63 at a smaller
                // side of 480.
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320 - 6);

            case 70:
                // 312 for the value 1, else 216, at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 65 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 45 / 100);
                }

            case 71:
                // 400 for the value 1, else 480, at height 800.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 50 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60 / 100);
                }

            case 72:
                // 3 per cent of the height for the value 1 (24 at 800); otherwise the doubled
                // height over 100, that is 2 per cent, giving 16.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 100);
                default:
                    return BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 1) / 100);
                }

            case 73:
                // 120 for the value 1, else 72, at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 25 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 15 / 100);
                }

            case 74:
                // 48 for the value 1, else 96, at height 800.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 6 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 12 / 100);
                }

            case 75:
                // 336 for the value 1, else 384, at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 70 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 80 / 100);
                }

            case 76:
                // Multiplication binds tighter than the shift, so this is (key 39 * 3) >> 1: 20
                // gives 30.
                return BoxingCache.valueOf(balloonBackground.getValue() * 3 >> 1);

            case 77:
                // A smaller side of 480 gives 40 for the value 1, else 2.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(minScreenDimension() / 12);
                default:
                    return BoxingCache.valueOf(minScreenDimension() / 240);
                }

            case 78:
                return BoxingCache.valueOf(maxScreenDimension() * 57 / 1000);

            case 80:
                // 2.5 per cent of the width, 12 at 480; key 87 uses the same formula.
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 25 / 1000);

            case 81:
                // 112 for the value 1, else 160, at height 800.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 14 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20 / 100);
                }

            case 82:
                // 460 for the value 1, else 326, at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 96 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 68 / 100);
                }

            case 83:
                // Keys 83 and 84 return an int that Java autoboxes to Integer rather than passing
                // through BoxingCache.
                return maxScreenDimension() / 15;

            case 84:
                return maxScreenDimension() / 30;

            case 85:
                // 360 for the value 1, else 254, at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 75 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 53 / 100);
                }

            case 86:
                // 177 for the value 1, else 115, at width 480.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 37 / 100);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 24 / 100);
                }

            case 87:
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 25 / 1000);

            case 88:
                // 68 for the value 1, else 101, at height 800.
                switch (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth()) {
                case 1:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 850 / 10000);
                default:
                    return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 1270 / 10000);
                }

            case 89:
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);

            case 90:
                return BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 46 / 320);

            case 91:
                // 378/480 of the width: 480 gives 378.
                return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 378 / 480);

            default:
                // Keys without a case reach here, and the handler gets null as its value.
                return null;
        }
    }
}
