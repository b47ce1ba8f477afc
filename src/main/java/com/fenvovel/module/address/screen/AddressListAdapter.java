/*
 * Supplies the rows of the address list, one IconLabel per item. A String item is shown as it is.
 * A ParsedAddress is shown through the resource converter's formatter. Any other item is shown as
 * an empty string. A label passed in for reuse only has its text and type replaced. Otherwise a
 * new label is built and given its font, widths, arrow icons, backgrounds and a one-item menu. In
 * both cases the selected and normal background entries are set last.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.ImageResolver;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.WidgetProvider;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

final class AddressListAdapter implements WidgetProvider {
	private Vector items;
	private int labelWidth;
	private AddressView owner;

	AddressListAdapter(AddressView owner, Vector items, int labelWidth) {
		this.owner = owner;
		this.items = items;
		this.labelWidth = labelWidth;
	}

	@Override
	public final int getCount() {
		// The count follows the live size of the vector held here, so items added later show up on
		// the next query.
		return items.size();
	}

	@Override
	public final com.fenvovel.tnui.core.Widget createWidget(int index, com.fenvovel.tnui.core.Widget reusableWidget, com.fenvovel.tnui.core.Widget anchorView) {
		IconLabel newLabel;
		// A reused label keeps the styling it was given when it was built; only text and type
		// change.
		if (reusableWidget instanceof IconLabel) {
			newLabel = (IconLabel) reusableWidget;
			Object address = items.elementAt(index);
			newLabel.setText2(address instanceof String ? (String) address
					: address instanceof ParsedAddress ? ResourceManager
							.getInstance().getConverter()
							.formatAddress((ParsedAddress) address, false) : "");
			newLabel.setType(index);
		} else {
			FontMetrics font = Skin.getInstance().getImage(1005);
			Object address = items.elementAt(index);
			String s = address instanceof String ? (String) address :
				address instanceof ParsedAddress ? ResourceManager.getInstance()
					.getConverter().formatAddress((ParsedAddress) address, false)
					: "";

			newLabel = UiFactory.getInstance().createTextEntry(index, s);
			newLabel.setFont(font);
			// The -10000000 entry takes the owner model's width handler, while -10000001 is
			// computed on demand by ItemWidthProvider.
			newLabel.getTheme().put(-10000000,
					owner.model.widthWidget);

			newLabel.getTheme().put(
					-10000001,
					new EventHandler2(BoxingCache.valueOf(0), new ItemWidthProvider(
							this)));

			newLabel.setIcons(IconResources.acMainArrowIconFocused.getImage(),
					IconResources.acMainArrowIconUnfocused.getImage(), 8);

			newLabel.setBackgrounds(Skin.getInstance().getImage(0),
					Skin.getInstance().getImage(8));

			// Only the width is replaced, with the factory's cached value; position and height
			// stay.
			newLabel.setBounds(newLabel.getX(), newLabel.getY(),
					UiFactory.getInstance().getCachedValue(),
					newLabel.getHeight());

			// This entry is put back below for both new and reused labels.
			newLabel.getTheme().remove(-10000007);

			com.fenvovel.tnui.core.Menu2 menu = UiFactory.newCommandList();
			// The menu has one item with empty text, sized by the labelWidth given to the adapter.
			menu.addItem("", labelWidth);
			newLabel.setMenu(menu, 1);
		}
		newLabel.getTheme().put(-10000006,
				ImageResolver.selectedBackground);

		newLabel.getTheme().put(-10000007,
				ImageResolver.normalBackground);

		return newLabel;
	}
}
