/*
 * Answers every layout-property request with the boxed constant 5. The panel argument is ignored.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class ConstantValueProvider implements ResourceLoader {

    ConstantValueProvider(SecretKeyPanel panel) {}

    @Override
    public final Object load(EventHandler2 layoutProp) {
        return BoxingCache.valueOf(5);
    }

}
