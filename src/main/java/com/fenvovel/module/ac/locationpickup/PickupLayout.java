/*
 * Supplies the size values for the screen's layout. The constructor creates handlers keyed 1, 2
 * and 3, and resolveLayoutValue turns each key into an Integer computed from the ModuleConfig
 * screen dimensions.
 */
package com.fenvovel.module.ac.locationpickup;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

/**
 * The class which decides the size and layout of the entire widget in this screen.
 *
 */
final class PickupLayout extends ScreenLayout
{
    public EventHandler2 topWidget;
    public EventHandler2 bottomWidget;

    PickupLayout()
    {
        new EventHandler2(BoxingCache.valueOf(1), this);

        this.topWidget = new EventHandler2(BoxingCache.valueOf(2), this);
        this.bottomWidget = new EventHandler2(BoxingCache.valueOf(3), this);
    }

    @Override
    protected final Object resolveLayoutValue(final EventHandler2 handler)
    {
        Object value;
        Integer layoutId;

        // The cast assumes each handler's key is an Integer. Keys outside 1–3 yield null.
        layoutId = (Integer) handler.key;
        switch (layoutId.intValue())
        {
            case 1:
                // Key 1 is a share of the screen width in ten-thousandths: 8.5% when the canvas
                // reports width 1, 9.38% on large screens, otherwise 12.7%. For example, width 480
                // gives 480*1270/10000 = 60, since integer division drops the .96.
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1)
                {
                    value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 850 / 10000);
                }
                else if (ModuleConfig.isLargeScreen())
                {
                    value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 938 / 10000);
                }
                else
                {
                    value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 1270 / 10000);
                }
                break;
            case 2:
                // Key 2 is the screen width less the ModuleConfig margin.
                value = BoxingCache.valueOf(ModuleConfig.getScreenWidth() - ModuleConfig.margin());
                break;
            case 3:
                // Key 3 is a tenth of the longer screen side, so 480x800 or 800x480 both give 80.
                value = BoxingCache.valueOf(Math.max(ModuleConfig.getScreenWidth(), ModuleConfig.getScreenHeight()) / 10);
                break;
            default:
                value = null;
                break;
        }
        return value;
    }
}
