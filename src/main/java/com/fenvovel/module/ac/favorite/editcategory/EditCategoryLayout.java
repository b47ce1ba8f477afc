/*
 * Sizes the elements of the edit-category screen as fractions of the screen. The constructor
 * builds one EventHandler2 per element key, 1 and 3 through 19, keeping eleven of them in public
 * fields, and resolveLayoutValue turns a handler's key into a pixel size. Each size is the
 * module's screen width or height times a per-mille factor divided by 1000. Most keys have two
 * factors, chosen by whether the canvas reports a screen width of 1.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * Layout of the edit category screen.
 */
final class EditCategoryLayout extends ScreenLayout {

	public EditCategoryLayout() {

		// Keys match the cases of resolveLayoutValue. No handler is built for key 2; header uses
		// 17, while delete and separator use 18 and 19.
		headerWidget = new EventHandler2(BoxingCache.valueOf(17), this);
		titleWidget = new EventHandler2(BoxingCache.valueOf(1), this);
		new EventHandler2(BoxingCache.valueOf(3), this);
		cancelButton = new EventHandler2(BoxingCache.valueOf(4), this);
		new EventHandler2(BoxingCache.valueOf(5), this);
		saveButton = new EventHandler2(BoxingCache.valueOf(6), this);
		new EventHandler2(BoxingCache.valueOf(7), this);
		listWidget = new EventHandler2(BoxingCache.valueOf(8), this);
		footerWidget = new EventHandler2(BoxingCache.valueOf(9),
				this);
		addButton = new EventHandler2(BoxingCache.valueOf(10), this);
		new EventHandler2(BoxingCache.valueOf(11), this);
		new EventHandler2(BoxingCache.valueOf(12), this);
		new EventHandler2(BoxingCache.valueOf(13), this);
		nameField = new EventHandler2(BoxingCache.valueOf(14), this);
		iconWidget = new EventHandler2(BoxingCache.valueOf(15), this);
		new EventHandler2(BoxingCache.valueOf(16), this);
		deleteButton = new EventHandler2(BoxingCache.valueOf(18), this);
		separatorWidget = new EventHandler2(BoxingCache.valueOf(19), this);
	}

	/**
	 * Returns the layout size for the given element id, or null if the id is unknown.
	 * 
	 * @see ScreenLayout#resolveLayoutValue(EventHandler2)
	 */
	@Override
	protected final Object resolveLayoutValue(EventHandler2 widget) {
		Object value = null;
		// The key must be an Integer or the cast throws. Keys with no case, such as 2, fall to
		// default and yield null.
		switch (((Integer) widget.key).intValue()) {
		case 1:
			// The first factor applies only when the canvas reports exactly 1 as its screen width;
			// any other value takes the second.
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				// Multiplying before dividing keeps the fraction exact up to truncation: a width
				// of 480 gives 480 * 950 / 1000 = 456, against 408 with 850.
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 950 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 850 / 1000);
			}
			break;
		case 3:
			// A width of 480 gives 216 here.
			value = BoxingCache.valueOf(ModuleConfig.getScreenWidth()
					* 450 / 1000);
			break;
		case 4:
			// Integer division truncates: a width of 250 gives 12500 / 1000 = 12.
			value = BoxingCache.valueOf(ModuleConfig.getScreenWidth()
					* 50 / 1000);
			break;
		case 5:
			// A height of 800 gives 16, with no alternative factor.
			value = BoxingCache.valueOf(ModuleConfig.getScreenHeight()
					* 20 / 1000);
			break;
		case 6:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 375 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 350 / 1000);
			}
			break;
		case 7:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 80 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 50 / 1000);
			}
			break;
		case 8:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 270 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 380 / 1000);
			}
			break;
		case 9:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 65 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 105 / 1000);
			}
			break;
		case 10:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 190 / 1000);
			}
			break;
		case 11:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				// Same factors as key 10, so at a height of 800 both give 152 in the second
				// branch.
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 190 / 1000);
			}
			break;
		case 12:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 700 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 600 / 1000);
			}
			break;
		case 13:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 200 / 1000);
			}
			break;
		case 14:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60 / 1000);
			} else {
				// A height of 800 gives 72800 / 1000 = 72, and the fraction .8 is dropped.
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 91 / 1000);
			}
			break;
		case 15:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 70 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 91 / 1000);
			}
			break;
		case 16:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 50 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 70 / 1000);
			}
			break;
		case 17:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 30 / 1000);
			}
			break;
		case 18:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				// Both branches give 70 percent of the width, so key 18 does not depend on the
				// canvas check.
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 700 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 700 / 1000);
			}
			break;
		case 19:
			if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
				// Key 19 likewise gives a tenth of the height either way.
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100 / 1000);
			} else {
				value = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100 / 1000);
			}
			break;

		default:
			break;
		}

		return value;
	}
	
	// Event handlers.
	public EventHandler2 headerWidget;
	/**
	 * The fields hold the handlers built in the constructor. saveButton's key 6, for example,
	 * resolves to 375 or 350 per mille of the width, which is 180 or 168 at a width of 480.
	 */
	public EventHandler2 titleWidget;
	public EventHandler2 cancelButton;
	public EventHandler2 saveButton;
	public EventHandler2 separatorWidget;
	public EventHandler2 footerWidget;
	public EventHandler2 listWidget;
	public EventHandler2 nameField;
	public EventHandler2 iconWidget;
	public EventHandler2 addButton;
	public EventHandler2 deleteButton;
}
