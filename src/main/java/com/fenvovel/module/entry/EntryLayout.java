/*
 * Computes the layout sizes of the entry screens from the screen dimensions. Each EventHandler2
 * field is built with an integer key and this layout. resolveLayoutValue reads that key back as a
 * tag and returns the matching size, boxed through BoxingCache. EntryPresenter puts these handlers
 * into widget theme slots, and ContentHeightValue and RemainingHeightValue read several of them
 * through getValue to subtract rows from the screen height.
 */
package com.fenvovel.module.entry;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class EntryLayout extends ScreenLayout {

    /**
     * Tag 5 is the full screen width, used by the settings panel's labels.
     */
    public EventHandler2 smallLabelSize = new EventHandler2(BoxingCache.valueOf(5), this);
    /**
     * Tag 6 is a tenth of maxScreenDimension().
     */
    public EventHandler2 largeLabelSize = new EventHandler2(BoxingCache.valueOf(6), this);
    /**
     * Tag 4 is 10% or 13% of the screen height. It is used by the settings panel's left timer and
     * subtracted by ContentHeightValue.
     */
    public EventHandler2 tinyLabelSize = new EventHandler2(BoxingCache.valueOf(4), this);
    public EventHandler2 cancelButton;
    public EventHandler2 settingsButton;
    public EventHandler2 loginButton;
    public EventHandler2 helpButton;
    public EventHandler2 aboutButton;
    public EventHandler2 footerButton;
    public EventHandler2 upgradeButton;
    public EventHandler2 versionLabel;
    public EventHandler2 promoLabel;
    public EventHandler2 legalLabel;
    public EventHandler2 statusLabel;

    EntryLayout() {
        new EventHandler2(BoxingCache.valueOf(1), this);
        new EventHandler2(BoxingCache.valueOf(2), this);
        new EventHandler2(BoxingCache.valueOf(3), this);
        // The examples below assume a 480×800 screen and a maxScreenDimension() of 800.
        cancelButton = new EventHandler2(BoxingCache.valueOf(7), this);
        settingsButton = new EventHandler2(BoxingCache.valueOf(8), this);
        loginButton = new EventHandler2(BoxingCache.valueOf(9), this);
        new EventHandler2(BoxingCache.valueOf(10), this);
        helpButton = new EventHandler2(BoxingCache.valueOf(11), this);
        aboutButton = new EventHandler2(BoxingCache.valueOf(12), this);
        new EventHandler2(BoxingCache.valueOf(13), this);
        footerButton = new EventHandler2(BoxingCache.valueOf(14), this);
        upgradeButton = new EventHandler2(BoxingCache.valueOf(15), this);
        versionLabel = new EventHandler2(BoxingCache.valueOf(16), this);
        promoLabel = new EventHandler2(BoxingCache.valueOf(17), this);
        legalLabel = new EventHandler2(BoxingCache.valueOf(18), this);
        statusLabel = new EventHandler2(BoxingCache.valueOf(19), this);
    }

    // The tag of the handler selects which layout size is computed.
    @Override
    protected final Object resolveLayoutValue(EventHandler2 resolver) {
        // The key must be an Integer, otherwise the cast throws ClassCastException.
        int tag = (Integer) resolver.key;
        Integer result = null;

        // screenWidth comes from the canvas and is only compared with 1, in cases 11 and 12. Every
        // size itself is computed from ModuleConfig, either directly or through wd.
        int screenWidth = ((DisplayCanvas) GraphicsFactory.instance).getScreenWidth();

        int wd = ModuleConfig.getScreenWidth();
        switch (tag) {
            // 480 / 2 gives 240.
            case 1:
                result = BoxingCache.valueOf(ModuleConfig.getScreenWidth() / 2);
                break;
            case 2:
                result = BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 2);
                break;
            // Multiplying before dividing keeps the truncation to the last step: 480 × 618 / 2000
            // gives 148.
            case 3:
                result = BoxingCache.valueOf(Math.min(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) * 618 / 2000);
                break;
            // The canvas is queried again here. A reported width of 1 gives 800 × 100 / 1000 = 80,
            // otherwise 800 × 130 / 1000 = 104.
            case 4:
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                    result = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 100 / 1000);
                else
                    result = BoxingCache.valueOf(ModuleConfig.getScreenHeight() * 130 / 1000);
                break;
            case 5:
                result = BoxingCache.valueOf(ModuleConfig.getScreenWidth());
                break;
            case 6:
                result = BoxingCache.valueOf(maxScreenDimension() * 100 / 1000);
                break;
            // 800 × 20 / 1000 gives 16, the spacer size used around the menu buttons.
            case 7:
                result = BoxingCache.valueOf(maxScreenDimension() * 20 / 1000);
                break;
            // 480 × 20 / 1000 gives 9.
            case 8:
                result = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 20 / 1000);
                break;
            // 480 × 70 / 100 gives 336.
            case 9:
                result = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 70 / 100);
                break;
            // Derived from tags 9 and 8 through their handlers: (336 - 9) / 2 gives 163, with the
            // half truncated.
            case 10:
                result = BoxingCache.valueOf((loginButton.getValue() - settingsButton.getValue()) / 2);
                break;
            // 480 × 47 / 100 gives 225 when the canvas reports 1, otherwise 480 × 475 / 1000 gives
            // 228. Case 12 applies the same rule.
            case 11:
                if (screenWidth == 1)
                    result = BoxingCache.valueOf(wd * 47 / 100);
                else
                    result = BoxingCache.valueOf(wd * 475 / 1000);
                break;
            case 12:
                if (screenWidth == 1)
                    result = BoxingCache.valueOf(wd * 47 / 100);
                else
                    result = BoxingCache.valueOf(wd * 475 / 1000);
                break;
            // 480 × 96 / 100 gives 460.
            case 14:
                result = BoxingCache.valueOf(wd * 96 / 100);
                break;
            // 800 / 14 gives 57.
            case 15:
                result = BoxingCache.valueOf(maxScreenDimension() / 14);
                break;
            // 480 / 40 gives 12. Case 17 gives 480 × 18 / 40 = 216.
            case 16:
                result = BoxingCache.valueOf(ModuleConfig.getScreenWidth() / 40);
                break;
            case 17:
                result = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 18 / 40);
                break;
            // 800 / 10 gives 80, and case 19 gives 800 / 20 = 40.
            case 18:
                result = BoxingCache.valueOf(maxScreenDimension() / 10);
                break;
            case 19:
                result = BoxingCache.valueOf(maxScreenDimension() / 20);
                break;
        }

        // Tags without a case, 13 among them, leave result null.
        return result;
    }
}
