/*
 * Holds named layout sizes for the login screens, each an EventHandler2 with an Integer key.
 * resolveLayoutValue turns a key into a pixel value from the screen dimensions, so handlers
 * sharing a key get the same size. For example, titleHeight and footerGap both resolve through key
 * 4. Some keys branch on the canvas or on ModuleConfig.isHighResolution(), and key 22 reads
 * tileGap.
 */
package com.fenvovel.module.login;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class LoginScreenLayout extends ScreenLayout implements LoginCommands {

	/**
	 * Keys 1 to 24 each have a case in resolveLayoutValue; arithmetic there is integer, so every
	 * result truncates toward zero.
	 */
	public EventHandler2 categoryGap = new EventHandler2(
			BoxingCache.valueOf(1), this);

	public EventHandler2 gapGap = new EventHandler2(
			BoxingCache.valueOf(2), this);

	public EventHandler2 logoGap = new EventHandler2(
			BoxingCache.valueOf(3), this);

	public EventHandler2 footerGap = new EventHandler2(
			BoxingCache.valueOf(4), this);

	public EventHandler2 inputGap = new EventHandler2(
			BoxingCache.valueOf(12), this);

	/**
	 * Key 5 is 18/40 of the screen width; accountButtonWidth uses the same key.
	 */
	public EventHandler2 textWidth = new EventHandler2(
			BoxingCache.valueOf(5), this);

	public EventHandler2 labelWidth = new EventHandler2(
			BoxingCache.valueOf(6), this);

	public EventHandler2 iconWidth = new EventHandler2(
			BoxingCache.valueOf(7), this);

	public EventHandler2 gapWidth = new EventHandler2(
			BoxingCache.valueOf(8), this);

	public EventHandler2 actionWidth = new EventHandler2(
			BoxingCache.valueOf(9), this);

	public EventHandler2 labelSize = new EventHandler2(
			BoxingCache.valueOf(10), this);

	public EventHandler2 textSize = new EventHandler2(
			BoxingCache.valueOf(11), this);

	public EventHandler2 touchWidth = new EventHandler2(
			BoxingCache.valueOf(13), this);

	public EventHandler2 lineHeight = new EventHandler2(
			BoxingCache.valueOf(14), this);

	public EventHandler2 checkSize = new EventHandler2(
			BoxingCache.valueOf(15), this);

	public EventHandler2 touchSize = new EventHandler2(
			BoxingCache.valueOf(16), this);

	public EventHandler2 textLength = new EventHandler2(
			BoxingCache.valueOf(17), this);

	public EventHandler2 castWidth = new EventHandler2(
			BoxingCache.valueOf(18), this);

	// The login and sign-up pages size their parts with these; each reuses one of the keys above.
	public EventHandler2 titleHeight = new EventHandler2(BoxingCache.valueOf(4), this);
	public EventHandler2 mobileTitleHeight = new EventHandler2(BoxingCache.valueOf(3), this);
	/**
	 * Key 20, 94% of the width, is shared with rowHeight.
	 */
	public EventHandler2 contentWidth = new EventHandler2(BoxingCache.valueOf(20), this);
	public EventHandler2 buttonWidth = new EventHandler2(BoxingCache.valueOf(9), this);
	public EventHandler2 buttonGapWidth = new EventHandler2(BoxingCache.valueOf(7), this);
	public EventHandler2 topGapHeight = new EventHandler2(BoxingCache.valueOf(14), this);
	public EventHandler2 welcomeBoxWidth = new EventHandler2(BoxingCache.valueOf(13), this);
	public EventHandler2 welcomeBoxHeight = new EventHandler2(BoxingCache.valueOf(21), this);
	public EventHandler2 welcomeGapHeight = new EventHandler2(BoxingCache.valueOf(16), this);
	public EventHandler2 inputLeftPadding = new EventHandler2(BoxingCache.valueOf(6), this);
	public EventHandler2 contentPadding = new EventHandler2(BoxingCache.valueOf(18), this);
	public EventHandler2 verticalGap = new EventHandler2(BoxingCache.valueOf(2), this);
	public EventHandler2 inputWidth = new EventHandler2(BoxingCache.valueOf(17), this);
	public EventHandler2 inputHeight = new EventHandler2(BoxingCache.valueOf(15), this);
	/**
	 * Key 24 is shared with tileGap and messageHeight, so the three always resolve alike.
	 */
	public EventHandler2 submitButtonWidth = new EventHandler2(BoxingCache.valueOf(24), this);
	public EventHandler2 sectionGapHeight = new EventHandler2(BoxingCache.valueOf(14), this);
	/**
	 * Key 22 centres a tileGap-wide element horizontally.
	 */
	public EventHandler2 messageX = new EventHandler2(BoxingCache.valueOf(22), this);
	public EventHandler2 messageY = new EventHandler2(BoxingCache.valueOf(23), this);
	public EventHandler2 messageHeight = new EventHandler2(BoxingCache.valueOf(24), this);
	public EventHandler2 checkBoxRowHeight = new EventHandler2(BoxingCache.valueOf(15), this);
	public EventHandler2 accountButtonGapWidth = new EventHandler2(BoxingCache.valueOf(19), this);
	public EventHandler2 accountButtonGapHeight = new EventHandler2(BoxingCache.valueOf(14), this);
	public EventHandler2 accountButtonWidth = new EventHandler2(BoxingCache.valueOf(5), this);
	/**
	 * These five are assigned in the constructor body, which Java runs after every field
	 * initializer above.
	 */
	public EventHandler2 rowHeight;

	public EventHandler2 headHeight;

	public EventHandler2 footerHeight;

	public EventHandler2 footerOffset;

	public EventHandler2 tileGap;

	LoginScreenLayout() {
		// Handler 19 is created without keeping a reference to it.
		new EventHandler2(BoxingCache.valueOf(19), this);

		rowHeight = new EventHandler2(BoxingCache.valueOf(20), this);

		headHeight = new EventHandler2(BoxingCache.valueOf(21), this);

		footerHeight = new EventHandler2(BoxingCache.valueOf(22), this);

		footerOffset = new EventHandler2(BoxingCache.valueOf(23), this);

		tileGap = new EventHandler2(BoxingCache.valueOf(24), this);
	}

	@Override
	protected final Object resolveLayoutValue(EventHandler2 component) {
		Object value = null;
		// component.key must be an Integer for the unboxing; with no default case, an unknown key
		// leaves value null.
		switch (((Integer) component.key).intValue()) {
			// Half of minScreenDimension(); a result of 480 there gives 240.
			case 1:
				value = BoxingCache
						.valueOf(minScreenDimension() / 2);
				break;

			case 2:
				value = BoxingCache
						.valueOf(maxScreenDimension() / 40);
				break;

			// Takes the larger of ModuleConfig's height and width itself: 800 by 480 gives 80.
			case 3:
				value = BoxingCache.valueOf(Math.max(
						ModuleConfig.getScreenHeight(),
						ModuleConfig.getScreenWidth())
						/ 10);
				break;

			case 4:
				value = BoxingCache
						.valueOf(maxScreenDimension() / 10);
				break;

			// Multiplying before dividing keeps precision: a width of 470 gives 470 * 18 / 40 =
			// 211, where dividing first would give 11 * 18 = 198.
			case 5:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						* 18
						/ 40);
				break;

			case 6:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						/ 40);
				break;

			case 7:
				value = BoxingCache.valueOf(minScreenDimension() / 40);
				break;

			case 8:
				value = BoxingCache.valueOf(minScreenDimension() * 10 / 100);
				break;

			case 9:
				value = BoxingCache.valueOf(minScreenDimension() * 55 / 100);
				break;

			// Cases 10, 11 and 14 to 16 choose their ratio by whether the canvas's
			// getScreenWidth() returns 1; a height of 800 gives 48 here, else 72.
			case 10:
				if (((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth() == 1) {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
							* 60 / 1000);
				}
				else {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
							* 91 / 1000);
				}
				break;

			// Three ratios: 85/1000 when the canvas reports 1, else 938/10000 on high resolution
			// or 127/1000; a height of 800 gives 68, 75 or 101.
			case 11:
				if (((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth() == 1) {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
							* 85 / 1000);
				}
				else
					if (ModuleConfig.isHighResolution()) {
						value = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
								* 938 / 10000);
					}
					else {
						value = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
								* 127 / 1000);
					}
				break;

			// Truncates: a result of 800 from maxScreenDimension() gives 57.
			case 12:
				value = BoxingCache
						.valueOf(maxScreenDimension() / 14);
				break;

			case 13:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						* 90
						/ 100);
				break;

			// For a height of 800 this gives 24 or 16, key 15 gives 72 or 48, and key 16 gives 48
			// or 32.
			case 14:
				if (((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth() == 1) {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 100);
				}
				else {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 2 / 100);
				}
				break;

			case 15:
				if (((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth() == 1) {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 9 / 100);
				}
				else {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 6 / 100);
				}
				break;

			case 16:
				if (((DisplayCanvas) GraphicsFactory.instance)
						.getScreenWidth() == 1) {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 6 / 100);
				}
				else {
					value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 4 / 100);
				}
				break;

			case 17:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						* 42
						/ 100);
				break;

			case 18:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						* 6
						/ 100);
				break;

			case 19:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						* 5
						/ 100);
				break;

			case 20:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenWidth()
						* 94
						/ 100);
				break;

			case 21:
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenHeight()
						* 50
						/ 100);
				break;

			// With width 480 and a tileGap of 316, this gives (480 - 316) / 2 = 82. tileGap is
			// only assigned in the constructor, so this key resolves only after construction.
			case 22:
				value = BoxingCache.valueOf((ModuleConfig
						.getScreenWidth()
						- tileGap
								.getValue())
						/ 2);
				break;

			case 23:
				// Division binds first, so only labelSize is halved: 800 * 850 / 1000 = 680,
				// minus half the button height.
				value = BoxingCache.valueOf(ModuleConfig
						.getScreenHeight()
						* 850
						/ 1000
						- labelSize
								.getValue()
						/ 2);
				break;

			// A result of 480 from minScreenDimension() gives 480 * 660 / 1000 = 316, after
			// truncation.
			case 24:
				value = BoxingCache
						.valueOf(minScreenDimension() * 660 / 1000);
				break;
		}
		return value;
	}
}
