/*
 * Computes the pixel sizes, offsets and paddings for the route planning screens from the screen
 * dimensions, the title bar height, an input-mode flag and the sizes of a few icon and skin
 * images. Each EventHandler2 field is built with an integer key and this layout, and
 * resolveLayoutValue switches on that key to produce the value as an Object. Many cases read other
 * handles through getValue(), so the values form a dependency graph that rests on the screen
 * metrics and a few constants. Several fields share one key and so get the same formula, and most
 * cases branch on a screen type value being 1.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

/**
 * No size is stored here as a plain int. Each handle carries only its numeric key, and
 * resolveLayoutValue maps that key to a formula. Renumbering a key therefore changes both the
 * value of every field using that key and the value of every case that reads it.
 */
final class RoutePlanningSizes extends ScreenLayout {

    /**
     * Key 1 is also used by summaryHeight below, and keys 49 and 68 read it, so its value moves
     * the route list position and height.
     */
    public EventHandler2 topBarHeight = new EventHandler2(BoxingCache.valueOf(1), this);
	public EventHandler2 summaryRowWidth = new EventHandler2(BoxingCache.valueOf(2), this);
	public EventHandler2 iconSize = new EventHandler2(BoxingCache.valueOf(3), this);
	/**
	 * Key 4 resolves to the constant 10. It feeds edgePadding and key 9 and is subtracted in keys
	 * 41 and 51, so changing it shifts every row width derived from them.
	 */
	public EventHandler2 margin = new EventHandler2(BoxingCache.valueOf(4), this);
	/**
	 * Key 5 is shared with narrowRowWidth below, so both names always give the same width.
	 */
	public EventHandler2 columnWidth = new EventHandler2(BoxingCache.valueOf(5), this);
	public EventHandler2 iconPadding = new EventHandler2(BoxingCache.valueOf(6), this);
	public EventHandler2 buttonWidth = new EventHandler2(BoxingCache.valueOf(7), this);
	/**
	 * Key 8 is subtracted from the screen height in key 10, which gives footerHeight.
	 */
	public EventHandler2 labelHeight = new EventHandler2(BoxingCache.valueOf(8), this);
	public EventHandler2 listItemHeight = new EventHandler2(BoxingCache.valueOf(9), this);
	public EventHandler2 footerHeight = new EventHandler2(BoxingCache.valueOf(10), this);
	/**
	 * Key 11 is margin minus 4, so 6 while margin is 10. Keys 5, 36 and 94 subtract it twice, once
	 * for each side of a row.
	 */
	public EventHandler2 edgePadding = new EventHandler2(BoxingCache.valueOf(11), this);
	/**
	 * Key 30 is the constant 6. routeValueBottomPadding reads the same key.
	 */
	public EventHandler2 dividerHeight = new EventHandler2(BoxingCache.valueOf(30), this);
	/**
	 * Key 31 is about 1% of the smaller screen dimension. Keys 45 and 46 subtract it twice from
	 * pickerWidth.
	 */
	public EventHandler2 lineSpacing = new EventHandler2(BoxingCache.valueOf(31), this);
	public EventHandler2 dialogInset = new EventHandler2(BoxingCache.valueOf(32), this);
	public EventHandler2 contentWidth = new EventHandler2(BoxingCache.valueOf(33), this);
	public EventHandler2 titleHeight = new EventHandler2(BoxingCache.valueOf(34), this);
	public EventHandler2 subtitleHeight = new EventHandler2(BoxingCache.valueOf(35), this);
	public EventHandler2 sectionGap = new EventHandler2(BoxingCache.valueOf(36), this);
	/**
	 * Key 39 is 0 when the screen type is 1 and otherwise equals headerWidth. actionPanelX reads
	 * the same key.
	 */
	public EventHandler2 secondaryMargin = new EventHandler2(BoxingCache.valueOf(39), this);
	public EventHandler2 bannerHeight = new EventHandler2(BoxingCache.valueOf(40), this);
	public EventHandler2 scrollAreaHeight = new EventHandler2(BoxingCache.valueOf(41), this);
	/**
	 * The fields from here to hintOffset have no initializer; the constructor assigns them. Of
	 * these, compassWidth is private, and only keys 42 and 60 read it.
	 */
	private EventHandler2 compassWidth;
	public EventHandler2 mapOverlayHeight;
	public EventHandler2 arrowWidth;
	public EventHandler2 arrowHeight;
	public EventHandler2 iconInset;
	/**
	 * Key 48 always resolves to 0 and is shared with routeListX.
	 */
	public EventHandler2 zeroOffset;
	public EventHandler2 bottomBarOffset;
	public EventHandler2 tabBarHeight;
	public EventHandler2 searchBoxHeight;
	public EventHandler2 leftOffset;
	public EventHandler2 rightOffset;
	public EventHandler2 buttonSpacing;
	public EventHandler2 toolbarSpacing;
	public EventHandler2 dropdownHeight;
	public EventHandler2 infoBarHeight;
	public EventHandler2 thumbWidth;
	public EventHandler2 thumbHeight;
	public EventHandler2 headerWidth;
	/**
	 * Key 63 is read by keys 49, 54, 62, 68, 70, 71 and 82, so it sets the vertical offsets of the
	 * list, summary and detail areas.
	 */
	public EventHandler2 statusBarHeight;
	public EventHandler2 pinOffset;
	public EventHandler2 pinSize;
	public EventHandler2 pinGap;
	public EventHandler2 pickerWidth;
	public EventHandler2 trailingGap;
	public EventHandler2 trailingInset;
	public EventHandler2 cornerRadius;
	public EventHandler2 markerWidth;
	public EventHandler2 panelWidth;
	public EventHandler2 legendWidth;
	public EventHandler2 legendHeight;
	public EventHandler2 tileHeight;
	public EventHandler2 tileWidth;
	public EventHandler2 footerOffset;
	public EventHandler2 bubbleOffset;
	public EventHandler2 scaleBarWidth;
	public EventHandler2 progressHeight;
	public EventHandler2 progressWidth;
	public EventHandler2 cardWidth;
	public EventHandler2 cardHeight;
	public EventHandler2 chipHeight;
	public EventHandler2 chipWidth;
	public EventHandler2 chipInset;
	public EventHandler2 hintWidth;
	public EventHandler2 hintHeight;
	public EventHandler2 hintOffset;

	// The same keys under the names ExtendedRoutePlanningView reads them by: tabs, route list, summary, actions, title, detail page, dialog.
	public EventHandler2 tabWidth = new EventHandler2(BoxingCache.valueOf(61), this);
	public EventHandler2 tabHeight = new EventHandler2(BoxingCache.valueOf(62), this);
	public EventHandler2 optionsPanelHeight = new EventHandler2(BoxingCache.valueOf(63), this);
	public EventHandler2 mapPanelWidth = new EventHandler2(BoxingCache.valueOf(64), this);
	public EventHandler2 optionsPanelX = new EventHandler2(BoxingCache.valueOf(65), this);
	public EventHandler2 optionsPanelY = new EventHandler2(BoxingCache.valueOf(66), this);
	public EventHandler2 altTabWidth = new EventHandler2(BoxingCache.valueOf(77), this);
	/**
	 * iconGap shares key 6 with iconPadding, and narrowRowWidth shares key 5 with columnWidth, so
	 * each pair always yields equal values.
	 */
	public EventHandler2 iconGap = new EventHandler2(BoxingCache.valueOf(6), this);
	public EventHandler2 narrowRowWidth = new EventHandler2(BoxingCache.valueOf(5), this);
	public EventHandler2 rowWidth = new EventHandler2(BoxingCache.valueOf(36), this);
	public EventHandler2 routeLabelHeight = new EventHandler2(BoxingCache.valueOf(45), this);
	public EventHandler2 routeValueHeight = new EventHandler2(BoxingCache.valueOf(46), this);
	public EventHandler2 routeListX = new EventHandler2(BoxingCache.valueOf(48), this);
	public EventHandler2 routeListY = new EventHandler2(BoxingCache.valueOf(49), this);
	public EventHandler2 routeListHeight = new EventHandler2(BoxingCache.valueOf(68), this);
	/**
	 * routeListSidePadding uses key 11, the same padding as edgePadding.
	 */
	public EventHandler2 routeListSidePadding = new EventHandler2(BoxingCache.valueOf(11), this);
	public EventHandler2 routeListBottomPadding = new EventHandler2(BoxingCache.valueOf(31), this);
	public EventHandler2 routeLabelTopPadding = new EventHandler2(BoxingCache.valueOf(47), this);
	public EventHandler2 routeValueBottomPadding = new EventHandler2(BoxingCache.valueOf(30), this);
	public EventHandler2 slidingBarWidth = new EventHandler2(BoxingCache.valueOf(94), this);
	public EventHandler2 slidingBarHeight = new EventHandler2(BoxingCache.valueOf(95), this);
	/**
	 * summaryHeight, summaryTopPadding and summarySidePadding reuse keys 1, 3 and 4, the same keys
	 * as topBarHeight, iconSize and margin. The summary padding is therefore the constant 10.
	 */
	public EventHandler2 summaryHeight = new EventHandler2(BoxingCache.valueOf(1), this);
	public EventHandler2 summaryTopPadding = new EventHandler2(BoxingCache.valueOf(3), this);
	public EventHandler2 summarySidePadding = new EventHandler2(BoxingCache.valueOf(4), this);
	public EventHandler2 summaryBottomPadding = new EventHandler2(BoxingCache.valueOf(50), this);
	public EventHandler2 summaryX = new EventHandler2(BoxingCache.valueOf(53), this);
	public EventHandler2 summaryY = new EventHandler2(BoxingCache.valueOf(54), this);
	/**
	 * Key 40 is shared with bannerHeight, and routeButtonPadding (key 85) is a quarter of it.
	 */
	public EventHandler2 routeButtonWidth = new EventHandler2(BoxingCache.valueOf(40), this);
	public EventHandler2 routeButtonHeight = new EventHandler2(BoxingCache.valueOf(58), this);
	public EventHandler2 routeButtonPadding = new EventHandler2(BoxingCache.valueOf(85), this);
	public EventHandler2 addressRowWidth = new EventHandler2(BoxingCache.valueOf(41), this);
	public EventHandler2 addressLabelWidth = new EventHandler2(BoxingCache.valueOf(51), this);
	public EventHandler2 markerGapWidth = new EventHandler2(BoxingCache.valueOf(57), this);
	public EventHandler2 actionButtonWidth = new EventHandler2(BoxingCache.valueOf(7), this);
	public EventHandler2 actionButtonHeight = new EventHandler2(BoxingCache.valueOf(8), this);
	public EventHandler2 actionSpacerWidth = new EventHandler2(BoxingCache.valueOf(9), this);
	public EventHandler2 actionPanelX = new EventHandler2(BoxingCache.valueOf(39), this);
	public EventHandler2 actionPanelY = new EventHandler2(BoxingCache.valueOf(10), this);
	public EventHandler2 actionPanelWidth = new EventHandler2(BoxingCache.valueOf(67), this);
	public EventHandler2 titleX = new EventHandler2(BoxingCache.valueOf(32), this);
	public EventHandler2 titleY = new EventHandler2(BoxingCache.valueOf(33), this);
	public EventHandler2 titleWidth = new EventHandler2(BoxingCache.valueOf(34), this);
	public EventHandler2 detailX = new EventHandler2(BoxingCache.valueOf(69), this);
	public EventHandler2 detailY = new EventHandler2(BoxingCache.valueOf(70), this);
	public EventHandler2 detailScrollHeight = new EventHandler2(BoxingCache.valueOf(71), this);
	public EventHandler2 detailTopPadding = new EventHandler2(BoxingCache.valueOf(72), this);
	public EventHandler2 detailSidePadding = new EventHandler2(BoxingCache.valueOf(73), this);
	public EventHandler2 optionItemWidth = new EventHandler2(BoxingCache.valueOf(74), this);
	public EventHandler2 swapButtonHeight = new EventHandler2(BoxingCache.valueOf(75), this);
	public EventHandler2 swapButtonWidth = new EventHandler2(BoxingCache.valueOf(76), this);
	public EventHandler2 summaryButtonWidth = new EventHandler2(BoxingCache.valueOf(44), this);
	public EventHandler2 addressItemWidth = new EventHandler2(BoxingCache.valueOf(78), this);
	public EventHandler2 addressPanelHeight = new EventHandler2(BoxingCache.valueOf(79), this);
	public EventHandler2 summaryButtonPanelHeight = new EventHandler2(BoxingCache.valueOf(81), this);
	public EventHandler2 summaryButtonBottomPadding = new EventHandler2(BoxingCache.valueOf(86), this);
	public EventHandler2 addressItemHeight = new EventHandler2(BoxingCache.valueOf(55), this);
	public EventHandler2 summaryButtonHeight = new EventHandler2(BoxingCache.valueOf(56), this);
	/**
	 * The dialog keys 87 to 93 are mostly fixed percentages of the screen width or height. The
	 * percentage depends on whether the screen type is 1.
	 */
	public EventHandler2 dialogWidth = new EventHandler2(BoxingCache.valueOf(88), this);
	public EventHandler2 dialogSpacerHeight = new EventHandler2(BoxingCache.valueOf(90), this);
	public EventHandler2 dialogImageWidth = new EventHandler2(BoxingCache.valueOf(91), this);
	public EventHandler2 dialogButtonWidth = new EventHandler2(BoxingCache.valueOf(92), this);
	public EventHandler2 dialogButtonGap = new EventHandler2(BoxingCache.valueOf(93), this);
	public EventHandler2 dialogButtonPanelHeight = new EventHandler2(BoxingCache.valueOf(87), this);

    /**
     * The field initializers above run before this body, so those handles already exist here. The
     * body assigns the remaining fields. It also creates handles for keys 42, 59, 60, 71, 83 and
     * 89, which receive this but are kept in no field.
     */
    RoutePlanningSizes() {
        // Values created without a field of their own
        new EventHandler2(BoxingCache.valueOf(42), this);
        new EventHandler2(BoxingCache.valueOf(60), this);
        compassWidth = new EventHandler2(BoxingCache.valueOf(43), this);
        mapOverlayHeight = new EventHandler2(BoxingCache.valueOf(44), this);
        arrowWidth = new EventHandler2(BoxingCache.valueOf(45), this);
        arrowHeight = new EventHandler2(BoxingCache.valueOf(46), this);
        iconInset = new EventHandler2(BoxingCache.valueOf(47), this);
        zeroOffset = new EventHandler2(BoxingCache.valueOf(48), this);
        bottomBarOffset = new EventHandler2(BoxingCache.valueOf(49), this);
        tabBarHeight = new EventHandler2(BoxingCache.valueOf(50), this);
        searchBoxHeight = new EventHandler2(BoxingCache.valueOf(51), this);
        leftOffset = new EventHandler2(BoxingCache.valueOf(53), this);
        rightOffset = new EventHandler2(BoxingCache.valueOf(54), this);
        buttonSpacing = new EventHandler2(BoxingCache.valueOf(55), this);
        toolbarSpacing = new EventHandler2(BoxingCache.valueOf(56), this);
        dropdownHeight = new EventHandler2(BoxingCache.valueOf(57), this);
        infoBarHeight = new EventHandler2(BoxingCache.valueOf(58), this);
        new EventHandler2(BoxingCache.valueOf(59), this);
        thumbWidth = new EventHandler2(BoxingCache.valueOf(61), this);
        thumbHeight = new EventHandler2(BoxingCache.valueOf(62), this);
        headerWidth = new EventHandler2(BoxingCache.valueOf(64), this);
        statusBarHeight = new EventHandler2(BoxingCache.valueOf(63), this);
        pinOffset = new EventHandler2(BoxingCache.valueOf(65), this);
        pinSize = new EventHandler2(BoxingCache.valueOf(66), this);
        pinGap = new EventHandler2(BoxingCache.valueOf(67), this);
        pickerWidth = new EventHandler2(BoxingCache.valueOf(68), this);
        trailingGap = new EventHandler2(BoxingCache.valueOf(69), this);
        trailingInset = new EventHandler2(BoxingCache.valueOf(70), this);
        new EventHandler2(BoxingCache.valueOf(71), this);
        cornerRadius = new EventHandler2(BoxingCache.valueOf(72), this);
        markerWidth = new EventHandler2(BoxingCache.valueOf(73), this);
        panelWidth = new EventHandler2(BoxingCache.valueOf(74), this);
        legendWidth = new EventHandler2(BoxingCache.valueOf(75), this);
        legendHeight = new EventHandler2(BoxingCache.valueOf(76), this);
        tileHeight = new EventHandler2(BoxingCache.valueOf(77), this);
        tileWidth = new EventHandler2(BoxingCache.valueOf(79), this);
        footerOffset = new EventHandler2(BoxingCache.valueOf(81), this);
        bubbleOffset = new EventHandler2(BoxingCache.valueOf(78), this);
        scaleBarWidth = new EventHandler2(BoxingCache.valueOf(82), this);
        new EventHandler2(BoxingCache.valueOf(83), this);
        progressHeight = new EventHandler2(BoxingCache.valueOf(85), this);
        progressWidth = new EventHandler2(BoxingCache.valueOf(86), this);
        cardWidth = new EventHandler2(BoxingCache.valueOf(87), this);
        cardHeight = new EventHandler2(BoxingCache.valueOf(88), this);
        new EventHandler2(BoxingCache.valueOf(89), this);
        chipHeight = new EventHandler2(BoxingCache.valueOf(90), this);
        chipWidth = new EventHandler2(BoxingCache.valueOf(91), this);
        chipInset = new EventHandler2(BoxingCache.valueOf(92), this);
        hintWidth = new EventHandler2(BoxingCache.valueOf(93), this);
        hintHeight = new EventHandler2(BoxingCache.valueOf(94), this);
        hintOffset = new EventHandler2(BoxingCache.valueOf(95), this);
    }

    @Override
    protected final Object resolveLayoutValue(final com.fenvovel.tnui.core.EventHandler2 widget) {
        Object layoutObject = null;

        switch ((Integer)widget.key) {

        // Top bar height is the origin icon height plus the destination icon height plus iconSize
        // and tabBarHeight. When the screen type is 1, the result is raised to at least three
        // times the size of skin image 26. Otherwise infoBarHeight is added instead. Example for
        // type 1: icons 20 and 20, iconSize 6 and tabBarHeight 4 give 50; a skin size of 20 raises
        // this to max(50, 60) = 60.
        case 1:
            {
                // The value returned here is compared with 1 as a screen type throughout this
                // method and is never used as a width.
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                Image originSmallIconUnfocused = IconResources.originSmallIconUnfocused.getImage();
                Image destinationSmallIconUnfocused = IconResources.destinationSmallIconUnfocused.getImage();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(Math.max(originSmallIconUnfocused.getHeight() + destinationSmallIconUnfocused.getHeight()
                                                                + iconSize.getValue() + tabBarHeight.getValue(),
                                                                Skin.getInstance().getImage(26).getSize() * 3));
                } else {
                    layoutObject = BoxingCache.valueOf(originSmallIconUnfocused.getHeight() + destinationSmallIconUnfocused.getHeight() + iconSize.getValue()
                                                       + tabBarHeight.getValue() + infoBarHeight.getValue());
                }
            }
            break;

        // Key 2 is the sum of keys 45 and 46, the label and value heights.
        case 2:
            {
                layoutObject = BoxingCache.valueOf(arrowWidth.getValue() + arrowHeight.getValue());
            }
            break;

        // Key 3 is 1.3% of the smaller dimension: 480 * 13 / 1000 = 6.
        case 3:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() * 13 / 1000);
            }
            break;

        // Constant margin. Keys 9, 11, 41 and 51 read it.
        case 4:
            {
                layoutObject = BoxingCache.valueOf(10);
            }
            break;

        // Key 5 for screen type 1 is a third of the width inside both edge paddings: (480 - 12) /
        // 3 = 156. Otherwise it is 8/25 of the width, computed as a shift by 3 and then a division
        // by 25: 3840 / 25 = 153.
        case 5:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int screenWidth = ModuleConfig.getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf((screenWidth - edgePadding.getValue() * 2) / 3);
                } else {
                    layoutObject = BoxingCache.valueOf((screenWidth << 3) / 25);
                }
            }
            break;

        // Key 6 scales the larger dimension by 3/480, so an 800 by 480 screen gives 2400 / 480 =
        // 5.
        case 6:
            {
                layoutObject = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenWidth(),
                                                            ModuleConfig.getScreenHeight())
                                                  * 3
                                                  / 480);
            }
            break;

        // Key 7 for screen type 1 is 48.75% of the width (480 gives 234). Otherwise it is a
        // quarter (480 gives 120).
        case 7:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int screenWidth = ModuleConfig.getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(screenWidth * 4875 / 10000);
                } else {
                    layoutObject = BoxingCache.valueOf(screenWidth * 250 / 1000);
                }
            }
            break;

        // Key 8 is 9.2% of the larger dimension: 800 gives 73.
        case 8:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 92 / 1000);
            }
            break;

        // Key 9 for screen type 1 is what is left of the width after two margins, two button
        // widths each reduced by 12, and a further 12, clamped at 0. With width 480 and
        // buttonWidth 234: 480 - 20 - 444 - 12 = 4. With width 240 and buttonWidth 117 the result
        // would be -2, so it becomes 0. Otherwise it is 3.5% of the width.
        case 9:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int screenWidth = ModuleConfig.getScreenWidth();
                if (screenType == 1) {
                    int temp = screenWidth - margin.getValue() * 2 - (buttonWidth.getValue() - 12) * 2 - 12;
                    layoutObject = BoxingCache.valueOf(temp < 0 ? 0 : temp);
                } else {
                    layoutObject = BoxingCache.valueOf(screenWidth * 35 / 1000);
                }
            }
            break;

        // Key 10 is the screen height less the title bar, labelHeight and a bottom gap. The gap is
        // 1.25% of the larger dimension for screen type 1 and 0.4% otherwise. Example for another
        // type: 800 - 40 - 73 - 3 = 684.
        case 10:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int screenHeight = ModuleConfig.getScreenHeight();
                layoutObject = BoxingCache.valueOf(screenHeight - ModuleConfig.getTitleBarHeight()
                                                   - labelHeight.getValue()
                                                   - (screenType == 1
                                                                     ? maxScreenDimension() * 125 / 10000
                                                                     : (maxScreenDimension() << 2) / 1000));
            }
            break;

        // Key 11 depends on margin, so margin must not be changed to read edgePadding, or the two
        // would depend on each other.
        case 11:
            {
                layoutObject = BoxingCache.valueOf(margin.getValue() - 4);
            }
            break;

        case 30:
            {
                layoutObject = BoxingCache.valueOf(6);
            }
            break;

        // Key 31 uses the same formula as key 50: 480 gives 4.
        case 31:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() * 10 / 1000);
            }
            break;

        // Key 32 centres a block of width titleHeight. The second branch equals headerWidth +
        // (width - headerWidth - titleHeight) / 2, which centres the block in the area right of
        // the header. Example: width 800, titleHeight 212 and headerWidth 320 give (800 - 212 +
        // 320) / 2 = 454.
        case 32:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int screenWidth = ModuleConfig.getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf((screenWidth - (titleHeight.getValue())) / 2);
                } else {
                    layoutObject = BoxingCache.valueOf((screenWidth - (titleHeight.getValue()) + headerWidth.getValue()) / 2);
                }
            }
            break;

        // Key 33 starts from the height below the title bar, then subtracts subtitleHeight and
        // 3.1% of that height. Example: 800 - 40 = 760, and 760 - 49 - 23 = 688.
        case 33:
            {
                int screenHeight = ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight();
                layoutObject = BoxingCache.valueOf(screenHeight - subtitleHeight.getValue()
                                                   - (screenHeight * 31 / 1000));
            }
            break;

        case 34:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 266 / 1000);
            }
            break;

        case 35:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 62 / 1000);
            }
            break;

        // Key 36 is half the padded width for screen type 1, and otherwise the same 8/25 of the
        // width as key 5.
        case 36:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                int screenWidth = ModuleConfig.getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf((screenWidth - (edgePadding.getValue() * 2)) / 2);
                } else {
                    layoutObject = BoxingCache.valueOf((screenWidth << 3) / 25);
                }
            }
            break;

        // Key 39 offsets content by the header width only when the screen type is not 1. For type
        // 1, key 64 makes the header span the full width.
        case 39:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(0);
                } else {
                    layoutObject = BoxingCache.valueOf(headerWidth.getValue());
                }
            }
            break;

        // Key 40 for screen type 1 depends on the numeric-input flag. When the flag is false it is
        // 22.97% of the width (480 gives 110). When it is true it is 21.9% of the smaller
        // dimension. Otherwise it is 8/25 of the larger dimension.
        case 40:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    if (!ModuleConfig.isNumericInput()) {
                        layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 2297 / 10000);
                    } else {
                        layoutObject = BoxingCache.valueOf(minScreenDimension() * 219 / 1000);
                    }
                } else {
                    layoutObject = BoxingCache.valueOf((maxScreenDimension() << 3) / 25);
                }
            }
            break;

        // Key 41 takes the inherited widthWidget, removes a margin on each side and removes
        // bannerHeight. Example: 480 - 20 - 110 = 350.
        case 41:
            {
                layoutObject = BoxingCache.valueOf(widthWidget.getValue() - (margin.getValue() << 1)
                                                   - (bannerHeight.getValue()));
            }
            break;

        // Key 42 first measures the height left below the title bar after compassWidth, four
        // buttonSpacing values and toolbarSpacing, clamped at 0. Key 60 repeats this measurement,
        // so the two must stay in step.
        case 42:
            {
                int availableItemWidth = ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight()
                                         - compassWidth.getValue() - (buttonSpacing.getValue() << 2) - toolbarSpacing.getValue();
                if (availableItemWidth < 0) {
                    availableItemWidth = 0;
                }

                int res = maxScreenDimension() * 52 / 1000;
                int maxZoomButtonHeight = maxScreenDimension() * 20 / 1000;
                // Let t be 2% and res be 5.2% of the larger dimension (for 800, t = 16 and res =
                // 41). If the space is at most t, the result is 41. If it lies between t and 2t,
                // the result is 16. If it is at least 2t, the result is half the space when that
                // is under 2 * res, otherwise 41. Examples: 10 gives 41, 20 gives 16, 60 gives 30,
                // and 100 gives 41.
                if (availableItemWidth > maxZoomButtonHeight) {
                    if (availableItemWidth <= maxZoomButtonHeight) {
                        res = maxScreenDimension() * 20 / 1000;
                    } else if (availableItemWidth >= maxZoomButtonHeight * 2) {
                        if (availableItemWidth >= maxZoomButtonHeight * 2
                            && availableItemWidth < res * 2) {
                            res = availableItemWidth / 2;
                        } else {
                            res = maxScreenDimension() * 52 / 1000;
                        }
                    } else {
                        res = maxScreenDimension() * 20 / 1000;
                    }
                } else {
                    res = maxScreenDimension() * 52 / 1000;
                }

                layoutObject = BoxingCache.valueOf(res);
            }
            break;

        // Key 43 is 9.38% of the screen height when the numeric-input flag is false, and otherwise
        // 8.5% of the larger dimension.
        case 43:
            {
                if (!ModuleConfig.isNumericInput()) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 938 / 10000);
                } else {
                    layoutObject = BoxingCache.valueOf(maxScreenDimension() * 85 / 1000);
                }

            }
            break;

        // Key 44 is 41.8% of the larger dimension. summaryButtonWidth reads the same key.
        case 44:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 418 / 1000);
            }
            break;

        // When the screen type is not 1, keys 45 and 46 split the pickerWidth span, less two
        // lineSpacing values, in a 5:6 ratio out of 33. Example: pickerWidth 400 and lineSpacing 4
        // give 391 * 5 / 33 = 59 here.
        case 45:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(maxScreenDimension() * 49 / 1000);
                } else {
                    layoutObject = BoxingCache.valueOf(((pickerWidth.getValue()) - (lineSpacing.getValue() << 1) - 1) * 5 / 33);
                }
            }
            break;

        // Same span as key 45 without the extra 1: 392 * 6 / 33 = 71.
        case 46:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(maxScreenDimension() * 62 / 1000);
                } else {
                    layoutObject = BoxingCache.valueOf(((pickerWidth.getValue()) - (lineSpacing.getValue() << 1)) * 6 / 33);
                }
            }
            break;

        case 47:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() * 25 / 1000);
            }
            break;

        case 48:
            {
                layoutObject = BoxingCache.valueOf(0);
            }
            break;

        // Key 49 is placed below the status bar and top bar, 2 pixels higher when the screen type
        // is not 1. Key 68 adds 2 back, so for other types routeListY plus routeListHeight equals
        // the smaller dimension minus the title bar height.
        case 49:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(statusBarHeight.getValue() + topBarHeight.getValue());
                } else {
                    layoutObject = BoxingCache.valueOf(statusBarHeight.getValue() + topBarHeight.getValue() - 2);
                }
            }
            break;

        case 50:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() * 10 / 1000);
            }
            break;

        // Key 51 starts from scrollAreaHeight. If the origin icon image exists, it subtracts the
        // icon width less dropdownHeight and margin. Example: 350 - (30 - 6 - 10) = 336. An icon
        // narrower than dropdownHeight plus margin makes the result larger than scrollAreaHeight.
        case 51:
            {
                Image originSmallIconUnfocused = IconResources.originSmallIconUnfocused.getImage();
                int finalHeight = scrollAreaHeight.getValue();
                if (null != originSmallIconUnfocused) {
                    finalHeight -= (originSmallIconUnfocused.getWidth() - dropdownHeight.getValue() - margin.getValue());
                }
                layoutObject = BoxingCache.valueOf(finalHeight);
            }
            break;

        case 53:
            {
                layoutObject = BoxingCache.valueOf(0);
            }
            break;

        case 54:
            {
                layoutObject = BoxingCache.valueOf(statusBarHeight.getValue());
            }
            break;

        // Key 55 is 10.4% of the larger dimension, and keys 42 and 60 subtract it four times.
        case 55:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 104 / 1000);
            }
            break;

        case 56:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 69 / 1000);
            }
            break;

        case 57:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() * 14 / 1000);
            }
            break;

        // Key 58 is three times the size of skin image 50 for screen type 1, and twice that size
        // otherwise.
        case 58:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(Skin.getInstance().getImage(50).getSize() * 3);
                } else {
                    layoutObject = BoxingCache.valueOf(Skin.getInstance().getImage(50).getSize() << 1);
                }
            }
            break;

        // Key 59 is 0.75% of the larger dimension: 800 gives 6.
        case 59:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 75 / 10000);
            }
            break;

        // Key 60 uses the same space measure as key 42 but different outcomes. With t at 2% of the
        // larger dimension (16 for 800), space of at least 2t gives 0. Space between t and 2t
        // gives t. Space up to t gives 5.2% (41). Examples: 40 gives 0, 20 gives 16, and 10 gives
        // 41.
        case 60:
            {
                int availableItemWidth = ModuleConfig.getScreenHeight() - ModuleConfig.getTitleBarHeight()
                                         - compassWidth.getValue() - (buttonSpacing.getValue() << 2) - toolbarSpacing.getValue();
                if (availableItemWidth < 0) {
                    availableItemWidth = 0;
                }

                int res = 0;
                int maxZoomButtonHeight = maxScreenDimension() * 52 / 1000;
                int zoomHeight = maxScreenDimension() * 20 / 1000;
                if (availableItemWidth > zoomHeight) {
                    if (availableItemWidth <= zoomHeight) {
                        res = maxZoomButtonHeight;
                    } else if (availableItemWidth >= zoomHeight * 2) {
                        res = 0;
                    } else {
                        res = maxScreenDimension() * 20 / 1000;
                    }
                } else {
                    res = maxScreenDimension() * 52 / 1000;
                }

                layoutObject = BoxingCache.valueOf(res);

            }
            break;

        // Key 61 is 3/7 of headerWidth: 320 * 3 / 7 = 137.
        case 61:
            {
                layoutObject = BoxingCache.valueOf(headerWidth.getValue() * 3 / 7);
            }
            break;

        // Key 62 is 95% of the status bar height: 61 gives 57.
        case 62:
            {
                layoutObject = BoxingCache.valueOf(statusBarHeight.getValue() * 19 / 20);
            }
            break;

        // Key 63 is 12.81% of the smaller dimension: 480 gives 61.
        case 63:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() * 1281 / 10000);
            }
            break;

        // Key 64 is the full width for screen type 1. Otherwise it is two fifths of the width,
        // computed as a shift by 1 and a division by 5: 800 gives 320.
        case 64:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth());
                } else {
                    layoutObject = BoxingCache.valueOf((ModuleConfig.getScreenWidth() << 1) / 5);
                }
            }
            break;

        case 65:
            {
                layoutObject = BoxingCache.valueOf(0);
            }
            break;

        case 66:
            {
                layoutObject = BoxingCache.valueOf(0);
            }
            break;

        // Key 67 is the width not taken by headerWidth, so keys 64 and 67 together fill the width
        // when the screen type is not 1. For type 1 both are the full width.
        case 67:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth());
                } else {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth()
                                                       - headerWidth.getValue());
                }
            }
            break;

        // Key 68 is the smaller dimension less the title bar, the status bar and the top bar, plus
        // 2. It pairs with the minus 2 in key 49.
        case 68:
            {
                layoutObject = BoxingCache.valueOf(minScreenDimension() - ModuleConfig.getTitleBarHeight()
                                                   - statusBarHeight.getValue()
                                                   - topBarHeight.getValue()
                                                   + 2);
            }
            break;

        case 69:
            {
                layoutObject = BoxingCache.valueOf(0);
            }
            break;

        // Key 70 starts the detail page directly below the title bar and the status bar.
        case 70:
            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getTitleBarHeight()
                                                   + statusBarHeight.getValue());
            }
            break;

        // Key 71 is the height left below the title bar and status bar after footerOffset. Key 82
        // uses the same formula. Example: 800 - 40 - 61 - 65 = 634.
        case 71:
            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
                                                   - ModuleConfig.getTitleBarHeight()
                                                   - statusBarHeight.getValue()
                                                   - footerOffset.getValue());
            }
            break;

        // Both branches compute 0.7% of the larger dimension, so the result does not depend on the
        // screen type. Keys 79, 81 and 86 read this value.
        case 72:
            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 2) {
                    layoutObject = BoxingCache.valueOf(maxScreenDimension() * 7 / 1000);
                } else {
                    layoutObject = BoxingCache.valueOf(maxScreenDimension() * 7 / 1000);
                }
            }
            break;

        // Key 73 is 1.59% of the width: 480 gives 7. Key 74 subtracts it twice.
        case 73:
            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 159 / 10000);
            }
            break;

        case 74:
            {
                layoutObject = BoxingCache.valueOf(widthWidget.getValue() - (markerWidth.getValue() << 1));
            }
            break;

        // Key 75 is always odd: two buttonSpacing values plus 1, so 83 gives 167.
        case 75:
            {
                layoutObject = BoxingCache.valueOf((buttonSpacing.getValue() << 1) + 1);
            }
            break;

        case 76:
            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 96 / 1000);
            }
            break;

        // Key 77 is 11/28 of the width: 480 gives 188.
        case 77:
            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth()
                                                   * 11
                                                   / 28);
            }
            break;

        // Key 78 is panelWidth less legendHeight and 1 more pixel.
        case 78:
            {
                layoutObject = BoxingCache.valueOf(panelWidth.getValue() - legendHeight.getValue() - 1);
            }
            break;

        case 79:
            {
                layoutObject = BoxingCache.valueOf(legendWidth.getValue() + cornerRadius.getValue());
            }
            break;

        // Key 81 sums toolbarSpacing, cornerRadius and progressWidth. For example, 55 + 5 + 5 = 65
        // when the screen type is not 1. Keys 71 and 82 subtract it.
        case 81:
            {
                layoutObject = BoxingCache.valueOf(toolbarSpacing.getValue() + cornerRadius.getValue()
                                                   + progressWidth.getValue());
            }
            break;

        case 82:

            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
                                                   - ModuleConfig.getTitleBarHeight()
                                                   - statusBarHeight.getValue()
                                                   - footerOffset.getValue());
            }
            break;

        // Key 83 leaves a bottom gap of 1.25% of the larger dimension for screen type 1, and 1.2%
        // otherwise.
        case 83:

            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
                                                   - ModuleConfig.getTitleBarHeight()
                                                   - (screenType == 1
                                                                     ? maxScreenDimension() * 125
                                                                       / 10000
                                                                     : maxScreenDimension() * 120
                                                                       / 10000));
            }
            break;

        // The int quotient is autoboxed to an Integer by Java rather than passed through
        // BoxingCache. A bannerHeight of 110 gives 27.
        case 85:

            {
                layoutObject = bannerHeight.getValue() / 4;
            }
            break;

        // Key 86 is 2.11% of the larger dimension for screen type 1 (800 gives 16), and otherwise
        // equals cornerRadius.
        case 86:

            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(maxScreenDimension() * 211 / 10000);
                } else {
                    layoutObject = BoxingCache.valueOf(cornerRadius.getValue());
                }
            }
            break;

        // Key 87 is 14% of the screen height for screen type 1 and 20% otherwise: 800 gives 112 or
        // 160.
        case 87:

            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 14 / 100);
                } else {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20 / 100);
                }
            }
            break;

        // Key 88 is 96% of the width for screen type 1 and 68% otherwise.
        case 88:

            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 96 / 100);
                } else {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 68 / 100);
                }
            }
            break;

        // Autoboxed like key 85. A larger dimension of 800 gives 53, and key 90 gives half of
        // that, 26.
        case 89:

            {
                layoutObject = maxScreenDimension() / 15;
            }
            break;

        case 90:

            {
                layoutObject = maxScreenDimension() / 30;
            }
            break;

        // Key 91 is 78% of the width for screen type 1 and 55% otherwise.
        case 91:

            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 78 / 100);
                } else {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 55 / 100);
                }
            }
            break;

        // Key 92 is 37% of the width for screen type 1 and 24% otherwise.
        case 92:

            {
                int screenType = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
                if (screenType == 1) {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 37 / 100);
                } else {
                    layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 24 / 100);
                }
            }
            break;

        // Key 93 is 2.5% of the width: 480 gives 12.
        case 93:

            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 25 / 1000);
            }
            break;

        // Key 94 is the width inside both edge paddings: 480 - 12 = 468.
        case 94:

            {
                layoutObject = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - edgePadding.getValue()
                                                   * 2);
            }
            break;

        case 95:

            {
                layoutObject = BoxingCache.valueOf(maxScreenDimension() * 95 / 1000);
            }
            break;

        // Any key without a case, such as 37 or 80, leaves layoutObject null.
        default:
            break;
        }

        return layoutObject;
    }

}
