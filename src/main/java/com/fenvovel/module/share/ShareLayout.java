/*
 * Holds the layout keys of the share screens as EventHandler2 objects created against this layout,
 * and computes each key's pixel value in resolveLayoutValue. Most keys are a percentage of the
 * screen height or width from ModuleConfig. One formula is used when the canvas reports a screen
 * width of 1, another otherwise, and a few keys also depend on ModuleConfig.isCompact(). Key 12
 * and key 14 build on other values, and key 13 measures text. Other classes read values through
 * the public fields, as RemainingSpaceSupplier does with buttonBar.
 */
package com.fenvovel.module.share;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.Skin;
import com.fenvovel.util.BoxingCache;

/**
 * Layout values of the share screens, resolved per key.
 */
final class ShareLayout extends ScreenLayout {
    /**
     * Key 1 is created in the field initializer, so it exists before the constructor body runs;
     * its value is 96 or 82 percent of the screen width.
     */
    public EventHandler2 mainPanel = new EventHandler2(BoxingCache.valueOf(1), this);
    /**
     * Field names do not follow key order: dialogPanel holds key 38, fieldPanel key 22 and
     * buttonPanel key 35. Check a field's key in the constructor before changing its case.
     */
    public EventHandler2 borderPanel;
    public EventHandler2 buttonBar;
    public EventHandler2 headerPanel;
    public EventHandler2 subtitlePanel;
    public EventHandler2 hintPanel;
    public EventHandler2 contentPanel;
    public EventHandler2 sectionPanel;
    public EventHandler2 messagePanel;
    public EventHandler2 inputPanel;
    public EventHandler2 scrollPanel;
    public EventHandler2 listPanel;
    public EventHandler2 gapPanel;
    public EventHandler2 iconPanel;
    public EventHandler2 labelPanel;
    public EventHandler2 dialogPanel;
    public EventHandler2 summaryPanel;
    public EventHandler2 leftButtonPanel;
    public EventHandler2 buttonPanel;
    public EventHandler2 bottomPanel;
    public EventHandler2 actionPanel;
    public EventHandler2 footerPanel;
    public EventHandler2 closePanel;
    public EventHandler2 fieldPanel;

    /**
     * Keys 27 and 31 are never created and have no case below. Creation is not in numeric order:
     * key 28 comes between 18 and 19, and key 22 comes last.
     */
    public ShareLayout() {
        // keys without a field are created for this layout as well
        new EventHandler2(BoxingCache.valueOf(2), this);
        borderPanel = new EventHandler2(BoxingCache.valueOf(3), this);
        new EventHandler2(BoxingCache.valueOf(4), this);
        new EventHandler2(BoxingCache.valueOf(5), this);
        buttonBar = new EventHandler2(BoxingCache.valueOf(6), this);
        headerPanel = new EventHandler2(BoxingCache.valueOf(7), this);
        new EventHandler2(BoxingCache.valueOf(8), this);
        subtitlePanel = new EventHandler2(BoxingCache.valueOf(9), this);
        hintPanel = new EventHandler2(BoxingCache.valueOf(10), this);
        contentPanel = new EventHandler2(BoxingCache.valueOf(11), this);
        sectionPanel = new EventHandler2(BoxingCache.valueOf(12), this);
        messagePanel = new EventHandler2(BoxingCache.valueOf(13), this);
        inputPanel = new EventHandler2(BoxingCache.valueOf(14), this);
        scrollPanel = new EventHandler2(BoxingCache.valueOf(15), this);
        new EventHandler2(BoxingCache.valueOf(16), this);
        listPanel = new EventHandler2(BoxingCache.valueOf(17), this);
        gapPanel = new EventHandler2(BoxingCache.valueOf(18), this);
        new EventHandler2(BoxingCache.valueOf(28), this);
        iconPanel = new EventHandler2(BoxingCache.valueOf(19), this);
        labelPanel = new EventHandler2(BoxingCache.valueOf(20), this);
        new EventHandler2(BoxingCache.valueOf(21), this);
        dialogPanel = new EventHandler2(BoxingCache.valueOf(38), this);
        new EventHandler2(BoxingCache.valueOf(24), this);
        new EventHandler2(BoxingCache.valueOf(23), this);
        new EventHandler2(BoxingCache.valueOf(25), this);
        new EventHandler2(BoxingCache.valueOf(26), this);
        summaryPanel = new EventHandler2(BoxingCache.valueOf(29), this);
        new EventHandler2(BoxingCache.valueOf(30), this);
        leftButtonPanel = new EventHandler2(BoxingCache.valueOf(32), this);
        buttonPanel = new EventHandler2(BoxingCache.valueOf(35), this);
        bottomPanel = new EventHandler2(BoxingCache.valueOf(33), this);
        actionPanel = new EventHandler2(BoxingCache.valueOf(34), this);
        footerPanel = new EventHandler2(BoxingCache.valueOf(36), this);
        closePanel = new EventHandler2(BoxingCache.valueOf(37), this);
        fieldPanel = new EventHandler2(BoxingCache.valueOf(22), this);
    }

    @Override
    protected final Object resolveLayoutValue(final EventHandler2 widget) {
        Object value = null;
        // Both locals are read once, but only cases 32, 34, 36 and 38 use them. screenHeight
        // equals ModuleConfig.getScreenHeight(), so those cases agree with the cases that call it
        // directly.
        int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();
        int screenHeight = ModuleConfig.getScreenHeight();
        switch (((Integer) widget.key).intValue()) {
        case 1:
            // The condition tests the canvas width, while the percentage is taken of
            // ModuleConfig.getScreenWidth(). Example for width 480: 480 * 96 / 100 = 460 (460.8
            // truncated), and 480 * 82 / 100 = 393 on the other branch.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenWidth() * 96 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 82 / 100);
            break;
        case 2:
            // Both branches give 80 percent of the height, so the condition has no effect here;
            // height 800 gives 640.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 80 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 80 / 100);
            break;
        case 3:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenWidth() * 75 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 60 / 100);
            break;
        case 4:
            // Example for height 800: 6 percent gives 48 and 9 percent gives 72.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 6 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 9 / 100);
            break;
        case 5:
            // Shifting left by one doubles the height, so this branch is 2 percent: 800 gives 16.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf((ModuleConfig.getScreenHeight() << 1) / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 3 / 100);
            break;
        case 6:
            // In the second branch, isCompact picks 9.38 or 14 percent. For height 800: 800 * 938
            // / 10000 = 75 (75.04 truncated), otherwise 112, and the first branch gives 80.
            // Multiplying first matters, because 938 / 10000 alone is 0 in integer arithmetic.
            value =
                    (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                            .valueOf(ModuleConfig.getScreenHeight() * 10 / 100)
                            : (ModuleConfig.isCompact() ? BoxingCache.valueOf(ModuleConfig
                                    .getScreenHeight() * 938 / 10000) : BoxingCache.valueOf(ModuleConfig
                                    .getScreenHeight() * 14 / 100));
            break;
        case 7:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 60 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 52 / 100);
            break;
        case 8:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 10 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 12 / 100);
            break;
        case 9:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 7 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 9 / 100);
            break;
        case 10:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 6 / 100)
                    : BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 3) / 100);
            break;
        case 11:
            // Here the shift gives 8 percent on the first branch, the reverse of case 10; 800
            // gives 64 or 96.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf((ModuleConfig.getScreenHeight() << 3) / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 12 / 100);
            break;
        case 12:
            // The widthWidget value minus the messagePanel value (key 13) minus 2 percent of the
            // screen width. Example: 400 - 150 - 480 * 2 / 100 = 400 - 150 - 9 = 241. Each load
            // result must be a non-null Integer or this line throws.
            value = BoxingCache.valueOf(((Integer) load(widthWidget)).intValue()
                    - ((Integer) load(messagePanel)).intValue() - (ModuleConfig.getScreenWidth() << 1) / 100);
            break;
        case 13: {
            // width of the wider of the two texts, markup stripped
            FontMetrics font = Skin.getInstance().getImage(1005);
            // String 50011 gets four spaces appended before stripping, so the spaces count toward
            // both the length comparison and the measured width.
            StringBuffer markUpBuf =
                    new StringBuffer().append(ResourceManager.getInstance().getStringSource().getString(
                        50011, "share")).append("    ");
            String str = ResourceManager.getInstance().getStringSource().getString(50010, "share");
            String markUpStr = new String(markUpBuf);
            // The reluctant pattern removes each run from a less-than sign to the nearest
            // greater-than sign, so a tagged word keeps only its text; a less-than sign with no
            // closing sign stays.
            str = str.replaceAll("\\<.*?>", "");
            markUpStr = markUpStr.replaceAll("\\<.*?>", "");
            String gpsNoticeStr = markUpStr;
            // The text is chosen by character count, not pixel width. On equal lengths the first
            // text, with its spaces, is the one measured.
            if(str.length() > markUpStr.length()) {
                gpsNoticeStr = str;
            }
            // The key's value is the stringWidth of the chosen text in skin font 1005.
            value = BoxingCache.valueOf(font.stringWidth(gpsNoticeStr));
            break;
        }
        case 14:
            // Same formula as RemainingSpaceSupplier: screen height minus the reserved height
            // minus the button bar value (key 6). Example: 800 - 50 - 112 = 638 when key 6 gives
            // 112.
            value =
                    BoxingCache.valueOf((ModuleConfig.getScreenHeight() - ModuleConfig.getReservedHeight() - this.buttonBar
                            .getValue()));
            break;
        case 15:
            // Cases 15 and 26 have identical formulas, as do 4 and 16, 10 and 19, and 6 and 25;
            // changing one of a pair leaves the other unchanged.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 15 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20 / 100);
            break;
        case 16:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 6 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 9 / 100);
            break;
        case 17:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 27 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 38 / 100);
            break;
        case 18:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 13 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 18 / 100);
            break;
        case 19:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 6 / 100)
                    : BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 3) / 100);
            break;
        case 20:
            // The first branch is 3 percent and the shifted second branch is 2 percent: 800 gives
            // 24 or 16.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 3 / 100)
                    : BoxingCache.valueOf((ModuleConfig.getScreenHeight() << 1) / 100);
            break;
        case 21:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 90 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 88 / 100);
            break;
        case 22:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 3 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 5 / 100);
            break;
        case 23:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 50 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 60 / 100);
            break;
        case 24:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenWidth() * 65 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 45 / 100);
            break;
        case 25:
            value =
                    (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                            .valueOf(ModuleConfig.getScreenHeight() * 10 / 100)
                            : (ModuleConfig.isCompact() ? BoxingCache.valueOf(ModuleConfig
                                    .getScreenHeight() * 938 / 10000) : BoxingCache.valueOf(ModuleConfig
                                    .getScreenHeight() * 14 / 100));
            break;
        case 26:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 15 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 20 / 100);
            break;
        case 28:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 10 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 14 / 100);
            break;
        case 29:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenWidth() * 80 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 70 / 100);
            break;
        case 30:
            // Both branches return the full screen height, since * 100 / 100 gives back the height
            // itself: 800 stays 800.
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 100 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100 / 100);
            break;
        case 32:
            // Uses the locals read at the top. Height 800 gives 68 on the first branch (8.5
            // percent), 75 when compact, otherwise 101 (12.7 percent, 101.6 truncated).
            value =
                    (screenWidth == 1) ? BoxingCache.valueOf(screenHeight * 850 / 10000)
                            : (ModuleConfig.isCompact() ? BoxingCache.valueOf(ModuleConfig
                                    .getScreenHeight() * 938 / 10000) : BoxingCache
                                    .valueOf(screenHeight * 1270 / 10000));
            break;
        case 33:
            // 10.5 percent of maxScreenDimension(), with no width test or compact check: 800 gives
            // 84.
            value = BoxingCache.valueOf((maxScreenDimension()) * 105 / 1000);
            break;
        case 34:
            value =
                    (screenWidth == 1) ? BoxingCache.valueOf(screenHeight * 650 / 10000) : BoxingCache
                            .valueOf(screenHeight * 900 / 10000);
            break;
        case 35:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenHeight() * 10 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 15 / 100);
            break;
        case 36:
            value =
                    (screenWidth == 1) ? BoxingCache.valueOf(screenHeight * 3000 / 10000) : BoxingCache
                            .valueOf(screenHeight * 4500 / 10000);
            break;
        case 37:
            value = (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) ? BoxingCache
                    .valueOf(ModuleConfig.getScreenWidth() * 95 / 100)
                    : BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 90 / 100);
            break;
        case 38:
            value =
                    (screenWidth == 1) ? BoxingCache.valueOf(screenHeight * 4000 / 10000) : BoxingCache
                            .valueOf(screenHeight * 5500 / 10000);
            break;
        }
        // The switch has no default, so keys without a case, such as 27 and 31, return null.
        return value;
    }
}
