/*
 * Layout values for the guide screen, each scaled from the larger screen side against an 800-pixel
 * reference. Any EventHandler2 created with this layout gets its value from resolveLayoutValue.
 * UserGuidePage reads topOffset and bottomOffset when it builds the indicator area.
 */
package com.fenvovel.module.userguide;

import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;
import com.fenvovel.module.ModuleConfig;

public final class UserGuideDimens extends ScreenLayout {


    final EventHandler2 topOffset = new EventHandler2(BoxingCache.valueOf(0), this);

    final EventHandler2 bottomOffset;

    public UserGuideDimens() {
        // Key 1 is registered with this layout but is not kept in a field.
        new EventHandler2(BoxingCache.valueOf(1), this);
        bottomOffset = new EventHandler2(BoxingCache.valueOf(2), this);
    }

    @Override
    protected final Object resolveLayoutValue(EventHandler2 identifier) {
        // Keys are boxed Integers, and an unknown key yields null. Example for a 480x800 screen:
        // key 0 gives 260*800/800 = 260, key 1 gives 800/20 = 40, and key 2 gives 10*800/800 = 10.
        switch (((Integer) identifier.key).intValue()) {
            case 0:
                return BoxingCache.valueOf(260 * Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 800);
            case 1:
                return BoxingCache.valueOf(Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 20);
            case 2:
                return BoxingCache.valueOf(10 * Math.max(ModuleConfig.getScreenHeight(), ModuleConfig.getScreenWidth()) / 800);
            default:
                return null;
        }

    }
}
