/*
 * Maps integer layout keys 1 to 45 to pixel sizes for the destination screen and keeps a handler
 * per key. Each EventHandler2 field is built with a boxed key and this layout; resolveLayoutValue
 * unboxes that key and picks a case, mostly basis-point fractions of ModuleConfig's screen width
 * or height, chosen by whether the canvas's getScreenWidth() returns 1 and sometimes by
 * isAlternateLayout(). Several cases read other fields' getValue(), so keys form chains such as 23
 * on 24, and 24 on 15, 25 and 20. The package's ResourceLoader classes read these fields through
 * their owner's model cast to this type.
 */
package com.fenvovel.module.destination;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

final class ScreenLayout extends com.fenvovel.mvc.ScreenLayout {
    /**
     * Keys 1 to 4 and 11 are created in field initializers, which Java runs before the constructor
     * body, so these handlers exist before any constructor-made one.
     */
    public EventHandler2 prevButton = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 iconView = new EventHandler2(BoxingCache.valueOf(2), this);
    public EventHandler2 leftPanel = new EventHandler2(BoxingCache.valueOf(3), this);
    public EventHandler2 rightPanel = new EventHandler2(BoxingCache.valueOf(4), this);
    public EventHandler2 mapView = new EventHandler2(BoxingCache.valueOf(11), this);
    public EventHandler2 checkBox;
    public EventHandler2 fullWidth;
    /**
     * Declared together but given keys 8, 34 and 35 respectively in the constructor.
     */
    public EventHandler2 recentItemHeight, subtitleLabel, panelWidth;
    public EventHandler2 zoomBar;
    public EventHandler2 dialogSpacer;
    public EventHandler2 northArrow;
    public EventHandler2 scaleBar;
    public EventHandler2 infoPanel;
    /**
     * menuButton (key 17) is subtracted by RemainingWidthValue, as is footerBar (key 20).
     */
    public EventHandler2 menuButton;
    public EventHandler2 listView;
    public EventHandler2 headerBar;
    public EventHandler2 footerBar;
    public EventHandler2 trafficBar;
    public EventHandler2 weatherIcon;
    public EventHandler2 speedLabel;
    /**
     * routeLabel (key 24) is also read by OffsetValue, which subtracts a fixed offset from it.
     */
    public EventHandler2 routeLabel;
    public EventHandler2 turnPanel;
    public EventHandler2 laneGuide;
    public EventHandler2 thumbView;
    public EventHandler2 itemWidth;
    public EventHandler2 spacerWidth;
    public EventHandler2 preArrowWidth;
    public EventHandler2 micButtonWidth;
    public EventHandler2 rowHeight;
    public EventHandler2 gridRowBar;
    public EventHandler2 panelHeight;
    public EventHandler2 titleLabel;
    public EventHandler2 itemHeight;
    public EventHandler2 backButton;
    public EventHandler2 nextButton;

    ScreenLayout() {
        // Keys 5 and 6 get handlers bound to this layout that no field keeps, as do keys 16, 26,
        // 29, 30, 31 and 33 below.
        new EventHandler2(BoxingCache.valueOf(5), this);
        new EventHandler2(BoxingCache.valueOf(6), this);
        this.checkBox = new EventHandler2(BoxingCache.valueOf(7), this);
        recentItemHeight = new EventHandler2(BoxingCache.valueOf(8), this);
        this.fullWidth = new EventHandler2(BoxingCache.valueOf(9), this);
        this.zoomBar = new EventHandler2(BoxingCache.valueOf(10), this);
        this.dialogSpacer = new EventHandler2(BoxingCache.valueOf(12), this);
        this.northArrow = new EventHandler2(BoxingCache.valueOf(13), this);
        this.scaleBar = new EventHandler2(BoxingCache.valueOf(14), this);
        this.infoPanel = new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        this.menuButton = new EventHandler2(BoxingCache.valueOf(17), this);
        this.listView = new EventHandler2(BoxingCache.valueOf(18), this);
        this.headerBar = new EventHandler2(BoxingCache.valueOf(19), this);
        this.footerBar = new EventHandler2(BoxingCache.valueOf(20), this);
        this.trafficBar = new EventHandler2(BoxingCache.valueOf(21), this);
        this.weatherIcon = new EventHandler2(BoxingCache.valueOf(22), this);
        this.speedLabel = new EventHandler2(BoxingCache.valueOf(23), this);
        this.routeLabel = new EventHandler2(BoxingCache.valueOf(24), this);
        this.turnPanel = new EventHandler2(BoxingCache.valueOf(25), this);
        new EventHandler2(BoxingCache.valueOf(26), this);
        this.laneGuide = new EventHandler2(BoxingCache.valueOf(27), this);
        this.thumbView = new EventHandler2(BoxingCache.valueOf(28), this);
        new EventHandler2(BoxingCache.valueOf(29), this);
        new EventHandler2(BoxingCache.valueOf(30), this);
        new EventHandler2(BoxingCache.valueOf(31), this);
        this.itemWidth = new EventHandler2(BoxingCache.valueOf(32), this);
        new EventHandler2(BoxingCache.valueOf(33), this);
        subtitleLabel = new EventHandler2(BoxingCache.valueOf(34), this);
        panelWidth = new EventHandler2(BoxingCache.valueOf(35), this);
        this.spacerWidth = new EventHandler2(BoxingCache.valueOf(36), this);
        this.preArrowWidth = new EventHandler2(BoxingCache.valueOf(37), this);
        this.micButtonWidth = new EventHandler2(BoxingCache.valueOf(38), this);
        this.rowHeight = new EventHandler2(BoxingCache.valueOf(39), this);
        this.gridRowBar = new EventHandler2(BoxingCache.valueOf(40), this);
        this.panelHeight = new EventHandler2(BoxingCache.valueOf(41), this);
        this.titleLabel = new EventHandler2(BoxingCache.valueOf(42), this);
        this.itemHeight = new EventHandler2(BoxingCache.valueOf(43), this);
        this.backButton = new EventHandler2(BoxingCache.valueOf(44), this);
        this.nextButton = new EventHandler2(BoxingCache.valueOf(45), this);
    }

    // Resolves the size for a widget key; unknown keys yield null.
    @Override
    protected final Object resolveLayoutValue(EventHandler2 widget) {
        // Unboxing the key throws ClassCastException if it is not an Integer and
        // NullPointerException if it is null.
        int wid = (Integer) widget.key;
        // Computed on every call though only keys 17 and 28 read it. Examples below assume a
        // 480-wide, 800-tall screen, 40 reserved, cached value 16 and margin 10, so this is 760.
        int availHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight();
        // Stays null when no case matches, including key 0 and negative keys.
        Object size = null;
        switch (wid) {
            // The usual pattern multiplies basis points by a screen dimension before dividing by
            // 10000, truncating toward zero; at 480 wide key 1 gives 217 when getScreenWidth()
            // returns 1, 134 under the alternate layout, else 225.
            case 1: {
                // The getScreenWidth() test is checked first, so isAlternateLayout() only matters
                // when it fails.
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(4530 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                if (ModuleConfig.isAlternateLayout()) {
                    size = BoxingCache.valueOf(2797 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(4700 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // At 800 tall, 670 basis points give 53 and 1000 give 80.
            case 2: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(670 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1000 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // Same three-way order as key 1; at 480 wide the results are 15, 19 and 9.
            case 3: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(314 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                if (ModuleConfig.isAlternateLayout()) {
                    size = BoxingCache.valueOf(402 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(200 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            case 4: {
                // Fills the height left after the reserved area, key 10 (zoomBar), key 7
                // (checkBox) and marginWidget. The result goes negative if those together exceed
                // the screen height.
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight() - this.zoomBar.getValue() - this.checkBox.getValue() - this.marginWidget.getValue());
                break;
            }
            // At 480 wide: 427 when getScreenWidth() returns 1, otherwise 432.
            case 5: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(8900 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(9000 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // At 800 tall: 38 or 57.
            case 6: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(480 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(720 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // 1200 basis points of height, so 96 at 800 tall; keys 4 and 11 subtract this as
            // checkBox.
            case 7: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1200 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1200 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // At 480 wide: 470 or 460.
            case 8: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(9800 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(9600 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // Scales the canvas's getColorCount() instead of a ModuleConfig dimension, using 900
            // or 1200 basis points.
            case 9: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(900 * ((DisplayCanvas)GraphicsFactory.instance).getColorCount() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1200 * ((DisplayCanvas)GraphicsFactory.instance).getColorCount() / 10000);
                break;
            }
            // zoomBar, subtracted by keys 4, 11 and 31; at 800 tall it is 68, 75 under the
            // alternate layout, or 101.
            case 10: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(850 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                if (ModuleConfig.isAlternateLayout()) {
                    size = BoxingCache.valueOf(938 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1270 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // mapView takes the height left after the reserved area, zoomBar and checkBox; 800
            // tall, 40 reserved, 101 and 96 give 563.
            case 11: {
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight() - this.zoomBar.getValue() - this.checkBox.getValue());
                break;
            }
            // At 800 tall: 16 or 22.
            case 12: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(208 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(282 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // Same fractions as key 10 without its alternate-layout branch: 68 or 101 at 800 tall.
            case 13: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(850 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1270 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // Screen width less twice UiFactory's cached value; 480 wide with 16 cached gives 448.
            // Key 15 computes the same.
            case 14: {
                size = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (UiFactory.getInstance().getCachedValue() << 1));
                break;
            }
            // infoPanel, which keys 24 and 25 copy when getScreenWidth() returns 1 and which key
            // 24 otherwise reduces.
            case 15: {
                size = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (UiFactory.getInstance().getCachedValue() << 1));
                break;
            }
            // Width only, with no mode test: 480 wide gives 87.
            case 16: {
                size = BoxingCache.valueOf(1813 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // The only case testing for 2 and the only one scaling availHeight instead of full
            // height; 760 available gives 6, and otherwise 800 tall gives 8.
            case 17: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 2) {
                    size = BoxingCache.valueOf(90 * availHeight / 10000);
                    break;
                }
                size = BoxingCache.valueOf(100 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // listView, read by key 22 and by ThirdSizeValue; 94 or 124 at 800 tall.
            case 18: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1175 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1562 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // headerBar, which HalfSizeValue returns when getScreenWidth() returns 1; 112 or 120
            // at 800 tall.
            case 19: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1400 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1500 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // Half the cached value, truncated, so 15 gives 7 and 16 gives 8; key 24 subtracts
            // this as footerBar.
            case 20: {
                size = BoxingCache.valueOf(UiFactory.getInstance().getCachedValue() / 2);
                break;
            }
            // A quarter or a half of turnPanel (key 25): with turnPanel at 448 the first gives
            // 112, with 150 the second gives 75.
            case 21: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(this.turnPanel.getValue() / 4);
                    break;
                }
                size = BoxingCache.valueOf(this.turnPanel.getValue() / 2);
                break;
            }
            // Twice listView less half the cached value; listView 124 and cached 16 give 248 - 8 =
            // 240. The right shift floors, matching /2 for non-negative values.
            case 22: {
                size = BoxingCache.valueOf((this.listView.getValue() << 1) - (UiFactory.getInstance().getCachedValue() >> 1));
                break;
            }
            // Copies weatherIcon (key 22) when getScreenWidth() returns 1, else takes 3219 basis
            // points of routeLabel (key 24); routeLabel 290 gives 93.
            case 23: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(this.weatherIcon.getValue());
                    break;
                }
                size = BoxingCache.valueOf(3219 * this.routeLabel.getValue() / 10000);
                break;
            }
            // When getScreenWidth() returns 1 routeLabel equals infoPanel; otherwise 448 less 150
            // and 8 gives 290.
            case 24: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(this.infoPanel.getValue());
                    break;
                }
                // Key 15 (infoPanel) less key 25 (turnPanel) and key 20 (footerBar).
                size = BoxingCache.valueOf(this.infoPanel.getValue() - this.turnPanel.getValue() - this.footerBar.getValue());
                break;
            }
            // turnPanel copies infoPanel when getScreenWidth() returns 1, else 3125 basis points
            // of width, 150 at 480 wide.
            case 25: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(this.infoPanel.getValue());
                    break;
                }
                size = BoxingCache.valueOf(3125 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // The branch taken when getScreenWidth() returns 1 is the larger: 20 against 10 at 800
            // tall.
            case 26: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(250 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(125 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // At 800 tall: 120 or 104.
            case 27: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1500 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1312 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // Outside the getScreenWidth() == 1 branch, thumbView is a third of the available
            // height after a combined deduction; the direct branch gives 96 at 800 tall.
            case 28: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1207 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                // Adds 1000/10000 of maxScreenDimension() and 90/10000 of availHeight before one
                // division, so the second term, key 17's formula for getScreenWidth() == 2, may
                // round differently than key 17 alone; 800 and 760 give 868400.
                int sumWidth = this.maxScreenDimension() * 1000 + availHeight * 90;
                // Truncates to 86, then adds half the cached value and marginWidget; cached 16 and
                // margin 10 give 104.
                sumWidth = sumWidth / 10000 + UiFactory.getInstance().getCachedValue() / 2 + this.marginWidget.getValue();
                // 760 available less 104 is 656, and a third truncates to 218.
                size = BoxingCache.valueOf((ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight() - sumWidth) / 3);
                break;
            }
            // At 800 tall: 12 or 8.
            case 29: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(150 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(110 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            case 30: {
                // Half of the width not taken by key 32 (itemWidth). For example, 480 wide with a
                // 432 pad gives 24 on each side.
                size = BoxingCache.valueOf((ModuleConfig.getScreenWidth() - this.itemWidth.getValue()) / 2);
                break;
            }
            case 31: {
                // Same as key 4 but without subtracting key 7 (checkBox).
                size = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - this.marginWidget.getValue() - ModuleConfig.getReservedHeight() - this.zoomBar.getValue());
                break;
            }
            // itemWidth is 900/1000 of minScreenDimension(); a 480 smaller side gives the 432 that
            // key 30 subtracts.
            case 32: {
                size = BoxingCache.valueOf(900 * this.minScreenDimension() / 1000);
                break;
            }
            // 62/1000 of maxScreenDimension(), truncated, with no mode test: 800 gives 49.
            case 33: {
                size = BoxingCache.valueOf(62 * this.maxScreenDimension() / 1000);
                break;
            }
            // At 480 wide: 240 or 192.
            case 34: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(5000 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(4000 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // Height-based: 400 or 480 at 800 tall.
            case 35: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(5000 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(6000 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // At 800 tall: 16 or 24.
            case 36: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(200 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(300 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // At 480 wide: 19 or 24.
            case 37: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(400 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(500 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // Uses 480 and 800 as denominators instead of 10000, so 480 wide gives exactly 464 in
            // the first branch and 800 wide gives 500 in the second.
            case 38: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(464 * ModuleConfig.getScreenWidth() / 480);
                    break;
                }
                size = BoxingCache.valueOf(500 * ModuleConfig.getScreenWidth() / 800);
                break;
            }
            // At 480 wide: 240 or 144.
            case 39: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(5000 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(3000 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // At 800 tall: 80 or 144.
            case 40: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1000 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1800 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // panelHeight scales the width, not the height: 177 or 115 at 480 wide.
            case 41: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(3700 * ModuleConfig.getScreenWidth() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(2400 * ModuleConfig.getScreenWidth() / 10000);
                break;
            }
            // At 800 tall: 60 or 96.
            case 42: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(750 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1200 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // At 800 tall: 112 or 160.
            case 43: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1400 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(2000 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
            // A tenth of the larger screen side, with no mode test; 800 by 480 gives 80.
            case 44: {
                size = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 10);
                break;
            }
            // nextButton, which ReferenceValue returns as is; 80 or 124 at 800 tall.
            case 45: {
                if (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1) {
                    size = BoxingCache.valueOf(1000 * ModuleConfig.getScreenHeight() / 10000);
                    break;
                }
                size = BoxingCache.valueOf(1562 * ModuleConfig.getScreenHeight() / 10000);
                break;
            }
        }
        // Every matched key comes back boxed through BoxingCache.
        return size;
    }
}
