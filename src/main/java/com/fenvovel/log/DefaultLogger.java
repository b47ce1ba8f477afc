/*
 * A TagLogFilter whose no-argument constructor presets mode 0 and the tag prefix "*".
 */
package com.fenvovel.log;

import com.fenvovel.logger.TagLogFilter;

public final class DefaultLogger extends TagLogFilter {
    private static String tag = "*";

    public DefaultLogger() {
        this(0, tag);
    }

    private DefaultLogger(int productMode, String prefix) {
        super(0, prefix);
    }
}
