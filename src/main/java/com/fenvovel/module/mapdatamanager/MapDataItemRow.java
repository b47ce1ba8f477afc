package com.fenvovel.module.mapdatamanager;

import com.fenvovel.data.datatypes.map.MapInfo;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.util.BoxingCache;

/**
 * A list item row widget with checkbox and title.
 */
final class MapDataItemRow extends SelectableIconWidget
{
    /** Font of the title, used for calculating layout dimensions */
    private FontMetrics icon = Skin.getInstance().getImage(1011);

    /**
     * Creates a new map data item row.
     *
     * @param index Item index (unused)
     * @param mapInfo MapInfo containing the item data
     */
    public MapDataItemRow(int index, MapInfo mapInfo)
    {
        // The row starts checked and uses the same checkbox images that are passed to super.
        super(0, "", IconResources.checkBoxFocused.getImage(), IconResources.checkBoxUnfocused.getImage());

        String title = mapInfo.name;
        Image checkboxFocused = IconResources.checkBoxFocused.getImage();
        Image checkboxUnfocused = IconResources.checkBoxUnfocused.getImage();

        setFont(icon);
        setOrientation(4);
        setInteractive(true);
        setChecked(true);
        setText2(title);
        setIcons(checkboxFocused, checkboxUnfocused);

        // The larger of the two images is used so the size does not change with focus.
        int checkboxMaxWidth = Math.max(checkboxFocused.getWidth(), checkboxUnfocused.getWidth());
        int checkboxMaxHeight = Math.max(checkboxFocused.getHeight(), checkboxUnfocused.getHeight());
        // The title is measured once, so later text changes do not resize the row.
        int titleWidth = icon.stringWidth(title);
        int titleHeight = icon.getAscent();

        // The width is the checkbox width plus the title width plus a cached UI value: 32 + 150 +
        // 10 gives 192. The height is the larger of the checkbox height and the ascent.
        getTheme().put(-10000000,
                new EventHandler2(BoxingCache.valueOf(0), new TitleWidthProvider(this, checkboxMaxWidth, titleWidth)));

        getTheme().put(-10000001,
                new EventHandler2(BoxingCache.valueOf(0), new MaxWidthProvider(this, checkboxMaxHeight, titleHeight)));
    }
}
