/*
 * Computes pixel sizes on demand. Each EventHandler2 field carries an int key together with this
 * model, and resolveLayoutValue maps that key to a size taken from the screen, the display canvas
 * or UiFactory. Keys 11 and 12 are derived from the key 1 value, read back through
 * screenWidthField.
 */
package com.fenvovel.module.upsell.msp;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

final class MspLayoutModel extends ScreenLayout
{

    MspLayoutModel()
    {
        // Any key outside 0, 1, 3, 11, 12 and 13 resolves to null.
        iconSizeField = new EventHandler2(BoxingCache.valueOf(0), this);
        screenWidthField = new EventHandler2(BoxingCache.valueOf(1), this);
        marginField = new EventHandler2(BoxingCache.valueOf(11), this);
        paddingField = new EventHandler2(BoxingCache.valueOf(12), this);
        heightField = new EventHandler2(BoxingCache.valueOf(3), this);
        spacingField = new EventHandler2(BoxingCache.valueOf(13), this);
    }

    // Sizes are derived from the current screen dimensions.
    @Override
    protected final Object resolveLayoutValue(EventHandler2 eventhandler2)
    {
        Integer integer = null;
        Integer integer1;
        switch (((Integer)eventhandler2.key).intValue())
        {
        default:
            return null;

        case 0:
            // 0.8% of the shorter side, truncated: 1080 gives 86400 / 10000 = 8.
            integer1 = BoxingCache.valueOf((80 * Math.min(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth())) / 10000);
            integer = integer1;
            break;

        case 1:
            integer1 = BoxingCache.valueOf(UiFactory.getInstance().getCachedValue());
            integer = integer1;
            break;

        case 3:
            DisplayCanvas displaycanvas = (DisplayCanvas)GraphicsFactory.instance;
            // Takes 8.5% of the larger of getColorCount and getScreenHeight, so 1920 gives 163.
            int k = Math.max(displaycanvas.getColorCount(), displaycanvas.getScreenHeight());
            integer1 = BoxingCache.valueOf((850 * k) / 10000);
            integer = integer1;
            break;

        case 13:
            DisplayCanvas displaycanvas1 = (DisplayCanvas)GraphicsFactory.instance;
            // One tenth of the same maximum, so 1920 gives 192.
            int j = Math.max(displaycanvas1.getColorCount(), displaycanvas1.getScreenHeight()) / 10;
            integer1 = BoxingCache.valueOf(j);
            integer = integer1;
            break;

        case 12:
            // With width 1080 and a key 1 value of 300, (1080 - 900) / 2 = 90; the result goes
            // negative once three times that value exceeds the width.
            int i = (ModuleConfig.getScreenWidth() - 3 * screenWidthField.getValue()) / 2;
            integer = BoxingCache.valueOf(i);
            break;

        case 11:
            int j1 = screenWidthField.getValue();
            // Width minus twice the key 1 value: 1080 - 600 = 480.
            integer = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - j1 * 2);
            break;
        }
        return integer;
    }

    final EventHandler2 iconSizeField;
    final EventHandler2 screenWidthField;
    public EventHandler2 marginField;
    public EventHandler2 paddingField;
    final EventHandler2 heightField;
    public final EventHandler2 spacingField;
}
