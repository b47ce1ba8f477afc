/*
 * Resolves the sizes used by the preference pages. Each EventHandler2 field is built with an
 * Integer id and this layout, and resolveLayoutValue maps a widget's id to a size. Most sizes are
 * an integer percentage or per-mille share of the layout width, the layout height or
 * maxScreenDimension(). Many ids switch to a second ratio when the canvas's getScreenWidth()
 * returns something other than 1. Ids 4 and 30 also have a third ratio for
 * ModuleConfig.isWideScreen(). Several fields share an id and so resolve alike, and id 43 is
 * derived from the footer widget (id 4).
 */
package com.fenvovel.module.preference;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

public final class PreferenceLayout extends ScreenLayout {

    /**
     * Each widget's key is the boxed id passed here, and resolveLayoutValue reads it back to pick
     * its case. Two fields with the same id, such as inputStyle and itemHeightWidget (both 8),
     * therefore get the same size.
     */
    EventHandler2 footerWidget = new EventHandler2(BoxingCache.valueOf(4), this);
    EventHandler2 headerWidget = new EventHandler2(BoxingCache.valueOf(5), this);
    EventHandler2 rowWidget = new EventHandler2(BoxingCache.valueOf(6), this);
    EventHandler2 itemWidthWidget = new EventHandler2(BoxingCache.valueOf(7), this);
    EventHandler2 dividerWidget = new EventHandler2(BoxingCache.valueOf(11), this);
    EventHandler2 itemHeightWidget = new EventHandler2(BoxingCache.valueOf(8), this);
    EventHandler2 valueWidget = new EventHandler2(BoxingCache.valueOf(9), this);
    EventHandler2 marginWidget3 = new EventHandler2(BoxingCache.valueOf(10), this);
    EventHandler2 paddingWidget3 = new EventHandler2(BoxingCache.valueOf(12), this);
    EventHandler2 sectionWidget = new EventHandler2(BoxingCache.valueOf(13), this);
    EventHandler2 smallGapWidget = new EventHandler2(BoxingCache.valueOf(14), this);
    EventHandler2 sideMarginWidget = new EventHandler2(BoxingCache.valueOf(15), this);
    EventHandler2 scrollWidget = new EventHandler2(BoxingCache.valueOf(16), this);
    EventHandler2 bottomWidget3 = new EventHandler2(BoxingCache.valueOf(17), this);
    EventHandler2 iconHeightWidget = new EventHandler2(BoxingCache.valueOf(20), this);
    EventHandler2 dialogWidthWidget = new EventHandler2(BoxingCache.valueOf(22), this);
    EventHandler2 buttonWidthWidget = new EventHandler2(BoxingCache.valueOf(23), this);
    EventHandler2 filterWidget = new EventHandler2(BoxingCache.valueOf(24), this);
    EventHandler2 labelWidthWidget = new EventHandler2(BoxingCache.valueOf(25), this);
    EventHandler2 confirmWidget = new EventHandler2(BoxingCache.valueOf(26), this);
    EventHandler2 cancelWidget = new EventHandler2(BoxingCache.valueOf(27), this);
    EventHandler2 checkboxGapWidget = new EventHandler2(BoxingCache.valueOf(28), this);
    public EventHandler2 actionWidget = new EventHandler2(BoxingCache.valueOf(29), this);
    public EventHandler2 resetWidget = new EventHandler2(BoxingCache.valueOf(30), this);
    public EventHandler2 lineSpacingWidget = new EventHandler2(BoxingCache.valueOf(31), this);
    public EventHandler2 horizontalGapWidget = new EventHandler2(BoxingCache.valueOf(32), this);
    
    // The pages size their parts with these: the *Style ones are heights, the *Background ones
    // widths; each reuses one of the ids above.
    public EventHandler2 inputStyle = new EventHandler2(BoxingCache.valueOf(8), this);
    public EventHandler2 rowStyle = new EventHandler2(BoxingCache.valueOf(6), this);
    public EventHandler2 titleStyle = new EventHandler2(BoxingCache.valueOf(42), this);
    public EventHandler2 scrollStyle = new EventHandler2(BoxingCache.valueOf(11), this);
    public EventHandler2 popupTitleSpacerStyle = new EventHandler2(BoxingCache.valueOf(31), this);
    public EventHandler2 popupTitleStyle = new EventHandler2(BoxingCache.valueOf(42), this);
    public EventHandler2 popupButtonBarStyle = new EventHandler2(BoxingCache.valueOf(27), this);
    public EventHandler2 popupButtonStyle = new EventHandler2(BoxingCache.valueOf(26), this);
    public EventHandler2 profileTitleStyle = new EventHandler2(BoxingCache.valueOf(42), this);
    public EventHandler2 profileCheckSpacing = new EventHandler2(BoxingCache.valueOf(31), this);
    public EventHandler2 profileCheckStyle = new EventHandler2(BoxingCache.valueOf(8), this);
    public EventHandler2 profileBottomStyle = new EventHandler2(BoxingCache.valueOf(30), this);
    public EventHandler2 profileButtonStyle = new EventHandler2(BoxingCache.valueOf(26), this);
    public EventHandler2 entrySpacerStyle = new EventHandler2(BoxingCache.valueOf(40), this);
    public EventHandler2 detailTopStyle = new EventHandler2(BoxingCache.valueOf(14), this);
    public EventHandler2 topWidget2 = new EventHandler2(BoxingCache.valueOf(12), this);
    public EventHandler2 maxHeightWidget = new EventHandler2(BoxingCache.valueOf(11), this);
    public EventHandler2 inputDividerBackground = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 defaultBackground = new EventHandler2(BoxingCache.valueOf(38), this);
    public EventHandler2 popupBackground = new EventHandler2(BoxingCache.valueOf(22), this);
    public EventHandler2 popupTitleBackground = new EventHandler2(BoxingCache.valueOf(22), this);
    public EventHandler2 popupButtonBackground = new EventHandler2(BoxingCache.valueOf(35), this);
    public EventHandler2 popupButtonDividerBackground = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 profileBackground = new EventHandler2(BoxingCache.valueOf(38), this);
    public EventHandler2 profileCheckBackground = new EventHandler2(BoxingCache.valueOf(39), this);
    public EventHandler2 profileButtonBackground = new EventHandler2(BoxingCache.valueOf(36), this);
    public EventHandler2 profileButtonDividerBackground = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 entryFirstButtonBackground = new EventHandler2(BoxingCache.valueOf(35), this);
    public EventHandler2 entrySecondButtonBackground = new EventHandler2(BoxingCache.valueOf(36), this);
    public EventHandler2 entryDividerBackground = new EventHandler2(BoxingCache.valueOf(32), this);
    public EventHandler2 entryBarBackground = new EventHandler2(BoxingCache.valueOf(38), this);
    public EventHandler2 detailTitleBackground = new EventHandler2(BoxingCache.valueOf(7), this);
    public EventHandler2 iconWidget = new EventHandler2(BoxingCache.valueOf(33), this);
    public EventHandler2 listWidthWidget = new EventHandler2(BoxingCache.valueOf(33), this);

    /**
     * These seven are assigned in the constructor rather than at declaration. The field
     * initialisers above have already run by then.
     */
    public EventHandler2 leftButtonWidget;
    public EventHandler2 searchWidget;
    public EventHandler2 fullWidthWidget;
    public EventHandler2 messageWidthWidget;
    public EventHandler2 topPaddingWidget;
    public EventHandler2 titleHeightWidget;
    public EventHandler2 contentHeightWidget;

    public PreferenceLayout() {
        // not kept in a field
        new EventHandler2(BoxingCache.valueOf(33), this);
        this.leftButtonWidget = new EventHandler2(BoxingCache.valueOf(35), this);
        this.searchWidget = new EventHandler2(BoxingCache.valueOf(36), this);
        this.fullWidthWidget = new EventHandler2(BoxingCache.valueOf(38), this);
        this.messageWidthWidget = new EventHandler2(BoxingCache.valueOf(39), this);
        this.topPaddingWidget = new EventHandler2(BoxingCache.valueOf(40), this);
        this.titleHeightWidget = new EventHandler2(BoxingCache.valueOf(42), this);
        this.contentHeightWidget = new EventHandler2(BoxingCache.valueOf(43), this);
    }

    /**
     * Reads the screen width from the shared canvas and the layout width and height from
     * ModuleConfig, then switches on the widget's Integer key. All values use int arithmetic,
     * multiplying before dividing, so each result is truncated once. A key that is not an Integer
     * fails the cast.
     */
    @Override
    protected final Object resolveLayoutValue(EventHandler2 widget2) {
        Object result;
        // This is only compared with 1. Each two-way case takes its first ratio when it returns 1
        // and its second otherwise.
        int width = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
        int widgetWidth = ModuleConfig.getLayoutWidth();
        int widgetHeight = ModuleConfig.getLayoutHeight();

        Integer id = (Integer)widget2.key;
        switch (id.intValue()) {

        // For a layout height of 800 this gives 80 when the screen width is 1, 75 on a wide screen
        // (800*938/10000 = 75.04, truncated), and 96 otherwise.
        case 4: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 100 / 1000)
                    : ModuleConfig.isWideScreen() ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 938 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 120 / 1000);
            break;
        }
        // The ratio is 76.8% or 72.9% of the layout width, so a width of 480 gives 368 or 349.
        case 5: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf((widgetWidth * 768) / 1000) : BoxingCache.valueOf((widgetWidth * 729) / 1000);
            break;
        }
        case 6: {
            // Shifting left by 3 multiplies by 8, so this is 8% or 12% of the layout height: 64 or
            // 96 for a height of 800.
            result = width == 1 ? BoxingCache.valueOf((widgetHeight << 3) / 100) : BoxingCache.valueOf(widgetHeight * 12 / 100);
            break;
        }
        case 7: {
            // 95% or 83% of the layout width: 456 or 398 for a width of 480.
            result = width == 1 ? BoxingCache.valueOf((widgetWidth * 95) / 100) : BoxingCache.valueOf((widgetWidth * 83) / 100);
            break;
        }
        case 8: {
            // 6.5% or 9% of the layout height: 52 or 72 for a height of 800.
            result = width == 1 ? BoxingCache.valueOf(widgetHeight * 650 / 10000) : BoxingCache.valueOf(widgetHeight * 900 / 10000);
            break;
        }
        case 9: {
            result = width == 1 ? BoxingCache.valueOf(widgetHeight * 200 / 10000) : BoxingCache.valueOf((widgetHeight*300) /10000);
            break;
        }
        case 10: {
            // Ids 10, 12, 14, 16, 17, 31, 40 and 42 scale maxScreenDimension() and have no
            // screen-width branch. When that call returns 800, this case gives 78.
            result = BoxingCache.valueOf(maxScreenDimension() * 98 / 1000);
            break;
        }
        case 11: {
            // 78% or 90% of the layout height, which is 624 or 720 for 800.
            // PreferenceSpaceProvider takes this value less id 12 as its cap.
            result = width == 1 ? BoxingCache.valueOf(widgetHeight * 7800 / 10000) : BoxingCache.valueOf(widgetHeight * 9000 / 10000);
            break;
        }
        case 12: {
            // A constant 12 is added after scaling: 800*104/1000 = 83, plus 12, gives 95.
            result = BoxingCache.valueOf(maxScreenDimension() * 104 / 1000 + 12);
            break;
        }
        case 13: {
            // 38% or 31% of the layout width: 182 or 148 for a width of 480.
            result = width == 1 ? BoxingCache.valueOf((widgetWidth * 38) / 100) : BoxingCache.valueOf((widgetWidth * 31) / 100);
            break;
        }
        case 14: {
            result = BoxingCache.valueOf((maxScreenDimension() * 6) / 100);
            break;
        }
        case 15: {
            // 5% of the layout width whatever the screen width: 24 for 480.
            result = BoxingCache.valueOf((widgetWidth * 5) / 100);
            break;
        }
        case 16: {
            result = BoxingCache.valueOf(maxScreenDimension() * 105 / 1000);
            break;
        }
        case 17: {
            result = BoxingCache.valueOf(maxScreenDimension() * 65 / 1000);
            break;
        }
        // Half the layout height when the screen width is 1, otherwise 40%. Id 19 below uses 50%
        // or 60%.
        case 18: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 5000 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 4000 / 10000);
            break;
        }
        case 19: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 5000 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 6000 / 10000);
            break;
        }
        case 20: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 400 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 600 / 10000);
            break;
        }
        case 21: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 40 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 60 / 10000);
            break;
        }
        case 22: {
            // The fractions here have width-sized denominators: a layout width of 480 gives 464 in
            // the first branch, and 800 gives 500 in the second.
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 464 / 480)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 500 / 800);
            break;
        }
        case 23: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 6500 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 4000 / 10000);
            break;
        }
        case 24: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 1000 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 1800 / 10000);
            break;
        }
        case 25: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 3700 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 2400 / 10000);
            break;
        }
        case 26: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 750 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 1200 / 10000);
            break;
        }
        case 27: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 1400 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 2000 / 10000);
            break;
        }
        case 28: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 400 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 500 / 10000);
            break;
        }
        case 29: {
            // Half the layout width: 240 for a width of 480.
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 500 / 1000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 500 / 1000);
            break;
        }
        case 30: {
            // Same shape as id 4, but the last branch uses 12.7%: 101 for a layout height of 800,
            // against 96 for id 4.
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 100 / 1000)
                    : ModuleConfig.isWideScreen() ? BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 938 / 10000)
                    : BoxingCache.valueOf(ModuleConfig.getLayoutHeight() * 127 / 1000);
            break;
        }
        case 31: {
            result = BoxingCache.valueOf(maxScreenDimension() * 20 / 1000);
            break;
        }
        case 32: {
            // Unlike id 31, which scales maxScreenDimension(), this 2% is of the layout width
            // alone: 9 for a width of 480.
            result = BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 20 / 1000);
            break;
        }
        case 33: {
            result = BoxingCache.valueOf(ModuleConfig.getLayoutWidth() * 70 / 100);
            break;
        }
        case 35: {
            // 47% or 47.5% of the layout width, so 480 gives 225 or 228. Id 36 is computed the
            // same way.
            result = width == 1 ? BoxingCache.valueOf((widgetWidth * 47) / 100) : BoxingCache.valueOf((widgetWidth * 475) / 1000);
            break;
        }
        case 36: {
            result = width == 1 ? BoxingCache.valueOf((widgetWidth * 47) / 100) : BoxingCache.valueOf((widgetWidth * 475) / 1000);
            break;
        }
        case 38: {
            // 96% of the layout width with no screen-width branch: 460 for 480.
            result = BoxingCache.valueOf((widgetWidth * 96) / 100);
            break;
        }
        case 39: {
            result = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1
                    ? BoxingCache.valueOf((widgetWidth * 80) / 100) : BoxingCache.valueOf((widgetWidth * 729) / 1000);
            break;
        }
        case 40: {
            result = BoxingCache.valueOf((maxScreenDimension() * 23) / 1000);
            break;
        }
        case 42: {
            result = BoxingCache.valueOf((maxScreenDimension() * 83) / 1000);
            break;
        }
        case 43: {
            // Subtracts footerWidget's value (id 4) along with the reserved height. A height of
            // 800, reserved 50 and footer 96 give 654, and a reserved height plus footer larger
            // than the layout height gives a negative result.
            result = BoxingCache.valueOf(widgetHeight - ModuleConfig.getReservedHeight() - footerWidget.getValue());
            break;
        }

        default: {
            // Ids with no case, such as 34, 37 or 41, resolve to null. Every field above uses an
            // id that has a case.
            result = null;
            break;
        }
        }
        return result;
    }
}
