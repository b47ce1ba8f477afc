/*
 * Draws one address row: an icon at the left, then a title just above the row's vertical middle
 * and a subtitle from the middle down. Both lines are white and limited to the width left after
 * the icon and the right padding. The constructor loads the focused and unfocused background
 * images and installs AddressRowBackground as painter, which reads them through the
 * package-visible fields. Title and subtitle are parsed into text segments once at construction,
 * so every paint reuses them.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

final class AddressRowWidget extends Widget {
    private FontMetrics textStyle;
    private Image iconDrawable;
    private TextSegments titleText;
    private TextSegments subtitleText;
    Image normalIcon;
    Image selectedIcon;
    int textGap;

    public AddressRowWidget(PoiDetailView page, int id, String title,
            String subTitle, Image icon) {
        super(0);
        this.normalIcon = IconResources.poiDetailNavButtonBgUnfocus
                .getImage();
        this.selectedIcon = IconResources.poiDetailNavButtonBgFocus
                .getImage();
        this.textStyle = Skin.getInstance().getImage(1011);
        this.titleText = JunctionViewNode.parseLimited(title, -1);
        this.subtitleText = JunctionViewNode.parseLimited(subTitle, -1);
        this.iconDrawable = icon;
        // The cached UI value is doubled with a shift and passed as both the first and third
        // setBounds arguments, so 6 becomes 12.
        int h = (UiFactory.getInstance().getCachedValue() << 1);
        setBounds(h, 0, h, 0);
        setPainter(new AddressRowBackground(this, page));
    }

    @Override
    protected final void paint(Graphics graphics) {
        int w = getPeerWidth(), h = getPeerHeight();
        // The icon is drawn at the left padding (x) plus half its width, at the vertical middle of the row.
        int x = this.x + (this.iconDrawable.getWidth() >> 1), y = (h >> 1);
        graphics.drawImage2(this.iconDrawable, x, y, 3);
        x = this.x + this.iconDrawable.getWidth() + this.textGap;
        graphics.setColor(0xffffffff);
        // Moving up by the font ascent places the title just above the middle line, where the
        // subtitle begins.
        y = y - this.textStyle.getAscent();
        int paddingRight = (UiFactory.getInstance()).getCachedValue();
        // Remaining text width shared by both lines: for example w 320, x 60 and padding 12 give
        // 248.
        int boundWidth = (w - x - paddingRight);
        FrogText.drawSegments(graphics, x, y, this.titleText, this.textStyle,
                this.textStyle, boundWidth, true);
        FrogText.drawSegments(graphics, x, h >> 1, this.subtitleText,
                this.textStyle, this.textStyle, boundWidth, true);
    }
}
