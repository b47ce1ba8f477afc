/*
 * Defines the layout values of the route settings screen. The constructor registers an
 * EventHandler2 per integer key with this layout and keeps most of them in public fields.
 * resolveLayoutValue computes each key's value on request from screen and dialog sizes. Width keys
 * choose a ratio by whether the display canvas's getScreenWidth() returns 1, while the other keys
 * scale maxScreenDimension(). Keys 14 and 26 derive from key 62, and key 26 also uses key 61. The
 * value providers add these results into heights.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

public final class RouteSettingItems extends ScreenLayout {
	public EventHandler2 titleWidget;
	public EventHandler2 pickListHeadingWidget;
	public EventHandler2 optionWidget;
	public EventHandler2 checkboxWidget;
	public EventHandler2 labelWidget;
	public EventHandler2 toggleWidget;
	public EventHandler2 rowWidget;
	public EventHandler2 mDistance;
	public EventHandler2 dividerWidget;
	public EventHandler2 footerWidget;
	public EventHandler2 iconWidget;
	public EventHandler2 summaryWidget;
	
	/**
	 * Each handler is created with this layout, and resolveLayoutValue switches on the key given
	 * here to produce its value.
	 */
	public RouteSettingItems() {
		titleWidget = new EventHandler2(BoxingCache.valueOf(12), this);
		optionWidget = new EventHandler2(BoxingCache.valueOf(59), this);
		checkboxWidget = new EventHandler2(BoxingCache.valueOf(63), this);
		labelWidget = new EventHandler2(BoxingCache.valueOf(60), this);
		toggleWidget = new EventHandler2(BoxingCache.valueOf(62), this);
		// Ids 14, 23, 19 and 21 are registered without keeping a field.
		new EventHandler2(BoxingCache.valueOf(14), this);
		mDistance = new EventHandler2(BoxingCache.valueOf(15), this);
		pickListHeadingWidget = new EventHandler2(BoxingCache.valueOf(18), this);
		rowWidget = new EventHandler2(BoxingCache.valueOf(64), this);
		new EventHandler2(BoxingCache.valueOf(23), this);
		new EventHandler2(BoxingCache.valueOf(19), this);
		iconWidget = new EventHandler2(BoxingCache.valueOf(20), this);
		new EventHandler2(BoxingCache.valueOf(21), this);
		summaryWidget = new EventHandler2(BoxingCache.valueOf(26), this);
		dividerWidget = new EventHandler2(BoxingCache.valueOf(61), this);
		footerWidget = new EventHandler2(BoxingCache.valueOf(58), this);
	}
	
	@Override
	protected final Object resolveLayoutValue(EventHandler2 store) {
		// Every key registered in the constructor has a case here. The cast assumes an Integer
		// key, which holds for the keys registered above.
		switch ((Integer)store.key) {
		case 12: {
			int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
			int mainAreaWidth = ModuleConfig.getDialogWidth();
			// With a dialog width of 500, the result is 484 when the flag is 1 and 433 otherwise.
			// Multiplying before dividing keeps the integer precision.
			return BoxingCache.valueOf(screenWidth == 1 ?	mainAreaWidth * 968 / 1000 :	mainAreaWidth * 867 / 1000);
		}
		case 14: {
			int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
			int toggleWidth = toggleWidget.getValue();
			// With a toggle width of 365, the result is (365-1)/2 = 182 when the flag is 1, or
			// (365-3)/4 = 90 otherwise.
			return BoxingCache.valueOf(screenWidth == 1 ? (toggleWidth - 1) / 2 : (toggleWidth - 3) / 4);
		}
		case 15: {
			int totalWidth = ModuleConfig.getScreenWidth();
			// Scales the full screen width from ModuleConfig rather than the dialog width.
			return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?	BoxingCache.valueOf(totalWidth * 96 / 1000) :	BoxingCache.valueOf(totalWidth * 162 / 1000);
		}
		case 18: return BoxingCache.valueOf(maxScreenDimension() * 83 / 1000);
		case 19: {
			int dialogWidth = ModuleConfig.getDialogWidth();
			return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ? 
					BoxingCache.valueOf(dialogWidth * 343 / 1000) :
						BoxingCache.valueOf(dialogWidth * 312 / 1000);
		}
		case 20: return BoxingCache.valueOf(maxScreenDimension() * 60 / 1000);
		case 21: {
			int dialogWidth = ModuleConfig.getDialogWidth();
			return ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1 ?
					BoxingCache.valueOf(dialogWidth * 81 / 1000) : 
						BoxingCache.valueOf(dialogWidth * 75 / 1000);
		}
		case 23: return BoxingCache.valueOf(maxScreenDimension() * 104 / 1000 + 12);
		case 26: {
			// Subtracts twice the divider from the toggle width, so 365 - 2*18 gives 329. The
			// result is clamped to 0 once the divider exceeds half the toggle width.
			int d = toggleWidget.getValue() - (dividerWidget.getValue() << 1);
			return BoxingCache.valueOf(d < 0 ? 0 : d);
		}
		case 58: {
			FontMetrics boldFont = Skin.getInstance().getImage(1024);
			FontMetrics plainFont = Skin.getInstance().getImage(35);
			// Adds the bold ascent to a quarter of the plain ascent, so 20 + 16/4 gives 24.
			return BoxingCache.valueOf(boldFont.getAscent() + (plainFont.getAscent() / 4));
		}
		case 59: return BoxingCache.valueOf(maxScreenDimension() * 98 / 1000);
		case 60: return BoxingCache.valueOf(maxScreenDimension() * 65 / 1000);
		case 61: return BoxingCache.valueOf(maxScreenDimension() * 23 / 1000);
		case 62: {
			int dialogWidth = ModuleConfig.getDialogWidth();
			int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
			return screenWidth == 1 ? BoxingCache.valueOf(dialogWidth * 768 / 1000) : BoxingCache.valueOf(dialogWidth * 729 / 1000);
		}
		case 63: return BoxingCache.valueOf(maxScreenDimension() * 21 / 1000);
		case 64: {
			int totalWidth = ModuleConfig.getScreenWidth();
			int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
			if (screenWidth == 1) {
				return BoxingCache.valueOf(totalWidth * 829 / 1000);
			}
			else {
				// On the other branch, the row takes the whole screen width less the side width.
				int leftIconWidth = ModuleConfig.getSideWidth();
				return BoxingCache.valueOf(totalWidth - leftIconWidth);
			}
		}
		
		}
		// Keys without a case resolve to null.
		return null;
	}
}
