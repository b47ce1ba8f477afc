/*
 * ResourceLoader that returns 35 percent of the construction value, boxed, with truncating integer
 * maths; e.g. 480 gives 168 and 101 gives 35.
 */
package com.fenvovel.module.login;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.util.BoxingCache;

final class LoginPercent35Provider implements ResourceLoader {
    private int sourceValue;

    LoginPercent35Provider(LoginPage page, int v) {
        sourceValue = v;
    }

    public final Object load(EventHandler2 handler) {
        return BoxingCache.valueOf(sourceValue * 35 / 100);
    }

}
