/*
 * Computes a popup width as the menu's width minus the anchor's width, the list item's width and
 * the offset twice. The widths are read when load is called, not at construction. Example: 600 −
 * 100 − 300 − 2×20 = 160. Nothing here stops the result from going negative.
 */
package com.fenvovel.module.address.screen;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.util.BoxingCache;

final class PopupWidthProvider implements ResourceLoader {

	private ToggleWidget widget;
	private com.fenvovel.tnui.core.Widget anchorView;
	private IconLabel listItem;
	private int offset;
	PopupWidthProvider(AddressView owner, ToggleWidget menu, com.fenvovel.tnui.core.Widget anchorView,
			IconLabel listItem, int half) {
		this.widget = menu;
		this.anchorView = anchorView;
		this.listItem = listItem;
		// The constructor's half argument is subtracted once for each side.
		this.offset = half;
	}

	@Override
	public final Object load(EventHandler2 eventhandler2)
	{
		return BoxingCache.valueOf(widget.getWidthStyle() - anchorView.getWidthStyle() - listItem.getWidthStyle() - offset
				- offset);
	}
}
