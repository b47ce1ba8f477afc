/*
 * Computes a width for a text element: the room left on the screen after twice the layout's top
 * padding, a caller-given extra width, an icon and two buttons, capped at the text's own measured
 * width. Each load call reads the panel's layout model and the widgets' current sizes afresh, and
 * hands back the result boxed through BoxingCache.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.ResourceLoader;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.util.BoxingCache;

final class AvailableWidthSource implements ResourceLoader {
    private SearchPanelScreen panel;
    private int extraWidth;
    private Image icon;
    private AlignedLabel firstButton;
    private AlignedLabel secondButton;
    private FontMetrics measurer;
    private String text;
    
    AvailableWidthSource(SearchPanelScreen panel, int extraWidth, Image image, AlignedLabel firstButton, AlignedLabel secondButton, FontMetrics metrics, String text) {
        this.panel = panel;
        this.extraWidth = extraWidth;
        this.icon = image;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.measurer = metrics;
        this.text = text;
    }

    @Override
    public final Object load(EventHandler2 handler) {
        // Screen width less twice paddingTop, the extra width, the icon width and both buttons'
        // widths (their style -10000000).
        int available = ModuleConfig.getScreenWidth() - (((SearchLayout)this.panel.model).paddingTop.getValue() << 1) - this.extraWidth - this.icon.getWidth() - this.firstButton.getTheme().get(-10000000).getValue() - this.secondButton.getTheme().get(-10000000).getValue();
        int textWidth = this.measurer.stringWidth(this.text);
        // The smaller of the two wins. With 200 available and a 260-wide text the result is 200,
        // so a long text is limited to the space left. A 120-wide text gives 120. A negative
        // available value is passed on unchanged.
        if (available < textWidth) {
            return BoxingCache.valueOf(available);
        }
        return BoxingCache.valueOf(textWidth);
    }
}
