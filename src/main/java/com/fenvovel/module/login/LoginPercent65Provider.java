/*
 * ResourceLoader that returns 65 percent of the construction value, boxed, with truncating integer
 * maths; e.g. 480 gives 312 and 101 gives 65.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class LoginPercent65Provider implements ResourceLoader {
    private int sourceValue;

    LoginPercent65Provider(LoginPage page, int v) {
        sourceValue = v;
    }

    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(sourceValue * 65 / 100);
    }

}
