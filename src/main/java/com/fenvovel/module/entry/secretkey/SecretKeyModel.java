/*
 * Layout model for the secret-key screens that resolves two size properties. Key 17 gives the
 * screen width; key 18 gives maxScreenDimension() times 83 / 1000 in integer math, so 800 gives
 * 66. Any other key resolves to null.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ScreenLayout;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.util.BoxingCache;

final class SecretKeyModel extends ScreenLayout {

    public EventHandler2 widthProp =
            new EventHandler2(BoxingCache.valueOf(17), this);

    public EventHandler2 heightProp =
            new EventHandler2(BoxingCache.valueOf(18), this);

    @Override
    protected final Object resolveLayoutValue(
            EventHandler2 layoutProp) {
        final Integer key = (Integer) layoutProp.key;
        final Integer ret;
        // Switching on the Integer unboxes it, so a property whose key is null throws
        // NullPointerException here.
        switch (key) {
            case 17: {
                ret = ModuleConfig.getScreenWidth();
            }
                break;
            case 18: {
                ret = BoxingCache.valueOf(maxScreenDimension() * 83 / 1000);
            }
                break;
            default:
                ret = null;
        }
        return ret;
    }

}
