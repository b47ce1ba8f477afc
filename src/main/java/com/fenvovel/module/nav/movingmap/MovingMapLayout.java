/*
 * Computes the pixel sizes and positions used to lay out one screen. The inputs are the screen
 * width and height, the status bar height, a flag read from the display canvas, and a few icon
 * image sizes. Each value is a handle built from an integer key and this layout, and
 * resolveLayoutValue switches on that key to produce the boxed result. Many cases read other
 * handles through getValue, so the keys form a dependency graph; key 2, for example, is built from
 * keys 1 and 3. Field initializers create the first handles, and the constructor creates the rest
 * in a fixed order and assigns the ones that later cases read.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.IconResources;
import com.fenvovel.util.BoxingCache;

/**
 * Layout values of the moving map screen, resolved by their key.
 */

final class MovingMapLayout extends ScreenLayout {
		
	/**
	 * Key 1 is 11 or 9 percent of the larger screen side. On a 480 by 800 screen where the canvas
	 * flag is not 1, that gives 9 * 800 / 100 = 72. Key 2 subtracts it.
	 */
	public EventHandler2 leftPanel = new EventHandler2(BoxingCache.valueOf(1), this);

	/**
	 * Key 2 is the width left between the key 1 and key 3 values: 480 - 72 - 10 = 398 in the
	 * running 480 by 800 example. Key 5 reads it.
	 */
	private EventHandler2 mapArea = new EventHandler2(BoxingCache.valueOf(2), this);

	/**
	 * Key 3 is 2.1 percent of the smaller screen side, so 10 at 480 wide. Key 2 subtracts it, and
	 * guidanceX and detailButtonsMargin carry the same key.
	 */
	private EventHandler2 rightPanel = new EventHandler2(BoxingCache.valueOf(3), this);

	/**
	 * Key 4 is the height of the unfocused header bar image. Key 6 copies it, and key 34 subtracts
	 * both key 4 and key 6.
	 */
	private EventHandler2 statusBar = new EventHandler2(BoxingCache.valueOf(4), this);

	// The same keys under the names MovingMapScreen and RouteInfoPanel read them by.
	public EventHandler2 guidanceX = new EventHandler2(BoxingCache.valueOf(3), this);
	/**
	 * Key 114 is also carried by destinationBarY and shortcutRow, so all three resolve to the
	 * value of maxMarkerSize (key 97).
	 */
	public EventHandler2 guidanceY = new EventHandler2(BoxingCache.valueOf(114), this);
	public EventHandler2 guidanceWidth = new EventHandler2(BoxingCache.valueOf(2), this);
	public EventHandler2 guidanceHeight = new EventHandler2(BoxingCache.valueOf(4), this);
	/**
	 * Keys 50 to 53 are the same keys the constructor gives leftColumn, rightColumn, centerColumn
	 * and sideColumn, so these fields share those values.
	 */
	public EventHandler2 speedX = new EventHandler2(BoxingCache.valueOf(50), this);
	public EventHandler2 speedY = new EventHandler2(BoxingCache.valueOf(51), this);
	public EventHandler2 speedWidth = new EventHandler2(BoxingCache.valueOf(52), this);
	public EventHandler2 speedHeight = new EventHandler2(BoxingCache.valueOf(53), this);
	public EventHandler2 tipsX = new EventHandler2(BoxingCache.valueOf(54), this);
	public EventHandler2 tipsY = new EventHandler2(BoxingCache.valueOf(55), this);
	public EventHandler2 tipsWidth = new EventHandler2(BoxingCache.valueOf(56), this);
	public EventHandler2 tipsHeight = new EventHandler2(BoxingCache.valueOf(57), this);
	/**
	 * Keys 62 and 63 center a block horizontally and place it vertically; their cases are
	 * explained below.
	 */
	public EventHandler2 calloutX = new EventHandler2(BoxingCache.valueOf(62), this);
	public EventHandler2 calloutY = new EventHandler2(BoxingCache.valueOf(63), this);
	public EventHandler2 calloutWidth = new EventHandler2(BoxingCache.valueOf(74), this);
	public EventHandler2 calloutHeight = new EventHandler2(BoxingCache.valueOf(75), this);
	/**
	 * Key 83 is shared with labelWidth, and key 86 subtracts it when centering inside titleBar.
	 */
	public EventHandler2 dialSize = new EventHandler2(BoxingCache.valueOf(83), this);
	public EventHandler2 poiTitleHeight = new EventHandler2(BoxingCache.valueOf(78), this);
	public EventHandler2 destinationBarX = new EventHandler2(BoxingCache.valueOf(113), this);
	public EventHandler2 destinationBarY = new EventHandler2(BoxingCache.valueOf(114), this);
	public EventHandler2 destinationBarHeight = new EventHandler2(BoxingCache.valueOf(115), this);
	public EventHandler2 destinationTextWidth = new EventHandler2(BoxingCache.valueOf(116), this);
	/**
	 * Key 98 always resolves to 0, whatever the screen size.
	 */
	public EventHandler2 adsX = new EventHandler2(BoxingCache.valueOf(98), this);
	public EventHandler2 adsY = new EventHandler2(BoxingCache.valueOf(99), this);
	public EventHandler2 adsHeight = new EventHandler2(BoxingCache.valueOf(100), this);
	/**
	 * Keys 101 and 102 always add up to the height from computeAvailableHeight: (h - s - 4n) + 3n
	 * = h - s - n, where n is the nav bar height.
	 */
	public EventHandler2 adsExpandedY = new EventHandler2(BoxingCache.valueOf(101), this);
	public EventHandler2 adsExpandedHeight = new EventHandler2(BoxingCache.valueOf(102), this);
	public EventHandler2 detailWidth = new EventHandler2(BoxingCache.valueOf(64), this);
	public EventHandler2 detailHeight = new EventHandler2(BoxingCache.valueOf(67), this);
	public EventHandler2 detailTopMargin = new EventHandler2(BoxingCache.valueOf(66), this);
	public EventHandler2 trafficInfoWidth = new EventHandler2(BoxingCache.valueOf(68), this);
	public EventHandler2 trafficInfoHeight = new EventHandler2(BoxingCache.valueOf(69), this);
	/**
	 * Key 46 is a fixed 5 pixels whatever the screen size.
	 */
	public EventHandler2 detailGap = new EventHandler2(BoxingCache.valueOf(46), this);
	public EventHandler2 detailButtonsWidth = new EventHandler2(BoxingCache.valueOf(10), this);
	public EventHandler2 detailButtonsHeight = new EventHandler2(BoxingCache.valueOf(65), this);
	/**
	 * Key 3 here is the same 2.1 percent value as rightPanel, not a separate margin.
	 */
	public EventHandler2 detailButtonsMargin = new EventHandler2(BoxingCache.valueOf(3), this);
	public EventHandler2 detailButtonWidth = new EventHandler2(BoxingCache.valueOf(13), this);
	public EventHandler2 detailButtonHeight = new EventHandler2(BoxingCache.valueOf(14), this);
	public EventHandler2 detailButtonDivider = new EventHandler2(BoxingCache.valueOf(17), this);
	public EventHandler2 poiTopMargin = new EventHandler2(BoxingCache.valueOf(112), this);
	public EventHandler2 poiInfoWidth = new EventHandler2(BoxingCache.valueOf(107), this);
	public EventHandler2 poiInfoHeight = new EventHandler2(BoxingCache.valueOf(108), this);
	/**
	 * Keys 8 and 122 to 126 are shared with popupWidth, scaleBar, spacing, infoPanel, iconSize and
	 * buttonWidth, which the constructor assigns.
	 */
	public EventHandler2 detourWidth = new EventHandler2(BoxingCache.valueOf(8), this);
	public EventHandler2 detourButtonsHeight = new EventHandler2(BoxingCache.valueOf(122), this);
	public EventHandler2 detourSpacing = new EventHandler2(BoxingCache.valueOf(123), this);
	public EventHandler2 detourButtonWidth = new EventHandler2(BoxingCache.valueOf(124), this);
	public EventHandler2 detourDivider = new EventHandler2(BoxingCache.valueOf(125), this);
	public EventHandler2 detourNoteWidth = new EventHandler2(BoxingCache.valueOf(126), this);
	public EventHandler2 toastX = new EventHandler2(BoxingCache.valueOf(90), this);
	public EventHandler2 toastWidth = new EventHandler2(BoxingCache.valueOf(88), this);
	public EventHandler2 toastTextWidth = new EventHandler2(BoxingCache.valueOf(92), this);
	public EventHandler2 toastPadding = new EventHandler2(BoxingCache.valueOf(7), this);

	/**
	 * Key 6 always equals the key 4 header image height, and key 34 subtracts it.
	 */
	private EventHandler2 compassPanel;

	public EventHandler2 popupWidth;

	public EventHandler2 contentWidth;

	public EventHandler2 contentHeight;

	public EventHandler2 contentX;

	public EventHandler2 contentY;

	/**
	 * Key 28 is read by key 29, which scales it by four thirds.
	 */
	private EventHandler2 menuButton;

	/**
	 * Key 30 always resolves to 0.
	 */
	public EventHandler2 sideX;

	public EventHandler2 sideHeight;

	public EventHandler2 sideWidth;

	public EventHandler2 sideY;

	public EventHandler2 reserveX;

	public EventHandler2 reserveY;

	/**
	 * The constructor body runs after every field initializer, so the handles for keys 1 to 4 and
	 * the public fields above already exist at this point. The fields declared after the methods
	 * have no initializer and stay null until they are assigned here. Any case that reads one of
	 * them, such as key 26 reading leftColumn, therefore needs construction to have finished
	 * first.
	 */
	MovingMapLayout() {
		// Values that are not kept in a field are still created for this layout, in this order.
		new EventHandler2(BoxingCache.valueOf(5), this);
		compassPanel = new EventHandler2(BoxingCache.valueOf(6), this);
		new EventHandler2(BoxingCache.valueOf(7), this);
		popupWidth = new EventHandler2(BoxingCache.valueOf(8), this);
		// Keys 122 to 126 are the same as the detour fields, so scaleBar and detourButtonsHeight
		// resolve to the same number.
		scaleBar = new EventHandler2(BoxingCache.valueOf(122), this);
		spacing = new EventHandler2(BoxingCache.valueOf(123), this);
		infoPanel = new EventHandler2(BoxingCache.valueOf(124), this);
		iconSize = new EventHandler2(BoxingCache.valueOf(125), this);
		buttonWidth = new EventHandler2(BoxingCache.valueOf(126), this);
		new EventHandler2(BoxingCache.valueOf(9), this);
		new EventHandler2(BoxingCache.valueOf(10), this);
		new EventHandler2(BoxingCache.valueOf(11), this);
		new EventHandler2(BoxingCache.valueOf(12), this);
		new EventHandler2(BoxingCache.valueOf(13), this);
		new EventHandler2(BoxingCache.valueOf(14), this);
		new EventHandler2(BoxingCache.valueOf(15), this);
		new EventHandler2(BoxingCache.valueOf(16), this);
		new EventHandler2(BoxingCache.valueOf(17), this);
		contentWidth = new EventHandler2(BoxingCache.valueOf(18), this);
		contentHeight = new EventHandler2(BoxingCache.valueOf(19), this);
		contentX = new EventHandler2(BoxingCache.valueOf(20), this);
		contentY = new EventHandler2(BoxingCache.valueOf(21), this);
		new EventHandler2(BoxingCache.valueOf(26), this);
		new EventHandler2(BoxingCache.valueOf(27), this);
		menuButton = new EventHandler2(BoxingCache.valueOf(28), this);
		new EventHandler2(BoxingCache.valueOf(29), this);
		sideX = new EventHandler2(BoxingCache.valueOf(30), this);
		sideHeight = new EventHandler2(BoxingCache.valueOf(31), this);
		sideWidth = new EventHandler2(BoxingCache.valueOf(32), this);
		sideY = new EventHandler2(BoxingCache.valueOf(33), this);
		new EventHandler2(BoxingCache.valueOf(34), this);
		new EventHandler2(BoxingCache.valueOf(35), this);
		new EventHandler2(BoxingCache.valueOf(36), this);
		new EventHandler2(BoxingCache.valueOf(37), this);
		new EventHandler2(BoxingCache.valueOf(38), this);
		new EventHandler2(BoxingCache.valueOf(45), this);
		new EventHandler2(BoxingCache.valueOf(46), this);
		new EventHandler2(BoxingCache.valueOf(47), this);
		// Keys 48 and 49 read reserveWidth and reserveHeight (keys 118 and 119), which are
		// assigned in the next two lines.
		reserveX = new EventHandler2(BoxingCache.valueOf(48), this);
		reserveY = new EventHandler2(BoxingCache.valueOf(49), this);
		reserveWidth = new EventHandler2(BoxingCache.valueOf(118), this);
		reserveHeight = new EventHandler2(BoxingCache.valueOf(119), this);
		// Keys 50 to 53 feed keys 26, 27, 48 and 55, and key 50 in turn reads bottomPane and
		// peekPane.
		leftColumn = new EventHandler2(BoxingCache.valueOf(50), this);
		rightColumn = new EventHandler2(BoxingCache.valueOf(51), this);
		centerColumn = new EventHandler2(BoxingCache.valueOf(52), this);
		sideColumn = new EventHandler2(BoxingCache.valueOf(53), this);
		bottomPane = new EventHandler2(BoxingCache.valueOf(54), this);
		new EventHandler2(BoxingCache.valueOf(55), this);
		peekPane = new EventHandler2(BoxingCache.valueOf(56), this);
		sheet = new EventHandler2(BoxingCache.valueOf(57), this);
		// Keys 73, 118 and 119 fall back to this key 72 value when the screen is not large.
		panelTray = new EventHandler2(BoxingCache.valueOf(72), this);
		new EventHandler2(BoxingCache.valueOf(73), this);
		miniMap = new EventHandler2(BoxingCache.valueOf(58), this);
		compassSize = new EventHandler2(BoxingCache.valueOf(59), this);
		tiltPanel = new EventHandler2(BoxingCache.valueOf(60), this);
		dockHeight = new EventHandler2(BoxingCache.valueOf(61), this);
		new EventHandler2(BoxingCache.valueOf(62), this);
		new EventHandler2(BoxingCache.valueOf(63), this);
		new EventHandler2(BoxingCache.valueOf(64), this);
		new EventHandler2(BoxingCache.valueOf(65), this);
		new EventHandler2(BoxingCache.valueOf(66), this);
		new EventHandler2(BoxingCache.valueOf(67), this);
		new EventHandler2(BoxingCache.valueOf(68), this);
		new EventHandler2(BoxingCache.valueOf(69), this);
		searchBar = new EventHandler2(BoxingCache.valueOf(74), this);
		labelHeight = new EventHandler2(BoxingCache.valueOf(75), this);
		titleBar = new EventHandler2(BoxingCache.valueOf(76), this);
		trackWidth = new EventHandler2(BoxingCache.valueOf(77), this);
		footnote = new EventHandler2(BoxingCache.valueOf(78), this);
		headingHeight = new EventHandler2(BoxingCache.valueOf(79), this);
		badgeSize = new EventHandler2(BoxingCache.valueOf(80), this);
		new EventHandler2(BoxingCache.valueOf(81), this);
		shadowSize = new EventHandler2(BoxingCache.valueOf(82), this);
		labelWidth = new EventHandler2(BoxingCache.valueOf(83), this);
		new EventHandler2(BoxingCache.valueOf(84), this);
		new EventHandler2(BoxingCache.valueOf(85), this);
		hintWidth = new EventHandler2(BoxingCache.valueOf(86), this);
		dialogWidth = new EventHandler2(BoxingCache.valueOf(87), this);
		headerHeight = new EventHandler2(BoxingCache.valueOf(88), this);
		leftSidebar = new EventHandler2(BoxingCache.valueOf(90), this);
		rightSidebar = new EventHandler2(BoxingCache.valueOf(92), this);
		new EventHandler2(BoxingCache.valueOf(94), this);
		new EventHandler2(BoxingCache.valueOf(95), this);
		fullWidth = new EventHandler2(BoxingCache.valueOf(96), this);
		maxMarkerSize = new EventHandler2(BoxingCache.valueOf(97), this);
		zeroSize = new EventHandler2(BoxingCache.valueOf(98), this);
		rowHeight = new EventHandler2(BoxingCache.valueOf(99), this);
		singleRow = new EventHandler2(BoxingCache.valueOf(100), this);
		doubleRow = new EventHandler2(BoxingCache.valueOf(101), this);
		tripleRow = new EventHandler2(BoxingCache.valueOf(102), this);
		compactWidth = new EventHandler2(BoxingCache.valueOf(103), this);
		compactHeight = new EventHandler2(BoxingCache.valueOf(104), this);
		minimapHeight = new EventHandler2(BoxingCache.valueOf(106), this);
		gapWidth = new EventHandler2(BoxingCache.valueOf(105), this);
		panelHeight = new EventHandler2(BoxingCache.valueOf(107), this);
		minRowHeight = new EventHandler2(BoxingCache.valueOf(108), this);
		pinWidth = new EventHandler2(BoxingCache.valueOf(109), this);
		cardHeight = new EventHandler2(BoxingCache.valueOf(110), this);
		new EventHandler2(BoxingCache.valueOf(111), this);
		chipSize = new EventHandler2(BoxingCache.valueOf(112), this);
		floatingWidth = new EventHandler2(BoxingCache.valueOf(115), this);
		shortcutSize = new EventHandler2(BoxingCache.valueOf(113), this);
		shortcutRow = new EventHandler2(BoxingCache.valueOf(114), this);
		floatingButton = new EventHandler2(BoxingCache.valueOf(116), this);
		notchHeight = new EventHandler2(BoxingCache.valueOf(117), this);
		new EventHandler2(BoxingCache.valueOf(120), this);
		new EventHandler2(BoxingCache.valueOf(121), this);
	}
	

	/**
	 * Switches on the handle's key and returns the computed value. A key with no case, such as 22
	 * to 25, 39 to 44, 89 or 91, leaves value null, and null is returned. In most cases a canvas
	 * getScreenWidth() result of 1 picks the first ratio and any other result picks the second.
	 */
	@Override
	protected final Object resolveLayoutValue (EventHandler2 eventHandler2) {
		Object value = null;
		// The key is cast to Integer and unboxed. A key of another type throws ClassCastException,
		// and a null key throws NullPointerException.
		switch((Integer)eventHandler2.key) {
		case 1:
			// Worked example for key 1: with maxDim = 800, the flag 1 branch gives 11 * 800 / 100
			// = 88 and the other branch gives 72.
			int maxDim = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
			value  =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(11 * maxDim / 100)
				: BoxingCache.valueOf(9 * maxDim / 100);
			break;
		case 2:
			// Worked example for key 2: 480 - 72 - 10 = 398 when the canvas flag is not 1. When
			// the flag is 1, key 1 is 88 and the result is 382.
			value =
				BoxingCache.valueOf(
					ModuleConfig.getScreenWidth()
						- leftPanel.getValue()
						- rightPanel.getValue());
			break;
		case 3:
			// The multiplication happens before the integer division, so precision is kept until
			// the end. 21 * 480 / 1000 = 10080 / 1000, which truncates to 10.
			value = BoxingCache.valueOf(21 * Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 1000);
			break;
		case 4:
			// Key 4 depends only on the header image, so it does not change with the screen size.
			value =
				BoxingCache.valueOf(
					IconResources.navHeaderBarBlueBgUnfocused.getImage().getHeight());
			break;
		// Key 5 is the key 2 width minus the header image width. The result is negative if the
		// image is wider than the key 2 width.
		case 5:
			value =
				BoxingCache.valueOf(
					mapArea.getValue()
						- IconResources.navHeaderBarBlueBgUnfocused.getImage().getWidth());
			break;
		case 6:
			// Key 6 is a copy of key 4, read through the statusBar handle.
			value = BoxingCache.valueOf(statusBar.getValue());
			break;
		case 7:
			value = BoxingCache.valueOf(28 * Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 1000);
			break;
		case 8:
			// Key 8 is 95 or 75 percent of the width: 456 or 360 at 480 wide.
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(950 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(750 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 9:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(270 * ModuleConfig.getScreenHeight() / 1000)
				: BoxingCache.valueOf(380 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 10:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(700 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(600 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 11:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(130 * ModuleConfig.getScreenHeight() / 1000)
				: BoxingCache.valueOf(200 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 12:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(130 * ModuleConfig.getScreenHeight() / 1000)
				: BoxingCache.valueOf(190 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 13:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(320 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(230 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 14:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(65 * ModuleConfig.getScreenHeight() / 1000)
				: BoxingCache.valueOf(105 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 15:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(80 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(50 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 16:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(230 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(200 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 17:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(30 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(30 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 18:
			// Key 18 is 80 percent of the width: 384 at 480 wide.
			value = BoxingCache.valueOf(800 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 19:
			// Keys 19, 31 and 59 all take the full height below the status and nav bars. With a
			// status bar of 40 and a nav bar of 48, that is 800 - 40 - 48 = 712.
			value = BoxingCache.valueOf(computeAvailableHeight());
			break;
		case 20:
			// Key 20 is 21 percent of the width, giving 100 at 480 wide after truncation.
			value = BoxingCache.valueOf(210 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 21:
			// Keys 21, 33 and 61 place their content at the nav bar height, directly under the nav
			// bar.
			value = BoxingCache.valueOf(computeNavBarHeight());
			break;
		case 26:
			// Key 26 is the width left after leftColumn and centerColumn. When the flag is not 1
			// and the screen is not large, 480 - 413 - 48 = 19.
			value =
				BoxingCache.valueOf(
					ModuleConfig.getScreenWidth()
						- leftColumn.getValue()
						- centerColumn.getValue());
			break;
		case 27:
			// Key 27 mirrors rightColumn (key 51).
			value = BoxingCache.valueOf(rightColumn.getValue());
			break;
		case 28:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(200 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(100 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 29:
			// Shifting left by 2 and then dividing by 3 gives four thirds of menuButton. When the
			// flag is not 1, menuButton is 48, so the result is 192 / 3 = 64.
			value = BoxingCache.valueOf((menuButton.getValue() << 2) / 3);
			break;
		case 30:
			value = BoxingCache.valueOf(0);
			break;
		case 31:
			value = BoxingCache.valueOf(computeAvailableHeight());
			break;
		case 32:
			value = BoxingCache.valueOf(200 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 33:
			value = BoxingCache.valueOf(computeNavBarHeight());
			break;
		case 34:
			// Key 34 starts from the screen height minus the status bar height. It then subtracts
			// the header image height twice (keys 4 and 6) and, only when the canvas flag is 1,
			// marginWidget as well.
			value =
				BoxingCache.valueOf(
					(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight())
						- statusBar.getValue()
						- compassPanel.getValue()
						- (((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() ==
						   1
						? marginWidget.getValue()
						: 0));
			break;
		case 35:
			// Key 35 is 19/20 or 6/10 of the width: 456 or 288 at 480 wide.
			value =
				BoxingCache.valueOf(
					((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
						== 1
					? ModuleConfig.getScreenWidth() * 19 / 20
					: ModuleConfig.getScreenWidth() * 6 / 10);
			break;
		case 36:
			value = BoxingCache.valueOf(300 * Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 1000);
			break;
		case 37:
			value =
				BoxingCache.valueOf(
					((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
						== 1
					? ModuleConfig.getScreenWidth() * 10 / 20
					: ModuleConfig.getScreenWidth() * 5 / 10);
			break;
		case 38:
			// Key 38 is 104 / 10000 of maxScreenDimension(), about one percent, truncated.
			value = BoxingCache.valueOf(104 * maxScreenDimension() / 10000);
			break;
		case 45:
			value = BoxingCache.valueOf(27 * ModuleConfig.getScreenWidth() / 100);
			break;
		case 46:
			// Key 46 is a constant that does not scale with the screen.
			value = BoxingCache.valueOf(5);
			break;
		case 47:
			value =
				BoxingCache.valueOf(
					((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
						== 1
					? ModuleConfig.getScreenWidth() * 15 / 20
					: ModuleConfig.getScreenWidth() * 5 / 10);
			break;
		case 48:
			// On a large screen, key 48 is 90.08 percent of the width. Otherwise it is leftColumn
			// plus centerColumn minus reserveWidth. When the flag is not 1: 413 + 48 - 48 = 413.
			value =
				ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 9008 / 10000)
					: BoxingCache.valueOf(
						leftColumn.getValue()
							+ centerColumn.getValue()
							- reserveWidth.getValue());
			break;
		case 49:
			// Only the large screen branch subtracts the status bar height, and it uses 3.12
			// percent of the height as the gap instead of 3 percent.
			if (ModuleConfig.isLargeScreen()) {
				final int halfReserve = 312 * ModuleConfig.getScreenHeight() / 10000;
				value =
					BoxingCache.valueOf(
						(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight())
							- computeNavBarHeight()
							- reserveHeight.getValue()
							- halfReserve);
			} else {
				// Worked example for the other branch: the gap is 30 * 800 / 1000 = 24, and
				// reserveHeight falls back to panelTray = peekPane = 48. With a nav bar of 48, 800
				// - 48 - 48 - 24 = 680.
				final int halfReserve = 30 * ModuleConfig.getScreenHeight() / 1000;
				value =
					BoxingCache.valueOf(
						ModuleConfig.getScreenHeight()
							- computeNavBarHeight()
							- reserveHeight.getValue()
							- halfReserve);
			}
			break;
		case 50:
			// When the flag is 1, key 50 is the sum of keys 54 and 56. Otherwise it is 86.2
			// percent of the width, 413 at 480 wide.
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(bottomPane.getValue() + peekPane.getValue())
				: BoxingCache.valueOf(862 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 51:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(220 * ModuleConfig.getScreenHeight() / 1000)
				: BoxingCache.valueOf(300 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 52:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(130 * ModuleConfig.getScreenWidth() / 1000)
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(750 * ModuleConfig.getScreenWidth() / 10000)
					: BoxingCache.valueOf(100 * ModuleConfig.getScreenWidth() / 1000));
			break;
		case 53:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(170 * ModuleConfig.getScreenWidth() / 1000)
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(1325 * ModuleConfig.getScreenHeight() / 10000)
					: BoxingCache.valueOf(133 * ModuleConfig.getScreenHeight() / 1000));
			break;
		case 54:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(700 * ModuleConfig.getScreenWidth() / 1000)
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(8555 * ModuleConfig.getScreenWidth() / 10000)
					: BoxingCache.valueOf(862 * ModuleConfig.getScreenWidth() / 1000));
			break;
		case 55:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(220 * ModuleConfig.getScreenHeight() / 1000)
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(312 * ModuleConfig.getScreenHeight() / 10000 + maxMarkerSize.getValue())
					: BoxingCache.valueOf(rightColumn.getValue() + sideColumn.getValue()));
			break;
		case 56:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(130 * ModuleConfig.getScreenWidth() / 1000)
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(750 * ModuleConfig.getScreenWidth() / 10000)
					: BoxingCache.valueOf(100 * ModuleConfig.getScreenWidth() / 1000));
			break;
		case 57:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(170 * ModuleConfig.getScreenWidth() / 1000)
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(1325 * ModuleConfig.getScreenHeight() / 10000)
					: BoxingCache.valueOf(133 * ModuleConfig.getScreenHeight() / 1000));
			break;
		case 58:
			value = BoxingCache.valueOf(200 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 59:
			value = BoxingCache.valueOf(computeAvailableHeight() );
			break;
		case 60:
			value = BoxingCache.valueOf(610 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 61:
			value = BoxingCache.valueOf(computeNavBarHeight());
			break;
		case 62:
			// Key 62 centers the key 74 width inside widthWidget by taking half of the leftover
			// space.
			value = BoxingCache.valueOf((widthWidget.getValue() - searchBar.getValue()) / 2);
			break;
		case 63:
			// The gap is 1.7 percent of the height when the flag is 1 and 0.6 percent otherwise.
			// Key 63 subtracts the gap, labelHeight and titleBar from halfWidget.
			final int gap =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth() == 1
				? 17 * ModuleConfig.getScreenHeight() / 1000
				: 6 * ModuleConfig.getScreenHeight() / 1000;
			value = BoxingCache.valueOf(halfWidget.getValue() - gap - labelHeight.getValue() - titleBar.getValue());
			break;
		case 64:
			// Keys 64 and 68 are the width minus a gutter on each side: 480 - 2 * 10 = 460. Key 66
			// is that gutter, so key 66 + key 64 + key 66 equals the width.
			value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (computeGutter() << 1));
			break;
		case 65:
			value = BoxingCache.valueOf(60 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 66:
			value = BoxingCache.valueOf(computeGutter());
			break;
		case 67:
			value = BoxingCache.valueOf(800 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 68:
			value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - (computeGutter() << 1));
			break;
		case 69:
			value = BoxingCache.valueOf(150 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 72:
			// When the flag is 1, key 72 copies sheet (key 57). On a large screen it is 7.34
			// percent of the width. Otherwise it copies peekPane (key 56).
			value = 
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(sheet.getValue())
				: (ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(734 * ModuleConfig.getScreenWidth() / 10000)
					: BoxingCache.valueOf(peekPane.getValue()));
			break;

		case 73:
			value = 
				ModuleConfig.isLargeScreen()
				? BoxingCache.valueOf(1325 * ModuleConfig.getScreenHeight() / 10000)
				: BoxingCache.valueOf(panelTray.getValue());
			break;
		case 74:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(968 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(867 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 75:
			// Keys 75, 76, 78 and 108 add a fixed 12 to a scaled size, and key 86 subtracts the
			// same 12.
			value = BoxingCache.valueOf(156 * maxScreenDimension() / 1000 + 12);
			break;
		case 76:
			value = BoxingCache.valueOf(110 * maxScreenDimension() / 1000 + 12);
			break;
		case 77:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(47 * ModuleConfig.getScreenWidth() / 1000 + 12)
				: BoxingCache.valueOf(53 * ModuleConfig.getScreenWidth() / 1000 + 12);
			break;
		case 78:
			value = BoxingCache.valueOf(31 * maxScreenDimension() / 1000 + 12);
			break;
		case 79:
			value = BoxingCache.valueOf(IconResources.favoritesIconUnfocused.getImage().getHeight());
			break;
		case 80:
			// Key 80 copies key 78.
			value = BoxingCache.valueOf(footnote.getValue());
			break;
		case 81:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 2) / 1000)
				: BoxingCache.valueOf(35 * ModuleConfig.getScreenHeight() / 1000);
			break;
		case 82:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(369 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(323 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 83:
			value = BoxingCache.valueOf(88 * maxScreenDimension() / 1000);
			break;
		case 84:
			// Key 84 is searchBar minus twice trackWidth minus headingHeight, and key 85 is key 84
			// minus badgeSize.
			value = BoxingCache.valueOf(searchBar.getValue() - (trackWidth.getValue() << 1) - headingHeight.getValue());
			break;
		case 85:
			value =
				BoxingCache.valueOf(
					searchBar.getValue()
						- (trackWidth.getValue() << 1)
						- headingHeight.getValue()
						- badgeSize.getValue());
			break;
		case 86:
			// Key 86 halves what is left of titleBar after the 12 pixels and labelWidth. A
			// negative remainder truncates toward zero.
			value = BoxingCache.valueOf((titleBar.getValue() - 12 - labelWidth.getValue()) / 2);
			break;
		case 87:
			// Key 87 subtracts trackWidth and shadowSize from both sides of searchBar.
			value =
				BoxingCache.valueOf(
					searchBar.getValue()
						- (trackWidth.getValue() << 1)
						- (shadowSize.getValue() << 1));
			break;
		case 88:
			// Key 88 is 62.5 percent of minScreenDimension(). Keys 90 and 92 are built from it
			// through headerHeight.
			value = BoxingCache.valueOf(625 * minScreenDimension() / 1000);
			break;
		case 90:
			// Key 90 centers headerHeight inside widthWidget, the same pattern as key 62.
			value = BoxingCache.valueOf((widthWidget.getValue() - headerHeight.getValue()) / 2);
			break;
		case 92:
			// The margin is 3.1 percent of minScreenDimension(), and key 92 removes it from both
			// sides of headerHeight.
			final int margin = 31 * minScreenDimension() / 1000;
			value = BoxingCache.valueOf(headerHeight.getValue() - 2 * margin);
			break;
		case 94:
			value = BoxingCache.valueOf(200 * Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 1000);
			break;
		case 95:
			value = BoxingCache.valueOf(130 * Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 1000);
			break;
		case 96:
			value = BoxingCache.valueOf(ModuleConfig.getScreenWidth());
			break;
		case 97:
			final int maxScreenDim = Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight());
			// Key 97 is 14.8 or 11 percent of the larger side: 118 or 88 at 800. Keys 55 and 114
			// read it.
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(148 * maxScreenDim / 1000)
				: BoxingCache.valueOf(110 * maxScreenDim / 1000);
			break;
		case 98:
			value = BoxingCache.valueOf(0);
			break;
		case 99:
			// Key 99 is the height below the status bar minus two nav bars: 800 - 40 - 96 = 664.
			// Adding key 100 (48) gives back the available height of 712.
			value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - (computeNavBarHeight() << 1));
			break;
		case 100:
			value = BoxingCache.valueOf(computeNavBarHeight());
			break;
		case 101:
			// Key 101 subtracts four nav bars: 800 - 40 - 192 = 568.
			value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() - ModuleConfig.getStatusBarHeight() - (computeNavBarHeight() << 2));
			break;
		case 102:
			// Key 102 is three nav bars: 144, which pairs with key 101 to fill 712.
			value = BoxingCache.valueOf(computeNavBarHeight() * 3);
			break;
		case 103:
			// Unlike the other cases, key 103 tests for a flag value of 2. It returns 94.1 percent
			// of the width for 2 and 91.6 percent for anything else.
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 2
				? BoxingCache.valueOf(941 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(916 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 104:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(9560 * ModuleConfig.getScreenHeight() / 10000)
				: BoxingCache.valueOf(9650 * ModuleConfig.getScreenHeight() / 10000);
			break;
		case 105:
			// Key 105 is exactly the status bar height.
			value = BoxingCache.valueOf(ModuleConfig.getStatusBarHeight());
			break;
		case 106:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(810 * ModuleConfig.getScreenHeight() / 10000)
				: BoxingCache.valueOf(ModuleConfig.getScreenHeight() / 10);
			break;
		case 107:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(968 * ModuleConfig.getScreenWidth() / 1000)
				: BoxingCache.valueOf(867 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 108:
			value = BoxingCache.valueOf(350 * maxScreenDimension() / 1000 + 12);
			break;
		case 109:
			// Key 109 is panelHeight (key 107) minus 24 and minus 6 percent of
			// maxScreenDimension().
			value = BoxingCache.valueOf(panelHeight.getValue() - 24 - 60 * maxScreenDimension() / 1000);
			break;
		case 110:
			value = BoxingCache.valueOf(200 * maxScreenDimension() / 1000);
			break;
		case 111:
			// Key 111 is 11.5 or 41 percent of pinWidth (key 109).
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(pinWidth.getValue() * 115 / 1000)
				: BoxingCache.valueOf(pinWidth.getValue() * 410 / 1000);
			break;
		case 112:
			value = BoxingCache.valueOf(20 * maxScreenDimension() / 1000);
			break;
		case 113:
			value = BoxingCache.valueOf(0);
			break;
		case 114:
			// Key 114 mirrors maxMarkerSize, so shortcutRow, guidanceY and destinationBarY all
			// read 88 when the flag is not 1.
			value = BoxingCache.valueOf(maxMarkerSize.getValue());
			break;
		case 115:
			value = BoxingCache.valueOf(computeNavBarHeight());
			break;
		case 116:
			// Key 115 is the nav bar height, so key 116 is 480 - 48 = 432 in the running example.
			value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - floatingWidth.getValue());
			break;
		case 117:
			value = BoxingCache.valueOf(19 * maxScreenDimension() / 1000);
			break;
		case 118:
			// Keys 118 and 119 use fixed screen ratios only on a large screen. Otherwise both fall
			// back to panelTray, which gives a square reserve.
			value =
				ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(797 * ModuleConfig.getScreenWidth() / 10000)
					: BoxingCache.valueOf(panelTray.getValue());
			break;
		case 119:
			value =
				ModuleConfig.isLargeScreen()
					? BoxingCache.valueOf(1275 * ModuleConfig.getScreenHeight() / 10000)
					: BoxingCache.valueOf(panelTray.getValue());
			break;
		case 120:
			value = BoxingCache.valueOf(0);
			break;
		case 121:
			// Key 121 is the available height minus the watermark logo image height.
			value =
				BoxingCache.valueOf(
					computeAvailableHeight()
						- IconResources.watermarkLogoUnfocused.getImage().getHeight());
			break;
		case 122:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(14 * ModuleConfig.getScreenHeight() / 100)
				: BoxingCache.valueOf(20 * ModuleConfig.getScreenHeight() / 100);
			break;
		case 123:
			// Key 123 divides by 30 with truncation. A maxScreenDimension() of 800 gives 26.
			value = maxScreenDimension() / 30;
			break;
		case 124:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(37 * ModuleConfig.getScreenWidth() / 100)
				: BoxingCache.valueOf(24 * ModuleConfig.getScreenWidth() / 100);
			break;
		case 125:
			value = BoxingCache.valueOf(25 * ModuleConfig.getScreenWidth() / 1000);
			break;
		case 126:
			value =
				((DisplayCanvas)GraphicsFactory.instance).getScreenWidth()
					== 1
				? BoxingCache.valueOf(78 * ModuleConfig.getScreenWidth() / 100)
				: BoxingCache.valueOf(55 * ModuleConfig.getScreenWidth() / 100);
			break;
		}
		// The value is null when no case matched the key.
		return value;
	}

	/**
	 * Static, and depends only on the screen width: 21 * 480 / 1000 = 10.
	 */
	private static final int computeGutter() {
		return 21 * ModuleConfig.getScreenWidth() / 1000;
	}
	
	/**
	 * The available height is the screen height minus the status bar and nav bar heights: 800 - 40
	 * - 48 = 712. Keys 19, 31, 59 and 121 use it.
	 */
	private int computeAvailableHeight() {
		return
			ModuleConfig.getScreenHeight()
				- ModuleConfig.getStatusBarHeight()
				- computeNavBarHeight();
	}
	
	/**
	 * The nav bar height is marginWidget minus 12, so a marginWidget of 60 gives 48. Keys 21, 33,
	 * 49, 61, 99 to 102 and 115 depend on it.
	 */
	private int computeNavBarHeight() {
		return BoxingCache.valueOf(marginWidget.getValue() - 12);
	}

	/**
	 * The fields from here down have no initializer. Only the constructor assigns them.
	 */
	private com.fenvovel.tnui.core.EventHandler2 leftColumn;

	private com.fenvovel.tnui.core.EventHandler2 rightColumn;

	private com.fenvovel.tnui.core.EventHandler2 centerColumn;

	private com.fenvovel.tnui.core.EventHandler2 sideColumn;

	private com.fenvovel.tnui.core.EventHandler2 bottomPane;

	private com.fenvovel.tnui.core.EventHandler2 peekPane;

	private com.fenvovel.tnui.core.EventHandler2 sheet;

	private com.fenvovel.tnui.core.EventHandler2 panelTray;

	public com.fenvovel.tnui.core.EventHandler2 miniMap;

	public com.fenvovel.tnui.core.EventHandler2 compassSize;

	public com.fenvovel.tnui.core.EventHandler2 tiltPanel;

	public com.fenvovel.tnui.core.EventHandler2 dockHeight;

	public com.fenvovel.tnui.core.EventHandler2 searchBar;

	private com.fenvovel.tnui.core.EventHandler2 labelHeight;

	public com.fenvovel.tnui.core.EventHandler2 titleBar;

	private com.fenvovel.tnui.core.EventHandler2 trackWidth;

	public com.fenvovel.tnui.core.EventHandler2 footnote;

	private com.fenvovel.tnui.core.EventHandler2 headingHeight;

	private com.fenvovel.tnui.core.EventHandler2 badgeSize;

	public com.fenvovel.tnui.core.EventHandler2 shadowSize;

	public com.fenvovel.tnui.core.EventHandler2 labelWidth;

	public com.fenvovel.tnui.core.EventHandler2 hintWidth;

	public com.fenvovel.tnui.core.EventHandler2 dialogWidth;

	public com.fenvovel.tnui.core.EventHandler2 headerHeight;

	public com.fenvovel.tnui.core.EventHandler2 leftSidebar;

	public com.fenvovel.tnui.core.EventHandler2 rightSidebar;

	public com.fenvovel.tnui.core.EventHandler2 fullWidth;

	/**
	 * Key 97 is read by keys 55 and 114.
	 */
	public com.fenvovel.tnui.core.EventHandler2 maxMarkerSize;

	public com.fenvovel.tnui.core.EventHandler2 zeroSize;

	public com.fenvovel.tnui.core.EventHandler2 rowHeight;

	public com.fenvovel.tnui.core.EventHandler2 singleRow;

	public com.fenvovel.tnui.core.EventHandler2 doubleRow;

	public com.fenvovel.tnui.core.EventHandler2 tripleRow;

	public com.fenvovel.tnui.core.EventHandler2 compactWidth;

	public com.fenvovel.tnui.core.EventHandler2 compactHeight;

	public com.fenvovel.tnui.core.EventHandler2 minimapHeight;

	public com.fenvovel.tnui.core.EventHandler2 gapWidth;

	public com.fenvovel.tnui.core.EventHandler2 panelHeight;

	public com.fenvovel.tnui.core.EventHandler2 minRowHeight;

	public com.fenvovel.tnui.core.EventHandler2 pinWidth;

	public com.fenvovel.tnui.core.EventHandler2 cardHeight;

	public com.fenvovel.tnui.core.EventHandler2 chipSize;

	public com.fenvovel.tnui.core.EventHandler2 floatingWidth;

	public com.fenvovel.tnui.core.EventHandler2 shortcutSize;

	public com.fenvovel.tnui.core.EventHandler2 shortcutRow;

	public com.fenvovel.tnui.core.EventHandler2 floatingButton;

	public com.fenvovel.tnui.core.EventHandler2 notchHeight;

	/**
	 * Keys 118 and 119 are read by keys 48 and 49.
	 */
	public com.fenvovel.tnui.core.EventHandler2 reserveWidth;

	public com.fenvovel.tnui.core.EventHandler2 reserveHeight;

	public com.fenvovel.tnui.core.EventHandler2 scaleBar;

	public com.fenvovel.tnui.core.EventHandler2 spacing;

	public com.fenvovel.tnui.core.EventHandler2 infoPanel;

	public com.fenvovel.tnui.core.EventHandler2 iconSize;

	public com.fenvovel.tnui.core.EventHandler2 buttonWidth;
}
