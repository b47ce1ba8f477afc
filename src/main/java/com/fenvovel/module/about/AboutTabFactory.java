/*
 * Feeds the about tab list: getCount gives one row per title, and createWidget builds or reuses a
 * LineWidget for a position. New rows get a one-item menu whose command depends on position and
 * send their actions to the AboutPage; every row then gets its title, font and colours.
 */
package com.fenvovel.module.about;

import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.WidgetProvider;

final class AboutTabFactory implements WidgetProvider {

	private AboutPage page;

	private String[] titles;

	AboutTabFactory(AboutPage page, String[] titles) {
		this.page = page;
		this.titles = titles;
	}

	@Override
	public Widget createWidget(int position, Widget old, Widget parent) {
		LineWidget line;
		// A new cell gets a one-item menu whose command depends on position. Reused cells keep their menu and only have text and colours applied
		// again.
		if (old == null) {
			line = UiFactory.getInstance()
					.createScrollWidget(position);
			Menu2 menu = UiFactory.newCommandList();
			// Positions past 3 get a menu with no item.
			switch (position) {
			case 0:
				menu.addItem("", 1006001);
				break;
			case 1:
				menu.addItem("", 1006002);
				break;
			case 2:
				menu.addItem("", 1006004);
				break;
			case 3:
				menu.addItem("", 1006003);
				break;
			}
			line.setMenu(menu, 1);
			line.setActionListener(page);
		} else {
			line = (LineWidget) old;
		}
		// position must be below titles.length, the count getCount reports, or this access throws.
		line.setText2(titles[position]);
		line.setFont(Skin.getInstance().getImage(1005));
		line.setColors(
				Skin.getInstance().getColor(0),
				Skin.getInstance().getColor(8));
		return line;
	}

	@Override
	public int getCount() {
		return titles.length;
	}
}
