/*
 * Resolves the traffic screens' layout sizes from integer keys. Each public field is an
 * EventHandler2 carrying a key and this model as resolver, and resolveLayoutValue turns a key into
 * a boxed pixel value scaled from the display, usually in thousandths of maxScreenDimension() or
 * minScreenDimension(). Several fields, one set assigned in the constructor and one at
 * declaration, carry the same key and so resolve to the same number. A few keys are derived from
 * other keys' values, so those dependencies must not loop back.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.util.BoxingCache;

final class TrafficLayoutModel extends ScreenLayout
{
    /**
     * Key 1, resolved as 104/1000 of maxScreenDimension().
     */
    public EventHandler2 iconSize;

    public EventHandler2 leftMargin;

    public EventHandler2 topMargin;

    public EventHandler2 bottomMargin;

    public EventHandler2 rightMargin;

    public EventHandler2 contentWidth;

    public EventHandler2 headerHeight;

    public EventHandler2 listHeight;

    public EventHandler2 itemHeight;

    public EventHandler2 timeLabelWidth;

    public EventHandler2 speedLabelWidth;

    public EventHandler2 arrowWidth;

    public EventHandler2 legendWidth;

    public EventHandler2 legendHeight;

    public EventHandler2 scrollbarWidth;

    public EventHandler2 titleWidth;

    public EventHandler2 titleHeight;

    public EventHandler2 subtitleHeight;

    public EventHandler2 rowWidth;

    public EventHandler2 columnWidth;
    
    public EventHandler2 textHeight;
    
    public EventHandler2 textWidth;
    
    public EventHandler2 cellHeight;
    
    public EventHandler2 cellWidth;
    
    public EventHandler2 padHeight;
    
    public EventHandler2 padWidth;
    

    public EventHandler2 dialogWidth;

    // The same keys under the names TrafficNavScreen reads them by: map buttons, segment list, details.
    public EventHandler2 mapTopBarHeight = new EventHandler2(BoxingCache.valueOf(30), this);
    public EventHandler2 mapButtonBarY = new EventHandler2(BoxingCache.valueOf(33), this);
    public EventHandler2 mapButtonBarHeight = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 mapButtonWidth = new EventHandler2(BoxingCache.valueOf(16), this);
    public EventHandler2 mapDividerWidth = new EventHandler2(BoxingCache.valueOf(31), this);
    public EventHandler2 commandBarHeight = new EventHandler2(BoxingCache.valueOf(19), this);
    public EventHandler2 navButtonWidth = new EventHandler2(BoxingCache.valueOf(17), this);
    public EventHandler2 navButtonHeight = new EventHandler2(BoxingCache.valueOf(18), this);
    public EventHandler2 summaryHeight = new EventHandler2(BoxingCache.valueOf(22), this);
    public EventHandler2 summaryLineHeight = new EventHandler2(BoxingCache.valueOf(26), this);
    public EventHandler2 summaryPaddingH = new EventHandler2(BoxingCache.valueOf(24), this);
    public EventHandler2 summaryPaddingV = new EventHandler2(BoxingCache.valueOf(25), this);
    public EventHandler2 detailsPaddingH = new EventHandler2(BoxingCache.valueOf(29), this);
    public EventHandler2 detailsPaddingV = new EventHandler2(BoxingCache.valueOf(38), this);
    public EventHandler2 columnHeaderHeight = new EventHandler2(BoxingCache.valueOf(21), this);
    public EventHandler2 firstColumnWidth = new EventHandler2(BoxingCache.valueOf(34), this);
    public EventHandler2 secondColumnWidth = new EventHandler2(BoxingCache.valueOf(15), this);
    public EventHandler2 segmentColorColumnWidth = new EventHandler2(BoxingCache.valueOf(3), this);
    public EventHandler2 barMargin = new EventHandler2(BoxingCache.valueOf(6), this);
    public EventHandler2 segmentItemHeight = new EventHandler2(BoxingCache.valueOf(1), this);
    public EventHandler2 segmentListHeight = new EventHandler2(BoxingCache.valueOf(11), this);
    public EventHandler2 headerPadding = new EventHandler2(BoxingCache.valueOf(39), this);
    public EventHandler2 separatorHeight = new EventHandler2(BoxingCache.valueOf(5), this);
    public EventHandler2 incidentTextWidth = new EventHandler2(BoxingCache.valueOf(37), this);
    public EventHandler2 incidentIconGap = new EventHandler2(BoxingCache.valueOf(35), this);
    public EventHandler2 incidentSeparatorHeight = new EventHandler2(BoxingCache.valueOf(36), this);
    public EventHandler2 refreshButtonWidth = new EventHandler2(BoxingCache.valueOf(28), this);

    /**
     * Builds the constructor-assigned handlers; the declaration-initialised handlers are created
     * before this body runs.
     */
    TrafficLayoutModel()
    {
        iconSize = new EventHandler2(BoxingCache.valueOf(1),
                this );
        leftMargin = new EventHandler2(
                BoxingCache.valueOf(2), this);
        topMargin = new EventHandler2(BoxingCache.valueOf(3),this );
        bottomMargin = new EventHandler2(
                BoxingCache.valueOf(5), this);
        rightMargin = new EventHandler2(BoxingCache.valueOf(6),
                this);
        contentWidth = new EventHandler2(
                BoxingCache.valueOf(11), this);
        dialogWidth = new EventHandler2(BoxingCache.valueOf(13),
                this);
        new EventHandler2(BoxingCache.valueOf(14), this);
        new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        headerHeight = new EventHandler2(
                BoxingCache.valueOf(17), this);
        listHeight = new EventHandler2(
                BoxingCache.valueOf(18), this);
        itemHeight = new EventHandler2(BoxingCache.valueOf(19),
                this);
        timeLabelWidth = new EventHandler2(
                BoxingCache.valueOf(21), this);
        speedLabelWidth = new EventHandler2(BoxingCache.valueOf(22),
                this);
        arrowWidth = new EventHandler2(BoxingCache.valueOf(24),
                this);
        legendWidth = new EventHandler2(BoxingCache.valueOf(25),
                this);
        legendHeight = new EventHandler2(
                BoxingCache.valueOf(26), this);
        scrollbarWidth = new EventHandler2(BoxingCache.valueOf(28),
                this);
        titleWidth = new EventHandler2(BoxingCache.valueOf(29),
                this);
        titleHeight = new EventHandler2(BoxingCache.valueOf(30),
                this);
        subtitleHeight = new EventHandler2(
                BoxingCache.valueOf(31), this);
        rowWidth = new EventHandler2(BoxingCache.valueOf(32),
                this);
        columnWidth = new EventHandler2(
                BoxingCache.valueOf(33), this);
        textHeight = new EventHandler2(BoxingCache.valueOf(34),
                this);
        textWidth = new EventHandler2(BoxingCache.valueOf(35),
                this);
        cellHeight = new EventHandler2(BoxingCache.valueOf(36),
                this);
        cellWidth = new EventHandler2(BoxingCache.valueOf(37),
                this);
        padHeight = new EventHandler2(BoxingCache.valueOf(38),
                this);
        padWidth = new EventHandler2(BoxingCache.valueOf(39),
                this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 handler)
    {
        // The key is unboxed as an Integer, so a handler whose key is not an Integer fails here
        // with a ClassCastException; an unlisted key falls through and yields null.
        switch ((Integer) handler.key)
        {
        case  1:
            // Multiplying before dividing keeps precision with integer division: a maximum
            // dimension of 480 gives 49920/1000 = 49.
            return BoxingCache.valueOf(104 * maxScreenDimension()
                    / 1000);
        case  2:
            // Shifting left by 7 multiplies by 128, so this is 128/1000 of the smaller dimension:
            // 320 gives 40.
            return BoxingCache.valueOf((minScreenDimension() << 7)
                    / 1000);
        case  3:
            return BoxingCache.valueOf(37 * minScreenDimension()
                    / 1000);
        case  5:
            return BoxingCache.valueOf(19 * maxScreenDimension()
                    / 1000);
        case  6:
            return BoxingCache.valueOf(29 * maxScreenDimension()
                    / 1000);
        case  14:
            // Keys 14 to 16 are percentages of one display axis, 10% of height and 40% and 50% of
            // width, rather than thousandths.
            return BoxingCache.valueOf(10 * ModuleConfig.getDisplayHeight()
                    / 100);
        case  15:
            return BoxingCache.valueOf(40 * ModuleConfig.getDisplayWidth()
                    / 100);
        case  16:
            return BoxingCache.valueOf(50 * ModuleConfig.getDisplayWidth()
                    / 100);
        case  11:
            // Display height less the title bar, margin and the values of keys 19, 22 and 21, so
            // those keys must not depend on key 11.
            return BoxingCache.valueOf(ModuleConfig.getDisplayHeight()
                    - ModuleConfig.getTitleBarHeight()
                    - itemHeight.getValue()
                    - speedLabelWidth.getValue()
                    - timeLabelWidth.getValue()
                    - marginWidget.getValue());
        case  17:
            // 287/1000 of the widthWidget value, not of the raw display width.
            return BoxingCache.valueOf(287 * widthWidget.getValue()
                    / 1000);
        case  18:
            return BoxingCache.valueOf(60 * maxScreenDimension()
                    / 1000);
        case  19:
            return BoxingCache.valueOf(90 * maxScreenDimension()
                    / 1000);
        case  21:
            return BoxingCache.valueOf(45 * maxScreenDimension()
                    / 1000);
        case  22:
            return BoxingCache.valueOf(116 * maxScreenDimension()
                    / 1000);
        case  24:
            return BoxingCache.valueOf(31 * minScreenDimension()
                    / 1000);
        case  13:
            Image img = null;
            // The image choice follows the same rule as TrafficBarComponent: a value of 1 selects
            // the non-landscape colour bar.
            if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
            {
                img = IconResources.trafficColorBarUnfocused
                        .getImage();
            } else
            {
                img = IconResources.trafficColorBarLandscapeUnfocused
                        .getImage();
            }

            // The centring offset is used only for its sign. If the bar is wider than widthWidget,
            // 80% of display width is returned. Otherwise the result is the bar width minus the
            // accident icon width and key 39: with a bar of 280, an icon of 16 and padding 9, that
            // is 255.
            int x = (widthWidget.getValue() - img.getWidth()) / 2;
            if(x < 0)
            {
                x = ModuleConfig.getDisplayWidth() * 80 / 100;
            }else
            {
                x = img.getWidth() - IconResources.trafficAccidentUnfocused
                    .getImage().getWidth() - padWidth.getValue();
            }
            return BoxingCache
                    .valueOf(x);
        case  25:
            // Divided by 10000, not 1000, so this is very small: 83 * 480 / 10000 = 3.
            return BoxingCache.valueOf(83 * maxScreenDimension()
                    / 10000);
        case  26:
            return BoxingCache.valueOf(52 * maxScreenDimension()
                    / 1000);
        case  28:
            return BoxingCache.valueOf(200 * minScreenDimension()
                    / 1000);
        case  29:
            return BoxingCache.valueOf(31 * minScreenDimension()
                    / 1000);
        case  30:
            // Takes the larger of display width and height directly: 148 * 480 / 1000 = 71.
            return BoxingCache.valueOf(148 * Math.max(
                    ModuleConfig.getDisplayWidth(), ModuleConfig.getDisplayHeight())
                    / 1000);
        case  31:
            return BoxingCache.valueOf(ModuleConfig.getDisplayWidth() / 40);
        case  32:
            return BoxingCache.valueOf(maxScreenDimension() / 10);
        case  33:
            // What is left of the display height below the title bar after key 32; height 480,
            // title 40 and key 32 at 48 give 392.
            return BoxingCache.valueOf(ModuleConfig.getDisplayHeight()
                    - ModuleConfig.getTitleBarHeight() - rowWidth.getValue());
        case  34:
            // 18/40 of the display width, i.e. 45%: 320 gives 144.
            return BoxingCache.valueOf(18 * ModuleConfig.getDisplayWidth() / 40);
        case  35:
            return BoxingCache.valueOf(47 * minScreenDimension() / 1000);
        case  36:
            return BoxingCache.valueOf(19 * maxScreenDimension() / 1000);
        case  37:
            return BoxingCache.valueOf(625 * minScreenDimension() / 1000);
        case  38:
            return BoxingCache.valueOf(42 * maxScreenDimension() / 1000);
        case  39:
            return BoxingCache.valueOf(19 * maxScreenDimension() / 1000);
        }
        return null;
    }
}
