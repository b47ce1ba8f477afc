package com.fenvovel.mvc;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class SizeProvider implements ResourceLoader {

    private MenuScreen menu;
    private boolean includeTitle;

    SizeProvider(MenuScreen menu, boolean includeTitle, Command commandTop) {
        super();
        this.menu = menu;
        this.includeTitle = includeTitle;
        this.config = commandTop;
    }

    private Command config;

    /**
     * Width of one menu item: a fixed share of the screen on wide layouts, otherwise the remaining
     * width divided among all but one item.
     */
    @Override
    public final Object load(EventHandler2 c) {
        Integer object = null;

        if (ModuleConfig.isWideLayout()) {
            object = BoxingCache.valueOf(ModuleConfig.getScreenWidth() * 780 / 10000);
        } else {
            int size = 0;
            // The priority slot's half width is subtracted only when it is shown, which is when
            // the command is enabled.
            if (includeTitle) {
                size = menu.model.halfWidget.getValue();
            }
            object = BoxingCache.valueOf((ModuleConfig.getScreenWidth() - size) / (config.itemIds.length - 1));
        }
        return object;
    }

}
