/*
 * Lazily computes a layout value: the page model's marginWidth value minus the text's measured
 * width scaled by 6/5. With a width of 100 and a margin of 300 it returns 300 - 120 = 180. Integer
 * division truncates, so a width of 7 counts as 8.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.util.BoxingCache;

final class TextHeightRule implements ResourceLoader {
    private NetworkSettingPage screen;
    private FontMetrics measurer;
    private String text;

    TextHeightRule(NetworkSettingPage master, FontMetrics font, String content) {
        this.screen = master;
        this.measurer = font;
        this.text = content;
    }

    @Override
    public final Object load(EventHandler2 param) {
        int height = this.measurer.stringWidth(this.text) * 6 / 5;
        return BoxingCache.valueOf(((NetworkSettingLayout) this.screen.model).marginWidth.getValue() - height);
    }
}
