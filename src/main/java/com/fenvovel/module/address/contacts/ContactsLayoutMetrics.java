/*
 * Supplies the contacts screen measurements on demand. The instance initializer creates one
 * EventHandler2 for each key from 1 to 7, and resolveLayoutValue computes a handler's value from
 * its key as a fraction of the display width or height. Most keys use a smaller fraction when
 * GraphicsFactory.instance's getScreenWidth() returns 1. The handler for key 6 is kept in
 * listWidget so that ContactsListView can put it into its panel theme.
 */
package com.fenvovel.module.address.contacts;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

final class ContactsLayoutMetrics extends ScreenLayout
{
    // Layout values are scaled from the display size in units of 1/10000.
    @Override
    protected Object resolveLayoutValue(EventHandler2 h) {
        switch (((Integer) h.key).intValue()) {
            case 1:
                // Integer division truncates. A display 480 wide gives 480 * 9600 / 10000 = 460.
                return BoxingCache.valueOf( ModuleConfig.getDisplayWidth() * 9600 / 10000);

            case 2:
              // Example: a display 320 high gives 320 * 670 / 10000 = 21 in this branch and 320 *
              // 1000 / 10000 = 32 in the other.
              if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                  return BoxingCache.valueOf( ModuleConfig.getDisplayHeight() * 670 / 10000);
              } else {
                  return BoxingCache.valueOf( ModuleConfig.getDisplayHeight() * 1000 / 10000);
              }
            case 3:
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 600 / 10000);
                } else {
                    return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 800 / 10000);
                }

            case 4:
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 200 / 10000);
                } else {
                    return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 300 / 10000);
                }

            case 5:
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 1300 / 10000);
                } else {
                    return BoxingCache.valueOf(ModuleConfig.getDisplayHeight() * 1800 / 10000);
                }

            case 6:
                if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    // This branch scales getColorCount() rather than a display dimension.
                    return BoxingCache.valueOf( ((DisplayCanvas) GraphicsFactory.instance).getColorCount() * 1200 / 10000);
                } else {
                    // When getScreenWidth() is not 1, key 6 also depends on the compact setting.
                    if (ModuleConfig.isCompact()) {
                        return BoxingCache.valueOf( ModuleConfig.getDisplayHeight() * 938 / 10000);
                    } else {
                        return BoxingCache.valueOf( ModuleConfig.getDisplayHeight() * 1270 / 10000);
                    }
                }

            case 7:
               if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 1) {
                    return BoxingCache.valueOf( ModuleConfig.getDisplayWidth() * 600 / 10000);
               } else {
                    return BoxingCache.valueOf( ModuleConfig.getDisplayWidth() * 800 / 10000);
               }
        }
        // Keys outside 1 to 7 yield null.
        return null;
    }
    {
        // Each handler is created with this layout as its second argument. Only the handler for
        // key 6 is kept in a field.
        new EventHandler2( BoxingCache.valueOf(1), this);
        new EventHandler2( BoxingCache.valueOf(3), this);
        new EventHandler2( BoxingCache.valueOf(4), this);
        new EventHandler2( BoxingCache.valueOf(5), this);
        new EventHandler2( BoxingCache.valueOf(2), this);
        listWidget = new EventHandler2( BoxingCache.valueOf(6), this);
        new EventHandler2( BoxingCache.valueOf(7), this);
    }

    /**
     * Set by the initializer above. ContactsListView reads it when it builds the panel for state
     * 33007.
     */
    public EventHandler2 listWidget;
}
