/*
 * Layout values for the Wi-Fi screen, each computed on demand from the screen size, the status bar
 * height, a skin image or another value of this layout. Every field is an EventHandler2 bound to
 * an integer key of this layout, and resolveLayoutValue maps that key to its number. Key 3 is
 * created in the constructor without a field. Keys 6 and 10 read sideWidget and rowHeight, so they
 * need those values to resolve.
 */
package com.fenvovel.module.wifisetting;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

final class WifiSettingDimens extends ScreenLayout {

	@Override
	protected final Object resolveLayoutValue(EventHandler2 identifier) {
		// ori is the screen height; only key 1 uses it.
		final int ori = ModuleConfig.getScreenHeight();
		switch (((Integer) identifier.key).intValue()) {
		case 2:
			// Example for a height of 800: key 2 gives 44, key 1 gives 850*800/10000 = 68, key 12
			// gives 24, and key 14 gives 12.
			return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 44 / 800);
		case 1:
			return BoxingCache.valueOf(850 * ori / 10000);
		case 3:
			return BoxingCache.valueOf(ModuleConfig.getStatusBarHeight()
					+ ModuleConfig.getScreenHeight() * 15 / 800);
		case 4:
			// Key 4 uses 9% of the height when getScreenWidth() returns 1 and 6% otherwise, which
			// is 72 or 48 at a height of 800.
			if (((DisplayCanvas) GraphicsFactory.instance)
					.getScreenWidth() == 1) {
				return BoxingCache.valueOf(9 * ModuleConfig.getScreenHeight() / 100);
			} else {
				return BoxingCache.valueOf(6 * ModuleConfig.getScreenHeight() / 100);
			}
		case 5:
			return BoxingCache.valueOf((ModuleConfig.getScreenWidth()) * 42 / 100);
		case 6:
			// Key 6 subtracts half of sideWidget's value from 85% of the height. At a height of
			// 800 with sideWidget at 80, this gives 680 - 40 = 640.
			return BoxingCache
	        .valueOf((ModuleConfig.getScreenHeight())
					* 850 / 1000 - this.sideWidget.getValue() / 2);
		case 7:
			return BoxingCache.valueOf((ModuleConfig.getScreenWidth()) * 90 / 100);
		case 8:
			// Key 8 scales the size of skin image 1001 by 2.3 and truncates, so a size of 20 gives
			// 46.
			return BoxingCache.valueOf((int) (Skin.getInstance()
					.getImage(1001).getSize() * 2.3));
		case 9:
			return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 6 / 100);
		case 10:
			// Key 10 centres rowHeight (key 11) within the width. On a 480x800 screen, rowHeight
			// is 480*660/1000 = 316 after truncation, so key 10 gives (480-316)/2 = 82.
			return BoxingCache
			.valueOf((ModuleConfig.getScreenWidth() - this.rowHeight.getValue()) / 2);
		case 13:
			return BoxingCache.valueOf(maxScreenDimension() * 105 / 1000);
		case 12:
			return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 100);   
		case 11:
			return BoxingCache.valueOf(minScreenDimension() * 660 / 1000);
		case 14:
			return BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 200);
		case 15:
			// Gives 464 on a 480-wide screen.
			return BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 464 / 480);
		}
		// Keys outside 1..15 resolve to null.
		return null;
	}

	WifiSettingDimens() {
		new EventHandler2(BoxingCache.valueOf(3), this);
		checkboxSize = new EventHandler2(BoxingCache.valueOf(4), this);
		networkNameWidth = new EventHandler2(BoxingCache.valueOf(5), this);
		buttonWidth = new EventHandler2(BoxingCache.valueOf(6), this);
		dividerHeight = new EventHandler2(BoxingCache.valueOf(7), this);
		iconSize = new EventHandler2(BoxingCache.valueOf(8), this);
		smallPadding = new EventHandler2(BoxingCache.valueOf(9), this);
		centeredOffset = new EventHandler2(BoxingCache.valueOf(10), this);
		rowHeight = new EventHandler2(BoxingCache.valueOf(11), this);
		labelWidth = new EventHandler2(BoxingCache.valueOf(12), this);
		listItemHeight = new EventHandler2(BoxingCache.valueOf(13), this);
		inputHeight = new EventHandler2(BoxingCache.valueOf(14), this);
		bottomBarHeight = new EventHandler2(BoxingCache.valueOf(15), this);
	}

	public EventHandler2 headerWidth = new EventHandler2(BoxingCache.valueOf(2),this);

	public EventHandler2 topPadding = new EventHandler2(BoxingCache.valueOf(1),this);

	public EventHandler2 checkboxSize;

	public EventHandler2 networkNameWidth;

	public EventHandler2 buttonWidth;

	public EventHandler2 dividerHeight;

	public EventHandler2 iconSize;

	public EventHandler2 smallPadding;

	public EventHandler2 centeredOffset;

	public EventHandler2 rowHeight;

	public EventHandler2 labelWidth;

	public EventHandler2 listItemHeight;

	public EventHandler2 inputHeight;

	public EventHandler2 bottomBarHeight;

}
