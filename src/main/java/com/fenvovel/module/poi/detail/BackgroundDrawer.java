/*
 * Paints the unfocused detail background image over the current peer width and height of the
 * toggle widget it was given. The image is loaded once, when the drawer is built, and
 * addActionButtons installs the drawer as the button panel's painter.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.tnui.graphics.DrawState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.IconResources;

final class BackgroundDrawer extends DrawState {
    private ToggleWidget widget;
    private Image background;

    BackgroundDrawer(PoiDetailView owner, ToggleWidget widget) {
        this.background = IconResources.bgPoiDetailUnfocus.getImage();
        this.widget = widget;
    }

    @Override
    public final void drawTo(Graphics graphics) {
        graphics.drawImageRegion(this.background, null, new Rect2(0, 0, widget
                .getPeerWidth(), widget.getPeerHeight()));
    }
}
